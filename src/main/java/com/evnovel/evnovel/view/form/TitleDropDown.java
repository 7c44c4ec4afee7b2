/*
 * Shows a titled spinner with a status icon and error styling, configured from XML attributes at
 * construction. Each selection is first forwarded to an optional ItemSelectionListener. Then, only
 * while the title icon is visible, the selection is turned into a validity state in which position
 * 0 counts as invalid. setState swaps the icon and, for a valid choice, clears error styling
 * through applyValidationState. applyValidationState switches the title color, icon, error
 * message, status icon and background together.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ItemSelectionListener;
import com.evnovel.evnovel.manager.Contextor;

import java.util.HashMap;

public final class TitleDropDown extends FrameLayout {
    private ItemSelectionListener listener;
    private HashMap views;

    public TitleDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_title_drop_down, this, true);
        applyAttributes(context, attrs);
        setupListeners();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.title_drop_down, 0, 0);

        try {
            AppCompatTextView atvTitle = (AppCompatTextView) this.findChild(ViewIds.tvTitle);
            String label = typedArray.getString(3);
            atvTitle.setText(label != null ? label : "");

            AppCompatTextView titleView = (AppCompatTextView) this.findChild(ViewIds.tvTitle);
            // Visibility is read as an int and passed straight to setVisibility. The defaults 0
            // and 8 are View.VISIBLE and View.GONE, so the title shows and the icon stays hidden
            // unless the attributes say otherwise.
            titleView.setVisibility(typedArray.getInt(5, 0));
            AppCompatImageView titleIcon = (AppCompatImageView) this.findChild(ViewIds.ivTitle);
            titleIcon.setVisibility(typedArray.getInt(4, 8));

            AppCompatSpinner spinner = (AppCompatSpinner) this.findChild(ViewIds.dropdown);
            // The spinner is disabled when the attribute at index 0 is false and enabled by
            // default.
            spinner.setEnabled(typedArray.getBoolean(0, true));
        } finally {
            typedArray.recycle();
        }

    }

    private void setupListeners() {
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) this.findChild(ViewIds.dropdown);
        appCompatSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The external listener runs before the icon update, so it still sees the
                        // icon and error state from before this selection.
                        ItemSelectionListener listener = getListener();
                        if (listener != null) {
                            listener.onItemSelected(parent, view, position, id);
                        }
                        AppCompatImageView atvIcon = (AppCompatImageView) findChild(ViewIds.ivTitle);
                        // 0 is View.VISIBLE, and while the icon is hidden a selection changes no
                        // validation visuals. Example: position 0 gives the failure icon, while
                        // position 2 gives the success icon and clears any error styling.
                        if (atvIcon.getVisibility() == 0) {
                            setState(position != 0);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                        ItemSelectionListener listener = getListener();
                        if (listener != null) {
                            listener.onNothingSelected(parent);
                        }
                    }
                }
        );
    }

    /**
     * Finds a child once and caches it by id. A null result is stored but reads as a miss, so it
     * is searched for again on each call.
     */
    public View findChild(int key) {
        if (views == null) {
            views = new HashMap();
        }
        View v = (View) views.get(key);
        if (v == null) {
            v = findViewById(key);
            views.put(key, v);
        }
        return v;
    }

    /**
     * true marks the field as failed with a red title, failure icon, visible error message and
     * status icon, and a red-stroked background. false restores the light title color and success
     * icon, hides the error views and sets the plain background. Colors are resolved through the
     * context held by Contextor rather than this view's own context.
     */
    public final void applyValidationState(boolean errorState) {
        ConstraintLayout cons;
        if (errorState) {
            AppCompatTextView atvTitle = (AppCompatTextView) this.findChild(ViewIds.tvTitle);
            Contextor contextor = Contextor.getInstance();
            atvTitle.setTextColor(androidx.core.content.ContextCompat.getColor(contextor.getContext(), R.color.red_error));
            AppCompatImageView titleIcon = (AppCompatImageView) this.findChild(ViewIds.ivTitle);
            titleIcon.setImageResource(R.drawable.ic_state_unsuccess);
            AppCompatTextView errorMessage = (AppCompatTextView) this.findChild(ViewIds.tvErrorMessage);
            errorMessage.setVisibility(View.VISIBLE);
            AppCompatImageView errorStatus = (AppCompatImageView) this.findChild(ViewIds.ivErrorStatus);
            errorStatus.setVisibility(View.VISIBLE);
            cons = (ConstraintLayout) this.findChild(ViewIds.consMain);
            cons.setBackgroundResource(R.drawable.shape_text_box_solid_gray_stroke_red);
        } else {
            AppCompatTextView atvTitle = (AppCompatTextView) this.findChild(ViewIds.tvTitle);
            Contextor contextor = Contextor.getInstance();
            atvTitle.setTextColor(androidx.core.content.ContextCompat.getColor(contextor.getContext(), R.color.font_color_light));
            AppCompatImageView titleIcon = (AppCompatImageView) this.findChild(ViewIds.ivTitle);
            titleIcon.setImageResource(R.drawable.ic_state_success);
            AppCompatTextView errorMessage = (AppCompatTextView) this.findChild(ViewIds.tvErrorMessage);
            errorMessage.setVisibility(View.GONE);
            AppCompatImageView errorStatus = (AppCompatImageView) this.findChild(ViewIds.ivErrorStatus);
            errorStatus.setVisibility(View.GONE);
            cons = (ConstraintLayout) this.findChild(ViewIds.consMain);
            cons.setBackgroundResource(R.drawable.shape_text_box_solid_gray);
        }
    }

    public final int getSelectedItemPosition() {
        AppCompatSpinner spinner = (AppCompatSpinner) this.findChild(ViewIds.dropdown);
        return spinner.getSelectedItemPosition();
    }

    /**
     * A changed selection runs the item-selected callback above, so the listener and icon state
     * update with it.
     */
    public final void setSelectedItemPosition(int position) {
        AppCompatSpinner spinner = (AppCompatSpinner) this.findChild(ViewIds.dropdown);
        spinner.setSelection(position);
    }

    /**
     * Returns the selected item's toString text, or an empty string when the spinner is absent or
     * nothing is selected.
     */
    public final String getSelectedItemValue() {
        Spinner spinner = (AppCompatSpinner) this.findChild(ViewIds.dropdown);
        String value = "";
        if (spinner != null) {
            Object selectedItem = spinner.getSelectedItem();
            if (selectedItem != null) {
                String toString = selectedItem.toString();
                if (toString != null) {
                    value = toString;
                }
            }
        }
        return value;
    }

    public final void setTitle(String title) {
        AppCompatTextView atvTitle = (AppCompatTextView) this.findChild(ViewIds.tvTitle);
        atvTitle.setText(title);
    }

    /**
     * A valid state sets the success icon and clears error styling. An invalid state only swaps in
     * the failure icon and leaves the title color, message and background as they were, so showing
     * error styling still takes applyValidationState(true).
     */
    public final void setState(boolean valid) {
        AppCompatImageView atvIcon;
        if (valid) {
            atvIcon = (AppCompatImageView) this.findChild(ViewIds.ivTitle);
            atvIcon.setImageResource(R.drawable.ic_state_success);
            this.applyValidationState(false);
        } else {
            atvIcon = (AppCompatImageView) this.findChild(ViewIds.ivTitle);
            atvIcon.setImageResource(R.drawable.ic_state_unsuccess);
        }
    }

    public final ItemSelectionListener getListener() {
        return this.listener;
    }

    public final void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only this view's own state is restored, so the spinner and the other children, whose ids
     * repeat in each instance, never read from the shared container.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Only this view's own state is saved, so the children write nothing into the container.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }
}
