/*
 * Backs a RecyclerView of followed funds that has two modes. In browsing mode, tapping a row
 * reports the fund to itemClickListener; in edit mode, rows show delete and drag controls instead.
 * The list lives in a ListChangeObserver delegate, so replacing it with setFollowFundList rebinds
 * all rows, while in-place edits (delete, drag swap) send their own narrower notifications.
 * FundViewHolder.bind sets each widget's visibility from the edit flag and the fund data, and
 * onBindViewHolder then attaches the listeners. A delete calls callbackDeleteFund first and only
 * then removes the row, so setCallbackDeleteFund must have been called before any delete button is
 * tapped.
 */
package com.evnovel.evnovel.ui.main.followingfund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.callback.IndexPairMatcher;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAsset;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.scroll.SwipeListener;
import com.evnovel.evnovel.util.HttpLogger;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.evnovel.evnovel.util.format.NumberFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class FollowingFundAdapter extends RecyclerView.Adapter<FollowingFundAdapter.FundViewHolder> implements IndexPairMatcher {
    /**
     * Holds the single property reference passed as the KProperty argument whenever the list
     * delegate is read or written; it is filled in by the static initializer.
     */
    static final KProperty[] properties;
    /**
     * Holds the current fund list; assigning through it runs ListChangeObserver.afterChange, which
     * calls notifyDataSetChanged.
     */
    private final ReadWriteProperty followFundListDelegate;
    /**
     * Read at bind time and by matches. Changing it does not rebind rows already on screen, so
     * they keep their old layout and listeners until the adapter is next notified.
     */
    private boolean editMode;
    /**
     * Simple name of FollowingFundFragment, sent as the screen tag of the unfollow analytics
     * event.
     */
    private final String tag;
    /**
     * Told to start a drag when the move handle is pressed in edit mode.
     */
    private final SwipeListener dragStartListener;
    private FlaggedItemListener<WatchlistAsset> itemClickListener;
    /**
     * Receives the fund, its adapter position and its active flag. It must be set before a delete
     * is tapped, because getCallbackDeleteFund throws while it is null.
     */
    public Function3<? super WatchlistAsset, ? super Integer, ? super Boolean, Unit> callbackDeleteFund;

    public FollowingFundAdapter(SwipeListener mDragStartListener) {
        Intrinsics.checkParameterIsNotNull(mDragStartListener, "mDragStartListener");
        this.dragStartListener = mDragStartListener;
        String simpleName = FollowingFundFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "FollowingFundFragment::class.java.simpleName");
        this.tag = simpleName;
        Delegates delegates = Delegates.INSTANCE;
        ArrayList initialValue = new ArrayList();
        // The stored initial value and the starting value are the same empty list, so getItemCount
        // returns 0 until setFollowFundList is called.
        this.followFundListDelegate = new ListChangeObserver(initialValue, initialValue, this);
    }

    /**
     * Removes the row in place. The list object itself is not replaced, so the delegate does not
     * fire and the removal has to be announced here. The range change afterwards rebinds the rows
     * that shifted up, so their positions match the new indices.
     */
    private final void unfollowFund(int position) {
        String subjectName = getFollowFundList().get(position).getSubjectName();
        if (subjectName == null) {
            // A missing name is logged as an empty string; the event is still sent.
            subjectName = "";
        }
        FinalyticHandler.logEvent(this.tag, "click_unfollow_fund_following_funds", "on_click", "fq_flow", subjectName);
        getFollowFundList().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getFollowFundList().size());
    }

    @Override
    public FundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's XML layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_watchlist_fund, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…list_fund, parent, false)");
        return new FundViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(final FundViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The fund is looked up by the holder's current adapter position, not by the position
        // argument.
        holder.bind(getFollowFundList().get(holder.getAdapterPosition()), this.editMode);
        if (!this.editMode) {
            View rowView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(rowView, "holder.itemView");
            ((ConstraintLayout) rowView.findViewById(ViewIds.layoutFundItem)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FlaggedItemListener<WatchlistAsset> itemClickListener = FollowingFundAdapter.this.getItemClickListener();
                    if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemUpdated(holder.getAdapterPosition(), FollowingFundAdapter.this.getFollowFundList().get(holder.getAdapterPosition()));
                    }
                }
            });
        } else {
            View rowView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(rowView, "holder.itemView");
            ((ConstraintLayout) rowView.findViewById(ViewIds.layoutFundItem)).setOnClickListener(null);
            View moveRowView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(moveRowView, "holder.itemView");
            ((AppCompatImageView) moveRowView.findViewById(ViewIds.btnMove)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent motionEvent) {
                    Intrinsics.checkExpressionValueIsNotNull(motionEvent, "motionEvent");
                    // A drag starts as soon as the handle is
                    // touched. Returning false leaves the event unconsumed.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // The holder itself is handed to the listener as the row to drag.
                        FollowingFundAdapter.this.dragStartListener.onItemSwiped(holder);
                    }
                    return false;
                }
            });
        }
        View deleteRowView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(deleteRowView, "holder.itemView");
        ((ImageView) deleteRowView.findViewById(ViewIds.btnDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A row that is being removed reports NO_POSITION (-1); without this check the
                // list would be indexed with -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Function3 deleteFundCallback = FollowingFundAdapter.this.getCallbackDeleteFund();
                WatchlistAsset watchlistAsset = FollowingFundAdapter.this.getFollowFundList().get(holder.getAdapterPosition());
                Integer adapterPosition = Integer.valueOf(holder.getAdapterPosition());
                Boolean secIsActive = FollowingFundAdapter.this.getFollowFundList().get(holder.getAdapterPosition()).getSecIsActive();
                // A null active flag is passed to the callback as true. The callback runs before
                // unfollowFund, so it still finds the fund in the list at that position.
                deleteFundCallback.invoke(watchlistAsset, adapterPosition, Boolean.valueOf(secIsActive != null ? secIsActive.booleanValue() : true));
                FollowingFundAdapter.this.unfollowFund(holder.getAdapterPosition());
            }
        });
    }

    public final FlaggedItemListener<WatchlistAsset> getItemClickListener() {
        return this.itemClickListener;
    }

    public final List<WatchlistAsset> getFollowFundList() {
        // Returns the list object itself, so a caller that mutates it changes the adapter's data
        // without any notify.
        return (List) this.followFundListDelegate.getValue(this, properties[0]);
    }

    @Override
    public int getItemCount() {
        return getFollowFundList().size();
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Replacing the list fires notifyDataSetChanged through the delegate. From then on the adapter
     * keeps editing this same list object in place.
     */
    public final void setFollowFundList(List<WatchlistAsset> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.followFundListDelegate.setValue(this, properties[0], list);
    }

    public final void setItemClickListener(FlaggedItemListener<WatchlistAsset> flaggedItemListener) {
        this.itemClickListener = flaggedItemListener;
    }

    @Override
    public boolean matches(int fromPosition, int toPosition) {
        if (!this.editMode) {
            return false;
        }
        Collections.swap(getFollowFundList(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public final Function3<WatchlistAsset, Integer, Boolean, Unit> getCallbackDeleteFund() {
        Function3<? super WatchlistAsset, ? super Integer, ? super Boolean, Unit> callback = this.callbackDeleteFund;
        if (callback != null) {
            return (Function3<WatchlistAsset, Integer, Boolean, Unit>) callback;
        }
        // With no callback set, this throws an uninitialized-property exception instead of
        // returning null.
        Intrinsics.throwUninitializedPropertyAccessException("callbackDeleteFund");
        throw null;
    }

    public final void setCallbackDeleteFund(Function3<? super WatchlistAsset, ? super Integer, ? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "<set-?>");
        this.callbackDeleteFund = callback;
    }

    static {
        // Built once per class; the property name and getter signature identify followFundList to
        // the delegate.
        MutablePropertyReference1Impl propertyReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FollowingFundAdapter.class), "followFundList", "getFollowFundList()Ljava/util/List;");
        Reflection.mutableProperty1(propertyReference);
        properties = new KProperty[]{propertyReference};
    }

    public static final class FundViewHolder extends RecyclerView.ViewHolder {
        public FundViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Picks the text colour from the sign of the change: positive is green, negative is red
         * and zero is grey. A null change counts as 0, so it is grey; a change of -1.5 gives red.
         * The colour is resolved through the context held by Contextor, not through the row's own
         * view.
         */
        private final int getChangeColor(WatchlistAsset data) {
            double value;
            Double change = data.getChange();
            if (change != null) {
                value = change;
            } else {
                value = 0.0d;
            }
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            Context context = contextor.getContext();
            return androidx.core.content.ContextCompat.getColor(context, value > 0 ? R.color.green : value < 0 ? R.color.red : R.color.greyFont);
        }

        /**
         * Rows are recycled, so each branch sets visibility explicitly on the widgets it uses.
         * Without this, a previous fund's badges or prices could remain on the row.
         */
        public final void bind(WatchlistAsset data, boolean editMode) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            View itemView = this.itemView;
            AppCompatTextView tvFundTitle = (AppCompatTextView) itemView.findViewById(ViewIds.tvFundTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvFundTitle, "tvFundTitle");
            String subjectName = data.getSubjectName();
            if (subjectName == null) {
                subjectName = "";
            }
            tvFundTitle.setText(subjectName);
            // Edit mode shows only the title with the delete and move controls; prices, percent,
            // arrow, terminated label and badges are hidden.
            if (editMode) {
                ImageView btnDelete = (ImageView) itemView.findViewById(ViewIds.btnDelete);
                Intrinsics.checkExpressionValueIsNotNull(btnDelete, "btnDelete");
                btnDelete.setVisibility(View.VISIBLE);
                AppCompatImageView btnMove = (AppCompatImageView) itemView.findViewById(ViewIds.btnMove);
                Intrinsics.checkExpressionValueIsNotNull(btnMove, "btnMove");
                btnMove.setVisibility(View.VISIBLE);
                LinearLayout layoutPercent = (LinearLayout) itemView.findViewById(ViewIds.layoutPercent);
                Intrinsics.checkExpressionValueIsNotNull(layoutPercent, "layoutPercent");
                layoutPercent.setVisibility(View.GONE);
                TextView tvValue = (TextView) itemView.findViewById(ViewIds.tvValue);
                Intrinsics.checkExpressionValueIsNotNull(tvValue, "tvValue");
                tvValue.setVisibility(View.GONE);
                AppCompatImageView ivAngleRight = (AppCompatImageView) itemView.findViewById(ViewIds.ivAngleRight);
                Intrinsics.checkExpressionValueIsNotNull(ivAngleRight, "ivAngleRight");
                ivAngleRight.setVisibility(View.GONE);
                TextView tvValueTerminate = (TextView) itemView.findViewById(ViewIds.tvValueTerminate);
                Intrinsics.checkExpressionValueIsNotNull(tvValueTerminate, "tvValueTerminate");
                tvValueTerminate.setVisibility(View.GONE);
                AppCompatImageView ivWatchlistTrending = (AppCompatImageView) itemView.findViewById(ViewIds.ivWatchlistTrending);
                Intrinsics.checkExpressionValueIsNotNull(ivWatchlistTrending, "ivWatchlistTrending");
                ivWatchlistTrending.setVisibility(View.GONE);
                AppCompatImageView ivWatchlistEvnovelPick = (AppCompatImageView) itemView.findViewById(ViewIds.ivWatchlistEvnovelPick);
                Intrinsics.checkExpressionValueIsNotNull(ivWatchlistEvnovelPick, "ivWatchlistEvnovelPick");
                ivWatchlistEvnovelPick.setVisibility(View.GONE);
                return;
            }
            // Browsing mode shows the arrow and hides the edit controls.
            AppCompatImageView ivAngleRight = (AppCompatImageView) itemView.findViewById(ViewIds.ivAngleRight);
            Intrinsics.checkExpressionValueIsNotNull(ivAngleRight, "ivAngleRight");
            ivAngleRight.setVisibility(View.VISIBLE);
            ImageView btnDelete = (ImageView) itemView.findViewById(ViewIds.btnDelete);
            Intrinsics.checkExpressionValueIsNotNull(btnDelete, "btnDelete");
            btnDelete.setVisibility(View.GONE);
            AppCompatImageView btnMove = (AppCompatImageView) itemView.findViewById(ViewIds.btnMove);
            Intrinsics.checkExpressionValueIsNotNull(btnMove, "btnMove");
            btnMove.setVisibility(View.GONE);
            // Only an explicit TRUE counts as active. A null or false flag goes to the branch that
            // shows the terminated label instead of price and change.
            if (Intrinsics.areEqual(data.getSecIsActive(), Boolean.TRUE)) {
                TextView tvValueTerminate = (TextView) itemView.findViewById(ViewIds.tvValueTerminate);
                Intrinsics.checkExpressionValueIsNotNull(tvValueTerminate, "tvValueTerminate");
                tvValueTerminate.setVisibility(View.GONE);
                LinearLayout layoutPercent = (LinearLayout) itemView.findViewById(ViewIds.layoutPercent);
                Intrinsics.checkExpressionValueIsNotNull(layoutPercent, "layoutPercent");
                layoutPercent.setVisibility(View.VISIBLE);
                TextView tvPercent = (TextView) itemView.findViewById(ViewIds.tvPercent);
                Intrinsics.checkExpressionValueIsNotNull(tvPercent, "tvPercent");
                Double change = data.getChange();
                // A missing change is shown as "-" instead of a formatted percent.
                String percentText = change != null ? NumberFormatter.formatPercentDefault(change, true, null, 2, null) : null;
                tvPercent.setText(percentText != null ? percentText : "-");
                ((TextView) itemView.findViewById(ViewIds.tvPercent)).setTextColor(getChangeColor(data));
                TextView tvDay = (TextView) itemView.findViewById(ViewIds.tvDay);
                Intrinsics.checkExpressionValueIsNotNull(tvDay, "tvDay");
                // tvDay is hidden only when the change is exactly 0.0. A null change is not equal
                // to 0.0, so it stays visible. 8 and 0 are View.GONE and View.VISIBLE.
                tvDay.setVisibility(Intrinsics.areEqual(data.getChange(), 0.0d) ? 8 : 0);
                TextView tvValue = (TextView) itemView.findViewById(ViewIds.tvValue);
                Intrinsics.checkExpressionValueIsNotNull(tvValue, "tvValue");
                tvValue.setVisibility(View.VISIBLE);
                try {
                    TextView priceView = (TextView) itemView.findViewById(ViewIds.tvValue);
                    Intrinsics.checkExpressionValueIsNotNull(priceView, "tvValue");
                    // The price is turned into a string first, which gives "null" when it is
                    // absent, and then formatted by formatAmount.
                    priceView.setText(FormatUtilsKt.formatAmount(String.valueOf(data.getPrice()), 4));
                } catch (Exception e) {
                    // If formatting throws, the message is logged when present and the price is
                    // left blank rather than crashing the bind.
                    String message = e.getMessage();
                    if (message != null) {
                        HttpLogger.logger.logWithTag("Price to number comma error : ", message);
                    }
                    TextView priceView = (TextView) itemView.findViewById(ViewIds.tvValue);
                    Intrinsics.checkExpressionValueIsNotNull(priceView, "tvValue");
                    priceView.setText("");
                }
                if (Intrinsics.areEqual(data.isEvnovelPick(), Boolean.TRUE)) {
                    AppCompatImageView pickIcon = (AppCompatImageView) itemView.findViewById(ViewIds.ivWatchlistEvnovelPick);
                    Intrinsics.checkExpressionValueIsNotNull(pickIcon, "ivWatchlistEvnovelPick");
                    pickIcon.setVisibility(View.VISIBLE);
                } else {
                    AppCompatImageView pickIcon = (AppCompatImageView) itemView.findViewById(ViewIds.ivWatchlistEvnovelPick);
                    Intrinsics.checkExpressionValueIsNotNull(pickIcon, "ivWatchlistEvnovelPick");
                    pickIcon.setVisibility(View.GONE);
                }
                // A trending fund shows its badge and returns early. Every other path reaches the
                // final lines, which hide the badge.
                if (Intrinsics.areEqual(data.isInTrending(), Boolean.TRUE)) {
                    AppCompatImageView trendingIcon = (AppCompatImageView) itemView.findViewById(ViewIds.ivWatchlistTrending);
                    Intrinsics.checkExpressionValueIsNotNull(trendingIcon, "ivWatchlistTrending");
                    trendingIcon.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                // Inactive fund: price and percent are hidden, the terminated label is shown and
                // the pick badge is hidden. The trending badge is hidden by the shared lines
                // below.
                LinearLayout layoutPercent = (LinearLayout) itemView.findViewById(ViewIds.layoutPercent);
                Intrinsics.checkExpressionValueIsNotNull(layoutPercent, "layoutPercent");
                layoutPercent.setVisibility(View.GONE);
                TextView tvValue = (TextView) itemView.findViewById(ViewIds.tvValue);
                Intrinsics.checkExpressionValueIsNotNull(tvValue, "tvValue");
                tvValue.setVisibility(View.GONE);
                TextView tvValueTerminate = (TextView) itemView.findViewById(ViewIds.tvValueTerminate);
                Intrinsics.checkExpressionValueIsNotNull(tvValueTerminate, "tvValueTerminate");
                tvValueTerminate.setVisibility(View.VISIBLE);
                AppCompatImageView pickIcon = (AppCompatImageView) itemView.findViewById(ViewIds.ivWatchlistEvnovelPick);
                Intrinsics.checkExpressionValueIsNotNull(pickIcon, "ivWatchlistEvnovelPick");
                pickIcon.setVisibility(View.GONE);
            }
            // Reached by active funds that are not trending and by all inactive funds.
            AppCompatImageView ivWatchlistTrending = (AppCompatImageView) itemView.findViewById(ViewIds.ivWatchlistTrending);
            Intrinsics.checkExpressionValueIsNotNull(ivWatchlistTrending, "ivWatchlistTrending");
            ivWatchlistTrending.setVisibility(View.GONE);
        }
    }
}
