/*
 * Keeps the state behind the invest-in-fund screen and turns network replies into LiveData that
 * the screen observes. checkFundName looks up a fund short name and publishes either the name or
 * an error. selectPlanBySlot switches a temp plan to DIY, reloads the dashboard through
 * DashboardMapper, and then picks the account with the requested slot. The other methods are pure
 * helpers over dashboard data: they work out the next free plan slot, filter and order plans for a
 * fund, and decide whether a new plan may be created. Both network calls report failures to the
 * same errorData and errorTimeData, so one observer can handle either call.
 */
package com.evnovel.evnovel.ui.main.trade.invest.fund;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData;
import com.evnovel.evnovel.data.internal.dao.TwsHandleBcpDao;
import com.evnovel.evnovel.manager.tws.PortServiceManager;
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every LiveData is created in the constructor and never reassigned, so observers may attach at
 * any time after construction.
 */
public final class InvestFundViewModel extends BaseViewModel {

   /**
    * Receives the fund name returned by checkFundName when the lookup finds the fund.
    */
   private final MutableLiveData<String> fundNameData;
   private final MutableLiveData<DashboardData> dashboardData;
   /**
    * Holds the plan chosen by selectPlanBySlot or setSelectedPlan; it is null when no account
    * matched the slot.
    */
   private final MutableLiveData<PlanListData> selectedPlanData;
   /**
    * Holds errors from both network calls, including the synthetic code-999 errors built below.
    */
   private MutableLiveData<BaseErrorResponseLegacy> errorData;
   /**
    * Receives the type, title and detail reported through onResponseErrorTimeUnavailable.
    */
   private MutableLiveData<TwsHandleBcpDao> errorTimeData;

   public InvestFundViewModel() {
      String tag = InvestFundViewModel.class.getSimpleName();
      this.fundNameData = new MutableLiveData<>();
      this.dashboardData = new MutableLiveData<>();
      this.selectedPlanData = new MutableLiveData<>();
      this.errorData = new MutableLiveData<>();
      this.errorTimeData = new MutableLiveData<>();
   }

   public final MutableLiveData<DashboardData> getDashboardData() {
      return this.dashboardData;
   }

   public final MutableLiveData<String> getFundNameData() {
      return this.fundNameData;
   }

