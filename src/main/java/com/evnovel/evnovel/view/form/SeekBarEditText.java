/*
 * Pairs a seek bar with a numeric text field so that both edit one whole-number value, and reports
 * each text change as a double to an optional listener. Construction first inflates the layout,
 * then reads the XML attributes, then attaches both listeners. Dragging the bar snaps the value up
 * to the next step of 10000 counted from minimum and writes it to the text. Every text change
 * moves the bar and notifies the listener, whether the change was typed, snapped or set through
 * setValue.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ItemViewListener;

import java.util.HashMap;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class SeekBarEditText extends FrameLayout {

    private int minimum;
    /**
     * Upper bound for snapping and for clamping typed values. It is read from the same attribute
     * as the bar's max but stored on its own, so setMaximum does not change the bar.
     */
    private int maximum;
    private ItemViewListener<Double> listener;
    private HashMap views;

    public SeekBarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_seekbar_edittext, this, true);
        applyAttributes(context, attrs);
        setupListeners();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.seek_bar_edit_text, 0, 0);

        try {
            AppCompatTextView atvTitle = (AppCompatTextView) this.findChild(ViewIds.tvTitle);
            String label = typedArray.getString(3);
            atvTitle.setText(label != null ? label : "");

            AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.findChild(ViewIds.seekBarMoney);
            // The max is set before the progress because the bar clamps progress to its current
            // max. If the order were reversed, the default 20000 could be cut down.
            appCompatSeekBar.setMax(typedArray.getInt(1, 1000000));

            appCompatSeekBar = (AppCompatSeekBar) this.findChild(ViewIds.seekBarMoney);
            appCompatSeekBar.setProgress(typedArray.getInt(0, 20000));

            this.minimum = typedArray.getInt(2, 0);
            this.maximum = typedArray.getInt(1, 1000000);

            // The attribute at index 0 feeds both the bar's progress and the text. The text
            // watcher is not attached until setupListeners, so setting the text here notifies no
            // listener.
            AppCompatEditText appCompatEditText = (AppCompatEditText) this.findChild(ViewIds.edtMoney);
            String defaultValue = typedArray.getString(0);
            appCompatEditText.setText((defaultValue != null ? defaultValue : "20000"));
        } finally {
            typedArray.recycle();
        }

    }

    private void setupListeners() {
        AppCompatSeekBar seekBarMoney = (AppCompatSeekBar) this.findChild(ViewIds.seekBarMoney);
        seekBarMoney.setPadding(18, 0, 26, 0);
        seekBarMoney = (AppCompatSeekBar) this.findChild(ViewIds.seekBarMoney);
        seekBarMoney.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags are snapped. Calls to setProgress from the text watcher
                        // arrive with fromUser false, which stops the two listeners from feeding
                        // each other in a loop.
                        if (fromUser) {
                            int minimumValue = getMinimum();
                            // Example with minimum 0 and maximum 1000000: the steps are 0, 10000,
                            // … up to 1000000. With minimum 5000, the last step is 995000, the
                            // largest step not above maximum.
                            IntProgression progression = RangesKt.step(new IntRange(minimumValue, getMaximum()), 10000);
                            int step = progression.getFirst();
                            int last = progression.getLast();
                            int increment = progression.getStep();
                            // An empty progression, as when minimum exceeds maximum, leaves the
                            // text unchanged.
                            if (increment < 0) {
                                if (step < last) {
                                    return;
                                }
                            } else if (step > last) {
                                return;
                            }

                            // Snap to the first step of 10000 at or above the progress; give up past the last step
                            while (progress > step) {
                                if (step == last) {
                                    return;
                                }
                                step += increment;
                            }
                            // Trace: progress 25000 walks step through 0, 10000 and 20000 and
                            // stops at 30000. The text becomes 30000, and the watcher then moves
                            // the bar to 30000.
                            AppCompatEditText edtMoney = (AppCompatEditText) findChild(ViewIds.edtMoney);
                            edtMoney.setText("" + step);
                        }
                    }
                }
        );
        AppCompatEditText edtMoney = (AppCompatEditText) this.findChild(ViewIds.edtMoney);
        edtMoney.addTextChangedListener(
                new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty or non-numeric text falls back to 0.
                        int inputValue = 0;
                        try {
                            inputValue = Integer.parseInt(String.valueOf(s));
                        } catch (NumberFormatException e) {

                        }
                        AppCompatSeekBar seekBarMoney;
                        // Values above maximum clamp only the bar and leave the typed text as it
                        // is. For example, 1500000 with maximum 1000000 puts the bar at 1000000.
                        if (inputValue > getMaximum()) {
                            seekBarMoney = (AppCompatSeekBar) findChild(ViewIds.seekBarMoney);
                            seekBarMoney.setProgress(getMaximum());
                        } else {
                            seekBarMoney = (AppCompatSeekBar) findChild(ViewIds.seekBarMoney);
                            seekBarMoney.setProgress(inputValue);
                        }
                        // The listener gets the parsed value, not the clamped one, so 1500000 is
                        // reported as 1500000.0.
                        ItemViewListener<Double> listener = getListener();
                        if (listener != null) {
                            listener.onItemBound((double) inputValue);
                        }

                    }

                    public void afterTextChanged(Editable s) {
                    }
                }
        );
    }

    /**
     * Finds a child once and caches it by id. A missing child is stored as null, which reads as a
     * miss, so it is searched for again on the next call.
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

    public final int getMinimum() {
        return this.minimum;
    }

    public final void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public final int getMaximum() {
        return this.maximum;
    }

    public final void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    /**
     * Parsing text that is empty or not a number gives 0.0.
     */
    public final double getValue() {
        double value = 0.0D;
        try {
            AppCompatEditText appCompatEditText = (AppCompatEditText) this.findChild(ViewIds.edtMoney);
            value = Double.parseDouble(String.valueOf(appCompatEditText.getText()));
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * The cast truncates toward zero, so 12345.9 becomes 12345. The new text runs the watcher,
     * which moves the bar and fires the listener.
     */
    public final void setValue(double value) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.findChild(ViewIds.edtMoney);
        appCompatEditText.setText(String.valueOf((int) value));
    }

    public final ItemViewListener<Double> getListener() {
        return this.listener;
    }

    public final void setListener(ItemViewListener<Double> listener) {
        this.listener = listener;
    }

    public final void setOnValueChangeListener(ItemViewListener<Double> listener) {
        this.listener = listener;
    }

    /**
     * Only this view's own state is restored. The children, whose ids repeat in every instance of
     * the layout, never read entries from the shared container.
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
