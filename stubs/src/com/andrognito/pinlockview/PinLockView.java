/* Stand-in for PinLockView (com.andrognito.pinlockview, not served by Maven Central): only the members this app calls. */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A number keypad (rows 1-3, 4-6, 7-9, then 0 and delete) that collects a PIN of pinLength digits
 * (layout attribute app:pinLength, 4 when absent) and reports each change to its listener.
 */
public class PinLockView extends LinearLayout {
    private final StringBuilder pin = new StringBuilder();
    private final ImageButton deleteButton;
    private final int pinLength;
    private PinLockListener listener;
    private IndicatorDots dots;
    private boolean showDeleteButton = true;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only pinLength is read from the layout; keypad colours, sizes and a delete button
        // drawable given as attributes are ignored here, while PinLockView applies them.
        pinLength = attrs != null ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "pinLength", 4) : 4;
        deleteButton = new ImageButton(context);
        deleteButton.setContentDescription("Delete");
        // Only a click deletes; a long press does nothing here, while PinLockView clears the whole
        // PIN and reports it empty.
        deleteButton.setOnClickListener(v -> delete());
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<"};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER);
            for (int col = 0; col < 3; col++) {
                String key = keys[row * 3 + col];
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                if (key.equals("<")) {
                    line.addView(deleteButton, params);
                } else {
                    Button button = new Button(context);
                    button.setText(key);
                    button.setEnabled(!key.isEmpty());
                    button.setOnClickListener(v -> press(key));
                    line.addView(button, params);
                }
            }
            addView(line);
        }
    }

    private void press(String digit) {
        if (pin.length() >= pinLength) return;
        pin.append(digit);
        changed();
        if (pin.length() == pinLength && listener != null) listener.onComplete(pin.toString());
    }

    private void delete() {
        if (pin.length() == 0) return;
        pin.deleteCharAt(pin.length() - 1);
        changed();
        if (pin.length() == 0 && listener != null) listener.onEmpty();
    }

    private void changed() {
        if (dots != null) dots.updateDot(pin.length());
        if (listener != null) listener.onPinChange(pin.length(), pin.toString());
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        this.dots = dots;
        dots.setPinLength(pinLength);
        dots.updateDot(pin.length());
    }

    public void setPinLockListener(PinLockListener listener) { this.listener = listener; }

    public void setDeleteButtonDrawable(Drawable drawable) { deleteButton.setImageDrawable(drawable); }

    public void setShowDeleteButton(boolean show) {
        showDeleteButton = show;
        deleteButton.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public boolean isShowDeleteButton() { return showDeleteButton; }

    public int getPinLength() { return pinLength; }

    /** Clears the digits entered so far. */
    public void resetPinLockView() {
        pin.setLength(0);
        if (dots != null) dots.updateDot(0);
    }
}
