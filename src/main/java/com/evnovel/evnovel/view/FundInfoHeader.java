/*
 * Renders a fund header. bind sets the follow button state, shows or hides the hot and pick tags
 * and the terminated banner, and fills in the names, the NAV, the one-day change with its colour,
 * and the NAV date. For a terminated fund, the terminate step runs after the tag steps and hides
 * the follow button and both tags whatever the tag flags say. A click on the follow button toggles
 * it through setFollowed when UserManager reports an account, then reports the new state to the
 * listener; without an account the click is only forwarded. Child state is left out of save and
 * restore.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ItemViewListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.util.format.NumberFormatter;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;

public final class FundInfoHeader extends FrameLayout {
   /**
    * Maps each view id to the child found for it. It is filled lazily by findViewByIdCached and
    * never cleared in this class.
    */
   private HashMap viewCache;
   /**
    * Receives follow toggles through onItemBound as the clicked view paired with the button's new
    * selected state, and clicks without an account through onItemViewClicked. setListener and
    * setOnValueChangeListener both write this same field.
    */
   private ItemViewListener<Pair<View, Boolean>> listener;

   public FundInfoHeader(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context, attrs);
   }

   private final void init(Context context, AttributeSet attrs) {
      LayoutInflater.from(context).inflate(R.layout.view_fund_info_header, this, true);
   }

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

   public final void bind(FundInfoHeaderData data, boolean followed) {
      // This context comes from the Contextor singleton, not from this view, and is used only to
      // resolve the change colour.
      Contextor contextor = Contextor.getInstance();
      Context context = contextor.getContext();
      // Applied before anything else, so the button's selected flag already matches the caller's
      // state when the click handler later reads isSelected.
      this.setFollowed(followed);
      AppCompatImageView imageView = (AppCompatImageView)this.findViewByIdCached(ViewIds.ivTagHot);
      byte visibility;
      if (data.isTagHot()) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      imageView.setVisibility(visibility);
      imageView = (AppCompatImageView)this.findViewByIdCached(ViewIds.ivFPick);
      if (data.isNterPick()) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      imageView.setVisibility(visibility);
      LinearLayoutCompat terminateLayout;
      // Runs after the two tag steps. For a terminated fund it overwrites their result with GONE,
      // so both tags stay hidden even when isTagHot or isNterPick is true.
      if (data.isNotTerminate()) {
         terminateLayout = (LinearLayoutCompat)this.findViewByIdCached(ViewIds.layoutTerminate);
         terminateLayout.setVisibility(View.GONE);
         imageView = (AppCompatImageView)this.findViewByIdCached(ViewIds.btnFav);
         imageView.setVisibility(View.VISIBLE);
      } else {
         terminateLayout = (LinearLayoutCompat)this.findViewByIdCached(ViewIds.layoutTerminate);
         terminateLayout.setVisibility(View.VISIBLE);
         imageView = (AppCompatImageView)this.findViewByIdCached(ViewIds.btnFav);
         imageView.setVisibility(View.GONE);
         imageView = (AppCompatImageView)this.findViewByIdCached(ViewIds.ivTagHot);
         imageView.setVisibility(View.GONE);
         imageView = (AppCompatImageView)this.findViewByIdCached(ViewIds.ivFPick);
         imageView.setVisibility(View.GONE);
      }

      AppCompatTextView textView = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvFundNameTitle);
      textView.setText(data.getFundName());
      textView = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvFundNameThTitle);
      textView.setText(data.getFundNameTh());
      textView = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvFundNav);
      textView.setText(NumberFormatter.toFloatNumberComma(data.getNavValue(), 4));
      textView = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvNavPeriodValue);
      textView.setText(NumberFormatter.formatPercentDefault$default(data.getUnitChange1D(), true, null, 2, null));
      ((AppCompatTextView)this.findViewByIdCached(ViewIds.tvNavPeriodValue)).setTextColor(ContextCompat.getColor(context, NumberFormatter.getValueColorWithDefaults$default(data.getUnitChange1D(), null, R.color.red_error, null, 5, null)));
      textView = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvNavDate);
      // The NAV date goes through the Buddhist-era date helper with a day, short month and
      // two-digit year pattern.
      textView.setText(DateUtils.formatBuddhistDateFromDate(data.getNavLastedDate(), "dd MMM yy"));
      AppCompatImageView favButton = (AppCompatImageView)this.findViewByIdCached(ViewIds.btnFav);
      // The handler reads the button's selected flag at click time rather than the followed
      // argument, so successive clicks alternate between following and not following.
      ViewClickExtensionsKt.setOnSingleClickListener(favButton, it -> {
         UserManager userManager = UserManager.getInstance();
         if (userManager.hasAccount()) {
            AppCompatImageView button = (AppCompatImageView)FundInfoHeader.this.findViewByIdCached(ViewIds.btnFav);
            // The toggle happens before the notification, so the listener gets the state after the
            // change. For example, a button that was selected before the click is reported as
            // false.
            FundInfoHeader.this.setFollowed(!button.isSelected());
            ItemViewListener<Pair<View, Boolean>> listener = FundInfoHeader.this.getListener();
            if (listener != null) {
               button = (AppCompatImageView)FundInfoHeader.this.findViewByIdCached(ViewIds.btnFav);
               Pair<View, Boolean> pair = new Pair<>(it, button.isSelected());
               listener.onItemBound(pair);
            }
         } else {
            // Without an account the click is handed on instead of toggling follow.
            ItemViewListener<Pair<View, Boolean>> listener = FundInfoHeader.this.getListener();
            if (listener != null) {
               listener.onItemViewClicked(it);
            }
         }

         return Unit.INSTANCE;
      });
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

   public final ItemViewListener<Pair<View, Boolean>> getListener() {
      return this.listener;
   }

   /**
    * Keeps the icon and the selected flag in step. true gives the follow icon with selected set,
    * and false gives the other icon with selected cleared. The click handler treats the selected
    * flag as the current follow state.
    */
   public final void setFollowed(boolean followed) {
      AppCompatImageView favButton;
      boolean selected;
      if (followed) {
         ((AppCompatImageView)this.findViewByIdCached(ViewIds.btnFav)).setBackgroundResource(R.drawable.ic_notification_follow);
         favButton = (AppCompatImageView)this.findViewByIdCached(ViewIds.btnFav);
         selected = true;
      } else {
         ((AppCompatImageView)this.findViewByIdCached(ViewIds.btnFav)).setBackgroundResource(R.drawable.ic_menu_rate_app);
         favButton = (AppCompatImageView)this.findViewByIdCached(ViewIds.btnFav);
         selected = false;
      }

      favButton.setSelected(selected);
   }

   public final void setListener(ItemViewListener<Pair<View, Boolean>> listener) {
      this.listener = listener;
   }

   /**
    * Same effect as setListener, since both assign one field; whichever is called last wins.
    */
   public final void setOnValueChangeListener(ItemViewListener<Pair<View, Boolean>> listener) {
      this.listener = listener;
   }
}
