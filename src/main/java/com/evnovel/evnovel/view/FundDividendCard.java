/*
 * Shows one fund's dividend card. Construction inflates view_fund_dividend_card into this
 * FrameLayout, and bind then copies the fund code, Thai fund name, AMC English name and risk level
 * from a DistributionDetailDao into the inflated children. Children are reached through
 * findViewByIdCached, which stores each findViewById result by id so that repeated binds skip the
 * tree search. The save and restore overrides stop at this view, so the bound child text is not
 * persisted and has to be bound again after the view is recreated.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.data.api.response.tws.DistributionDetailDao;
import com.evnovel.evnovel.data.api.response.tws.DistributionItemDao;
import com.evnovel.evnovel.view.form.TitleTextDetail;

import java.util.HashMap;

public final class FundDividendCard extends FrameLayout {
   /**
    * Created on first lookup and filled only by findViewByIdCached. Nothing here removes entries,
    * so a child replaced after inflation would still be returned from the map.
    */
   private HashMap viewCache;
   private TextWatcherListener listener;

   public FundDividendCard(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context, attrs);
   }

   private final void init(Context context, AttributeSet attrs) {
      // Inflation has to come first so that the cached lookups in bind find the layout's children.
      // attachToRoot true makes this FrameLayout their direct parent.
      LayoutInflater.from(context).inflate(R.layout.view_fund_dividend_card, this, true);
      this.applyStyles(context, attrs);
      this.setupViews();
   }

   private final void applyStyles(Context context, AttributeSet attrs) {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.title_edit_text, 0, 0);
      a.recycle();
   }

   private final void setupViews() {
   }

   /**
    * Searches the tree only on the first request for an id. A null result is stored too, but a
    * null entry reads back as null, so a missing id is searched again on every call.
    */
   public View findViewByIdCached(int id) {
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

   /**
    * When detail is null, all four setters receive null, so rebinding with no detail replaces
    * whatever the card showed before.
    */
   public final void bind(DistributionItemDao item, DistributionDetailDao detail) {
      AppCompatTextView textView = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvFundName);
      textView.setText(detail != null ? detail.getFund() : null);
      textView = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvFundFullName);
      textView.setText(detail != null ? detail.getFundNameTh() : null);
      ((TitleTextDetail)this.findViewByIdCached(ViewIds.tvAmc)).setValue(detail != null ? detail.getAmcNameEn() : null);
      ((TitleTextDetail)this.findViewByIdCached(ViewIds.tvRiskLevel)).setValue(detail != null ? detail.getRiskLevel() : null);
   }

   // Only this view's own state is restored; child views are skipped.
   @Override
   protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
      this.dispatchThawSelfOnly(container);
   }

   // Only this view's own state is saved; child views are skipped.
   @Override
   protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
      this.dispatchFreezeSelfOnly(container);
   }

   public final TextWatcherListener getListener() {
      return this.listener;
   }

   public final void setListener(TextWatcherListener listener) {
      this.listener = listener;
   }
}
