package com.evnovel.evnovel.dialog

/**
 * A dialog that explains a state: an image, a title, a message, an optional list (such as the errors of a form) and one button.
 * It shows what its Builder sets, as MessageDialogFragment does.
 */
class ExplainDetailDialog : MessageDialogFragment() {
    class Builder : BaseBuilder<Builder, ExplainDetailDialog>({ ExplainDetailDialog() })
}
