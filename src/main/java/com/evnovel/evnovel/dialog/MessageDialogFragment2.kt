package com.evnovel.evnovel.dialog

/**
 * A message dialog in its second form: a message with a close button.
 * It shows what its Builder sets, as MessageDialogFragment does.
 */
class MessageDialogFragment2 : MessageDialogFragment() {
    class Builder : BaseBuilder<Builder, MessageDialogFragment2>({ MessageDialogFragment2() })
}
