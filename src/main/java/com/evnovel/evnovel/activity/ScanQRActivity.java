package com.evnovel.evnovel.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;

/**
 * The profile menu's QR scanner. The camera is a device this build does not have: the screen shows
 * where its preview goes and closes with back.
 */
public final class ScanQRActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
