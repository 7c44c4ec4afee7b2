package com.evnovel.evnovel.dialog

/**
 * A dialog with an icon over its title and message, and up to two buttons.
 * It shows what its Builder sets, as MessageDialogFragment does.
 */
class TitledDialogFragment : MessageDialogFragment() {
    class Builder : BaseBuilder<Builder, TitledDialogFragment>({ TitledDialogFragment() })
}
