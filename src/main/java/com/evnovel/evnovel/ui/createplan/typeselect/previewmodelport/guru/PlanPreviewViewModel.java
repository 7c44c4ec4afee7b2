/*
 * Loads the data behind the guru plan preview and exposes it as LiveData: the model portfolio
 * detail, the asset rows built from it, a blog list and any request error. Each load runs its
 * request on an io thread and delivers results on the main thread, which setValue requires. Both
 * loads share one error stream, so an observer cannot tell from that stream alone which request
 * failed. getPortRiskData reads whatever detail the last successful model load stored.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.data.api.PlanService;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao;
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortCategoriesDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.data.internal.CategoryDao;
import com.evnovel.evnovel.data.internal.PortCategoryItemDao;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.util.format.AmountUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PlanPreviewViewModel extends ViewModel {

    private MutableLiveData<PortGarDataDAO> portDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<List<PortCategoryItemDao>> itemsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<BlogDAO>> blogsLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseErrorResponseLegacy> errorLiveData = new MutableLiveData<>();

    public final MutableLiveData<BaseErrorResponseLegacy> getErrorLiveData() {
        return errorLiveData;
    }

    public final MutableLiveData<List<PortCategoryItemDao>> getItemsLiveData() {
        return itemsLiveData;
    }

    public final MutableLiveData<PortGarDataDAO> getPortDetailLiveData() {
        return portDetailLiveData;
    }

    /**
     * Converts the port data's categories into pie categories, then converts the assets against
     * those categories and the goal's initial amount to get one row per asset. Assets are still
     * converted when categories are missing, with null passed in their place; with no port data or
     * no asset list the items stream receives null.
     */
    private void buildPortItems(GoalValueItem goal, PortGarDataDAO portDetail) {
        PortDataDAO portData = portDetail.getPortData();
        List<PortCategoriesDataDAO> categories;
        List<CategoryDao> assetCategoriesData;
        if (portData != null && (categories = portData.getCategories()) != null) {
            assetCategoriesData = AmountUtil.toPieCategories(categories);
        } else {
            assetCategoriesData = null;
        }
        List<PortCategoryItemDao> items = null;
        PortDataDAO assetsPortData = portDetail.getPortData();
        if (assetsPortData != null) {
            List<PortAssetsDataDAO> assets = assetsPortData.getAssets();
            if (assets != null) {
                // A null goal counts as an initial amount of 0.
                items = AmountUtil.toPortfolioAssets(assets, assetCategoriesData, goal != null ? goal.getInitial() : 0L);
            }
        }
        itemsLiveData.setValue(items);
    }

    public final void loadPlanModelDetail(final GoalValueItem goal) {
        PlanService planService = HttpManager.getInstance().getPlanService();
        String note;
        // The goal's note is the request key; a null goal or null note sends an empty string.
        if (goal == null || (note = goal.getNote()) == null) {
            note = "";
        }
        planService.getPlanModelDetail(note)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriberLegacy<PortGarDataDAO>() {
                    @Override
                    public void onResponseSuccess(PortGarDataDAO response) {
                        // The detail is stored before the items are built, so an items observer
                        // that calls getPortRiskData already sees this response's risk data.
                        portDetailLiveData.setValue(response);
                        buildPortItems(goal, response);
                    }

                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                        errorLiveData.setValue(errorResponse);
                    }
                });
    }

    public final void loadBlogs(GuruPortDetailDao portDetail) {
        // Blogs are filtered by the portfolio's tag id as a string; with no detail or no tag id
        // the filter argument is null.
        HttpManager.getInstance().getBlogService().getBlogList(
                null,
                null,
                portDetail != null && portDetail.getTagId() != null ? String.valueOf(portDetail.getTagId()) : null
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<List<BlogDAO>>() {
                    @Override
                    public void onResponseSuccess(List<BlogDAO> response) {
                        blogsLiveData.setValue(response);
                    }

                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                        // Blog failures land in the same errorLiveData as model-detail failures.
                        errorLiveData.setValue(errorResponse);
                    }
                });
    }

    public final MutableLiveData<List<BlogDAO>> getBlogsLiveData() {
        return blogsLiveData;
    }

    /**
     * Null until loadPlanModelDetail has succeeded once, or when that response carries no risk
     * data.
     */
    public final PortRiskDataDAO getPortRiskData() {
        PortGarDataDAO portDetail = portDetailLiveData.getValue();
        return portDetail != null ? portDetail.getRiskData() : null;
    }
}
