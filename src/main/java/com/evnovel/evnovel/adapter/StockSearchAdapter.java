/*
 * Shows stock search results in a RecyclerView, with a follow button on each row. The constructor
 * parses the results and the followed-stock list from JSON strings kept in MemoryCard, then builds
 * followingIds from the follow list. Each row's background reflects membership in followingIds.
 * Tapping a row pushes its position into clickSubject, which callers read through
 * getClickObservable. Tapping follow calls onFollowButtonClicked: without an account it passes the
 * stock id to followClickListener; with one it sends the follow or unfollow request, edits
 * followStocks, writes the list back to MemoryCard and reloads it, then rebuilds followingIds and
 * rebinds every row.
 */
package com.evnovel.evnovel.adapter;

import rx.subjects.PublishSubject;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.plan.StockFollowDataDAO;
import com.evnovel.evnovel.data.api.response.plan.StockListDetailDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.util.HttpLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class StockSearchAdapter extends RecyclerView.Adapter<StockSearchAdapter.StockViewHolder> {

    /**
     * Gives ErrorLogger and the log calls access to the shared TAG.
     */
    public static final Companion companion = new Companion(null);
    private static final String TAG = StockSearchAdapter.class.getSimpleName();
    private final Activity activity;
    /**
     * Subject ids taken from followStocks, rebuilt only by refreshFollowingIds. It stays null
     * while followStocks is null, and isFollowing then reports false.
     */
    private ArrayList<String> followingIds;
    /**
     * Mirror of the followed-stock JSON in MemoryCard. It is null when the stored string is empty,
     * and a logged-in follow click then returns without doing anything.
     */
    private List<StockFollowDataDAO> followStocks;
    /**
     * Called with the tapped stock's id when no account is present, or with "" when there is no
     * id.
     */
    private Function1<? super String, Unit> followClickListener;
    /**
     * Emits the bind-time position of each tapped row.
     */
    private final PublishSubject<Integer> clickSubject;
    /**
     * When true, getItemCount caps the visible rows at three.
     */
    private final boolean showLimited;
    /**
     * Parsed search results. Each row's position indexes this list directly.
     */
    private List<? extends StockListDetailDAO> stockList;

    public StockSearchAdapter(Activity mContext, boolean showLimited) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.activity = mContext;
        this.showLimited = showLimited;
        // An empty stored string leaves stockList null, and getItemCount then reports no rows.
        if (!MemoryCard.INSTANCE.getStockDataListSearch().equals("")) {

            this.stockList = (new Gson()).fromJson(MemoryCard.INSTANCE.getStockDataListSearch(), (new StockListTypeToken().getType()));
        }

        if (!MemoryCard.INSTANCE.getStockFollowingList().equals("")) {
            // Parsed with the same gate as the results, so an empty stored follow list leaves
            // followStocks null.
            this.followStocks = (new Gson()).fromJson(MemoryCard.INSTANCE.getStockFollowingList(), (new FollowStockTypeToken().getType()));

        }

        // Runs after followStocks is set, so the first bind already has the followed ids.
        refreshFollowingIds();

        this.clickSubject = PublishSubject.create();
        ErrorLogger errorLogger = ErrorLogger.INSTANCE;
    }

    /**
     * Returns true only when followingIds contains the id of the stock at the given position. A
     * null list or an out-of-range position throws inside the try, which is logged and gives
     * false.
     */
    private final Boolean isFollowing(int position) {
        Boolean notFollowing = false;
        try {

            if (followingIds == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (stockList == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (followingIds.contains(stockList.get(position).getStockID())) {
                return true;
            }
        } catch (Exception e) {

            Log.e(TAG, "isFollowing : " + e.getMessage());

        }
        return notFollowing;
    }

    /**
     * Chooses between the following and follow button drawables, loaded through the Contextor
     * context.
     */
    public final Drawable getFollowDrawable(boolean following) {
        if (following) {
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            return ContextCompat.getDrawable(contextor.getContext(), R.drawable.button_following);
        } else {
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            return ContextCompat.getDrawable(contextor.getContext(), R.drawable.button_follow);
        }
    }

    /**
     * Uses the row's follow state from isFollowing to pick the same two drawables as
     * getFollowDrawable.
     */
    public final Drawable getFollowDrawableAt(final int position) {
        Boolean followState = this.isFollowing(position);
        if (followState == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Boolean following = followState;
        if (following) {
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            return ContextCompat.getDrawable(contextor.getContext(), R.drawable.button_following);
        } else {
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            return ContextCompat.getDrawable(contextor.getContext(), R.drawable.button_follow);
        }
    }

    /**
     * Subscribes with no callbacks, so the response is ignored. onErrorResumeNext turns any
     * failure into an empty completion. The local list is edited whether or not the request
     * succeeds.
     */
    private final void followStock(String assetCode) {
        AuthManager authManager = AuthManager.getInstance();

        authManager.followStock(assetCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Same pattern as followStock: the request runs on the io scheduler, and errors and results
     * are both dropped.
     */
    private final void unfollowStock(String assetCode) {
        AuthManager authManager = AuthManager.getInstance();

        authManager.unfollowStock(assetCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.empty())
                .subscribe();


    }

    /**
     * Toggles the follow state of the stock at the given position. The per-branch catches log
     * failures and still let the refresh and rebind run. Anything thrown outside them, such as a
     * position of -1 from getAdapterPosition, lands in the outer catch, and then nothing is
     * rebound.
     */
    public final void onFollowButtonClicked(final int position) {

        try {
            AuthManager authManager = AuthManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(authManager, "UserManager.getInstance()");
            // Without an account nothing is changed locally; the id is handed to the listener, if
            // one is set.
            if (!authManager.hasAccount()) {
                Function1<? super String, Unit> listener = this.followClickListener;
                if (listener != null) {
                    StockListDetailDAO stock;
                    String stockId = null;
                    if (this.stockList != null) {
                        stock = this.stockList.get(position);
                    } else {
                        stock = null;
                    }

                    if (stock != null) {
                        stockId = stock.getStockID();
                    }

                    if (stockId == null) {
                        stockId = "";
                    }

                    listener.invoke(stockId);
                }
            } else {
                new ArrayList();
                // A null follow list means nothing was loaded from MemoryCard, so the click
                // neither toggles nor rebinds.
                if (this.followStocks == null) {
                    return;
                }

                // Rebuilds followingIds first, so the membership test sees followStocks as it is
                // now.
                this.refreshFollowingIds();
                if (this.followingIds == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (this.stockList == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // For example, with followingIds ["A","B"] and stock "B" at this position, the
                // unfollow branch runs; with ["A"] the follow branch runs.
                if (this.followingIds.contains(this.stockList.get(position).getStockID())) {
                    try {

                        if (this.stockList == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        this.unfollowStock(this.stockList.get(position).getStockID());
                        if (this.followStocks != null) {
                            // Drops every entry whose subject id equals this row's stock id,
                            // duplicates included. Intrinsics.areEqual also treats two null ids as
                            // equal.
                            followStocks.removeIf(new Predicate<StockFollowDataDAO>() {
                                @Override
                                public final boolean test(StockFollowDataDAO item) {
                                    Intrinsics.checkParameterIsNotNull(item, "it");
                                    String subjectId = item.getSubjectID();
                                    List<StockListDetailDAO> stocks = StockSearchAdapter.this.getStockList();
                                    if (stocks == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }

                                    return Intrinsics.areEqual(subjectId, stocks.get(position).getStockID());
                                }
                            });
                        }

                        MemoryCard memoryCard = MemoryCard.INSTANCE;

                        // The edited list is saved to MemoryCard first, and only then reparsed.
                        String json = (new Gson()).toJson(this.followStocks);
                        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(mListFollowStock)");
                        memoryCard.setStockFollowingList(json);

                        // followStocks is replaced by the list parsed from getStockFollowingList,
                        // not by the list just serialized.
                        Object savedStocks = (new Gson()).fromJson(MemoryCard.INSTANCE.getStockFollowingList(), (new RemoveFollowTypeToken().getType()));
                        this.followStocks = (List) savedStocks;

                    } catch (Exception exception) {


                        // Errors in this branch go to HttpLogger instead of Log, and the refresh
                        // and notify below still run.
                        HttpLogger.Logger logger = HttpLogger.logger;
                        String message;
                        message = String.valueOf(exception.getMessage());

                        logger.log(message);
                    }
                } else {
                    try {
                        if (this.stockList == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        this.followStock(this.stockList.get(position).getStockID());
                        if (this.followStocks != null) {
                            // The new entry carries only the subject id, and it is appended only
                            // when followStocks is non-null.
                            StockFollowDataDAO followData = new StockFollowDataDAO();
                            if (this.stockList == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            followData.setSubjectID(this.stockList.get(position).getStockID());
                            this.followStocks.add(followData);
                        }

                        MemoryCard memoryCard = MemoryCard.INSTANCE;

                        String json = (new Gson()).toJson(this.followStocks);
                        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(mListFollowStock)");
                        memoryCard.setStockFollowingList(json);
                        // Reloaded through AddFollowTypeToken. The list in memory is then the one
                        // stored in MemoryCard, not the list just serialized.
                        Object savedStocks = (new Gson()).fromJson(MemoryCard.INSTANCE.getStockFollowingList(), (new AddFollowTypeToken().getType()));
                        this.followStocks = (List) savedStocks;

                    } catch (Exception exception) {

                        HttpLogger.Logger logger = HttpLogger.logger;
                        String message;
                        message = String.valueOf(exception.getMessage());

                        logger.log(message);
                    }
                }

                // followingIds must be rebuilt before the rebind, because each bound row reads it
                // through getFollowDrawableAt.
                this.refreshFollowingIds();
                this.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // An error that escapes both inner catches is only logged; no row is rebound.
            Log.e(StockSearchAdapter.companion.getTag(), "clickFollowStockBtn : " + e.getMessage());

        }
    }

    /**
     * asObservable hides the subject, so subscribers can read row clicks but cannot emit them.
     */
    public final Observable<Integer> getClickObservable() {
        PublishSubject<Integer> subject = this.clickSubject;
        Observable<Integer> observable = subject.asObservable();
        Intrinsics.checkExpressionValueIsNotNull(observable, "onClickSubject.asObservable()");
        return observable;
    }

    /**
     * Unchecked cast from the wildcard list. The list object itself is returned, not a copy.
     */
    public final List<StockListDetailDAO> getStockList() {
        return (List<StockListDetailDAO>) this.stockList;
    }

    /**
     * A null stockList counts as no rows.
     */
    @Override
    public int getItemCount() {
        // In limited mode at most three results are shown
        if (this.showLimited) {
            if (this.stockList == null) {
                return 0;
            }
            // With 10 results the limited count is 3; with 2 results it is 2.
            if (this.stockList.size() > 3) {
                return 3;
            }
            return this.stockList.size();
        }
        if (this.stockList == null) {
            return 0;
        }
        return this.stockList.size();
    }

    @Override
    public void onBindViewHolder(final StockViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        try {
            // Recycled holders are reset on every bind: the pick icon is hidden and the follow
            // controls are shown.
            holder.getPickIconLayout().setVisibility(View.GONE);
            holder.getPickIconImage().setVisibility(View.GONE);
            holder.getFollowLayout().setVisibility(View.VISIBLE);
            holder.getFollowButton().setVisibility(View.VISIBLE);

            if (this.stockList == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // getName fills the asset-code view and getNameTH fills the name view.
            holder.getAssetCodeView().setText(this.stockList.get(position).getName());

            holder.getNameView().setText(this.stockList.get(position).getNameTH());

            holder.getFollowButton();
            // The listener captures the bind-time position. The follow button, by contrast, reads
            // getAdapterPosition at click time.
            holder.getBlogLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StockSearchAdapter.this.clickSubject.onNext(position);
                }


            });


            AuthManager authManager = AuthManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(authManager, "UserManager.getInstance()");
            // Without an account or a loaded follow list, the background is reset to the follow
            // state.
            if (authManager.hasAccount() && followStocks != null) {

                holder.getFollowButton().setBackground(getFollowDrawableAt(position));
            } else {
                holder.getFollowButton().setBackground(getFollowDrawable(false));
            }

            holder.getFollowButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AuthManager clickAuthManager = AuthManager.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(clickAuthManager, "UserManager.getInstance()");
                    if (!clickAuthManager.hasAccount()) {
                        // Without an account the button is switched to the following drawable
                        // before the click is handed to onFollowButtonClicked.
                        holder.getFollowButton().setBackground(StockSearchAdapter.this.getFollowDrawable(true));

                    }

                    // getAdapterPosition can be -1 while a layout is pending. The resulting index
                    // error is caught and logged inside onFollowButtonClicked.
                    StockSearchAdapter.this.onFollowButtonClicked(holder.getAdapterPosition());
                }


            });
        } catch (Exception e) {

            // When an exception is logged here, the row may be left partly bound, for example with
            // no click listeners.
            Log.e(StockSearchAdapter.companion.getTag(), "onBindViewHolder : " + e.getMessage());

        }
    }


    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.list_fund_search, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon…nd_search, parent, false)");
        return new StockViewHolder(view);
    }

    public final void setFollowClickListener(Function1<? super String, Unit> followClickListener) {
        this.followClickListener = followClickListener;
    }


    /**
     * Looks up each row view once. A missing id makes the constructor throw a NullPointerException
     * through Intrinsics.throwNpe.
     */
    public static final class StockViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout blogLayout;
        private final TextView assetCodeView;
        private final TextView nameView;
        private final LinearLayout pickIconLayout;
        private final LinearLayout followLayout;
        private final Button followButton;
        private final ImageView pickIconImage;


        public StockViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");

            View child = view.findViewById(ViewIds.fund_search_blog);
            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            this.blogLayout = (LinearLayout) child;
            child = view.findViewById(ViewIds.ivEvnovelPickIcon);

            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            this.pickIconLayout = (LinearLayout) child;
            child = view.findViewById(ViewIds.fund_asset_code_tv);


            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            this.assetCodeView = (TextView) child;
            child = view.findViewById(ViewIds.fund_name_tv);

            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            this.nameView = (TextView) child;
            child = view.findViewById(ViewIds.follow_fund_lv);


            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            this.followLayout = (LinearLayout) child;
            child = view.findViewById(ViewIds.followFundBtn);
            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            this.followButton = (Button) child;
            child = view.findViewById(ViewIds.img_fpick);
            if (child == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            this.pickIconImage = (ImageView) child;
        }

        public final LinearLayout getBlogLayout() {
            return this.blogLayout;
        }

        public final TextView getAssetCodeView() {
            return this.assetCodeView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final LinearLayout getPickIconLayout() {
            return this.pickIconLayout;
        }

        public final Button getFollowButton() {
            return this.followButton;
        }

        public final ImageView getPickIconImage() {
            return this.pickIconImage;
        }

        public final LinearLayout getFollowLayout() {
            return this.followLayout;
        }
    }

    /**
     * Rebuilds followingIds from scratch in list order, duplicates included: subject ids [X, Y, X]
     * give [X, Y, X]. If followStocks is null, the previous followingIds is left as it was.
     */
    public final void refreshFollowingIds() {
        if (this.followStocks != null) {
            this.followingIds = new ArrayList<>();
            if (this.followStocks == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            Iterator<StockFollowDataDAO> iterator = this.followStocks.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next().getSubjectID();
                if (this.followingIds == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                this.followingIds.add(id);
            }
        }
    }

    /**
     * Holds static access to TAG.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Synthetic-marker constructor, used by the static companion field; it delegates to the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return StockSearchAdapter.TAG;
        }
    }

}
