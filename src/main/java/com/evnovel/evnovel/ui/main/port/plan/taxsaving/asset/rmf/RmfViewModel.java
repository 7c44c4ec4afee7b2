/*
 * Loads the RMF recommendation, the first blog for the recommendation's individual tag and for its
 * port tag, and the RMF fund list. It also submits combo batch orders. Each result is exposed as
 * LiveData, and all failures go to the one shared errorLiveData. The blogs are fetched inside the
 * recommendation stream and posted before the recommendation itself is published.
 * loadIndividualBlog and loadComboBlog copy the current blog into selectedBlog, so they return
 * null until a blog has arrived.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendIndividualDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendPortDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.SegregateRecommendDao;
import com.evnovel.evnovel.data.api.response.tws.TSFComboBatchOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.manager.tws.TWSServiceManager;
import com.evnovel.evnovel.manager.tws.UserManager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class RmfViewModel extends BaseViewModel {
    /**
     * Set only by loadIndividualBlog and loadComboBlog; null before either is called.
     */
    private BlogDAO selectedBlog;
    private final MutableLiveData<SegregateRecommendDao> recommendationLiveData = new MutableLiveData<>();
    /**
     * Written with postValue from the zip function, which runs before the stream moves to the main
     * thread.
     */
    private final MutableLiveData<BlogDAO> individualBlogLiveData = new MutableLiveData<>();
    private final MutableLiveData<BlogDAO> comboBlogLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<TWSFundData>> fundsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponse> errorLiveData = new MutableLiveData<>();

    /**
     * Static accessor that lets the anonymous Rx functions reach this field.
     */
    public static final MutableLiveData<BlogDAO> comboBlogLiveDataOf(RmfViewModel rmfViewModel) {
        return rmfViewModel.comboBlogLiveData;
    }

    public static final MutableLiveData<BlogDAO> individualBlogLiveDataOf(RmfViewModel rmfViewModel) {
        return rmfViewModel.individualBlogLiveData;
    }

    /**
     * Fetches blogs for one tag id; the two leading 1 arguments are fixed for every call.
     */
    private final Observable<List<BlogDAO>> requestBlogList(String tagId) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getBlogService().getBlogList(1, 1, tagId);
    }

    /**
     * The tag ids are read from the same response as the recommendation, so both blog requests
     * start only after the recommendation arrives.
     */
    private final Observable<BaseResponse<SegregateRecommendDao>> requestRecommendation() {
        // For each recommendation response, it fetches blogs for both the individual tag and the
        // port tag, combines them with Observable.zip and passes the original response on unchanged.
        Observable observable = UserManager.getInstance().getSegregateRecommend("RMF").concatMap(new Func1() {
            @Override
            public Object call(Object o) {
                final BaseResponse baseResponse = (BaseResponse) o;
                SegregateRecommendDao individualData = (SegregateRecommendDao) baseResponse.getData();
                RecommendIndividualDao individual;
                Integer individualTagId;
                String individualTag;
                // Any null along data, individual or tag id gives the tag "", and the blog request
                // is still sent; a tag id of 42 becomes "42".
                Observable individualBlogs = RmfViewModel.fetchBlogListFor(RmfViewModel.this, (individualData == null || (individual = individualData.getIndividual()) == null || (individualTagId = individual.getTagId()) == null || (individualTag = individualTagId.toString()) == null) ? "" : individualTag);
                SegregateRecommendDao portData = (SegregateRecommendDao) baseResponse.getData();
                RecommendPortDao port;
                Integer portTagId;
                String portTag;
                // Same derivation for the port tag, with the same "" fallback.
                Observable comboBlogs = RmfViewModel.fetchBlogListFor(RmfViewModel.this, (portData == null || (port = portData.getPort()) == null || (portTagId = port.getTagId()) == null || (portTag = portTagId.toString()) == null) ? "" : portTag);
                // zip waits for both blog lists and emits once. An error from either blog request
                // fails the whole recommendation stream.
                return Observable.zip(individualBlogs, comboBlogs, new Func2() {
                    // Publishes the first blog of each list and passes the recommendation on.
                    @Override
                    public Object call(Object indvBlog, Object comboBlog) {
                        BlogDAO firstIndividualBlog = (BlogDAO) CollectionsKt.firstOrNull((List) indvBlog);
                        if (firstIndividualBlog != null) {
                            RmfViewModel.individualBlogLiveDataOf(RmfViewModel.this).postValue(firstIndividualBlog);
                        }
                        BlogDAO firstComboBlog = (BlogDAO) CollectionsKt.firstOrNull((List) comboBlog);
                        // An empty list posts nothing, so that LiveData keeps any earlier blog.
                        if (firstComboBlog == null) {
                            return baseResponse;
                        }
                        RmfViewModel.comboBlogLiveDataOf(RmfViewModel.this).postValue(firstComboBlog);
                        return baseResponse;
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        return observable;
    }

    private final Observable<BaseResponse<List<TWSFundData>>> requestTwsFunds() {
        // Same scheduler pairing as the recommendation request; loadFunds repeats it.
        return new TWSServiceManager().fetchSegregateFundList("RMF").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Static helper the anonymous function uses to call the private blog request.
     */
    public static final Observable fetchBlogListFor(RmfViewModel rmfViewModel, String tagId) {
        return rmfViewModel.requestBlogList(tagId);
    }

    public final MutableLiveData<List<TWSFundData>> getFundsLiveData() {
        return this.fundsLiveData;
    }

    public final MutableLiveData<BaseErrorResponse> getErrorResponseLiveData() {
        return this.errorLiveData;
    }

    public final MutableLiveData<SegregateRecommendDao> getRecommendationLiveData() {
        return this.recommendationLiveData;
    }

    /**
     * Null until loadRecommendation has succeeded at least once.
     */
    public final SegregateRecommendDao getRecommendation() {
        return this.recommendationLiveData.getValue();
    }

    public final MutableLiveData<Boolean> getStatusLiveData() {
        return this.statusLiveData;
    }

    public final BlogDAO getSelectedBlog() {
        return this.selectedBlog;
    }

    public final BlogDAO loadComboBlog() {
        // Null if no combo blog has been posted yet; a postValue still pending on the main thread
        // is not seen here.
        this.selectedBlog = this.comboBlogLiveData.getValue();
        return this.comboBlogLiveData.getValue();
    }

    public final void loadFunds() {
        requestTwsFunds().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<List<TWSFundData>>>() {
            @Override
            public void onResponseSuccess(BaseResponse<List<TWSFundData>> baseResponse) {
                // The data is stored as is, including null.
                RmfViewModel.this.getFundsLiveData().setValue(baseResponse.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponse baseErrorResponse, Throwable th) {
                RmfViewModel.this.getErrorResponseLiveData().setValue(baseErrorResponse);
            }
        });
    }

    public final BlogDAO loadIndividualBlog() {
        // Same copy-then-return as loadComboBlog, for the individual-tag blog.
        this.selectedBlog = this.individualBlogLiveData.getValue();
        return this.individualBlogLiveData.getValue();
    }

    public final void loadRecommendation() {
        requestRecommendation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<SegregateRecommendDao>>() {
            @Override
            public void onResponseSuccess(BaseResponse<SegregateRecommendDao> baseResponse) {
                // By this point, any blogs found have already been posted in the zip step.
                RmfViewModel.this.getRecommendationLiveData().setValue(baseResponse.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponse baseErrorResponse, Throwable th) {
                RmfViewModel.this.getErrorResponseLiveData().setValue(baseErrorResponse);
            }
        });
    }

    public final void submitComboOrder(String comboId, int amount, String agentAccountId) {
        // Any success sets status to true without reading the response body, unlike
        // TopUpViewModel, which reads the response's status.
        new TWSServiceManager().fetchComboBatchOrder(new TSFComboBatchOrder(comboId, amount, agentAccountId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<Unit>>() {
            @Override
            public void onResponseSuccess(BaseResponse<Unit> response) {
                RmfViewModel.this.getStatusLiveData().setValue(Boolean.TRUE);
            }

            @Override
            public void onResponseError(BaseErrorResponse response, Throwable e) {
                // The error response is shared with loadFunds and loadRecommendation, so observers
                // cannot tell which request failed from this value alone.
                RmfViewModel.this.getErrorResponseLiveData().setValue(response);
            }
        });
    }
}
