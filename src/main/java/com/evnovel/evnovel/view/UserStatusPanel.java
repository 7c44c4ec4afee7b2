package com.evnovel.evnovel.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evnovel.evnovel.R;

/**
 * Static panel that only inflates user_status_panel and has no binding methods.
 */
public final class UserStatusPanel extends FrameLayout {

    public UserStatusPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.user_status_panel, this, true);
    }

    /**
     * Only the panel's own state is saved and restored, never its children's.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

}
