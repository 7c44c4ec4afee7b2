/*
 * Dialog-style activity that only inflates the native login layout on top of BaseDialogActivity's
 * own setup.
 */
package com.evnovel.evnovel.activity;

import android.os.Bundle;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;

public final class LoginNativeActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_login);
    }
}
