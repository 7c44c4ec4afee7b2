/*
 * Shows a non-cancelable alert asking the user to check the connection and retry. Its only button
 * dismisses the alert and finishes the activity, which lets callers that started it for a result
 * restart themselves.
 */
package com.evnovel.evnovel.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;

public final class NoNetworkActivity extends BaseDialogActivity {
    private final String tag = NoNetworkActivity.class.getSimpleName();
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        // read error message from origin activity
        try {
            String message;
            String errorCode;
            if (getIntent().hasExtra("errorMSG") && getIntent().hasExtra("mTAG")) {
                errorCode = getIntent().getStringExtra("mTAG");
                message = getIntent().getStringExtra("errorMSG");
            }

            // If we're already showing a dialog, make sure it's dismissed
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            // The title, message and button label are fixed strings and do not depend on any
            // intent extras.
            dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("เกิดเหตุขัดข้อง");
            dialog.setMessage("กรุณาตรวจสอบสัญญาณอินเตอร์เนตแล้วลองใหม่อีกครั้ง");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "ลองใหม่", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The alert is dismissed before finish so its window is not left attached to a
                    // finishing activity.
                    if (NoNetworkActivity.this.dialog.isShowing()) {
                        NoNetworkActivity.this.dialog.dismiss();
                    }

                    NoNetworkActivity.this.finish();
                }
            });
            // Turning off both cancel paths means the back key and taps outside do nothing, so the
            // button is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // If building or showing the alert throws, the error is only logged at debug level and
            // the activity stays open with no alert.
            Log.d(tag, "Show Dialog: " + e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an alert that is still showing when the activity is destroyed by something other
        // than the button, for example a configuration change.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

}
