/*
 * Builds a compound form field by inflating a layout into this FrameLayout, then applying styled
 * XML attributes to a title, a clickable detail text view, a title icon, and an error message with
 * its status icon. The constructor inflates first, then reads attributes, then attaches listeners,
 * because both later steps look up children through findCachedView. Text edits and focus loss on
 * the detail view go to the registered TextWatcherListener, and clicks go to the ItemViewListener;
 * a null listener is skipped. setErrorState switches the title colour, the detail background and
 * the error visibility together.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ItemViewListener;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DimensionUtils;

import java.util.HashMap;

import kotlin.collections.ArraysKt;

/**
 * Form field with a title above a clickable text value and an error message below.
 */
public final class TitleEditTextClickable extends FrameLayout {
    /**
     * Created lazily by findCachedView; maps boxed view ids to child views, so each id is resolved
     * by findViewById once per instance.
     */
    private HashMap viewCache;
    /**
     * Receives text-change and focus-loss callbacks; setListener and setEditListener both write
     * this same field.
     */
    private TextWatcherListener listener;
    /**
     * Receives detail-view clicks; setOnClick and setClickListener both write this same field.
     */
    private ItemViewListener<String> clickListener;
    private void initView(Context context, AttributeSet attrs) {
        // attachToRoot is true so the children exist under this view before initAttributes and
        // bindListeners look them up by id.
        LayoutInflater.from(context).inflate(R.layout.view_title_edittext_clickable, this, true);
        initAttributes(context, attrs);
        bindListeners();
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // Style attribute and style resource are both 0, so only the XML attributes and the theme
        // supply values.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, StyleableAttrs.title_edit_text, 0, 0);
        // If any assignment throws, the ones after it are not applied; the error is logged and the
        // finally block still recycles the array.
        try {
            ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setText(ta.getString(14) != null ?
                    ta.getString(14) : "");
            ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setVisibility(ta.getInt(18, View.VISIBLE));
            ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setHint(ta.getString(13) != null ?
                    ta.getString(13) : "");
            ((AppCompatImageView) findCachedView(ViewIds.ivTitle)).setVisibility(ta.getInt(17, View.GONE));
            ((AppCompatTextView) findCachedView(ViewIds.tv_error_message)).setText(ta.getString(9) != null ?
                    ta.getString(9) : "");
            ((AppCompatTextView) findCachedView(ViewIds.tv_error_message)).setVisibility(ta.getInt(10, View.GONE));
            ((AppCompatImageView) findCachedView(ViewIds.iv_error_status)).setVisibility(ta.getInt(10, View.GONE));

            ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setEnabled(ta.getBoolean(0, true));
            AppCompatTextView edtDetail = (AppCompatTextView) findCachedView(ViewIds.edtDetail);
            // The LengthFilter is appended to the view's existing filters rather than replacing
            // them; with no attribute the limit is 999999 characters.
            edtDetail.setFilters(ArraysKt.plus(edtDetail.getFilters(),
                    new InputFilter.LengthFilter(ta.getInt(4, 999999))
            ));


            ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setClickable(true);
            AppCompatTextView detailView = (AppCompatTextView) findCachedView(ViewIds.edtDetail);
            // Only the right-hand drawable slot is set, falling back to the calendar icon when the
            // attribute is absent.
            detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ta.getResourceId(8, R.drawable.ic_calendar_grey),0);
            // 20 is raw pixels, unlike the density-scaled padding in setErrorState.
            detailView.setCompoundDrawablePadding(20);

        } catch (Exception e) {
            Log.e(TitleEditTextClickable.class.getSimpleName(), "initAttribute : " + e.getMessage());
        } finally {
            // The TypedArray must not be read after recycle, which is why every lookup sits inside
            // the try.
            ta.recycle();
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is restored; the children's state is neither saved nor
        // restored through these two overrides.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Each callback fetches the listener when the event fires, so a listener set after
     * construction still receives events.
     */
    private void bindListeners() {
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                final TextWatcherListener listener = getListener();
                if (listener != null) {
                    listener.onCharSequenceBeforeChanged(TitleEditTextClickable.this, s, start, count, after);
                }
            }

            // The icon is updated only while ivTitle is visible; for example, setText("") then
            // shows ic_state_unsuccess and setText("a") shows ic_state_success.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's text after the edit. An empty field shows the unsuccessful
                // icon.
                if (((AppCompatImageView) findCachedView(ViewIds.ivTitle)).getVisibility() == View.VISIBLE) {
                    ((AppCompatImageView) findCachedView(ViewIds.ivTitle))
                            .setImageResource(s.length() > 0 ? R.drawable.ic_state_success : R.drawable.ic_state_unsuccess);
                }
                // The icon changes before the listener is told, so the listener sees the icon
                // already matching the new text.
                final TextWatcherListener listener = getListener();
                if (listener != null) {
                    listener.onCharSequenceChangedAt(TitleEditTextClickable.this, s, start, before, count);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                final TextWatcherListener listener = getListener();
                if (listener != null) {
                    listener.onEditableAfterChanged(TitleEditTextClickable.this, s);
                }
            }

        });
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setOnFocusChangeListener((view, hasFocus) -> {
            // Gaining focus reports nothing; losing it reports the detail view's full current
            // text.
            if (!hasFocus) {
                final TextWatcherListener listener = getListener();
                if (listener != null) {
                    listener.onCharSequenceChanged(TitleEditTextClickable.this,
                            ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).getText());
                }
            }
        });
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setOnClickListener(item -> {
            final ItemViewListener<String> listener = getClickListener();
            if (listener != null) {
                // The view itself is passed, not its text, so receivers read the value through
                // getText().
                listener.onItemViewClicked(this);
            }
        });
    }

    /**
     * The only constructor, which requires an AttributeSet; children are set up before it returns.
     */
    public TitleEditTextClickable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final TextWatcherListener getListener() {
        return listener;
    }

    public final void setListener(TextWatcherListener listener) {
        this.listener = listener;
    }

    /**
     * Has the same effect as setClickListener; the later call wins.
     */
    public final void setOnClick(ItemViewListener<String> listener) {
        this.clickListener = listener;
    }

    public final ItemViewListener<String> getClickListener() {
        return clickListener;
    }

    public final void setClickListener(ItemViewListener<String> listener) {
        clickListener = listener;
    }

    /**
     * Reads the current text without triggering any callback.
     */
    public final String getText(){
        return ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).getText().toString();
    }

    /**
     * Has the same effect as setText; the programmatic change still runs the TextWatcher, updating
     * the icon and notifying the listener.
     */
    public final void setEditTextDetail(String date){
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setText(date);
    }

    public final void setEditListener(TextWatcherListener listener){
        this.listener = listener;
    }

    /**
     * Example: the first call with tvTitle calls findViewById and stores the result; later calls
     * return the stored view. A null result is stored too, but get returns null for it, so that id
     * is looked up again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        Object cached = this.viewCache.get(i);
        View view;
        if (cached == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        } else {
            view = (View)cached;
        }

        return view;
    }

    /**
     * Runs the TextWatcher callbacks the same way user edits do.
     */
    public final void setText(String text) {
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setText(text);
    }

    public final void setTitle(String title) {
        ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setText(title);
    }

    /**
     * Has the same effect as setEnableView; it also sets clickability, which the click listener
     * itself turns on.
     */
    public final void setEnable(boolean enable) {
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setEnabled(enable);
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setClickable(enable);
    }

    /**
     * Visibility follows the error text at call time, so call setErrorMessage first. Example: true
     * with "" hides both error views but still turns the title red and the border red; true with
     * "Required" shows both; false hides both and restores the grey styling.
     */
    public final void setErrorState(boolean isProblemState) {
        Drawable drawableFromTheme;
        AppCompatTextView tvErrorMessage = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
        if(isProblemState){
            if(tvErrorMessage.getText().toString().length() == 0 || tvErrorMessage.getText().toString()  == null){
                ((AppCompatTextView) findCachedView(ViewIds.tv_error_message)).setVisibility(GONE);
                ((AppCompatImageView) findCachedView(ViewIds.iv_error_status)).setVisibility(GONE);
            }else{
                ((AppCompatTextView) findCachedView(ViewIds.tv_error_message)).setVisibility(VISIBLE);
                ((AppCompatImageView) findCachedView(ViewIds.iv_error_status)).setVisibility(VISIBLE);
            }

            ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red_error));
            // Colours and drawables come from the Contextor context, not from this view's own
            // context.
            drawableFromTheme = ContextCompat.getDrawable(Contextor.getInstance().getContext(), R.drawable.shape_textbox_red_line);
        }else{
            ((AppCompatTextView) findCachedView(ViewIds.tv_error_message)).setVisibility(GONE);
            ((AppCompatImageView) findCachedView(ViewIds.iv_error_status)).setVisibility(GONE);
            ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.font_color_light));
            drawableFromTheme = ContextCompat.getDrawable(Contextor.getInstance().getContext(), R.drawable.selector_edit_text_round_line_gray);
        }
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setBackground(drawableFromTheme);
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setPadding(
                DimensionUtils.scaleByDensity(16),
                DimensionUtils.scaleByDensity(8),
                DimensionUtils.scaleByDensity(16),
                DimensionUtils.scaleByDensity(8)
        );
    }

    /**
     * Only changes the text; whether it is shown is decided by the next setErrorState(true) call.
     */
    public final void setErrorMessage(String errorMessage){
        ((AppCompatTextView) findCachedView(ViewIds.tv_error_message)).setText(errorMessage);
    }

    public final void setEnableView(boolean enable) {
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setEnabled(enable);
        ((AppCompatTextView) findCachedView(ViewIds.edtDetail)).setClickable(enable);
    }
}
