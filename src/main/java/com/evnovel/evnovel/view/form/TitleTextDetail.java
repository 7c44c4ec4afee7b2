/*
 * A read-only title and detail pair: inflates a layout with two text views and fills them from XML
 * attributes, and setTitle and setValue can replace that text later. A null or missing value is
 * shown as empty text. Child views are looked up once by id and kept in a map. The listener is
 * only stored and returned.
 */
package com.evnovel.evnovel.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.callback.TextWatcherListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TitleTextDetail extends FrameLayout {

	private java.util.HashMap viewCache;
	@Nullable
	private TextWatcherListener listener;

	/**
	 * Inflation must come first because applyAttributes looks up the inflated children.
	 */
	private final void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_title_text_detail, this, true);
		this.applyAttributes(context, attrs);
		this.afterInit();
	}

	/**
	 * Index 1 fills the title and index 0 fills the detail. If any step throws, the error is
	 * logged, later fields stay unset, and the TypedArray is still recycled.
	 */
	private final void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.title_text, 0, 0);

		try {
			TextView textView = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
			CharSequence value = typedArray.getString(1);
			if (value == null) {
				value = "";
			}

			textView.setText(value);
			textView = (AppCompatTextView)this.findCachedViewById(ViewIds.tvDetail);
			value = typedArray.getString(0);
			if (value == null) {
				value = "";
			}

			textView.setText(value);
		} catch (Exception e) {
			Log.e(TitleTextDetail.class.getSimpleName(), "initAttribute : " + e.getMessage());
		} finally {
			typedArray.recycle();
		}

	}

	private final void afterInit() {
	}

	/**
	 * A missing id stores null, and because get then returns null, every later call searches the
	 * view tree again.
	 */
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

	/**
	 * Restores only this view's own state, so child ids shared between instances do not collide.
	 */
	@Override
	protected void dispatchRestoreInstanceState(@NotNull SparseArray<Parcelable> container) {
		super.dispatchThawSelfOnly(container);
	}

	/**
	 * Saves only this view's own state, matching the self-only restore above.
	 */
	@Override
	protected void dispatchSaveInstanceState(@NotNull SparseArray<Parcelable> container) {
		super.dispatchFreezeSelfOnly(container);
	}

	@Nullable
	public final TextWatcherListener getListener() {
		return this.listener;
	}

	public final void setListener(@Nullable TextWatcherListener listener) {
		this.listener = listener;
	}

	/**
	 * A null title is shown as empty text.
	 */
	public final void setTitle(@Nullable String text) {
		TextView tvTitle = (AppCompatTextView)this.findCachedViewById(ViewIds.tvTitle);
		String value = text;
		if (text == null) {
			value = "";
		}

		tvTitle.setText(value);
	}

	/**
	 * A null value is shown as empty text.
	 */
	public final void setValue(@Nullable String text) {
		TextView tvDetail = (AppCompatTextView)this.findCachedViewById(ViewIds.tvDetail);
		String value = text;
		if (text == null) {
			value = "";
		}

		tvDetail.setText(value);
	}

	/**
	 * The only constructor takes an AttributeSet, so the view is built from XML.
	 */
	public TitleTextDetail(@NotNull Context context, @NotNull AttributeSet attrs) {
		super(context, attrs);
		this.initView(context, attrs);
	}
}
