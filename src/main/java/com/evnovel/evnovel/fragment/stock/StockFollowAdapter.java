/*
 * Shows a list of watchlist assets in a RecyclerView with two modes chosen by the editMode flag.
 * In normal mode, tapping a row reports its position and asset to the item click listener. In edit
 * mode, rows show delete and move controls, pressing a row hands the holder to the swipe listener
 * so a drag can begin, and matches() swaps rows in the list. The list lives in an observable
 * delegate, so assigning a new list redraws everything, while deletes and moves change it in place
 * with precise notifications. A delete tap first invokes callbackDeleteStock, then logs an
 * analytics event and removes the row.
 */
package com.evnovel.evnovel.fragment.stock;

import android.annotation.SuppressLint;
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
import com.evnovel.evnovel.util.format.NumberFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class StockFollowAdapter extends RecyclerView.Adapter<StockFollowAdapter.FollowViewHolder> implements IndexPairMatcher {
	/**
	 * Receives the pressed holder on ACTION_DOWN in edit mode.
	 */
	private final SwipeListener dragStartListener;
	/**
	 * May be null, in which case row taps in normal mode do nothing.
	 */
	private FlaggedItemListener<WatchlistAsset> itemClickListener;
	/**
	 * Read when rows bind and in matches(); changing it does not by itself redraw anything.
	 */
	private boolean editMode;

	/**
	 * Throws UninitializedPropertyAccessException when no callback was ever set, so a delete tap
	 * before setCallbackDeleteStock crashes; the trailing throw is never reached.
	 */
	public final Function3<WatchlistAsset, Integer, Boolean, Unit> getCallbackDeleteStock() {
		final Function3<? super WatchlistAsset, ? super Integer, ? super Boolean, Unit> callback = this.callbackDeleteStock;
		if (callback != null) {
			return (Function3<WatchlistAsset, Integer, Boolean, Unit>) callback;
		}
		Intrinsics.throwUninitializedPropertyAccessException("callbackDeleteStock");
		throw null;
	}

	public final void setCallbackDeleteStock(Function3<? super WatchlistAsset, ? super Integer, ? super Boolean, Unit> callback) {
		this.callbackDeleteStock = callback;
	}

	private final String className;
	/**
	 * Holds the follow list; it starts as an empty ArrayList, so getItemCount is 0 until a list is
	 * assigned.
	 */
	private final ReadWriteProperty followFundListDelegate;
	/**
	 * One-element array with the property reference that every delegate getValue and setValue call
	 * passes; filled by the static initializer.
	 */
	static final KProperty[] followListProperties;
	/**
	 * Null until set through the setter or directly; read only through getCallbackDeleteStock.
	 */
	public Function3<? super WatchlistAsset, ? super Integer, ? super Boolean, Unit> callbackDeleteStock;

	public StockFollowAdapter(SwipeListener mDragStartListener) {
		super();
		this.dragStartListener = mDragStartListener;
		this.className = StockFollowAdapter.class.getSimpleName();
		final Delegates delegates = Delegates.INSTANCE;
		// Deletes call remove and moves call Collections.swap on the current list, so any list
		// assigned later must support both or those actions throw UnsupportedOperationException.
		final ArrayList value = new ArrayList<>();
		// Refreshes the whole list whenever a new follow list is assigned.
		this.followFundListDelegate = new ObservableProperty<List<WatchlistAsset>>(value) {
			@Override
			protected void afterChange(KProperty<?> property, List<WatchlistAsset> oldValue, List<WatchlistAsset> newValue) {
				Intrinsics.checkParameterIsNotNull(property, "property");
				StockFollowAdapter.this.notifyDataSetChanged();
			}
		};
	}

	/**
	 * Static accessor the touch listener in onBindViewHolder uses to reach the private field.
	 */
	public static final SwipeListener getDragStartListener(StockFollowAdapter adapter) {
		return adapter.dragStartListener;
	}

	/**
	 * Static entry point the delete button listener uses to reach the private unfollowFund.
	 */
	public static final void unfollowFundAt(StockFollowAdapter stockFollowAdapter, int position) {
		stockFollowAdapter.unfollowFund(position);
	}

	/**
	 * Removes the row at position and tells the RecyclerView, so the row animates out without a
	 * full refresh.
	 */
	private final void unfollowFund(final int position) {
		final String className = this.className;
		String subjectName;
		// The subject name is read before the removal below; a null name is logged as an empty
		// string.
		if ((subjectName = this.getFollowFundList().get(position).getSubjectName()) == null) {
			subjectName = "";
		}
		FinalyticHandler.trackFundCustomClicked(
				className, "click_unfollow_fund_following_funds", "on_click", "fq_flow",
				subjectName);
		// The item must leave the list before notifyItemRemoved, so the adapter count already
		// matches what the RecyclerView expects; rows from position onward are then refreshed.
		this.getFollowFundList().remove(position);
		this.notifyItemRemoved(position);
		this.notifyItemRangeChanged(position, this.getFollowFundList().size());
	}

	@Override
	public boolean matches(int fromPosition, final int toPosition) {
		boolean moved = false;
		if (this.editMode) {
			Collections.swap(this.getFollowFundList(), fromPosition, toPosition);
			this.notifyItemMoved(fromPosition, toPosition);
			moved = true;
		}
		return moved;
	}

	public final List<WatchlistAsset> getFollowFundList() {
		// Reads the current list through the delegate; the result is the list object itself, so
		// changes to it show up in the adapter.
		return (List<WatchlistAsset>) this.followFundListDelegate.getValue(this, StockFollowAdapter.followListProperties[0]);
	}

	@Override
	public int getItemCount() {
		return this.getFollowFundList().size();
	}

	public final FlaggedItemListener<WatchlistAsset> getItemClickListener() {
		return this.itemClickListener;
	}

	@Override
	@SuppressLint({"ClickableViewAccessibility"})
	public void onBindViewHolder(final FollowViewHolder followViewHolder, final int position) {
		Intrinsics.checkParameterIsNotNull(followViewHolder, "holder");
		// The asset is looked up by the holder's adapter position rather than by the position
		// argument.
		followViewHolder.bind(this.getFollowFundList().get(followViewHolder.getAdapterPosition()), this.editMode);
		if (this.editMode) {
			final View itemView = followViewHolder.itemView;
			// In edit mode the row is not tappable; touches go to the drag listener instead.
			Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
			((ConstraintLayout) itemView.findViewById(ViewIds.layoutFundItem)).
					setOnClickListener(null);
			final View itemView2 = followViewHolder.itemView;
			Intrinsics.checkExpressionValueIsNotNull(itemView2, "holder.itemView");
			((ConstraintLayout) itemView2.findViewById(ViewIds.layoutFundItem)).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(final View view, final MotionEvent motionEvent) {
					Intrinsics.checkExpressionValueIsNotNull(motionEvent, "motionEvent");
					// Dragging starts on first touch. Returning false leaves the event unconsumed.
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						StockFollowAdapter.getDragStartListener(StockFollowAdapter.this).onItemSwiped(
								followViewHolder);
					}
					return false;
				}
			});
		}
		else {
			final View itemView3 = followViewHolder.itemView;
			// In normal mode the drag touch listener is removed and a tap reports the row instead.
			Intrinsics.checkExpressionValueIsNotNull(itemView3, "holder.itemView");
			((ConstraintLayout) itemView3.findViewById(ViewIds.layoutFundItem)).setOnTouchListener(null);
			final View itemView4 = followViewHolder.itemView;
			Intrinsics.checkExpressionValueIsNotNull(itemView4, "holder.itemView");
			((ConstraintLayout) itemView4.findViewById(ViewIds.layoutFundItem)).
					setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(final View view) {
							final FlaggedItemListener<WatchlistAsset> itemClickListener = StockFollowAdapter.this.getItemClickListener();
							// A holder whose row was just removed or is not laid out reports
							// NO_POSITION, and the tap is ignored rather than indexing the list
							// with -1.
							if (itemClickListener != null && followViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
								itemClickListener.onItemUpdated(
									followViewHolder.getAdapterPosition(), StockFollowAdapter.this
									.getFollowFundList().get(followViewHolder.getAdapterPosition()));
							}
						}
					});
		}
		final View itemView5 = followViewHolder.itemView;
		Intrinsics.checkExpressionValueIsNotNull(itemView5, "holder.itemView");
		((ImageView) itemView5.findViewById(ViewIds.btnDelete)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(final View view) {
						// Same NO_POSITION guard, so a second tap on a row being removed cannot
						// delete another item.
						if (followViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
							return;
						}
						// Throws here if no delete callback was set, before anything is removed.
						final Function3<WatchlistAsset, Integer, Boolean, Unit> callbackDeleteStock =
								StockFollowAdapter.this.getCallbackDeleteStock();
						final WatchlistAsset asset = StockFollowAdapter.this
								.getFollowFundList().get(followViewHolder.getAdapterPosition());
						final Integer adapterPosition = followViewHolder.getAdapterPosition();
						// A null active flag counts as active, so the callback always gets a
						// non-null Boolean; for example, an asset whose getSecIsActive() returns
						// null is passed on as true.
						Boolean secIsActive;
						if ((secIsActive = StockFollowAdapter.this.getFollowFundList().get(
										followViewHolder.getAdapterPosition()).getSecIsActive())
								== null) {
							secIsActive = true;
						}
						// The callback runs before the removal, so it receives the asset and
						// position as they were in the list.
						callbackDeleteStock.invoke(asset,
								adapterPosition, (boolean) secIsActive);
						// Logging and removal happen only after the callback returns; if the
						// callback throws, the row stays.
						unfollowFundAt(StockFollowAdapter.this,
								followViewHolder.getAdapterPosition());
					}
				});
	}

	@Override
	public FollowViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
		Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
		// Inflated without attaching to the parent, because the RecyclerView attaches row views
		// itself.
		final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_holder_watchlist_fund, viewGroup, false);
		Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare…list_fund, parent, false)");
		return new FollowViewHolder(inflate);
	}

	/**
	 * Only stores the flag; visible rows keep their old controls and listeners until they are
	 * bound again, for example after setFollowFundList.
	 */
	public final void setEditMode(final boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Replaces the list and, through the delegate's afterChange, calls notifyDataSetChanged;
	 * ObservableProperty calls afterChange on every assignment, so even setting the same instance
	 * redraws all rows.
	 */
	public final void setFollowFundList(final List<WatchlistAsset> list) {
		Intrinsics.checkParameterIsNotNull(list, "<set-?>");
		this.followFundListDelegate.setValue(this, StockFollowAdapter.followListProperties[0], list);
	}

	public final void setItemClickListener(final FlaggedItemListener<WatchlistAsset> itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	// Property reference handed to the followFundList delegate.
	static {
		final MutablePropertyReference1Impl followFundListReference = new MutablePropertyReference1Impl(
				Reflection.getOrCreateKotlinClass(StockFollowAdapter.class), "followFundList",
				"getFollowFundList()Ljava/util/List;");
		Reflection.mutableProperty1(followFundListReference);
		followListProperties = new KProperty[] { followFundListReference };
	}

	/**
	 * Fills one watchlist row; bind switches which views are visible according to the mode.
	 */
	public static final class FollowViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Picks the colour for the percent change: a null change counts as 0.0, so 1.2 gives
		 * green, -0.5 gives red, and 0.0 or null gives grey. The colour is resolved with the
		 * context held by Contextor.
		 */
		private final int resolveChangeColor(WatchlistAsset watchlistAsset) {
			final Double change = watchlistAsset.getChange();
			double doubleValue;
			if (change != null) {
				doubleValue = change;
			}
			else {
				doubleValue = 0.0;
			}
			final Contextor instance = Contextor.getInstance();
			Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
			return androidx.core.content.ContextCompat.getColor(instance.getContext(), (doubleValue > 0 ? R.color.green : ((doubleValue < 0) ? R.color.red : R.color.greyFont)));
		}

		/**
		 * Sets the title, with an empty string when the name is null, then shows the delete and
		 * move controls and hides the price, change and badge views in edit mode, or does the
		 * reverse in normal mode.
		 */
		public final void bind(final WatchlistAsset watchlistAsset, final boolean editMode) {
			Intrinsics.checkParameterIsNotNull(watchlistAsset, "data");
			final View itemView = this.itemView;
			final AppCompatTextView tvFundTitle = (AppCompatTextView)itemView.findViewById(ViewIds.tvFundTitle);
			Intrinsics.checkExpressionValueIsNotNull(tvFundTitle, "tvFundTitle");
			String subjectName = watchlistAsset.getSubjectName();
			if (subjectName == null) {
				subjectName = "";
			}
			tvFundTitle.setText(subjectName);
			if (editMode) {
				final ImageView imageView = (ImageView)itemView.findViewById(ViewIds.btnDelete);
				Intrinsics.checkExpressionValueIsNotNull(imageView, "btnDelete");
				imageView.setVisibility(View.VISIBLE);
				final AppCompatImageView imageView2 = (AppCompatImageView)itemView.findViewById(ViewIds.btnMove);
				Intrinsics.checkExpressionValueIsNotNull(imageView2, "btnMove");
				imageView2.setVisibility(View.VISIBLE);
				final LinearLayout linearLayout = (LinearLayout)itemView.findViewById(ViewIds.layoutPercent);
				Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layoutPercent");
				linearLayout.setVisibility(View.GONE);
				final TextView textView = (TextView)itemView.findViewById(ViewIds.tvValue);
				Intrinsics.checkExpressionValueIsNotNull(textView, "tvValue");
				textView.setVisibility(View.GONE);
				final AppCompatImageView imageView3 = (AppCompatImageView)itemView.findViewById(ViewIds.ivAngleRight);
				Intrinsics.checkExpressionValueIsNotNull(imageView3, "ivAngleRight");
				imageView3.setVisibility(View.GONE);
				final TextView textView2 = (TextView)itemView.findViewById(ViewIds.tvValueTerminate);
				Intrinsics.checkExpressionValueIsNotNull(textView2, "tvValueTerminate");
				textView2.setVisibility(View.GONE);
				final AppCompatImageView imageView4 = (AppCompatImageView)itemView.findViewById(ViewIds.ivWatchlistTrending);
				Intrinsics.checkExpressionValueIsNotNull(imageView4, "ivWatchlistTrending");
				imageView4.setVisibility(View.GONE);
				final AppCompatImageView imageView5 = (AppCompatImageView)itemView.findViewById(ViewIds.ivWatchlistEvnovelPick);
				Intrinsics.checkExpressionValueIsNotNull(imageView5, "ivWatchlistEvnovelPick");
				imageView5.setVisibility(View.GONE);
			}
			else {
				// Normal mode sets the visibility of each view it uses, since a recycled holder
				// may come from edit mode with these views hidden.
				final AppCompatImageView imageView6 = (AppCompatImageView)itemView.findViewById(ViewIds.ivAngleRight);
				Intrinsics.checkExpressionValueIsNotNull(imageView6, "ivAngleRight");
				imageView6.setVisibility(View.VISIBLE);
				final ImageView imageView7 = (ImageView)itemView.findViewById(ViewIds.btnDelete);
				Intrinsics.checkExpressionValueIsNotNull(imageView7, "btnDelete");
				imageView7.setVisibility(View.GONE);
				final AppCompatImageView imageView8 = (AppCompatImageView)itemView.findViewById(ViewIds.btnMove);
				Intrinsics.checkExpressionValueIsNotNull(imageView8, "btnMove");
				imageView8.setVisibility(View.GONE);
				final LinearLayout linearLayout2 = (LinearLayout)itemView.findViewById(ViewIds.layoutPercent);
				Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "layoutPercent");
				linearLayout2.setVisibility(View.VISIBLE);
				final TextView textView3 = (TextView)itemView.findViewById(ViewIds.tvPercent);
				Intrinsics.checkExpressionValueIsNotNull(textView3, "tvPercent");
				final Double change = watchlistAsset.getChange();
				String percentText;
				// The formatter runs only for a non-null change; a null change or a null formatted
				// result both show "-".
				if (change != null && (percentText = NumberFormatter.formatPercent(change, true, null, 2, null)) != null) {
				}
				else {
					percentText = "-";
				}
				textView3.setText(percentText);
				((TextView)itemView.findViewById(ViewIds.tvPercent)).setTextColor(this.resolveChangeColor(watchlistAsset));
				final TextView textView4 = (TextView)itemView.findViewById(ViewIds.tvDay);
				Intrinsics.checkExpressionValueIsNotNull(textView4, "tvDay");
				int visibility;
				// tvDay is hidden only when the change is exactly 0.0; a null change is not equal
				// to 0.0, so tvDay stays visible next to the "-" text.
				if (Intrinsics.areEqual(watchlistAsset.getChange(), 0.0)) {
					visibility = View.GONE;
				}
				else {
					visibility = View.VISIBLE;
				}
				textView4.setVisibility(visibility);
				final TextView textView5 = (TextView)itemView.findViewById(ViewIds.tvValue);
				Intrinsics.checkExpressionValueIsNotNull(textView5, "tvValue");
				textView5.setVisibility(View.VISIBLE);
				final TextView textView6 = (TextView)itemView.findViewById(ViewIds.tvValue);
				Intrinsics.checkExpressionValueIsNotNull(textView6, "tvValue");
				// The price is shown as String.valueOf gives it, with no number formatting.
				textView6.setText(String.valueOf(watchlistAsset.getPrice()));
				// Compared with true so that a null flag counts as false and the badge is hidden.
				if (Intrinsics.areEqual(watchlistAsset.isEvnovelPick(), true)) {
					final AppCompatImageView imageView9 = (AppCompatImageView)itemView.findViewById(ViewIds.ivWatchlistEvnovelPick);
					Intrinsics.checkExpressionValueIsNotNull(imageView9, "ivWatchlistEvnovelPick");
					imageView9.setVisibility(View.VISIBLE);
				}
				else {
					((AppCompatImageView)itemView.findViewById(ViewIds.ivWatchlistEvnovelPick)).setVisibility(View.GONE);
				}
				// Same null-as-false rule for the trending badge.
				if (Intrinsics.areEqual(watchlistAsset.isInTrending(), true)) {
					final AppCompatImageView imageView10 = (AppCompatImageView)itemView.findViewById(ViewIds.ivWatchlistTrending);
					Intrinsics.checkExpressionValueIsNotNull(imageView10, "ivWatchlistTrending");
					imageView10.setVisibility(View.VISIBLE);
				}
				else {
					((AppCompatImageView)itemView.findViewById(ViewIds.ivWatchlistTrending)).setVisibility(View.GONE);
				}
			}
		}

		public FollowViewHolder(final View itemView) {
			super(itemView);
			Intrinsics.checkParameterIsNotNull(itemView, "itemView");
		}
	}
}