   /**
    * Runs the lookup on the IO scheduler and delivers the reply on the main thread, because
    * setValue may only be called from the main thread.
    */
   public final void checkFundName(String fundShortName) {
      (new TWSServiceLegacyManager())
              .requestFundShortName(fundShortName)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseSubscriberLegacy<BaseResponseTWS<String>>() {
                 @Override
                 public void onResponseSuccess(BaseResponseTWS<String> response) {
                    String message = response.getMessage();
                    // The server reports an unknown fund as a successful reply that carries this
                    // exact message, so the message is checked before it is treated as a fund
                    // name.
                    if (!Intrinsics.areEqual(message, "fund name does not exist.")) {
                       InvestFundViewModel.this.getFundNameData().setValue(response.getMessage());
                    } else {
                       MutableLiveData<BaseErrorResponseLegacy> errorLiveData = InvestFundViewModel.this.getErrorData();
                       // Wraps the server message in a legacy error with code 999 and a FALSE
                       // flag, so the screen handles an unknown fund like any other error.
                       BaseErrorResponseLegacy error = new BaseErrorResponseLegacy(null, null, Boolean.FALSE, null, Integer.valueOf(999), null, response.getMessage(), null);
                       errorLiveData.setValue(error);
                    }
                 }

                 @Override
                 public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                    InvestFundViewModel.this.getErrorData().setValue(errorResponse);
                 }

                 @Override
                 public void onResponseErrorTimeUnavailable(int errorType, String title, String detail) {
                    InvestFundViewModel.this.getErrorTimeData().setValue(new TwsHandleBcpDao(Integer.valueOf(errorType), title, detail));
                 }
              });
   }

   public final MutableLiveData<BaseErrorResponseLegacy> getErrorData() {
      return this.errorData;
   }

   /**
    * Returns the highest planSlot among the accounts plus one, for example slots 0, 2 and 1 give
    * 3. A null dashboard, null CRM data, null accounts or an empty list all give 0.
    */
   public final int getNextPlanSlot(DashboardData data) {
      if (data != null) {
         DashboardCrmData crmData = data.getCrmData();
         if (crmData != null) {
            List<PlanListData> accounts = crmData.getAccounts();
            if (accounts != null) {
               Iterator<PlanListData> iterator = accounts.iterator();
               PlanListData maxPlan;
               if (!iterator.hasNext()) {
                  maxPlan = null;
               } else {
                  maxPlan = iterator.next();
                  if (iterator.hasNext()) {
                     // The first plan is the starting maximum, and a later plan replaces it only
                     // when its slot is strictly larger.
                     int maxSlot = maxPlan.getPlanSlot();

                     do {
                        PlanListData next = iterator.next();
                        int slot = next.getPlanSlot();
                        if (maxSlot < slot) {
                           maxPlan = next;
                           maxSlot = slot;
                        }
                     } while (iterator.hasNext());
                  }
               }

               if (maxPlan != null) {
                  return maxPlan.getPlanSlot() + 1;
               }
            }
         }
      }

      return 0;
   }

   public final MutableLiveData<TwsHandleBcpDao> getErrorTimeData() {
      return this.errorTimeData;
   }

   public final PlanListData getSelectedPlan() {
      return this.selectedPlanData.getValue();
   }

   /**
    * A fund with a non-empty tax type keeps only "tax-saving-fund" plans, in their original order.
    * Any other fund, including a null fund, goes through sortPlans, which drops those same plans.
    * planList must not be null.
    */
   public final List<PlanListData> filterPlans(List<PlanListData> planList, FundOverallInfoData data) {
      List<PlanListData> result;
      if (FormatUtilsKt.isNotNullOrEmpty(data != null ? data.getFundTaxType() : null)) {
         ArrayList<PlanListData> taxSavingPlans = new ArrayList<>();
         Iterator<PlanListData> iterator = planList.iterator();

         while (iterator.hasNext()) {
            PlanListData planListData = iterator.next();
            PlanData plan = planListData.getPlan();
            // A plan entry with no PlanData is never kept for a tax fund.
            if (Intrinsics.areEqual(plan != null ? plan.getPlanType() : null, "tax-saving-fund")) {
               taxSavingPlans.add(planListData);
            }
         }

         result = taxSavingPlans;
      } else {
         result = this.sortPlans(planList);
      }

      return result;
   }

   // A new plan can be created only for non-tax funds, when allowed and while no space or temp plan exists
   public final boolean canCreateNewPlan(DashboardData data, FundOverallInfoData fundData) {
      boolean isTaxFund = FormatUtilsKt.isNotNullOrEmpty(fundData != null ? fundData.getFundTaxType() : null);
      if (isTaxFund) {
         return false;
      }
      if (data == null) {
         return false;
      }
      DashboardCrmData crmData = data.getCrmData();
      // Only an explicit FALSE blocks creation here, so a null flag or missing CRM data lets the
      // check go on.
      if (Intrinsics.areEqual(crmData != null ? crmData.getCanCreateNewOmnibusPlan() : null, Boolean.FALSE)) {
         return false;
      }
      crmData = data.getCrmData();
      List<PlanListData> accounts = crmData != null ? crmData.getAccounts() : null;
      // With no accounts there is no space or temp plan to block creation, so the method returns
      // true.
      if (accounts == null) {
         accounts = CollectionsKt.emptyList();
      }

      // A single "space" or "temp-plan" account anywhere in the list is enough to refuse.
      for (PlanListData account : accounts) {
         PlanData plan = account.getPlan();
         if (Intrinsics.areEqual(plan != null ? plan.getPlanType() : null, "space")) {
            return false;
         }
         PlanData plan1 = account.getPlan();
         if (Intrinsics.areEqual(plan1 != null ? plan1.getPlanType() : null, "temp-plan")) {
            return false;
         }
      }

      return true;
   }

   public final void setSelectedPlan(PlanListData data) {
      this.selectedPlanData.setValue(data);
   }

   // Space and temp plans first, then the other plans without tax-saving ones
   public final List<PlanListData> sortPlans(List<PlanListData> data) {
      List<PlanListData> sortedPlans = new ArrayList<>();
      ArrayList<PlanListData> spaceAndTempPlans = new ArrayList<>();
      ArrayList<PlanListData> otherPlans = new ArrayList<>();
      Iterator<PlanListData> iterator = data.iterator();

      while (iterator.hasNext()) {
         PlanListData planListData = iterator.next();
         PlanData plan = planListData.getPlan();
         boolean isSpaceOrTemp;
         // A plan entry with no PlanData has a null type, so it falls into the other group.
         if (!Intrinsics.areEqual(plan != null ? plan.getPlanType() : null, "space")) {
            PlanData plan1 = planListData.getPlan();
            isSpaceOrTemp = Intrinsics.areEqual(plan1 != null ? plan1.getPlanType() : null, "temp-plan");
         } else {
            isSpaceOrTemp = true;
         }

         if (isSpaceOrTemp) {
            spaceAndTempPlans.add(planListData);
         } else {
            otherPlans.add(planListData);
         }
      }

      Pair<ArrayList<PlanListData>, ArrayList<PlanListData>> partition = new Pair<>(spaceAndTempPlans, otherPlans);
      // Each group keeps its input order, so the result is stable. For example, [diy A, space B,
      // diy C, temp D] becomes [B, D, A, C].
      sortedPlans.addAll(CollectionsKt.toMutableList((Collection) partition.component1()));
      Iterable remainingPlans = CollectionsKt.toMutableList((Collection) partition.component2());
      ArrayList<PlanListData> nonTaxPlans = new ArrayList<>();

      for (Object item : remainingPlans) {
         PlanListData planListData = (PlanListData) item;
         PlanData plan = planListData.getPlan();
         // The tax filter runs only on the second group, so space and temp plans are never removed
         // by it.
         if (!Intrinsics.areEqual(plan != null ? plan.getPlanType() : null, "tax-saving-fund")) {
            nonTaxPlans.add(planListData);
         }
      }

      sortedPlans.addAll(nonTaxPlans);
      return sortedPlans;
   }

   /**
    * Sends the switch for the given slot and, through DashboardMapper, chains the dashboard
    * reload. subscribeOn moves the whole chain to the IO scheduler wherever it is placed, and
    * observeOn delivers the results on the main thread.
    */
   public final void selectPlanBySlot(int planSlot) {
      (new PortServiceManager())
        .switchTempPlanToDiy(planSlot)
        .flatMap(DashboardMapper.INSTANCE)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new BaseSubscriber<BaseResponse<DashboardData>>() {
         @Override
         public void onResponseSuccess(BaseResponse<DashboardData> response) {
            // The dashboard is published before the selected plan, so observers of the selection
            // see a dashboard that is already current.
            InvestFundViewModel.this.getDashboardData().setValue(response.getData());
            InvestFundViewModel viewModel = InvestFundViewModel.this;
            DashboardData data = response.getData();
            PlanListData selectedPlan = null;
            if (data != null) {
               DashboardCrmData crmData = data.getCrmData();
               if (crmData != null) {
                  List<PlanListData> accounts = crmData.getAccounts();
                  if (accounts != null) {
                     for (PlanListData account : accounts) {
                        // Takes the first account whose slot matches. If no account matches, the
                        // selection becomes null.
                        if (account.getPlanSlot() == planSlot) {
                           selectedPlan = account;
                           break;
                        }
                     }
                  }
               }
            }

            viewModel.setSelectedPlan(selectedPlan);
         }

         @Override
         public void onResponseError(BaseErrorResponse response, Throwable throwable) {
            MutableLiveData<BaseErrorResponseLegacy> errorLiveData = InvestFundViewModel.this.getErrorData();
            // Converts the new-style error into the legacy shape with code 999, using the error
            // message and allowing for a null response, so errorData keeps a single type.
            BaseErrorResponseLegacy error = new BaseErrorResponseLegacy(null, null, Boolean.FALSE, null, Integer.valueOf(999), null, response != null ? response.getErrorMessage() : null, null);
            errorLiveData.setValue(error);
         }

         @Override
         public void onResponseErrorTimeUnavailable(int errorType, String title, String detail) {
            InvestFundViewModel.this.getErrorTimeData().setValue(new TwsHandleBcpDao(Integer.valueOf(errorType), title, detail));
         }
      });
   }
}
