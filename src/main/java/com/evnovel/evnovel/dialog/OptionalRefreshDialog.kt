package com.evnovel.evnovel.dialog

/**
 * A dialog that offers a refresh: an icon, a title, a message and one button with its own icon.
 * It shows what its Builder sets, as MessageDialogFragment does.
 */
class OptionalRefreshDialog : MessageDialogFragment() {
    class Builder : BaseBuilder<Builder, OptionalRefreshDialog>({ OptionalRefreshDialog() })
}
