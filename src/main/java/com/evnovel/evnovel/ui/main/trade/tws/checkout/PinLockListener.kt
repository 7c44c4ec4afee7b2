package com.evnovel.evnovel.ui.main.trade.tws.checkout

/**
 * The PIN pad callbacks of the checkout PIN screen, as handed to PinLockView.
 */
interface PinLockListener : com.andrognito.pinlockview.PinLockListener
