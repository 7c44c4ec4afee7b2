/*
 * A titled segmented control: a title with a status icon above a RadioGroup that is filled with
 * one RadioButton per string from an XML-specified string array. Each button's id is its list
 * index, so getSelectedPosition, setSelectedPosition and the listener callback all use that index,
 * and -1 means nothing is checked. Every check change refreshes the title icon and passes the
 * checked id to ItemViewListener.onItemBound. ButtonCheckListener bolds the checked button.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.callback.ItemViewListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class TitleSegment extends FrameLayout {

	/**
	 * Maps a view id to its child view and is filled lazily by findCachedViewById.
	 */
	private java.util.HashMap viewCache;
	/**
	 * When false, updateTitleIcon leaves the title icon image unchanged.
	 */
	private boolean stateChangeEnabled = true;
	@Nullable
	private ItemViewListener<Integer> listener;

	/**
	 * The group listener is bound after the attributes are applied, so an XML preselection does
	 * not reach onItemBound.
	 */
	private final void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_title_segment, this, true);
		this.applyAttributes(context, attrs);
		this.bindCheckListener(context);
	}

	/**
	 * If any step throws, the error is logged, the remaining attributes are skipped, and the
	 * TypedArray is still recycled.
	 */
	private final void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.title_segment, 0, 0);

		try {
			TextView tvTitle = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
			String title = typedArray.getString(5);
			tvTitle.setText(title == null ? "" : title);
			AppCompatImageView ivTitle = (AppCompatImageView)this.findCachedViewById(ViewIds.ivTitle);
			// The title icon defaults to gone (8).
			ivTitle.setVisibility(typedArray.getInt(7, 8));
			// Falls back to the marriage status array when no list attribute is given.
			int listId = typedArray.getResourceId(8, R.array.marriage_status_segment);
			String[] segments = context.getResources().getStringArray(listId);
			this.setSegmentData(ArraysKt.toList(segments));
			// Read before updateTitleIcon runs below, because that method checks this flag.
			this.stateChangeEnabled = typedArray.getBoolean(6, true);
			// -1 is the default and means no preselected button.
			int selectedPosition = typedArray.getInt(1, -1);
			if (selectedPosition != -1) {
				this.setSelectedPosition(selectedPosition);
			}

			// Called explicitly because check() above ran before the group listener was bound, so
			// the icon was not refreshed by it.
			this.updateTitleIcon();
		} catch (Exception e) {
			Log.e(TitleSegment.class.getSimpleName(), "initAttribute : " + e.getMessage());
		} finally {
			typedArray.recycle();
		}

	}

	private final void bindCheckListener(final Context context) {
		((RadioGroup)this.findCachedViewById(ViewIds.btnSegment)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(RadioGroup group, int checkedId) {
				TitleSegment.this.updateTitleIcon();
				ItemViewListener<Integer> listener = TitleSegment.this.getListener();
				if (listener != null) {
					// The checked id equals the button's list index because setSegmentData assigns
					// ids by position. It is -1 when the group is cleared.
					Integer position = checkedId;
					listener.onItemBound(position);
				}

			}
		});
	}

	/**
	 * Acts only when the icon is visible (0) and state changes are enabled. It shows success when
	 * any button is checked.
	 */
	private final void updateTitleIcon() {
		AppCompatImageView ivTitle = (AppCompatImageView)this.findCachedViewById(ViewIds.ivTitle);
		if (ivTitle.getVisibility() == 0 && this.stateChangeEnabled) {
			RadioGroup btnSegment = (RadioGroup)this.findCachedViewById(ViewIds.btnSegment);
			this.setTitleIconState(btnSegment.getCheckedRadioButtonId() >= 0);
		}

	}

	public View findCachedViewById(int id) {
		if (this.viewCache == null) {
			this.viewCache = new java.util.HashMap();
		}

		View view = (View)this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	@Override
	protected void dispatchRestoreInstanceState(@NotNull SparseArray<Parcelable> container) {
		super.dispatchThawSelfOnly(container);
	}

	@Override
	protected void dispatchSaveInstanceState(@NotNull SparseArray<Parcelable> container) {
		super.dispatchFreezeSelfOnly(container);
	}

	@Nullable
	public final ItemViewListener<Integer> getListener() {
		return this.listener;
	}

	/**
	 * Returns the checked button's id, which is its index, or -1 when none is checked.
	 */
	public final int getSelectedPosition() {
		RadioGroup btnSegment = (RadioGroup)this.findCachedViewById(ViewIds.btnSegment);
		return btnSegment.getCheckedRadioButtonId();
	}

	public final boolean getStateChangeEnabled() {
		return this.stateChangeEnabled;
	}

	public final void setListener(@Nullable ItemViewListener<Integer> listener) {
		this.listener = listener;
	}

	public final void setOnCustomViewListener(@NotNull final ItemViewListener<Integer> listener) {
		this.listener = listener;
	}

	/**
	 * Appends one button per item to the group and keeps any buttons already there. Each call
	 * numbers its new ids from 0.
	 */
	public final void setSegmentData(@Nullable List<String> dataList) {
		if (this.getContext() != null && dataList != null) {
			int position = 0;

			for(Iterator<String> iterator = dataList.iterator(); iterator.hasNext(); ++position) {
				Object item = iterator.next();
				// The position goes negative only if the counter wraps past Integer.MAX_VALUE, and
				// throwIndexOverflow then throws.
				if (position < 0) {
					CollectionsKt.throwIndexOverflow();
				}

				String text = (String)item;
				Context context = this.getContext();
				final RadioButton rbSegment = new RadioButton(context);
				float heightDp = 48;
				Context viewContext = this.getContext();
				// Width 0 with weight 1 splits the row evenly. Height is 48 dp in
				// pixels, e.g. 96 at density 2.0.
				LinearLayout.LayoutParams rbParam = new LinearLayout.LayoutParams(0, Math.round(viewContext.getResources().getDisplayMetrics().density * heightDp));
				rbParam.weight = 1.0F;
				rbSegment.setLayoutParams(rbParam);
				rbSegment.setGravity(Gravity.CENTER);
				rbSegment.setText(text);
				// The id doubles as the list index for selection and callbacks.
				rbSegment.setId(position);
				rbSegment.setTextSize(18.0F);
				rbSegment.setMinHeight(Math.round(heightDp * rbSegment.getContext().getResources().getDisplayMetrics().density));
				// A transparent drawable hides the radio circle, so only the text and background
				// show.
				rbSegment.setButtonDrawable(ContextCompat.getDrawable(rbSegment.getContext(), R.color.transparent));
				rbSegment.setTextColor(ContextCompat.getColorStateList(rbSegment.getContext(), R.drawable.selector_color_check_gray_black));
				Context backgroundContext;
				// The first item gets the start shape, the last gets the end shape, and the rest
				// get the center shape. For example, three items give start, center, end, and a
				// single item gets start.
				if (position == 0) {
					backgroundContext = rbSegment.getContext();
					rbSegment.setBackground(ContextCompat.getDrawable(backgroundContext, R.drawable.selector_segment_start_white_yellow));
				} else if (position == dataList.size() - 1) {
					backgroundContext = rbSegment.getContext();
					rbSegment.setBackground(ContextCompat.getDrawable(backgroundContext, R.drawable.selector_segment_end_white_yellow));
				} else {
					backgroundContext = rbSegment.getContext();
					rbSegment.setBackground(ContextCompat.getDrawable(backgroundContext, R.drawable.selector_segment_center_white_yellow));
				}

				// A new button is unchecked, so it starts in the regular font. ButtonCheckListener
				// changes the font on later state changes.
				rbSegment.setTypeface(ResourcesCompat.getFont(rbSegment.getContext(), rbSegment.isChecked() ? R.font.rsu_bold : R.font.rsu_regular));
				rbSegment.setOnCheckedChangeListener(new ButtonCheckListener(rbSegment));
				((RadioGroup)this.findCachedViewById(ViewIds.btnSegment)).addView(rbSegment);
			}
		}

	}

	public final void setSelectedPosition(int position) {
		// Negative positions are ignored. Otherwise the button whose id equals the position is
		// checked.
		if (position >= 0) {
			((RadioGroup)this.findCachedViewById(ViewIds.btnSegment)).check(position);
		}

	}

	public final void setStateChangeEnabled(boolean stateChangeEnabled) {
		this.stateChangeEnabled = stateChangeEnabled;
	}

	/**
	 * Only the image changes, not the icon's visibility.
	 */
	public final void setTitleIconState(boolean isEnabled) {
		if (isEnabled) {
			((AppCompatImageView)this.findCachedViewById(ViewIds.ivTitle)).setImageResource(R.drawable.ic_state_success);
		} else {
			((AppCompatImageView)this.findCachedViewById(ViewIds.ivTitle)).setImageResource(R.drawable.ic_state_unsuccess);
		}

	}

	/**
	 * The only constructor takes an AttributeSet, so the view is built from XML.
	 */
	public TitleSegment(@NotNull Context context, @NotNull AttributeSet attrs) {
		super(context, attrs);
		this.initView(context, attrs);
	}
}
