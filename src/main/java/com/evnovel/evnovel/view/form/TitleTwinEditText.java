/*
 * Builds a form field from a layout: a title, two text inputs, a status icon, and an error message
 * with its own icon. The constructor inflates the layout, applies styled XML attributes to the
 * children, and then attaches text and focus watchers. Those watchers forward every edit and every
 * focus loss from either input to one shared TextWatcherListener. Children are reached through
 * findCachedView, which remembers each view once it is found by id. The status icon shows success
 * only while both inputs hold text, and setErrorState switches colours, backgrounds and error
 * visibility.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DimensionUtils;

import java.util.HashMap;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class TitleTwinEditText extends FrameLayout {
    /**
     * Maps a child view id (boxed as an Integer) to the view found for it, and is created on the
     * first findCachedView call. A null result is stored too, but get then returns null, so the
     * next call searches again.
     */
    private HashMap viewCache;

    /**
     * Single receiver for the callbacks of both inputs. It stays null until assignListener or
     * setListener runs, and every callback site does nothing while it is null.
     */
    private TextWatcherListener listener;

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Saves only this view's own state into the container, not its children's, so the inputs'
        // text is not written under their ids. Two instances on one screen therefore cannot
        // overwrite each other's child entries, but any text that must survive has to be put back
        // by the caller, for example through setTexts.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Matches the save side: only this view's own state is restored, so the child inputs are
        // not filled from the container.
        dispatchThawSelfOnly(container);
    }

    /**
     * Sets the success or unsuccess drawable only while the icon is VISIBLE. While it is GONE (the
     * attribute default 8) or INVISIBLE, calls are ignored, so showing the icon later displays
     * whatever drawable it last had.
     */
    public final void updateStatusIcon(boolean isFilled) {
        AppCompatImageView iv_state = (AppCompatImageView) findCachedView(ViewIds.ivTitle);
        Intrinsics.checkNotNullExpressionValue(iv_state, "ivTitle");
        if(iv_state.getVisibility() == VISIBLE) {
            if(isFilled) {
                ((AppCompatImageView) findCachedView(ViewIds.ivTitle)).setImageResource(R.drawable.ic_state_success);
            } else {
                ((AppCompatImageView) findCachedView(ViewIds.ivTitle)).setImageResource(R.drawable.ic_state_unsuccess);
            }
        }
    }

    public final void assignListener(TextWatcherListener listener) {
        // Rejects null through the Kotlin check, unlike setListener, which also accepts null to
        // clear the receiver.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Each setText fires that input's watcher, so the listener gets its callbacks and the status
     * icon is recomputed twice. After the first call the second input still holds its old text, so
     * the icon briefly reflects that mix until the second call settles it.
     */
    public final void setTexts(String firstText, String secondText) {
        Intrinsics.checkNotNullParameter(firstText, "firstText");
        Intrinsics.checkNotNullParameter(secondText, "secondText");
        ((AppCompatEditText) findCachedView(ViewIds.edtDetailFirst)).setText(firstText);
        ((AppCompatEditText) findCachedView(ViewIds.edtDetailSecond)).setText(secondText);
    }

    public final String getFirstText() {
        AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
        Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
        // Returns a String built from the first input's Editable, so later edits do not change the
        // returned value.
        return String.valueOf(edtDetailFirst.getText());
    }

    public final String getSecondText() {
        AppCompatEditText edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
        Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
        // Same as getFirstText, but for the second input.
        return String.valueOf(edtDetailSecond.getText());
    }

    /**
     * With hasError true it sets the icon to unsuccess, shows the error text and error icon, turns
     * the title red_error and gives both inputs the red-line background. With false it does the
     * reverse using font_color_light and the grey-line background, and it marks the icon success
     * even when the inputs are empty.
     */
    public final void setErrorState(boolean hasError) {
        AppCompatEditText edtDetailSecond;
        Context context;
        if (hasError) {
            updateStatusIcon(false);
            AppCompatTextView tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
            Intrinsics.checkNotNullExpressionValue(tv_error_message, "tv_error_message");
            tv_error_message.setVisibility(VISIBLE);
            AppCompatImageView iv_error_status = (AppCompatImageView) findCachedView(ViewIds.iv_error_status);
            Intrinsics.checkNotNullExpressionValue(iv_error_status, "iv_error_status");
            iv_error_status.setVisibility(VISIBLE);
            ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red_error));
            AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
            Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
            // getDrawable is guarded by a null check; with no context the background is cleared to
            // null.
            edtDetailFirst.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.shape_textbox_red_line) : null);
            AppCompatEditText edtDetailSecond2 = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
            Intrinsics.checkNotNullExpressionValue(edtDetailSecond2, "edtDetailSecond");
            edtDetailSecond2.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.shape_textbox_red_line) : null);
        } else {
            updateStatusIcon(true);
            AppCompatTextView tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
            Intrinsics.checkNotNullExpressionValue(tv_error_message, "tv_error_message");
            tv_error_message.setVisibility(GONE);
            AppCompatImageView iv_error_status = (AppCompatImageView) findCachedView(ViewIds.iv_error_status);
            Intrinsics.checkNotNullExpressionValue(iv_error_status, "iv_error_status");
            iv_error_status.setVisibility(GONE);
            ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.font_color_light));
            AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
            Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
            edtDetailFirst.setBackground(getContext() != null ? getContext().getDrawable(R.drawable.shape_textbox_grey_line) : null);
            edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
            Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
            context = getContext();
            edtDetailSecond.setBackground(context != null ? context.getDrawable(R.drawable.shape_textbox_grey_line) : null);
        }
        // Runs after either branch. setBackground can replace padding with the new drawable's own
        // padding, so the inner padding is set again on both inputs: 16 horizontal and 8 vertical,
        // passed through DimensionUtils.scaleByDensity. The local edtDetailSecond is reused here,
        // first for the first input.
        edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
        Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailFirst");
        edtDetailSecond.setPadding(DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8), DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8));
        edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
        Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
        edtDetailSecond.setPadding(DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8), DimensionUtils.scaleByDensity(16), DimensionUtils.scaleByDensity(8));
    }

    /**
     * Only replaces the message text; its visibility comes from setErrorState or the XML
     * attribute.
     */
    public final void setErrorMessage(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AppCompatTextView tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
        Intrinsics.checkNotNullExpressionValue(tv_error_message, "tv_error_message");
        tv_error_message.setText(errorMessage);
    }

    public final void setTitle(String title) {
        // Replaces any title set from the XML attribute in initAttributes.
        Intrinsics.checkNotNullParameter(title, "title");
        AppCompatTextView tvTitle = (AppCompatTextView) findCachedView(ViewIds.tvTitle);
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        tvTitle.setText(title);
    }

    /**
     * Gives each input one TextWatcher and one focus listener. It is called once from initView,
     * and calling it again would add a second set of watchers, because addTextChangedListener adds
     * rather than replaces.
     */
    private final void bindTextListeners() {
        AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
        Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
        edtDetailFirst.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                TextWatcherListener currentListener = TitleTwinEditText.this.listener;
                if (currentListener != null) {
                    // beforeTextChanged is forwarded as onCharSequenceChangedAt, with the text
                    // before the edit and the three indexes passed through unchanged.
                    currentListener.onCharSequenceChangedAt(TitleTwinEditText.this, charSequence, start, before, count);
                }

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                TextWatcherListener currentListener = TitleTwinEditText.this.listener;
                if (currentListener != null) {
                    // onTextChanged is forwarded as onCharSequenceBeforeChanged, with this input's
                    // text after the edit.
                    currentListener.onCharSequenceBeforeChanged(TitleTwinEditText.this, charSequence, start, before, count);
                }

                // Reports the pair: this input's new text first, then the second input's current
                // Editable. The field is read again, so a listener swapped in by the callback
                // above receives this call instead.
                final TextWatcherListener pairListener = TitleTwinEditText.this.listener;
                if (pairListener != null) {
                    AppCompatEditText edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
                    Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
                    pairListener.onCharSequenceReplaced(TitleTwinEditText.this, charSequence, edtDetailSecond.getText());
                }

                // Both fields must hold text for the success icon
                boolean bothFilled = false;
                // charSequence is this field's text after the edit. An empty field sets the icon
                // to unsuccess.
                if(charSequence.length() > 0) {
                    AppCompatEditText edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
                    Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
                    Editable secondText = edtDetailSecond.getText();
                    if(String.valueOf(secondText).length() > 0) {
                        bothFilled = true;
                    }
                }

                // Example: typing "a" into an empty first input while the second holds "b" gives
                // bothFilled true and the success icon. Deleting that "a" gives length 0, so
                // bothFilled stays false and the icon turns unsuccess.
                updateStatusIcon(bothFilled);
            }

            public void afterTextChanged(Editable editable) {
                final TextWatcherListener currentListener = TitleTwinEditText.this.listener;
                if(currentListener != null) {
                    // afterTextChanged is forwarded as onEditableBeforeChanged with the input's
                    // Editable. Any change the listener makes to that Editable runs these watchers
                    // again.
                    currentListener.onEditableBeforeChanged(TitleTwinEditText.this, editable);
                }

            }
        });
        AppCompatEditText edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
        Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
        // Forwards the same three phases as the first input's watcher; only the argument order of
        // the pair report and the fill check differ.
        edtDetailSecond.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                TextWatcherListener currentListener = TitleTwinEditText.this.listener;
                if (currentListener != null) {
                    currentListener.onCharSequenceChangedAt(TitleTwinEditText.this, charSequence, start, before, count);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                TextWatcherListener currentListener = TitleTwinEditText.this.listener;
                if (currentListener != null) {
                    currentListener.onCharSequenceBeforeChanged(TitleTwinEditText.this, charSequence, start, before, count);
                }

                // The pair keeps the first-then-second order: the first input's current Editable,
                // then this input's new text.
                TextWatcherListener pairListener = TitleTwinEditText.this.listener;
                if (pairListener != null) {
                    AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
                    Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
                    pairListener.onCharSequenceReplaced(TitleTwinEditText.this, edtDetailFirst.getText(), charSequence);
                }
                AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
                Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
                Editable firstText = edtDetailFirst.getText();
                boolean bothFilled = false;
                // firstText is the other field as it is now; charSequence is this field's text
                // after the edit.
                if(String.valueOf(firstText).length() > 0 && charSequence.length() > 0) {
                    bothFilled = true;
                }

                // Example: clearing the second input while the first holds "x" gives a
                // charSequence of length 0, so bothFilled is false and the icon shows unsuccess.
                updateStatusIcon(bothFilled);
            }

            public void afterTextChanged(Editable editable) {
                TextWatcherListener currentListener = TitleTwinEditText.this.listener;
                if(currentListener != null) {
                    currentListener.onEditableBeforeChanged(TitleTwinEditText.this, editable);
                }

            }
        });
        AppCompatEditText edtDetailFirst2 = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
        Intrinsics.checkNotNullExpressionValue(edtDetailFirst2, "edtDetailFirst");
        edtDetailFirst2.setOnFocusChangeListener(new OnFocusChangeListener() {
            public final void onFocusChange(View view, boolean hasFocus) {
                // Only losing focus reports; gaining focus does nothing. Both inputs' Editables
                // are passed, first then second.
                if(!hasFocus) {
                    TextWatcherListener listener = TitleTwinEditText.this.listener;
                    if (listener != null) {
                        AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
                        Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
                        Editable firstText = edtDetailFirst.getText();

                        AppCompatEditText edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
                        Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
                        Editable secondText = edtDetailSecond.getText();

                        listener.onEditableReplaced(TitleTwinEditText.this, firstText, secondText);
                    }
                }

            }
        });
        AppCompatEditText edtDetailSecond2 = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
        Intrinsics.checkNotNullExpressionValue(edtDetailSecond2, "edtDetailSecond");
        // Sends the same report as the first input's focus listener, in the same order, so the
        // arguments alone do not tell the receiver which input lost focus.
        edtDetailSecond2.setOnFocusChangeListener(new OnFocusChangeListener() {
            public final void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus) {
                    TextWatcherListener listener = TitleTwinEditText.this.listener;
                    if (listener != null) {
                        AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
                        Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
                        Editable firstText = edtDetailFirst.getText();

                        AppCompatEditText edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
                        Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
                        Editable secondText = edtDetailSecond.getText();

                        listener.onEditableReplaced(TitleTwinEditText.this, firstText, secondText);
                    }
                }

            }
        });
    }

    /**
     * Reads this view's styled attributes by index from StyleableAttrs.title_twin_edit_text and
     * applies them to the inflated children, so it must run after inflation. Missing visibility
     * values default to 8 (View.GONE), so the title icon, error text and error icon start hidden.
     * Missing strings become empty text.
     */
    private final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.title_twin_edit_text, 0, 0);
        try {
            AppCompatImageView ivTitle = (AppCompatImageView) findCachedView(ViewIds.ivTitle);
            Intrinsics.checkNotNullExpressionValue(ivTitle, "ivTitle");
            ivTitle.setVisibility(typedArray.getInt(4, 8));
            AppCompatTextView tvTitle = (AppCompatTextView) findCachedView(ViewIds.tvTitle);
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            String attributeText = typedArray.getString(9);
            tvTitle.setText(attributeText != null ? attributeText : "");

            AppCompatEditText edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
            Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
            attributeText = typedArray.getString(7);
            edtDetailFirst.setHint(attributeText != null ? attributeText : "");
            AppCompatEditText edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
            Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
            attributeText = typedArray.getString(8);
            edtDetailSecond.setHint(attributeText != null ? attributeText : "");
            edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
            Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
            // Both inputs read the same indexes, so they share one input type, one enabled flag
            // and one length limit. The default 1 in the second input's call is the value of
            // InputType.TYPE_CLASS_TEXT.
            edtDetailFirst.setInputType(typedArray.getInt(2, InputType.TYPE_CLASS_TEXT));
            edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
            Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
            edtDetailFirst.setEnabled(typedArray.getBoolean(0, true));
            edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
            Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
            // The LengthFilter is appended to the filters already set, for example from the
            // layout, rather than replacing them. With no attribute the limit is 999999
            // characters.
            edtDetailFirst.setFilters(ArraysKt.plus(edtDetailFirst.getFilters(), new InputFilter.LengthFilter(typedArray.getInt(1, 999999))));
            edtDetailFirst = (AppCompatEditText) findCachedView(ViewIds.edtDetailFirst);
            Intrinsics.checkNotNullExpressionValue(edtDetailFirst, "edtDetailFirst");
            // Applied after setInputType, which can switch the typeface for password input types;
            // the reverse order could lose the rsu_regular font.
            edtDetailFirst.setTypeface(ResourcesCompat.getFont(context, R.font.rsu_regular));
            edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
            Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
            edtDetailSecond.setInputType(typedArray.getInt(2, 1));
            edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
            Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
            edtDetailSecond.setEnabled(typedArray.getBoolean(0, true));
            edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
            Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
            edtDetailSecond.setFilters(ArraysKt.plus(edtDetailSecond.getFilters(), new InputFilter.LengthFilter(typedArray.getInt(1, 999999))));
            edtDetailSecond = (AppCompatEditText) findCachedView(ViewIds.edtDetailSecond);
            Intrinsics.checkNotNullExpressionValue(edtDetailSecond, "edtDetailSecond");
            edtDetailSecond.setTypeface(ResourcesCompat.getFont(context, R.font.rsu_regular));

            AppCompatTextView tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
            Intrinsics.checkNotNullExpressionValue(tv_error_message, "tv_error_message");
            attributeText = typedArray.getString(5);
            tv_error_message.setText(attributeText != null ? attributeText : "");
            tv_error_message = (AppCompatTextView) findCachedView(ViewIds.tv_error_message);
            Intrinsics.checkNotNullExpressionValue(tv_error_message, "tv_error_message");
            tv_error_message.setVisibility(typedArray.getInt(6, 8));

            AppCompatImageView iv_error_status = (AppCompatImageView) findCachedView(ViewIds.iv_error_status);
            Intrinsics.checkNotNullExpressionValue(iv_error_status, "iv_error_status");
            iv_error_status.setVisibility(typedArray.getInt(10, 8));
        } catch (Exception e) {
            // Any exception while applying attributes is only logged. Attributes after the failing
            // one keep their layout values, and construction continues.
            Log.e(TitleTwinEditText.class.getSimpleName(), "initAttribute : " + e.getMessage());
        } finally {
            // Recycling in finally returns the TypedArray on both the normal and the failing path;
            // it must not be read afterwards.
            typedArray.recycle();
        }
    }

    /**
     * The order matters: inflation attaches the children to this view, and both the attribute step
     * and the listener step look them up through findCachedView.
     */
    private final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_title_twin_edittext, this, true);
        this.initAttributes(context, attrs);
        this.bindTextListeners();
    }

    // Looks up a child view by id, caching the result
    public View findCachedView(int key) {
        // The map is created on first use and serves every lookup for the life of this view.
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(key);
        // Both a miss and a stored null fall through to findViewById, so an id that is not in the
        // layout is searched for on every call.
        if(view == null) {
            view = this.findViewById(key);
            this.viewCache.put(key, view);
        }

        return view;
    }


    public final TextWatcherListener getListener() {
        return this.listener;
    }

    /**
     * Accepts null, which makes every forwarded callback do nothing.
     */
    public final void setListener(TextWatcherListener listener) {
        this.listener = listener;
    }

    /**
     * Serves XML inflation, which supplies an AttributeSet; a null attrs or context fails the
     * checks and throws before any setup runs.
     */
    public TitleTwinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.initView(context, attrs);
    }
}
