/*
 * Loads a plan's detail, the customer dashboard and the user status from the remote managers, and
 * publishes them to a plan detail screen through LiveData fields. initPlan or loadDashboard
 * records the requested ids, then loadPlanDetail takes one of two paths. With a dashboard already
 * at hand it fetches only the plan detail; otherwise it zips three fetches through
 * PlanDetailZipper. Both paths end by caching the plan detail JSON in MemoryCard and setting
 * planDetailMainUiData, and nearly every getter and status resolver reads that one value, falling
 * back to defaults until a load succeeds. Network work subscribes on the io scheduler and delivers
 * on the main thread, where LiveData.setValue is allowed; errors go to legacyErrorResponse,
 * topUpErrorResponse or noAccountFlag.
 */
package com.evnovel.evnovel.ui.main.port.plan;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailNomuraDataDAO;
import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao;
import com.evnovel.evnovel.data.api.response.port.TopUpData;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.manager.tws.CRMServiceManager;
import com.evnovel.evnovel.manager.tws.PortAggregatedManager;
import com.evnovel.evnovel.manager.tws.PortServiceManager;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.google.gson.Gson;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class PlanDetailViewModel
  extends ViewModel
{
  /**
   * Account id the caller asked for, set by initPlan or loadDashboard. getAgentAccountId() instead
   * reads the plan list entry of the loaded data, so the two can differ.
   */
  private MutableLiveData<String> agentAccountId;
  private MutableLiveData<List<String>> accountNames;
  private MutableLiveData<BaseErrorResponseLegacy> legacyErrorResponse;
  /**
   * Redirect type from initPlan. While it equals "pra", a failed plan detail load sets
   * noAccountFlag to TRUE instead of publishing the error.
   */
  private MutableLiveData<String> redirectType;
  /**
   * Plain flag that is only stored and returned through setForceRefresh and isForceRefresh; no
   * logic in this class branches on it.
   */
  private boolean forceRefresh;
  /**
   * Goal user id the caller asked for. requestCallLog sends it, or "" when unset, while
   * getGoalUserId() reads the loaded plan list entry instead.
   */
  private MutableLiveData<String> goalUserId;
  /**
   * Single loaded state behind the screen, replaced as a whole by each successful loadPlanDetail;
   * the derived getters return null, 0, 1 or "" while it is null.
   */
  private MutableLiveData<PlanDetailMainUiData> planDetailMainUiData;
  private final MutableLiveData<TopUpData> topUpData;
  private final MutableLiveData<BaseErrorResponse> baseErrorResponse;
  private final MutableLiveData<BaseErrorResponse> topUpErrorResponse;
  /**
   * Set to TRUE when loadPlanDetail gets no ids, when a load fails under the "pra" redirect, when
   * loadDashboard fails, and when buildPortfolioTabs meets "tax-saving-fund" with no agent name.
   */
  private MutableLiveData<Boolean> noAccountFlag;
  private MutableLiveData<CallLogDao> callLogDao;
  /**
   * Written only by resolvePlanStatus, as "nothing" or "requestQueue"; results that do not write
   * it leave the previous value in place.
   */
  private MutableLiveData<String> statusRedirectFlag;
  /**
   * Set to TRUE by resolvePlanStatus on each NEED_INFORMATION result; it is not reset to FALSE
   * there.
   */
  private MutableLiveData<Boolean> requestModalExplain;
  /**
   * Filled from the loadModalStatus response and set to FALSE by dismissModal; isExplainRequired
   * is true only while it holds TRUE.
   */
  private MutableLiveData<Boolean> modalVisible;
  /**
   * When it holds a value, isActionRequired returns that value and skips its whole computation.
   */
  private MutableLiveData<Boolean> cachedActionRequired;

  public PlanDetailViewModel() {
    PlanDetailViewModel.class.getSimpleName();
    this.agentAccountId = new MutableLiveData<>();
    this.redirectType = new MutableLiveData<>();
    this.goalUserId = new MutableLiveData<>();
    this.planDetailMainUiData = new MutableLiveData<>();
    this.callLogDao = new MutableLiveData<>();
    this.accountNames = new MutableLiveData<>();
    this.topUpData = new MutableLiveData<>();
    new MutableLiveData<>();
    this.legacyErrorResponse = new MutableLiveData<>();
    this.baseErrorResponse = new MutableLiveData<>();
    this.topUpErrorResponse = new MutableLiveData<>();
    MutableLiveData<Boolean> noAccount = new MutableLiveData<>();
    // postValue applies FALSE on a later main-thread pass, so getValue can still return null right
    // after construction; isRequestModalExplain treats that null as false.
    noAccount.postValue(Boolean.FALSE);
    this.noAccountFlag = noAccount;
    new MutableLiveData<>();
    new MutableLiveData<>();
    new MutableLiveData<>();
    this.statusRedirectFlag = new MutableLiveData<>();
    MutableLiveData<Boolean> modalExplain = new MutableLiveData<>();
    modalExplain.postValue(Boolean.FALSE);
    this.requestModalExplain = modalExplain;
    new MutableLiveData<>();
    new MutableLiveData<>();
    this.cachedActionRequired = new MutableLiveData<>();
    this.modalVisible = new MutableLiveData<>();
    new MutableLiveData<>();
  }

  /**
   * Calls {@link #loadPlanDetail} with the dashboard left out when bit 4 of the mask is set.
   */
  public static void loadPlanDetailDefaults(PlanDetailViewModel viewModel, String goalUserId, String agentAccountId, DashboardData dashboard, int mask, Object marker) {
    // Only bit 4 of mask is read; all other bits and marker are ignored.
    if ((mask & 4) != 0) {
      dashboard = null;
    }
    viewModel.loadPlanDetail(goalUserId,  agentAccountId,  dashboard);
  }

  /**
   * Walks plan detail, then goal data, returning null if the UI data or any level is missing.
   */
  public final String getGoalName() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanDetailDAO p = d.getPlanDetail();
      if (p != null) {
        PlanDetailGoalDataDAO g = p.getGoalData();
        if (g != null) {
          return g.getName();
        }
      }
    }
    return null;
  }

  public final MutableLiveData<Boolean> getNoAccountFlag() {
    return this.noAccountFlag;
  }

  /**
   * Returns 0 when no goal data is loaded.
   */
  public final int getGoalRiskLevel() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanDetailDAO p = d.getPlanDetail();
      if (p != null) {
        PlanDetailGoalDataDAO g = p.getGoalData();
        if (g != null) {
          return g.getRiskLevel();
        }
      }
    }
    return 0;
  }

  /**
   * Defaults to 1 when goal data is missing, so isTempPlan, which needs slot 99, is false before a
   * load and createTradingTransaction gets slot 1.
   */
  public final int getGoalSlot() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanDetailDAO p = d.getPlanDetail();
      if (p != null) {
        PlanDetailGoalDataDAO g = p.getGoalData();
        if (g != null) {
          return g.getGoalslot();
        }
      }
    }
    return 1;
  }

  /**
   * Chooses the tab list from the plan list entry's plan type and whether the agent name has text.
   * With an agent name, "space" gives only the my-port tab. Without one, "space" adds a fund
   * finder tab, and "tax-saving-fund" sets noAccountFlag to TRUE and returns null, so callers must
   * accept a null list. Any other or null type gets the my-port, model and PRA tabs. The setValue
   * call requires the main thread.
   */
  public final List<PlanTabTitle> buildPortfolioTabs(PlanDetailMainUiData planDetailMainUiData) {
    String planType = null;
    if ((planDetailMainUiData != null) && (planDetailMainUiData.getPlanListData() != null)) {
      PlanListData planList = planDetailMainUiData.getPlanListData();
      if (planList.getPlan() != null) {
        PlanData plan = planList.getPlan();
        planType = plan.getPlanType();
      }
    }
    String agentName = null;
    if (planDetailMainUiData != null) {
      agentName = planDetailMainUiData.getAgentName();
    }
    // Agent-name branch: "plus" pairs my-port with the plus model tab and "tax-saving-fund" gives
    // the tax-saving, SSF and RMF tabs.
    if (FormatUtilsKt.hasText(agentName)) {
      if (planType != null) {
        // Cases compare the string's hashCode and then confirm with equals, so a type that only
        // shares a hash breaks out to the three-tab list below.
        switch (planType.hashCode()) {
          case 3444122:
            if (planType.equals("plus")) {
              return CollectionsKt.mutableListOf(new PlanTabTitle[]{new PlanTabTitle(PlanTabTitle.TabType.OMNIBUS_PLAN_DETAIL, null, Contextor.getInstance().getContext().getString(R.string.text_my_port), false, 8, null),
                      new PlanTabTitle(PlanTabTitle.TabType.MODEL_PLAN_PLUS, null, Contextor.getInstance().getContext().getString(R.string.text_model_port), false, 8, null)});
            }
            break;
          case 109637894:
            if (planType.equals("space")) {
              return CollectionsKt.mutableListOf(new PlanTabTitle[]{new PlanTabTitle(PlanTabTitle.TabType.OMNIBUS_PLAN_DETAIL, null, Contextor.getInstance().getContext().getString(R.string.text_my_port), false, 8, null)});
            }
            break;
          case 1189889686:
            if (planType.equals("tax-saving-fund")) {
              return CollectionsKt.mutableListOf(new PlanTabTitle[]{new PlanTabTitle(PlanTabTitle.TabType.TAX_SAVING_PLAN_DETAIL, null, Contextor.getInstance().getContext().getString(R.string.text_tax_saving_port_title), false, 8, null),
                      new PlanTabTitle(PlanTabTitle.TabType.SSF_RECOMMEND, null, Contextor.getInstance().getContext().getString(R.string.text_tax_saving_ssf_title), false, 8, null),
                      new PlanTabTitle(PlanTabTitle.TabType.RMF_RECOMMEND, null, Contextor.getInstance().getContext().getString(R.string.text_tax_saving_rmf_title), false, 8, null)});
            }
            break;
        }
      }
      // The PRA tab carries the yellow warning icon. Its red dot shows only when the plan's PRA
      // status equals "need-adjustment"; a missing plan, PRA object or status leaves the dot off.
      String praStatus = null;
      PlanTabTitle.TabType myPortTabType= PlanTabTitle.TabType.OMNIBUS_PLAN_DETAIL;
      Boolean showDotRed=false;
      String myPortTitle= Contextor.getInstance().getContext().getString(R.string.text_my_port);
      PlanTabTitle.TabType modelTabType= PlanTabTitle.TabType.MODEL_PLAN;
      String modelTitle= Contextor.getInstance().getContext().getString(R.string.text_model_port);
      PlanTabTitle.TabType praTabType= PlanTabTitle.TabType.PRA;
      Integer iconRes= R.drawable.ic_warning_triangle_yellow;
      String praTitle= Contextor.getInstance().getContext().getString(R.string.text_port_pra);

      if (planDetailMainUiData != null && planDetailMainUiData.getPlanListData() != null) {
        PlanListData planList = planDetailMainUiData.getPlanListData();
        if (planList.getPlan() != null) {
          PlanData plan = planList.getPlan();
          if(plan.getPra() != null){
            PraStatusDao praStatusDao = plan.getPra();
            praStatus = praStatusDao.getPraStatus();
          }

        }
      }
      showDotRed = Intrinsics.areEqual(praStatus, "need-adjustment");
      return CollectionsKt.mutableListOf(new PlanTabTitle[]{new PlanTabTitle(myPortTabType, null, myPortTitle, false, 8, null),
              new PlanTabTitle(modelTabType, null, modelTitle, false, 8, null),
              new PlanTabTitle(praTabType, iconRes,praTitle, showDotRed)});
    }
    // Branch for an empty or null agent name; its switch differs from the one above only for
    // "space" and "tax-saving-fund".
    String praStatus = null;

    if (planType != null) {
      switch (planType.hashCode()) {
        case 3444122:
          if (planType.equals("plus")) {
            return CollectionsKt.mutableListOf(new PlanTabTitle[]{new PlanTabTitle(PlanTabTitle.TabType.OMNIBUS_PLAN_DETAIL, null, Contextor.getInstance().getContext().getString(R.string.text_my_port), false, 8, null),
                    new PlanTabTitle(PlanTabTitle.TabType.MODEL_PLAN_PLUS, null, Contextor.getInstance().getContext().getString(R.string.text_model_port), false, 8, null)});
          }
          break;
        case 109637894:
          if (planType.equals("space")) {
            return CollectionsKt.mutableListOf(new PlanTabTitle[]{new PlanTabTitle(PlanTabTitle.TabType.OMNIBUS_PLAN_DETAIL, null, Contextor.getInstance().getContext().getString(R.string.text_my_port), false, 8, null),
                    new PlanTabTitle(PlanTabTitle.TabType.FUND_FINDER, null, Contextor.getInstance().getContext().getString(R.string.text_select_fund), false, 8, null)});
          }
          break;
        case 1189889686:
          if (planType.equals("tax-saving-fund")) {
            // setValue throws off the main thread, so this path must be reached from the main
            // thread.
            noAccountFlag.setValue(Boolean.TRUE);
            return null;
          }
          break;
      }
    }
    // Same fallback as the agent-name branch: three tabs, with the PRA dot set only for a
    // "need-adjustment" status.
    PlanTabTitle.TabType tabType= PlanTabTitle.TabType.OMNIBUS_PLAN_DETAIL;
    Boolean showDotRed=false;
    String model= Contextor.getInstance().getContext().getString(R.string.text_my_port);
    PlanTabTitle.TabType tabType1= PlanTabTitle.TabType.MODEL_PLAN;
    String model1= Contextor.getInstance().getContext().getString(R.string.text_model_port);
    PlanTabTitle.TabType tabType2= PlanTabTitle.TabType.PRA;
    Integer iconRes= R.drawable.ic_warning_triangle_yellow;
    String model2= Contextor.getInstance().getContext().getString(R.string.text_port_pra);

    if (planDetailMainUiData != null && planDetailMainUiData.getPlanListData() != null) {
      PlanListData planList = planDetailMainUiData.getPlanListData();
      if (planList.getPlan() != null) {
        if(planList.getPlan().getPra() != null) {
          PlanData plan = planList.getPlan();
          PraStatusDao praStatusDao = plan.getPra();
          praStatus = praStatusDao.getPraStatus();
        }

      }
    }
    if (Intrinsics.areEqual(praStatus, "need-adjustment")) {
      showDotRed= true;
    }
    return CollectionsKt.mutableListOf(new PlanTabTitle[]{new PlanTabTitle(tabType, null, model, false, 8, null),
            new PlanTabTitle(tabType1, null, model1, false, 8, null),
            new PlanTabTitle(tabType2, iconRes,model2, showDotRed)});
  }

  /**
   * Returns "" rather than null when anything is missing, so comparisons such as the one in
   * isTempPlan need no null check.
   */
  public final String getGoalPlanType() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanDetailDAO p = d.getPlanDetail();
      if (p != null) {
        PlanDetailGoalDataDAO g = p.getGoalData();
        if (g != null) {
          String planType = g.getPlanType();
          if (planType != null) {
            return planType;
          }
        }
      }
    }
    return "";
  }

  /**
   * Reads the display text from the dashboard's plan list entry, not from the plan detail's goal
   * data.
   */
  public final String getPlanTypeDisplay() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanListData p = d.getPlanListData();
      if (p != null) {
        PlanData plan = p.getPlan();
        if (plan != null) {
          return plan.getPlanTypeDisplay();
        }
      }
    }
    return null;
  }

  /**
   * Gets portfolio date.
   *
   * @return the portfolio date
   */
  public final String getPortfolioDate() {
    // Portfolio date comes from the plan list entry; null when it is missing.
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanListData p = d.getPlanListData();
      if (p != null) {
        return p.getPortfolioDate();
      }
    }
    return null;
  }

  public final String getStatusRedirectFlag() {
    // Unset becomes "", so callers compare against "nothing" or "requestQueue" without a null
    // check.
    return this.statusRedirectFlag.getValue() !=null ?this.statusRedirectFlag.getValue() :"";
  }

  /**
   * Risk level of the plan list entry, not of the goal data; createTradingTransaction turns it
   * into a string, keeping null as null.
   */
  public final Integer getPlanRiskLevel() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanListData p = d.getPlanListData();
      if (p != null) {
        PlanData plan = p.getPlan();
        if (plan != null) {
          return plan.getRiskLevel();
        }
      }
    }
    return null;
  }

  public final MutableLiveData<List<String>> getAccountNames() {
    return this.accountNames;
  }

  /**
   * Checks run in a fixed order. Outside the special-agent branch, the account status comes first,
   * then the agent status, the account validity and the OA flags. It writes statusRedirectFlag and
   * requestModalExplain with setValue, so it must run on the main thread. HAS_PROBLEM, APPROVED,
   * INVESTED and PSEUDO_APPROVED return without touching statusRedirectFlag.
   */
  public final PlanDetailMainUiData.PlanStatus resolvePlanStatus() {
    String agentName = getAgentName();
    String accountId = getAgentAccountId();
    boolean invalidAccount = isBefundAccountInvalid(this.planDetailMainUiData.getValue());
    Integer befundStatus = getBefundAccountStatus();
    // Broker (ATS) and off statuses come from the dashboard's OA data. Comparing them with
    // Intrinsics.areEqual to TRUE counts null as not TRUE.
    Boolean brokerStatus = ((getOaData() == null) ? null : getOaData().getAtsStatus());
    Boolean offStatus = ((getOaData() == null) ? null : getOaData().getOffStatus());
    Integer planSlot = null;
    PlanDetailMainUiData uiData = this.planDetailMainUiData.getValue();
    if (uiData != null) {
      PlanListData planData = uiData.getPlanListData();
      if (planData != null) {
        planSlot = planData.getPlanSlot();
      }
    }
    // Account status wins over the agent status: for example, account status 5 gives FREEZE
    // whatever the agent status is, and 4 or 102 gives PENDING.
    if (!FormatUtilsKt.isNomuraAgent(agentName)) {
      if (befundStatus != null && (befundStatus == 2 || befundStatus == 7)) {
        statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.CLOSED;
      }
      if (befundStatus != null && (befundStatus == 3)) {
        statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.REJECTED;
      }
      if (befundStatus != null && (befundStatus == 4 || befundStatus == 102)) {
        this.statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.PENDING;
      }
      if (befundStatus != null && (befundStatus == 5 || befundStatus == 6)) {
        statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.FREEZE;
      }
      Integer status = getAgentStatus();
      if (status != null && status == 1) {
        if (planSlot == null || planSlot != 1) {
          statusRedirectFlag.setValue("nothing");
          return PlanDetailMainUiData.PlanStatus.WAIT_APPROVAL;
        }
        // Agent status 1 on plan slot 1 stores "requestQueue" and then falls through to NO_ACCOUNT
        // at the end.
        statusRedirectFlag.setValue("requestQueue");
      } else if (status != null && status == 2) {
        // With agent status 2, an invalid account gives HAS_PROBLEM. If an account status exists,
        // any flag not TRUE gives NEED_INFORMATION. Without one, this happens only on slot 1.
        // Everything else ends in WAIT_APPROVAL.
        if (befundStatus != null) {
          if (invalidAccount) {
            return PlanDetailMainUiData.PlanStatus.HAS_PROBLEM;
          }
          if (!Intrinsics.areEqual(brokerStatus, Boolean.TRUE) || !Intrinsics.areEqual(offStatus, Boolean.TRUE)) {
            statusRedirectFlag.setValue("nothing");
            requestModalExplain.setValue(Boolean.TRUE);
            return PlanDetailMainUiData.PlanStatus.NEED_INFORMATION;
          }
        } else {
          if (invalidAccount) {
            return PlanDetailMainUiData.PlanStatus.HAS_PROBLEM;
          }
          if ((!Intrinsics.areEqual(brokerStatus, Boolean.TRUE) || !Intrinsics.areEqual(offStatus, Boolean.TRUE))
                  && planSlot != null && planSlot == 1) {
            statusRedirectFlag.setValue("nothing");
            requestModalExplain.setValue(Boolean.TRUE);
            return PlanDetailMainUiData.PlanStatus.NEED_INFORMATION;
          }
        }
        statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.WAIT_APPROVAL;
      } else if ((status != null && status == 3)) {
        // Agent status 3 can advance only on slot 1: both flags TRUE gives PSEUDO_APPROVED,
        // otherwise NEED_INFORMATION. Other slots give WAIT_APPROVAL.
        if (planSlot != null && planSlot.intValue() == 1) {
          if (Intrinsics.areEqual(brokerStatus, Boolean.TRUE) && Intrinsics.areEqual(offStatus, Boolean.TRUE)) {
            return PlanDetailMainUiData.PlanStatus.PSEUDO_APPROVED;
          }
          statusRedirectFlag.setValue("nothing");
          requestModalExplain.setValue(Boolean.TRUE);
          return PlanDetailMainUiData.PlanStatus.NEED_INFORMATION;
        }
        statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.WAIT_APPROVAL;
      } else if ((status != null && status == 4)) {
        // Statuses 4 and 5 share one rule. A valid account plus slot 1 or a non-empty account id
        // gives APPROVED or INVESTED. For example, status 5 on slot 2 with account id "" gives
        // WAIT_APPROVAL.
        if (invalidAccount) {
          return PlanDetailMainUiData.PlanStatus.HAS_PROBLEM;
        }
        if ((planSlot != null && planSlot == 1) || (accountId != null && accountId.length() != 0)) {
          return PlanDetailMainUiData.PlanStatus.APPROVED;
        }
        statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.WAIT_APPROVAL;
      } else if ((status != null && status == 5)) {
        if (invalidAccount) {
          return PlanDetailMainUiData.PlanStatus.HAS_PROBLEM;
        }
        if ((planSlot != null && planSlot == 1) || (accountId != null && accountId.length() != 0)) {
          return PlanDetailMainUiData.PlanStatus.INVESTED;
        }
        statusRedirectFlag.setValue("nothing");
        return PlanDetailMainUiData.PlanStatus.WAIT_APPROVAL;
      }
    } else {
      // Special-agent branch: a status outside 1 to 3, null included, gives INVESTED. Within that
      // range, slot 1 gives WAIT_APPROVAL and any other slot falls through to NO_ACCOUNT.
      Integer localStatus = getAgentStatus();
      if (!(localStatus != null && (localStatus == 1 || localStatus == 2 || localStatus == 3))) {
        return PlanDetailMainUiData.PlanStatus.INVESTED;
      }
      if (planSlot != null && planSlot == 1) {
        return PlanDetailMainUiData.PlanStatus.WAIT_APPROVAL;
      }
    }
    // Reached by a null or unlisted agent status, by status 1 on slot 1, and by the special-agent
    // branch off slot 1.
    return PlanDetailMainUiData.PlanStatus.NO_ACCOUNT;
  }

  public final MutableLiveData<Boolean> getModalVisible() {
    return this.modalVisible;
  }

  /**
   * Maps the agent status, account state and paperless opening state to a screen mode number.
   */
  public final Integer resolveScreenMode(PlanDetailMainUiData planDetailMainUiData) {
    // Agent and account statuses come from the stored LiveData value, while validity, slot and OA
    // data come from the parameter, which must be non-null because it is dereferenced directly.
    Integer agentStatus = getAgentStatus();
    Integer befundStatus = getBefundAccountStatus();
    // A missing plan list entry counts as slot 1.
    int slot = (planDetailMainUiData.getPlanListData() == null ? 1 : planDetailMainUiData.getPlanListData().getPlanSlot());
    // Checked before any agent status, so an invalid account always yields 6; for example, account
    // status 3 with agent status 4 gives 6, not 5.
    if (isBefundAccountInvalid(planDetailMainUiData)) {
      return 6;
    }
    if (agentStatus != null && agentStatus == 1) {
      return 1;
    }
    if (agentStatus != null && agentStatus == 2) {
      // Agent status 2 gives 2 while no account status exists, else 3.
      if (befundStatus == null) {
        return 2;
      }
      return 3;
    }
    if (agentStatus != null && agentStatus == 3) {
      // Agent status 3 on slot 1 with paperless opening begun gives 5 when both ATS and off status
      // are true and 4 otherwise. A paperless process not begun, missing OA data or any other slot
      // gives 3.
      if (slot == 1) {
        OAStatusV2 oaData = (((planDetailMainUiData.getDashboardData() == null) ? null : planDetailMainUiData.getDashboardData().getOaData()));
        if (oaData == null ? false : oaData.getPaperlessBegin()) {
          if (oaData.getAtsStatus() && oaData.getOffStatus()) {
            return 5;
          }
          return 4;
        }
        return 3;
      }
      return 3;
    }
    if (agentStatus != null && agentStatus == 4) {
      return 5;
    }
    // Null or any other agent status, 5 included, falls back to 1.
    return 1;
  }

  public final MutableLiveData<TopUpData> getTopUpData() {
    return this.topUpData;
  }

  public final MutableLiveData<BaseErrorResponse> getTopUpErrorResponse() {
    return this.topUpErrorResponse;
  }

  public final TradingTransactionDao createTradingTransaction(String transactionType) {
    // Starts from a transaction filled only with constructor defaults, then copies the current
    // plan's fields; before a load these are null, "" or slot 1.
    TradingTransactionDao dao = new TradingTransactionDao(null, null, null, null, null, null, null, null, null,
            null, null, null, 0.0, 8191, null);
    dao.setPlanID(getGoalUserId());
    dao.setGoalSlot(getGoalSlot());
    dao.setPlanName(getGoalName());
    // getPlanRiskLevel is read twice; null stays null and 3 becomes "3".
    dao.setPlanRiskLevel(getPlanRiskLevel() != null ? String.valueOf(getPlanRiskLevel()) : null);
    dao.setAgentAccountID(getAgentAccountId());
    dao.setPlanType(getGoalPlanType());
    // Falls back to the plan detail's agent data id only when the plan list id is null, not when
    // it is empty.
    if (dao.getAgentAccountID() == null) {
      dao.setAgentAccountID(getNomuraId());
    }
    dao.setAgent(getAgentName());
    // A null transactionType keeps the value the constructor gave.
    if (transactionType != null) {
      dao.setTransactionType(transactionType);
    }
    return dao;
  }

  /**
   * Returns value as a percentage of total, or 0 when total is 0.
   */
  public final double calculatePercent(double value, double total) {
    // Example: value 25 of total 200 gives 12.5. The zero check returns 0.0 instead of the
    // Infinity or NaN that dividing by 0.0 would produce.
    return total != 0.0 ? value / total * 100 : 0.0;
  }

  /**
   * Id from the plan detail's agent data; createTradingTransaction uses it when the plan list
   * entry has no account id.
   */
  public final String getNomuraId() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanDetailDAO p = d.getPlanDetail();
      if (p != null) {
        PlanDetailNomuraDataDAO n = p.getNomuraData();
        if (n != null) {
          return n.getId();
        }
      }
    }
    return null;
  }

  /**
   * Inits plan.
   *
   * @param goalPlanId      the goal plan id
   * @param agentAccountId  the agent account id
   * @param dashboardObject the dashboard object
   * @param redirectType    the redirect type
   */
  public final void initPlan(String goalPlanId, final String agentAccountId, DashboardData dashboardObject, final String redirectType) {
    // The ids and the redirect type are stored before loading, so the load's error callback, which
    // runs later on the main thread, already sees "pra" when it is set.
    this.agentAccountId.setValue(agentAccountId);
    this.goalUserId.setValue(goalPlanId);
    this.redirectType.setValue(redirectType);
    loadPlanDetail(goalPlanId, agentAccountId, dashboardObject);
  }

  public final boolean isTempPlan() {
    // Needs both plan type "temp-plan" and goal slot 99; before a load the defaults "" and 1 make
    // this false.
    return ((Intrinsics.areEqual(getGoalPlanType(), "temp-plan")) && (getGoalSlot() == 99));
  }

  public final boolean isForceRefresh() {
    return this.forceRefresh;
  }

  public final boolean isBefundAccountInvalid(PlanDetailMainUiData planDetailMainUiData) {
    // Reads the parameter, not the stored value. Status null, 0, 1, 2 or 8 counts as valid; any
    // other value, for example 3, counts as invalid.
    Integer orderStatus = (((planDetailMainUiData == null) || planDetailMainUiData.getPlanListData() == null) ? null : planDetailMainUiData.getPlanListData().getBefundAccountStatus());
    return orderStatus != null && orderStatus != 1 && orderStatus != 8 && orderStatus != 0
            && orderStatus != 2;
  }

  public final boolean isExplainRequired() {
    return Intrinsics.areEqual(this.modalVisible.getValue(), Boolean.TRUE);
  }

  public final boolean isRequestModalExplain() {
    // The value can be null before the constructor's postValue lands, and null is read as false.
    Boolean value = this.requestModalExplain.getValue();
    if (value == null) {
      value = Boolean.FALSE;
    }
    return value;
  }

  /**
   * Fetch dashboard observable.
   *
   * @param goalUserId     the goal user id
   * @param agentAccountId the agent account id
   * @return the observable
   */
  public final Observable<BaseResponse<DashboardData>> fetchDashboard(String goalUserId, String agentAccountId) {
    // The goal user id wins over the agent account id, matching fetchPlanDetail so both zipped
    // fetches target the same plan. loadPlanDetail returns early when both ids are empty, so that
    // path never reaches Observable.just(null).
    if (goalUserId != null && !goalUserId.isEmpty()) {
      return new PortAggregatedManager().getCustomerDashboardByPlanId(goalUserId);
    } else if (agentAccountId != null && !agentAccountId.isEmpty()) {
      return new PortAggregatedManager().getCustomerDashboardByAgentAccountId(agentAccountId);
    } else
    return Observable.just(null);
  }

  /**
   * Fetch call log.
   */
  public final void requestCallLog() {
    // Sends the requested goal user id, or "" before one is set. On success it fills callLogDao,
    // which getCallLogOrDefault reads; errors go to legacyErrorResponse.
    new CRMServiceManager()
            .fetchCanCallLog(goalUserId.getValue()!=null ?goalUserId.getValue() :"")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<CallLogDao>>() {
              @Override
              public void onResponseSuccess(BaseResponseLegacy<CallLogDao> callLogDaoBaseResponseLegacy) {
                PlanDetailViewModel.this.getCallLogData().setValue(callLogDaoBaseResponseLegacy.getData());
              }

              @Override
              public void onResponseError(BaseErrorResponseLegacy baseErrorResponseLegacy, Throwable throwable) {
                PlanDetailViewModel.this.getLegacyErrorResponse().setValue(baseErrorResponseLegacy);
              }
            });
  }

  public final Observable<PlanDetailDAO> fetchPlanDetail(String goalPlanId, String agentAccountId) {

    // The goal plan id takes precedence. With neither id, the stream emits one null plan detail.
    if (goalPlanId !=null && !goalPlanId.isEmpty()) {
      return fetchPlanDetailById(goalPlanId);
    } else if (agentAccountId != null && !agentAccountId.isEmpty()) {
      return fetchPlanDetailByAgent(agentAccountId);

    } else{
      return Observable.just(null);
    }

  }

  public final Observable<PlanDetailDAO> fetchPlanDetailByAgent(String agentAccountId) {
    return AuthManager.getInstance().getPortNomuraDetail(agentAccountId);
  }

  public final Observable<PlanDetailDAO> fetchPlanDetailById(String goalUserId) {
    return AuthManager.getInstance().getPortDetail(goalUserId);
  }

  /**
   * Result order: a cached value first, then the special-agent rule, then the paperless rule, then
   * the plain rule.
   */
  public final boolean isActionRequired() {
    DashboardData tempDashboardData = null;
    String agentName = null;
    PlanListData subPlanListData = null;
    String agentId = null;
    Boolean brokerStatus = null;
    Boolean offStatus = null;
    Integer orderStatus = null;

    if (!((this.cachedActionRequired.getValue()) == null)) {
      return this.cachedActionRequired.getValue().booleanValue();
    }

    PlanDetailMainUiData planDetailMainUiData = getPlanDetailMainUiData().getValue();
    if (planDetailMainUiData != null) {
      tempDashboardData = planDetailMainUiData.getDashboardData();
    }

    agentName = getAgentName();
    PlanDetailMainUiData sPlanDetailMainUiData = getPlanDetailMainUiData().getValue();
    if (sPlanDetailMainUiData != null) {
      subPlanListData = sPlanDetailMainUiData.getPlanListData();
    }

    if (subPlanListData != null) {
      agentId = subPlanListData.getAgentAccountId();
    }

    if (tempDashboardData != null && tempDashboardData.getOaData() != null) {
      brokerStatus = tempDashboardData.getOaData().getAtsStatus();
    }
    if (tempDashboardData != null && tempDashboardData.getOaData() != null) {
      offStatus = tempDashboardData.getOaData().getOffStatus();
    }
    if (subPlanListData != null) {
      orderStatus = subPlanListData.getBefundAccountStatus();
    }

    // For the special agent only the agent status counts: above 3 is true and null counts as 0, so
    // it is false.
    boolean isNomura = FormatUtilsKt.isNomuraAgent(agentName);
    if ((isNomura)) {
      Integer agentStatus = subPlanListData != null ? subPlanListData.getAgentStatus() : null;
      return (agentStatus != null ? agentStatus : 0) > 3;
    }

    PlanDetailMainUiData queue = getPlanDetailMainUiData().getValue();
    if (queue != null) {
      DashboardData queueDashboardData = queue.getDashboardData();
      if (queueDashboardData != null) {
        OAStatusV2 oaData = queueDashboardData.getOaData();
        // Once paperless opening has begun, the stricter rule applies. For example, a non-empty id
        // with both flags TRUE and account status 8 gives true, but account status 2 gives false.
        if (oaData != null && oaData.getPaperlessBegin()) {
          return (agentId != null) && (FormatUtilsKt.isNotNullOrEmpty(agentId)) && (Intrinsics.areEqual(brokerStatus, Boolean.TRUE)) && (Intrinsics.areEqual(offStatus, Boolean.TRUE)) && (orderStatus != null && orderStatus == 1 || orderStatus != null && orderStatus == 8);
        }
      }
    }

    // Without a paperless process, a non-empty account id and an ATS status of TRUE are enough;
    // the off status and the account status are not checked.
    return (agentId != null) && (FormatUtilsKt.isNotNullOrEmpty(agentId)) && (Intrinsics.areEqual(brokerStatus, Boolean.TRUE));
  }

  /**
   * Loads the plan detail. With a dashboard at hand only the plan detail is fetched,
   * otherwise user status, plan detail and dashboard are fetched together.
   *
   * @param goalUserId     the goal user id
   * @param agentAccountId the agent account id
   * @param dashboard      the dashboard, may be null
   */
  public final void loadPlanDetail(final String goalUserId, final String agentAccountId, final DashboardData dashboard) {
    // With neither id there is nothing to request, so the screen is flagged as having no account
    // and no fetch starts.
    if (((goalUserId == null) || (goalUserId.length() == 0)) && ((agentAccountId == null) || (agentAccountId.length() == 0))) {
      this.noAccountFlag.setValue(Boolean.TRUE);
      return;
    }
    // Both-empty ids have already returned, so this branch is taken exactly when a dashboard is
    // supplied.
    if ((dashboard != null) && (!((goalUserId == null) || (goalUserId.length() == 0)) || !((agentAccountId == null) || (agentAccountId.length() == 0)))) {
      fetchPlanDetail(goalUserId, agentAccountId)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new BaseSubscriberLegacy<PlanDetailDAO>() {
                @Override
                public void onResponseError(BaseErrorResponseLegacy baseErrorResponseLegacy, Throwable throwable) {
                  // Under the "pra" redirect a failure is shown as no account rather than as an
                  // error.
                  if (Intrinsics.areEqual(PlanDetailViewModel.this.getRedirectTypeData().getValue(), "pra")) {
                    PlanDetailViewModel.this.getNoAccountFlag().setValue(Boolean.TRUE);
                    return;
                  }
                  PlanDetailViewModel.this.getLegacyErrorResponse().setValue(baseErrorResponseLegacy);
                }

                @Override
                public void onResponseSuccess(PlanDetailDAO planDetailDAO) {
                  PlanListData olist = null;

                  if ((dashboard != null) && (dashboard.getCrmData() != null)) {
                    DashboardCrmData dashboardCrmData = dashboard.getCrmData();
                    List<PlanListData> clist = dashboardCrmData.getAccounts();
                    if (clist != null) {
                      // Scans the dashboard's accounts from last to first and keeps the first hit,
                      // which is the last matching entry in list order. It matches against the
                      // argument ids, and accounts with empty ids never match.
                      ListIterator<PlanListData> iterator = clist.listIterator(clist.size());
                      while (iterator.hasPrevious()) {
                        PlanListData planListData = iterator.previous();
                        if (((FormatUtilsKt.isNotNullOrEmpty(planListData.getGoalUserId())) && Intrinsics.areEqual(planListData.getGoalUserId(), goalUserId)) || ((FormatUtilsKt.isNotNullOrEmpty(planListData.getAgentAccountId())) && Intrinsics.areEqual(planListData.getAgentAccountId(), agentAccountId))) {
                          olist = planListData;
                          break;
                        }
                      }
                    }
                  }

                  // The JSON cache is written before setValue, and setValue notifies active
                  // observers at once, so observers reacting to the new value already find it in
                  // MemoryCard.
                  MemoryCard.INSTANCE.setPlanDetailObject(new Gson().toJson(planDetailDAO));
                  // The ids stored in the UI data come from the matched account and are null when
                  // none matched; the agent name comes from the dashboard's CRM data.
                  PlanDetailViewModel.this.getPlanDetailMainUiData().setValue(new PlanDetailMainUiData(
                          dashboard.getCrmData() != null ? dashboard.getCrmData().getAgent() : null,
                          false,
                          olist != null ? olist.getGoalUserId() : null,
                          olist != null ? olist.getAgentAccountId() : null,
                          planDetailDAO,
                          olist,
                          dashboard,
                          2,
                          null
                  ));
                }
              });
      return;
    }
    // zip combines one emission from each of the three fetches through PlanDetailZipper. An error
    // in any of them reaches onResponseError, and the other results are dropped.
    Observable
            .zip(fetchUserStatus(), fetchPlanDetail(goalUserId, agentAccountId), fetchDashboard(goalUserId, agentAccountId), PlanDetailZipper.INSTANCE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseSubscriberLegacy<PlanDetailMainUiData>() {
              @Override
              public void onResponseError(BaseErrorResponseLegacy baseErrorResponseLegacy, Throwable throwable) {
                if (Intrinsics.areEqual(PlanDetailViewModel.this.getRedirectTypeData().getValue(), "pra")) {
                  PlanDetailViewModel.this.getNoAccountFlag().setValue(Boolean.TRUE);
                  return;
                }
                PlanDetailViewModel.this.getLegacyErrorResponse().setValue(baseErrorResponseLegacy);
              }

              @Override
              public void onResponseSuccess(PlanDetailMainUiData planDetailMainUiData) {
                // A null combined result caches the JSON of null and clears the LiveData value.
                MemoryCard.INSTANCE.setPlanDetailObject(new Gson().toJson(planDetailMainUiData != null ? planDetailMainUiData.getPlanDetail() : null));
                PlanDetailViewModel.this.getPlanDetailMainUiData().setValue(planDetailMainUiData);
              }
            });
  }

  public final void dismissModal() {
    this.modalVisible.setValue(Boolean.FALSE);
  }

  public final void loadAccountNames() {
    // Fetches the risk level list and publishes it as accountNames; errors go to
    // legacyErrorResponse.
    new PortServiceManager()
            .getRiskLevelList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseSubscriberLegacy<List<String>>() {
              @Override
              public void onResponseError(BaseErrorResponseLegacy baseErrorResponseLegacy, Throwable throwable) {
                PlanDetailViewModel.this.getLegacyErrorResponse().setValue(baseErrorResponseLegacy);
              }

              @Override
              public void onResponseSuccess(List<String> list) {
                PlanDetailViewModel.this.getAccountNames().setValue(list);
              }
            });
  }

  public final String getAgentName() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    return d != null ? d.getAgentName() : null;
  }

  public final void loadDashboard() {
    // Loads the dashboard for goal slot 1, picks its account, stores the ids and then calls
    // loadPlanDetail with the dashboard it already holds, which skips the zip path.
    new PortAggregatedManager()
            .getCustomerDashboardByGoalSlot(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseSubscriber<BaseResponse<DashboardData>>() {
              @Override
              public void onResponseSuccess(BaseResponse<DashboardData> dashboardBaseResponse) {
                PlanListData plan = null;

                if (dashboardBaseResponse.getData() != null) {
                  DashboardData dashboard = dashboardBaseResponse.getData();
                  DashboardCrmData crmData = dashboard.getCrmData();
                  List<PlanListData> accounts = crmData != null ? crmData.getAccounts() : null;
                  if (accounts != null) {
                    ListIterator<PlanListData> iterator = accounts.listIterator(accounts.size());
                    while (iterator.hasPrevious()) {
                      PlanListData planListData = iterator.previous();
                      // The account list is walked from the end, so the last account with plan
                      // slot 1 wins.
                      if (planListData.getPlanSlot() == 1) {
                        plan = planListData;
                        break;
                      }
                    }
                  }
                }
                // When no account matched, both ids become "", and loadPlanDetail then sets
                // noAccountFlag to TRUE without fetching.
                String userId = plan != null && plan.getGoalUserId() != null ? plan.getGoalUserId() : "";

                String agentId = plan != null && plan.getAgentAccountId() != null ? plan.getAgentAccountId() : "";

                // The ids are stored before loading, so requestCallLog and other readers of the
                // requested ids see the chosen plan.
                PlanDetailViewModel.this.getAgentAccountIdData().setValue(agentId);
                PlanDetailViewModel.this.getGoalUserIdData().setValue(userId);
                PlanDetailViewModel.this.loadPlanDetail(userId, agentId, dashboardBaseResponse.getData());
              }

              @Override
              public void onResponseError(BaseErrorResponse baseErrorResponse, Throwable throwable) {
                // Any dashboard failure is shown as no account instead of as an error.
                PlanDetailViewModel.this.getNoAccountFlag().setValue(Boolean.TRUE);
              }
            });
  }

  public final MutableLiveData<String> getAgentAccountIdData() {
    return this.agentAccountId;
  }

  public final void loadModalStatus() {
    // Publishes the Boolean from switchTempPlanToDiy(1) to modalVisible; a null payload leaves
    // isExplainRequired false.
    new PortServiceManager()
            .switchTempPlanToDiy(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<Boolean>>() {
              @Override
              public void onResponseError(BaseErrorResponseLegacy baseErrorResponseLegacy, Throwable throwable) {
                PlanDetailViewModel.this.getLegacyErrorResponse().setValue(baseErrorResponseLegacy);
              }

              @Override
              public void onResponseSuccess(BaseResponseLegacy<Boolean> response) {
                PlanDetailViewModel.this.getModalVisible().setValue(response.getData());
              }
            });
  }

  /**
   * Reads the loaded plan list entry, so it is null before a load even when initPlan received an
   * id.
   */
  public final String getAgentAccountId() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanListData p = d.getPlanListData();
      if (p != null) {
        return p.getAgentAccountId();
      }
    }
    return null;
  }

  public final void loadTopUpData(String agentAccountId) {
    // Failures go to topUpErrorResponse, separate from legacyErrorResponse, so top-up errors can
    // be shown apart from load errors.
    new PortAggregatedManager()
            .getTopUpData(agentAccountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<BaseResponse<TopUpData>>() {
              @Override
              public void onResponseSuccess(BaseResponse<TopUpData> response) {
                PlanDetailViewModel.this.getTopUpData().setValue(response.getData());
              }

              @Override
              public void onResponseError(BaseErrorResponse response, Throwable throwable) {
                PlanDetailViewModel.this.getTopUpErrorResponse().setValue(response);
              }
            });
  }

  public final Integer getBefundAccountStatus() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanListData p = d.getPlanListData();
      if (p != null) {
        return p.getBefundAccountStatus();
      }
    }
    return null;
  }

  /**
   * First zipped source; PlanDetailZipper takes the agent name from its data.
   */
  public final Observable<BaseResponseLegacy<UserStatus>> fetchUserStatus() {
    AuthManager instance = AuthManager.getInstance();
    return instance.getUserStatus2();
  }

  public final MutableLiveData<CallLogDao> getCallLogData() {
    return this.callLogDao;
  }

  /**
   * Clear redirect type.
   */
  public final void clearRedirectType() {
    // After clearing, a failed load publishes legacyErrorResponse instead of setting
    // noAccountFlag.
    this.redirectType.setValue(null);
  }

  public final CallLogDao getCallLogOrDefault() {
    CallLogDao callLogDao = this.callLogDao.getValue();
    // Before any call log loads, the default holds FALSE and the call-phone title string.
    if (callLogDao == null) {
      callLogDao = new CallLogDao(Boolean.FALSE, Contextor.getInstance().getContext().getString(R.string.text_batch_order_call_phone_title));
    }
    return callLogDao;
  }

  public final void setForceRefresh(boolean refresh) {
    this.forceRefresh = refresh;
  }

  public final DashboardData getDashboardData() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      return d.getDashboardData();
    }
    return null;
  }

  /**
   * Gets goal data.
   *
   * @return the goal data
   */
  public final PlanDetailGoalDataDAO getGoalData() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanDetailDAO p = d.getPlanDetail();
      if (p != null) {
        return p.getGoalData();
      }
    }
    return null;
  }

  public final MutableLiveData<String> getRedirectTypeData() {
    return this.redirectType;
  }

  public final String getRedirectType() {
    return this.redirectType.getValue();
  }

  public final MutableLiveData<BaseErrorResponse> getBaseErrorResponse() {
    return this.baseErrorResponse;
  }

  public final MutableLiveData<BaseErrorResponseLegacy> getLegacyErrorResponse() {
    return this.legacyErrorResponse;
  }

  public final OAStatusV2 getOaData() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      DashboardData dashboard = d.getDashboardData();
      if (dashboard != null) {
        return dashboard.getOaData();
      }
    }
    return null;
  }

  /**
   * Gets nomura data.
   *
   * @return the nomura data
   */
  public final PlanDetailNomuraDataDAO getNomuraData() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanDetailDAO p = d.getPlanDetail();
      if (p != null) {
        return p.getNomuraData();
      }
    }
    return null;
  }

  /**
   * Null before a load; resolvePlanStatus then returns NO_ACCOUNT and resolveScreenMode returns 1.
   */
  public final Integer getAgentStatus() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanListData p = d.getPlanListData();
      if (p != null) {
        return p.getAgentStatus();
      }
    }
    return null;
  }

  /**
   * @return the plan detail main ui data
   */
  public final MutableLiveData<PlanDetailMainUiData> getPlanDetailMainUiData() {
    return this.planDetailMainUiData;
  }

  /**
   * Gets plan detail main.
   *
   * @return the plan detail main
   */
  public final PlanDetailMainUiData getPlanDetailMain() {
    return this.planDetailMainUiData.getValue();
  }

  /**
   * Goal user id of the loaded plan list entry, which may differ from the requested id held in
   * goalUserId.
   */
  public final String getGoalUserId() {
    PlanDetailMainUiData d = this.planDetailMainUiData.getValue();
    if (d != null) {
      PlanListData p = d.getPlanListData();
      if (p != null) {
        return p.getGoalUserId();
      }
    }
    return null;
  }

  public final MutableLiveData<String> getGoalUserIdData() {
    return this.goalUserId;
  }
}
