// Stand-in for the Talsano survey SDK's labelled text input of a form point.
package com.talsano.surveys.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsano.surveys.entities.ThemeColorScheme;

public class FormInputView extends LinearLayout {
    private final TextView label;
    private final EditText input;
    private int labelColor;

    public FormInputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        label = new TextView(context);
        input = new EditText(context);
        addView(label);
        addView(input);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }

    public void applyColorScheme(ThemeColorScheme colorScheme) {
        labelColor = colorScheme.textSecondary;
        label.setTextColor(labelColor);
        input.setTextColor(colorScheme.textPrimary);
    }

    public String getText() {
        return input.getText().toString();
    }

    public void showError() {
        label.setTextColor(Color.RED);
    }

    public void clearError() {
        label.setTextColor(labelColor);
    }
}
