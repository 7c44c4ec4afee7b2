package com.evnovel.evnovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evnovel.evnovel.R;

import java.util.HashMap;

/**
 * The footer of the call-log sheet: a line of text and the call button (btnCallPhone), whose
 * click the sheet hands on.
 */
public final class FooterCallLog extends FrameLayout {
    private HashMap<Integer, View> viewCache;

    public FooterCallLog(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_footer_call_log, this, true);
    }

    /** Looks a child up once and keeps it; an id that is not found is looked up again next time. */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public View findViewCached(int id) {
        return findCachedViewById(id);
    }
}
