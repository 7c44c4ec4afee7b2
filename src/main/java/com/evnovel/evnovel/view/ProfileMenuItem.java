/*
 * Builds a profile menu row from its layout and styled XML attributes: icon, title, detail text,
 * title color, and arrow and underline visibility. Attributes are applied once at construction,
 * and afterwards setTitle and setDetail change only the text. setOnClickListener also wires the
 * inner layout so its clicks reach the same listener with this row as the view. Children are
 * looked up through a lazily filled id cache, and only this view's own state is saved and
 * restored.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;

import java.util.HashMap;

public final class ProfileMenuItem extends FrameLayout {

    public ProfileMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Children must be inflated before initAttributes looks them up through the cache.
        LayoutInflater.from(context).inflate(R.layout.view_profile_menu_item, this, true);
        initAttributes(context, attrs);
        onInitComplete();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index into StyleableAttrs.profile_menu_item; an exception partway
        // stops the remaining steps, leaving later views at their layout defaults, and the array
        // is always recycled.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.profile_menu_item, 0, 0);
        try {
            AppCompatImageView ivIconItem = (AppCompatImageView) findCachedView(ViewIds.ivIconItem);
            String iconDrawable = typedArray.getString(10);
            // The icon is applied only when the attribute holds a non-empty value; its visibility
            // then defaults to GONE, so an icon without a visibility attribute stays hidden.
            if (!(iconDrawable == null || iconDrawable.length() == 0)) {
                int resId = typedArray.getResourceId(10, -1);
                ivIconItem.setImageResource(resId);
                // Visibility ints go straight to setVisibility, so the attribute values must be
                // the View.VISIBLE, INVISIBLE or GONE constants.
                ivIconItem.setVisibility(typedArray.getInt(11, View.GONE));
            } else {
                ivIconItem.setVisibility(View.GONE);
            }
            AppCompatTextView tvDetailItem = (AppCompatTextView) findCachedView(ViewIds.tvDetailItem);
            String detailText = typedArray.getString(8);
            // A missing detail becomes empty text, and the detail is hidden unless its visibility
            // attribute says otherwise.
            if (detailText == null) detailText = "";
            tvDetailItem.setText(detailText);
            tvDetailItem.setVisibility(typedArray.getInt(9, View.GONE));
            AppCompatTextView tvTitleItem = (AppCompatTextView) findCachedView(ViewIds.tvTitleItem);
            String titleText = typedArray.getString(12);
            // A missing title becomes empty text; unlike the detail, the title is visible by
            // default.
            if (titleText == null) titleText = "";
            tvTitleItem.setText(titleText);
            tvTitleItem.setVisibility(typedArray.getInt(14, View.VISIBLE));
            // When no color attribute is given, the title falls back to the dark_gray2 color
            // resource.
            int colorText = typedArray.getColor(13, ContextCompat.getColor(context, R.color.dark_gray2));
            tvTitleItem.setTextColor(colorText);
            AppCompatImageView ivArrowItem = (AppCompatImageView) findCachedView(ViewIds.ivArrowItem);
            // The arrow defaults to visible and the underline to hidden.
            ivArrowItem.setVisibility(typedArray.getInt(7, View.VISIBLE));
            View underLine = findCachedView(ViewIds.underLine);
            underLine.setVisibility(typedArray.getInt(15, View.GONE));

        } catch (Exception ex) {
            String tag = ProfileMenuItem.class.getSimpleName();
            Log.e(tag, "initAttribute : " + ex.getMessage());
        } finally {
            typedArray.recycle();
        }
    }

    private void onInitComplete() {
    }

    // Views looked up by id, cached after the first lookup.
    private HashMap viewCache;

    /**
     * Same lazy cache as in the nav header: created on first use, and a null lookup result is
     * searched again on the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Children are not restored by the framework; their content comes only from attributes and
        // the setters.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Changes only the text; the visibility set from attributes is kept.
     */
    public final void setTitle(String title) {
        AppCompatTextView tvTitleItem = (AppCompatTextView) findCachedView(ViewIds.tvTitleItem);
        tvTitleItem.setText(title);
    }

    public final void setDetail(String detail) {
        AppCompatTextView tvDetailItem = (AppCompatTextView) findCachedView(ViewIds.tvDetailItem);
        tvDetailItem.setText(detail);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        ConstraintLayout parentMenuLayout = (ConstraintLayout) findCachedView(ViewIds.parentMenuLayout);
        // Clicks on the inner layout are reported as clicks on this item.
        parentMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The null check covers a null listener captured by the wrapper.
                if (listener != null) listener.onClick(ProfileMenuItem.this);
            }
        });
    }
}
