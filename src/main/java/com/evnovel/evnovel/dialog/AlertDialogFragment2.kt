package com.evnovel.evnovel.dialog

/**
 * An alert with a title, a message and two buttons (the base screens' showAlertDialog).
 * It shows what its Builder sets, as MessageDialogFragment does.
 */
class AlertDialogFragment2 : MessageDialogFragment() {
    class Builder : BaseBuilder<Builder, AlertDialogFragment2>({ AlertDialogFragment2() })
}
