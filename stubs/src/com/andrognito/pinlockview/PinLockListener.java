/* Stand-in for PinLockView (com.andrognito.pinlockview, not served by Maven Central): only the members this app calls. */
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
