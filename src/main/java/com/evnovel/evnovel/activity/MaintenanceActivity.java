/*
 * Shows a maintenance notice whose text comes from the msg extra. It closes itself when that extra
 * is absent or when setup throws. Views are looked up through findViewCached, a per-id memo of
 * findViewById.
 */
package com.evnovel.evnovel.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MaintenanceActivity extends AppCompatActivity {
    /**
     * Set once in the static block to the class's simple name.
     */
    private static final String logTag;
    private HashMap viewCache;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.setContentView(R.layout.activity_maintain_mode);
            // Without a msg extra there is nothing to show, so the screen closes. Any exception
            // from inflating the layout or setting the text is logged and also closes it.
            if (this.getIntent().hasExtra("msg")) {
                ((TextView)this.findViewCached(ViewIds.txt_maintain_mode)).setText((CharSequence)this.getIntent().getStringExtra("msg"));
            } else {
                this.finish();
            }
        } catch (Exception e) {
            Log.e(logTag, "oncreate : " + e.getMessage());
            this.finish();
        }

    }

    /**
     * Creates viewCache on first use and memoizes findViewById by id; a stored null entry is
     * looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    static {
        String simpleName = MaintenanceActivity.class.getSimpleName();
        if (simpleName == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            logTag = simpleName;
        }
    }

}
