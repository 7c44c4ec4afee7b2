package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf;

import androidx.lifecycle.s;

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

import k.c0.j_2;
import k.z;

import p.d_2;
import p.n.e_2;
import p.n.f_2;

/**
 * Loads RMF recommendations, fund lists and related blogs, and submits combo orders; results and
 * errors are published through separate holders.
 */
public final class RmfViewModel extends BaseViewModel {
    /**
     * Set by loadComboBlog or loadIndividualBlog to whichever blog was picked last; null until one
     * of them runs.
     */
    private BlogDAO selectedBlog;
    private final s<SegregateRecommendDao> recommendationLiveData = new s<>();
    private final s<BlogDAO> individualBlogLiveData = new s<>();
    private final s<BlogDAO> comboBlogLiveData = new s<>();
    private final s<List<TWSFundData>> fundsLiveData = new s<>();
    private final s<Boolean> statusLiveData = new s<>();
    private final s<BaseErrorResponse> errorLiveData = new s<>();

    public static final s comboBlogLiveDataOf(RmfViewModel rmfViewModel) {
        return rmfViewModel.comboBlogLiveData;
    }

    public static final s individualBlogLiveDataOf(RmfViewModel rmfViewModel) {
        return rmfViewModel.individualBlogLiveData;
    }

    /**
     * requestRecommendation uses only the first element of the returned list.
     */
    private final d_2<List<BlogDAO>> requestBlogList(String tagId) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getBlogService().getBlogList(1, 1, tagId);
    }

    private final d_2<BaseResponse<SegregateRecommendDao>> requestRecommendation() {
        // For each recommendation response, it fetches blogs for both the individual tag and the
        // port tag, combines them with d_2.Q and passes the original response on unchanged.
        d_2 observable = UserManager.getInstance().requestSegregateRecommend("RMF").c(new e_2() {
            @Override
            public Object a(Object o) {
                final BaseResponse baseResponse = (BaseResponse) o;
                SegregateRecommendDao individualData = (SegregateRecommendDao) baseResponse.getData();
                RecommendIndividualDao individual;
                Integer individualTagId;
                String individualTag;
                // A null at any step (data, individual, tag id) falls back to "" instead of
                // throwing.
                d_2 individualBlogs = RmfViewModel.fetchBlogListFor(RmfViewModel.this, (individualData == null || (individual = individualData.getIndividual()) == null || (individualTagId = individual.getTagId()) == null || (individualTag = individualTagId.toString()) == null) ? "" : individualTag);
                SegregateRecommendDao portData = (SegregateRecommendDao) baseResponse.getData();
                RecommendPortDao port;
                Integer portTagId;
                String portTag;
                // The port tag uses the same null fallback as the individual tag.
                d_2 comboBlogs = RmfViewModel.fetchBlogListFor(RmfViewModel.this, (portData == null || (port = portData.getPort()) == null || (portTagId = port.getTagId()) == null || (portTag = portTagId.toString()) == null) ? "" : portTag);
                return d_2.Q(individualBlogs, comboBlogs, new f_2() {
                    // Publishes the first blog of each list and passes the recommendation on.
                    @Override
                    public Object a(Object indvBlog, Object comboBlog) {
                        BlogDAO firstIndividualBlog = (BlogDAO) j_2.y((List) indvBlog);
                        // When no first blog is found, the individual holder keeps its previous
                        // value.
                        if (firstIndividualBlog != null) {
                            RmfViewModel.individualBlogLiveDataOf(RmfViewModel.this).j(firstIndividualBlog);
                        }
                        BlogDAO firstComboBlog = (BlogDAO) j_2.y((List) comboBlog);
                        // The response is returned in both branches, so a missing combo blog never
                        // fails the recommendation.
                        if (firstComboBlog == null) {
                            return baseResponse;
                        }
                        RmfViewModel.comboBlogLiveDataOf(RmfViewModel.this).j(firstComboBlog);
                        return baseResponse;
                    }
                });
            }
        }).r(p.l.b.a.b()).G(p.s.a.b());
        return observable;
    }

    private final d_2<BaseResponse<List<TWSFundData>>> requestTwsFunds() {
        d_2<BaseResponse<List<TWSFundData>>> observable = new TWSServiceManager().fetchSegregateFundList("RMF").r(p.l.b.a.b()).G(p.s.a.b());
        return observable;
    }

    public static final d_2 fetchBlogListFor(RmfViewModel rmfViewModel, String str) {
        return rmfViewModel.requestBlogList(str);
    }

    public final s<List<TWSFundData>> getFundsLiveData() {
        return this.fundsLiveData;
    }

    public final s<BaseErrorResponse> getErrorLiveData() {
        return this.errorLiveData;
    }

    public final s<SegregateRecommendDao> getRecommendationLiveData() {
        return this.recommendationLiveData;
    }

    /**
     * Reads the recommendation holder's current value directly, without observing it.
     */
    public final SegregateRecommendDao getRecommendation() {
        return this.recommendationLiveData.e();
    }

    public final s<Boolean> getStatusLiveData() {
        return this.statusLiveData;
    }

    public final BlogDAO getSelectedBlog() {
        return this.selectedBlog;
    }

    public final BlogDAO loadComboBlog() {
        // selectedBlog and the return value are read from comboBlogLiveData in two separate calls.
        this.selectedBlog = this.comboBlogLiveData.e();
        return this.comboBlogLiveData.e();
    }

    public final void loadFunds() {
        requestTwsFunds().G(p.s.a.b()).r(p.l.b.a.b()).B(new BaseSubscriber<BaseResponse<List<TWSFundData>>>() {
            @Override
            public void onResponseSuccess(BaseResponse<List<TWSFundData>> baseResponse) {
                // getData() is published as is, so observers may receive null.
                RmfViewModel.this.getFundsLiveData().l(baseResponse.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponse baseErrorResponse, Throwable th) {
                RmfViewModel.this.getErrorLiveData().l(baseErrorResponse);
            }
        });
    }

    public final BlogDAO loadIndividualBlog() {
        // Same pattern as loadComboBlog, using the individual blog holder.
        this.selectedBlog = this.individualBlogLiveData.e();
        return this.individualBlogLiveData.e();
    }

    public final void loadRecommendation() {
        requestRecommendation().G(p.s.a.b()).r(p.l.b.a.b()).B(new BaseSubscriber<BaseResponse<SegregateRecommendDao>>() {
            @Override
            public void onResponseSuccess(BaseResponse<SegregateRecommendDao> baseResponse) {
                // getData() is published as is, so observers may receive null.
                RmfViewModel.this.getRecommendationLiveData().l(baseResponse.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponse baseErrorResponse, Throwable th) {
                RmfViewModel.this.getErrorLiveData().l(baseErrorResponse);
            }
        });
    }

    /**
     * amount is an int here, unlike the double used for top-ups.
     */
    public final void submitComboOrder(String comboId, int amount, String agentAccountId) {
        new TWSServiceManager().fetchComboBatchOrder(new TSFComboBatchOrder(comboId, amount, agentAccountId)).G(p.s.a.b()).r(p.l.b.a.b()).B(new BaseSubscriber<BaseResponse<z>>() {
            @Override
            public void onResponseSuccess(BaseResponse<z> response) {
                // Success is published as TRUE whatever the response body contains.
                RmfViewModel.this.getStatusLiveData().l(Boolean.TRUE);
            }

            @Override
            public void onResponseError(BaseErrorResponse response, Throwable e) {
                RmfViewModel.this.getErrorLiveData().l(response);
            }
        });
    }
}
