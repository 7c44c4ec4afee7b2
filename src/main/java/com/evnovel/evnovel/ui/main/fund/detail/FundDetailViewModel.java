/*
 * Backs the fund detail screen. loadFundDetails fetches a fund's overall info, then starts eight
 * detail requests keyed by its fund id and short code, each on the io scheduler, and zips their
 * payloads into one FundOverAllInfo that it publishes through overallInfo. loadFundInvest reads
 * the short code from that published value, so it sends an empty code until loadFundDetails has
 * succeeded. Every load observes on the Android main thread before it sets LiveData. Detail
 * failures go to fundErrorLiveData, while user-info and invest failures share errorLiveData10.
 */
package com.evnovel.evnovel.ui.main.fund.detail;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.cms.ArticleData;
import com.evnovel.evnovel.data.api.response.cms.ArticleResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.fund.detail.Fund3dGraphData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundDividendData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundFeeData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundInvestData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavLastedData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavPeriodData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundPerformanceData;
import com.evnovel.evnovel.data.api.response.fund.detail.proportion.Proportion;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.manager.tws.FundDetailServiceManager;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.manager.tws.PortAggregatedManager;
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class FundDetailViewModel extends BaseViewModel {

    /**
     * Holds the latest combined detail result and stays null until the first successful
     * loadFundDetails. getShortCode, getShareUrl and loadFundInvest all read it.
     */
    private MutableLiveData<FundOverAllInfo> overallInfo = new MutableLiveData<>();
    /**
     * Error sink shared by loadUserInfo and loadFundInvest, so the stored value alone does not
     * show which of the two failed.
     */
    private MutableLiveData<BaseErrorResponseLegacy> errorLiveData10 = new MutableLiveData<>();

    /**
     * Walks from overallInfo to info to the short code and returns "" if any link is null, for
     * example before the detail load has finished.
     */
    public final String getShortCode() {

        FundOverAllInfo current = overallInfo.getValue();
        if (current != null) {
            FundOverallInfoData info = current.getInfo();
            if (info != null) {
                String shortCode = info.getShortCode();
                if (shortCode != null) {
                    return shortCode;
                }
            }
        }

        return "";
    }

    /**
     * Each fetch helper turns a null fund id into "" so the request always gets a string. It
     * builds a new FundDetailServiceManager per call and subscribes on io, so the streams zipped
     * in loadFundDetails are each subscribed on an io worker.
     */
    private Observable<BaseResponse<FundOverallInfoData>> fetchOverallInfo(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchFundOverall(fundId).subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<FundNavLastedData>> fetchNavLasted(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchFundNavLasted(fundId).subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<FundNavPeriodData>> fetchNavPeriod(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchFundNavPeriod(fundId).subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<FundDividendData>> fetchDividend(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchFundDividend(fundId).subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<FundFeeData>> fetchFee(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchFundFee(fundId).subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<FundPerformanceData>> fetchPerformance(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchFundPerformance(fundId).subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<Fund3dGraphData>> fetch3dGraph(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchFund3dGraph(fundId).subscribeOn(Schedulers.io());
    }

    /**
     * Passes the page, the fixed value 10 and the tag straight to the CMS service. loadFundDetails
     * asks for page 1 with the fund's short code as the tag.
     */
    private Observable<BaseResponse<ArticleResponse>> fetchArticles(int page, String tag) {

        return HttpManager.getInstance().getCmsService().getArticlesByTag(page, 10, tag).subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<Proportion>> fetchProportion(String fundId) {
        fundId = fundId == null ? "" : fundId;

        return (new FundDetailServiceManager()).fetchProportion(fundId).subscribeOn(Schedulers.io());
    }


    /**
     * Filled only by loadUserInfo.
     */
    private final MutableLiveData<UserInfoDetailDao> userInfo = new MutableLiveData<>();


    public final MutableLiveData<UserInfoDetailDao> getUserInfo() {
        return userInfo;
    }

    public final MutableLiveData<FundOverAllInfo> getOverallInfo() {
        return overallInfo;
    }

    /**
     * On success, the combined FundOverAllInfo replaces overallInfo. An error from the overall
     * request or from any zipped request terminates the chain, so no partial result is ever
     * published.
     */
    public final void loadFundDetails(String fundIdentity) {

        // Loads the overall info first, then zips all detail requests for its fund id into one result.
        fetchOverallInfo(fundIdentity).flatMap(new Func1() {
            @Override
            public Object call(Object response) {
                return a((BaseResponse<FundOverallInfoData>) response);
            }

            public final Observable a(BaseResponse<FundOverallInfoData> response) {

                // If the overall response has no data or no fund id, the detail requests still go
                // out, using an empty fund id.
                FundOverallInfoData info = response.getData();
                String fundId;
                if (info == null || (fundId = info.getFundId()) == null) {
                    fundId = "";
                }

                Observable<BaseResponse<FundNavLastedData>> navLasted = fetchNavLasted(fundId);
                Observable<BaseResponse<FundPerformanceData>> performance = fetchPerformance(fundId);
                Observable<BaseResponse<FundDividendData>> dividend = fetchDividend(fundId);
                Observable<BaseResponse<FundFeeData>> fee = fetchFee(fundId);
                Observable<BaseResponse<FundNavPeriodData>> navPeriod = fetchNavPeriod(fundId);
                Observable<BaseResponse<Fund3dGraphData>> graph3d = fetch3dGraph(fundId);

                // The short code is read again from the same response and becomes the article tag.
                // For example, short code "ABC" requests page 1 of articles tagged "ABC"; with no
                // data, the tag is "".
                String shortCode = "";
                FundOverallInfoData shortCodeInfo = response.getData();
                if (shortCodeInfo != null) {
                    String code = shortCodeInfo.getShortCode();
                    if (code != null) {
                        shortCode = code;
                    }
                }

                // The order of these eight streams must match the parameter order of
                // FundOverAllInfoCombiner.combine. The overall response itself travels in through the
                // combiner's constructor.
                return Observable.zip(navLasted, performance, dividend, fee, navPeriod, graph3d, fetchArticles(1, shortCode),
                        fetchProportion(fundId), new FundOverAllInfoCombiner(response));
            }
        }

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriberLegacy<FundOverAllInfo>() {
            // Runs on the main thread because of the observeOn above, which LiveData.setValue
            // requires.
            @Override
            public void onResponseSuccess(FundOverAllInfo response) {

                overallInfo.setValue(response);
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable e1) {

                fundErrorLiveData.setValue(errorResponse);
            }
        });
    }

    /**
     * retry(1) resubscribes once after an error, so the user request is attempted at most twice
     * before errorLiveData10 receives the failure.
     */
    public final void loadUserInfo(String userId) {
        AuthManager.getInstance().loadUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(1L).subscribe(new BaseSubscriberLegacy<UserInfoDetailDao>() {
            @Override
            public void onResponseSuccess(UserInfoDetailDao response) {
                userInfo.setValue(response);
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable error) {
                errorLiveData10.setValue(errorResponse);
            }
        });
    }

    /**
     * Equivalent to getOverallInfo().getValue(), so it returns null before the first successful
     * detail load.
     */
    public final FundOverAllInfo getCurrentOverallInfo() {

        return overallInfo.getValue();
    }


    /**
     * Filled only by loadFundInvest.
     */
    private final MutableLiveData<FundInvestData> investInfo = new MutableLiveData<>();

    public final MutableLiveData<FundInvestData> getInvestLiveData() {
        return investInfo;
    }

    /**
     * Zips the customer dashboard with the tradable check for the current short code into one
     * FundInvestData. zip waits for both streams, and if either fails the error goes to
     * errorLiveData10.
     */
    public final void loadFundInvest() {
        Observable<DashboardData> dashboard = fetchDashboard();
        FundOverAllInfo current = getCurrentOverallInfo();
        FundOverallInfoData info;
        String shortCode;
        // Any missing link from overallInfo to info to the short code yields "". For example, if
        // loadFundDetails hasn't succeeded yet, the tradable check runs with an empty name.
        if (current == null || (info = current.getInfo()) == null || (shortCode = info.getShortCode()) == null) {
            shortCode = "";
        }
        Observable.zip(dashboard, isFundTradable(shortCode), FundInvestCombiner.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriberLegacy<FundInvestData>() {
            @Override
            public void onResponseSuccess(FundInvestData response) {
                investInfo.setValue(response);
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable error) {
                errorLiveData10.setValue(errorResponse);
            }
        });
    }

    /**
     * No scheduler is set here, so the subscribeOn of the caller's chain decides the thread the
     * request is subscribed on.
     */
    public final Observable<DashboardData> fetchDashboard() {

        Observable<DashboardData> dashboard = (new PortAggregatedManager()).getCustomerDashboard().map(DashboardMapper.INSTANCE);

        return dashboard;
    }

    /**
     * loadFundInvest passes the short code as fundName. The response message is mapped to a
     * boolean, and a null message counts as false.
     */
    public final Observable<Boolean> isFundTradable(String fundName) {

        Observable<Boolean> tradable = (new TWSServiceLegacyManager()).checkFundName(fundName).map(BooleanMessageMapper.INSTANCE);

        return tradable;
    }

    /**
     * Error sink for loadFundDetails only.
     */
    private MutableLiveData<BaseErrorResponseLegacy> fundErrorLiveData = new MutableLiveData<>();

    public final MutableLiveData<BaseErrorResponseLegacy> getErrorLiveData10() {
        return errorLiveData10;
    }

    public final MutableLiveData<BaseErrorResponseLegacy> getFundErrorLiveData() {
        return fundErrorLiveData;
    }

    /**
     * Appends getShortCode to a fixed base address, so before the detail load succeeds the link
     * ends with an empty code.
     */
    public final String getShareUrl() {

        return "https://www.fundsite.example/fund/" + getShortCode();
    }

    /**
     * Parcelable value holding the payloads of one detail load, and any of its nine fields may be
     * null. The parcel layout writes a presence flag before each field in declaration order, and
     * FundOverAllInfoCreator must read them back in exactly that order.
     */
    public final static class FundOverAllInfo implements Parcelable {

        /**
         * Assigned in the static block to a FundOverAllInfoCreator, the object Android uses to
         * rebuild instances from a parcel.
         */
        public static final Creator CREATOR;

        private FundOverallInfoData info;

        private FundNavLastedData navLasted;

        private FundPerformanceData performance;

        private FundDividendData dividend;

        private FundFeeData fee;

        private FundNavPeriodData navPeriodData;

        private Fund3dGraphData graph3d;

        private List<ArticleData> article;

        private Proportion proportion;

        public final FundOverallInfoData getInfo() {
            return info;
        }

        public final FundNavLastedData getNavLasted() {
            return navLasted;
        }

        public final FundPerformanceData getPerformance() {
            return performance;
        }

        public final FundDividendData getDividend() {
            return dividend;
        }

        public final FundFeeData getFee() {
            return fee;
        }

        public final FundNavPeriodData getNavPeriodData() {
            return navPeriodData;
        }

        public final Fund3dGraphData getGraph3d() {
            return graph3d;
        }

        public final List<ArticleData> getArticle() {
            return article;
        }

        public final Proportion getProportion() {
            return proportion;
        }

        /**
         * Mask 511 sets all nine low bits, so every field starts null.
         */
        public FundOverAllInfo() {
            this(null, null, null, null, null, null, null, null, null, 511, null);
        }

        public FundOverAllInfo(FundOverallInfoData infoData, FundNavLastedData navLastedData, FundPerformanceData performanceData, FundDividendData dividendData, FundFeeData feeData, FundNavPeriodData navPeriodData, Fund3dGraphData graph3d, List<ArticleData> articleData, Proportion proportion) {
            this.info = infoData;
            this.navLasted = navLastedData;
            this.performance = performanceData;
            this.dividend = dividendData;
            this.fee = feeData;
            this.navPeriodData = navPeriodData;
            this.graph3d = graph3d;
            this.article = articleData;
            this.proportion = proportion;
        }

        // Each set bit in mask replaces the matching argument with null.
        public FundOverAllInfo(FundOverallInfoData infoData, FundNavLastedData navLastedData, FundPerformanceData performanceData, FundDividendData dividendData, FundFeeData feeData, FundNavPeriodData navPeriodData, Fund3dGraphData graph3d, List articleData, Proportion proportion, int mask, DefaultConstructorMarker marker) {
            // Bit values 1 through 256 follow the parameter order from info to proportion. For
            // example, mask 5 (1 + 4) nulls info and performance and keeps the other seven
            // arguments.
            this((mask & 1) != 0 ? null : infoData,
                    (mask & 2) != 0 ? null : navLastedData,
                    (mask & 4) != 0 ? null : performanceData,
                    (mask & 8) != 0 ? null : dividendData,
                    (mask & 16) != 0 ? null : feeData,
                    (mask & 32) != 0 ? null : navPeriodData,
                    (mask & 64) != 0 ? null : graph3d,
                    (mask & 128) != 0 ? null : articleData,
                    (mask & 256) != 0 ? null : proportion);
        }

        @Override
        public int describeContents() {

            // No special objects such as file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {

            // Writes flag 1 followed by the payload, or flag 0 alone, so a null field costs one
            // int.
            FundOverallInfoData infoData = this.info;
            if (infoData != null) {
                parcel.writeInt(1);
                infoData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            FundNavLastedData navLastedData = this.navLasted;
            if (navLastedData != null) {
                parcel.writeInt(1);
                navLastedData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            FundPerformanceData performanceData = this.performance;
            if (performanceData != null) {
                parcel.writeInt(1);
                performanceData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            FundDividendData dividendData = this.dividend;
            if (dividendData != null) {
                parcel.writeInt(1);
                dividendData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            FundFeeData feeData = this.fee;
            if (feeData != null) {
                parcel.writeInt(1);
                feeData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            FundNavPeriodData navPeriod = this.navPeriodData;
            if (navPeriod != null) {
                parcel.writeInt(1);
                navPeriod.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            Fund3dGraphData graph3dData = this.graph3d;
            if (graph3dData != null) {
                parcel.writeInt(1);
                graph3dData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            // Writes flag 1, the element count, then each element in iteration order; two articles
            // write 1, 2, first, second. A null list writes only 0, which stays distinct from an
            // empty list (1, 0).
            Collection articles = (Collection)this.article;
            if (articles != null) {
                parcel.writeInt(1);
                parcel.writeInt(articles.size());
                Iterator iterator = articles.iterator();

                while(iterator.hasNext()) {
                    ArticleData articleData = (ArticleData)iterator.next();
                    articleData.writeToParcel(parcel, 0);
                }
            } else {
                parcel.writeInt(0);
            }

            Proportion proportionData = this.proportion;
            if (proportionData != null) {
                parcel.writeInt(1);
                proportionData.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

        }

        @Override
        public boolean equals(Object other) {
            // Compares all nine fields. Intrinsics.areEqual treats two nulls as equal and
            // otherwise uses the first value's equals.
            if (this == other) {
                return true;
            } else {
                if (other instanceof FundOverAllInfo) {
                    FundOverAllInfo otherInfo = (FundOverAllInfo)other;
                    if (Intrinsics.areEqual(this.info, otherInfo.info) && Intrinsics.areEqual(this.navLasted, otherInfo.navLasted) && Intrinsics.areEqual(this.performance, otherInfo.performance) && Intrinsics.areEqual(this.dividend, otherInfo.dividend) && Intrinsics.areEqual(this.fee, otherInfo.fee) && Intrinsics.areEqual(this.navPeriodData, otherInfo.navPeriodData) && Intrinsics.areEqual(this.graph3d, otherInfo.graph3d) && Intrinsics.areEqual(this.article, otherInfo.article) && Intrinsics.areEqual(this.proportion, otherInfo.proportion)) {
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public int hashCode() {
            // Null fields count as 0, and the fields are folded as result * 31 + hash, so info is
            // weighted by 31^8 and proportion by 1, with int overflow wrapping. For example, if
            // only proportion is set and its hash is 7, the result is 7.
            FundOverallInfoData infoData = this.info;
            int proportionHash = 0;
            int infoHash;
            if (infoData != null) {
                infoHash = infoData.hashCode();
            } else {
                infoHash = 0;
            }

            FundNavLastedData navLastedData = this.navLasted;
            int navLastedHash;
            if (navLastedData != null) {
                navLastedHash = navLastedData.hashCode();
            } else {
                navLastedHash = 0;
            }

            FundPerformanceData performanceData = this.performance;
            int performanceHash;
            if (performanceData != null) {
                performanceHash = performanceData.hashCode();
            } else {
                performanceHash = 0;
            }

            FundDividendData dividendData = this.dividend;
            int dividendHash;
            if (dividendData != null) {
                dividendHash = dividendData.hashCode();
            } else {
                dividendHash = 0;
            }

            FundFeeData feeData = this.fee;
            int feeHash;
            if (feeData != null) {
                feeHash = feeData.hashCode();
            } else {
                feeHash = 0;
            }

            FundNavPeriodData navPeriod = this.navPeriodData;
            int navPeriodHash;
            if (navPeriod != null) {
                navPeriodHash = navPeriod.hashCode();
            } else {
                navPeriodHash = 0;
            }

            Fund3dGraphData graph3dData = this.graph3d;
            int graph3dHash;
            if (graph3dData != null) {
                graph3dHash = graph3dData.hashCode();
            } else {
                graph3dHash = 0;
            }

            List articles = this.article;
            int articleHash;
            if (articles != null) {
                articleHash = articles.hashCode();
            } else {
                articleHash = 0;
            }

            Proportion proportionData = this.proportion;
            if (proportionData != null) {
                proportionHash = proportionData.hashCode();
            }

            return (articleHash + ((graph3dHash + ((navPeriodHash + ((feeHash + ((dividendHash + ((performanceHash + ((navLastedHash + infoHash * 31) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31 + proportionHash;
        }

        @Override
        public String toString() {
            // Prints the nine fields in declaration order using each field's own toString, with
            // null shown as "null".
            return "FundOverAllInfo(info=" + this.info + ", navLasted=" + this.navLasted + ", performance=" + this.performance + ", dividend=" + this.dividend + ", fee=" + this.fee + ", navPeriodData=" + this.navPeriodData + ", graph3d=" + this.graph3d + ", article=" + this.article + ", proportion=" + this.proportion + ")";
        }

        static {
            // Runs once when the class loads, so CREATOR is set before any parcel is read.
            FundDetailViewModel.FundOverAllInfo.FundOverAllInfoCreator creator = new FundDetailViewModel.FundOverAllInfo.FundOverAllInfoCreator();
            CREATOR = (Creator)creator;
        }

        /**
         * Reads each field in the order writeToParcel wrote it. A flag of 0 yields null, and any
         * other value reads the payload with that type's CREATOR.
         */
        public static final class FundOverAllInfoCreator implements Creator {

            @Override
            public final FundDetailViewModel.FundOverAllInfo createFromParcel(Parcel p) {

                FundOverallInfoData infoData;
                if (p.readInt() != 0) {
                    infoData = (FundOverallInfoData)FundOverallInfoData.CREATOR.createFromParcel(p);
                } else {
                    infoData = null;
                }

                FundNavLastedData navLastedData;
                if (p.readInt() != 0) {
                    navLastedData = (FundNavLastedData)FundNavLastedData.CREATOR.createFromParcel(p);
                } else {
                    navLastedData = null;
                }

                FundPerformanceData performanceData;
                if (p.readInt() != 0) {
                    performanceData = (FundPerformanceData)FundPerformanceData.CREATOR.createFromParcel(p);
                } else {
                    performanceData = null;
                }

                FundDividendData dividendData;
                if (p.readInt() != 0) {
                    dividendData = (FundDividendData)FundDividendData.CREATOR.createFromParcel(p);
                } else {
                    dividendData = null;
                }

                FundFeeData feeData;
                if (p.readInt() != 0) {
                    feeData = (FundFeeData)FundFeeData.CREATOR.createFromParcel(p);
                } else {
                    feeData = null;
                }

                FundNavPeriodData navPeriodData;
                if (p.readInt() != 0) {
                    navPeriodData = (FundNavPeriodData)FundNavPeriodData.CREATOR.createFromParcel(p);
                } else {
                    navPeriodData = null;
                }

                Fund3dGraphData graph3dData;
                if (p.readInt() != 0) {
                    graph3dData = (Fund3dGraphData)Fund3dGraphData.CREATOR.createFromParcel(p);
                } else {
                    graph3dData = null;
                }

                ArrayList<ArticleData> articles;
                if (p.readInt() != 0) {
                    // The count read before the items sizes the list. For example, flags 1 and 3
                    // followed by three payloads yield a three-element list.
                    int size = p.readInt();
                    articles = new ArrayList<>(size);

                    for(int index = 0; index < size; ++index) {
                        articles.add((ArticleData)ArticleData.CREATOR.createFromParcel(p));
                    }
                } else {
                    articles = null;
                }

                Proportion proportionData;
                if (p.readInt() != 0) {
                    proportionData = (Proportion)Proportion.CREATOR.createFromParcel(p);
                } else {
                    proportionData = null;
                }

                // Calls the nine-argument constructor directly, so no mask is applied.
                return new FundDetailViewModel.FundOverAllInfo(infoData, navLastedData, performanceData, dividendData, feeData, navPeriodData, graph3dData, articles, proportionData);
            }

            @Override
            public final FundDetailViewModel.FundOverAllInfo[] newArray(int size) {
                // Returns an array of the given length with every slot null.
                return new FundDetailViewModel.FundOverAllInfo[size];
            }
        }
    }
}
