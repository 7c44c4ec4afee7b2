/*
 * Holds the watchlist state for a screen and runs two network calls, each through a newly built
 * WatchlistServiceManager: fetching the watchlist for an asset type, and saving a new order of
 * subjects. Each call subscribes on the IO scheduler and delivers on the main thread, where the
 * result goes into LiveData: the watchlist or its error for a fetch, and the server's update time
 * or the sort error for a sort. A silent sort variant sends the same request but discards its
 * outcome. The subscriptions are not kept, so calls made here cannot be cancelled from this class.
 */
package com.evnovel.evnovel.fragment.stock;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAssetSort;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.manager.tws.WatchlistServiceManager;
import com.evnovel.evnovel.util.format.DateUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;


public final class StockTrendingViewModel extends BaseViewModel {
	/**
	 * Kept only for callers; no request in this class reads it, and it is 0 until set.
	 */
	private long selectedAssetId;
	/**
	 * Set by a successful fetch; watchlistError gets failed fetches, so observers see one channel
	 * or the other for each call.
	 */
	private MutableLiveData<WatchlistData> watchlistData = new MutableLiveData<>();
	private MutableLiveData<BaseErrorResponse> watchlistError = new MutableLiveData<>();
	/**
	 * Set by a successful sort with the parsed update time; sortError gets failed sorts.
	 */
	private MutableLiveData<Long> updatedAt = new MutableLiveData<>();
	private MutableLiveData<BaseErrorResponse> sortError = new MutableLiveData<>();

	public final long getSelectedAssetId() {
		return this.selectedAssetId;
	}

	/**
	 * Each call starts a separate request, and results arrive in the order responses come back.
	 */
	public final void fetchWatchlist(final String assetsType) {
		Intrinsics.checkParameterIsNotNull(assetsType, "assetsType");
		final WatchlistServiceManager watchlistServiceManager = new WatchlistServiceManager();
		watchlistServiceManager.fetchWatchlist(assetsType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<WatchlistData>>() {
			@Override
			public void onResponseSuccess(final BaseResponse<WatchlistData> baseResponse) {
				Intrinsics.checkParameterIsNotNull(baseResponse, "response");
				// setValue is only valid on the main thread, which
				// observeOn(AndroidSchedulers.mainThread()) guarantees for this callback.
				StockTrendingViewModel.this.getWatchlistData().setValue(baseResponse.getData());
			}

			@Override
			public void onResponseError(final BaseErrorResponse baseErrorResponse, final Throwable t) {
				final MutableLiveData<BaseErrorResponse> watchlistError = StockTrendingViewModel.this.getWatchlistError();
				BaseErrorResponse value;
				// A missing error body is replaced by a default BaseErrorResponse, so observers
				// never receive null on the error channel.
				if (baseErrorResponse == null) {
					value = new BaseErrorResponse(null, null, null, null, null, 31, null);
				}
				else {
					value = baseErrorResponse;
				}
				watchlistError.setValue(value);
			}
		});
	}

	public final MutableLiveData<WatchlistData> getWatchlistData() {
		return this.watchlistData;
	}

	public final MutableLiveData<BaseErrorResponse> getWatchlistError() {
		return this.watchlistError;
	}

	public final MutableLiveData<BaseErrorResponse> getSortError() {
		return this.sortError;
	}

	public final MutableLiveData<Long> getUpdatedAt() {
		return this.updatedAt;
	}

	public final boolean isLoggedIn() {
		final UserManager instance = UserManager.getInstance();
		Intrinsics.checkExpressionValueIsNotNull(instance, "UserManager.getInstance()");
		return instance.hasAccount();
	}

	public final void setSelectedAssetId(final long selectedAssetId) {
		this.selectedAssetId = selectedAssetId;
	}

	/**
	 * Sends the asset id together with the subject ids in their new order, and reports the saved
	 * time or an error.
	 */
	public final void sortWatchlist(final String assetsType, final long assetId, final List<String> subjectId) {
		Intrinsics.checkParameterIsNotNull(assetsType, "assetsType");
		Intrinsics.checkParameterIsNotNull((Object)subjectId, "subjectId");
		final WatchlistServiceManager watchlistServiceManager = new WatchlistServiceManager();
		watchlistServiceManager.sortWatchlist(assetsType, new WatchlistAssetSort(assetId, subjectId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<WatchlistData>>() {
			@Override
			public void onResponseSuccess(final BaseResponse<WatchlistData> baseResponse) {
				Intrinsics.checkParameterIsNotNull(baseResponse, "response");
				final MutableLiveData<Long> updatedAt = StockTrendingViewModel.this.getUpdatedAt();
				final WatchlistData data = baseResponse.getData();
				String updatedAt2;
				// A response without data passes null on to the date parser.
				if (data != null) {
					updatedAt2 = data.getUpdatedAt();
				}
				else {
					updatedAt2 = null;
				}
				// The quoted 'Z' in the pattern matches a literal Z suffix; it is not read as a
				// time zone.
				updatedAt.setValue(DateUtils.parseToEpochSeconds(updatedAt2, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
			}

			@Override
			public void onResponseError(final BaseErrorResponse baseErrorResponse, final Throwable t) {
				final MutableLiveData<BaseErrorResponse> sortError = StockTrendingViewModel.this.getSortError();
				BaseErrorResponse value;
				if (baseErrorResponse == null) {
					// As with fetch errors, a missing error body becomes a default
					// BaseErrorResponse.
					value = new BaseErrorResponse(null, null, null, null, null, 31, null);
				}
				else {
					value = baseErrorResponse;
				}
				sortError.setValue(value);
			}
		});
	}

	// Same request as sortWatchlist, but its result and errors are ignored.
	public final void sortWatchlistSilently(final String assetsType, final long assetId, final List<String> subjectId) {
		Intrinsics.checkParameterIsNotNull(assetsType, "assetsType");
		Intrinsics.checkParameterIsNotNull((Object)subjectId, "subjectId");
		final WatchlistServiceManager watchlistServiceManager = new WatchlistServiceManager();
		// onErrorResumeNext(Observable.empty()) turns a failure into normal completion, so
		// subscribe() without an error handler does not raise RxJava's
		// OnErrorNotImplementedException.
		watchlistServiceManager.sortWatchlist(assetsType, new WatchlistAssetSort(assetId, subjectId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty()).subscribe();
	}
}
