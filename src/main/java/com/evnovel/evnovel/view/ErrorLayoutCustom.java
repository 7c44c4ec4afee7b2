package com.evnovel.evnovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnovel.evnovel.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An error panel that stands in for a page whose data failed to load: a title, a message, the
 * error code and a retry button that runs the refresh callback.
 */
public final class ErrorLayoutCustom extends FrameLayout {
    private Function0<Unit> clickRefreshCallback;

    public ErrorLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_error_layout_custom, this, true);
        findViewById(R.id.btnRefresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickRefreshCallback != null) {
                    clickRefreshCallback.invoke();
                }
            }
        });
    }

    public void setClickRefreshCallback(Function0<Unit> callback) {
        clickRefreshCallback = callback;
    }

    /**
     * Shows the texts; a null title or message takes the default one, a null button text keeps
     * the button's, and the code line shows "Error code: ..." only when asked and a code is given.
     */
    public void showError(String title, String message, String buttonText, String errorCode, boolean showErrorCode) {
        Context context = getContext();
        ((TextView) findViewById(R.id.tvErrorTitle)).setText(title != null ? title : context.getString(R.string.txt_error_layout_title));
        ((TextView) findViewById(R.id.tvErrorMessage)).setText(message != null ? message : context.getString(R.string.txt_error_layout_message));
        if (buttonText != null) {
            ((TextView) findViewById(R.id.btnRefresh)).setText(buttonText);
        }
        TextView code = findViewById(R.id.tvErrorCode);
        boolean hasCode = showErrorCode && errorCode != null && errorCode.length() > 0;
        code.setVisibility(hasCode ? VISIBLE : GONE);
        code.setText(hasCode ? context.getString(R.string.txt_error_layout_code, errorCode) : "");
    }

    /**
     * showError with its defaults: each bit set in mask gives that argument its default (bit 0
     * title, 1 message, 2 button text, 3 error code: null; bit 4 showErrorCode: true).
     */
    public static void showErrorWithDefaults(ErrorLayoutCustom view, String title, String message, String buttonText, String errorCode, boolean showErrorCode, int mask, Object marker) {
        view.showError((mask & 1) != 0 ? null : title,
                (mask & 2) != 0 ? null : message,
                (mask & 4) != 0 ? null : buttonText,
                (mask & 8) != 0 ? null : errorCode,
                (mask & 16) != 0 || showErrorCode);
    }
}
