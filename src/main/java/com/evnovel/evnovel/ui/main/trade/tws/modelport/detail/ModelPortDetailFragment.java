/*
 * Shows one model portfolio's transactions with a total amount and lets the user add the whole set
 * to the cart, returning it to the hosting activity. Its inputs come from the argument Bundle
 * built by Factory.newInstance and are read lazily on first use. onViewCreated first registers the
 * observers in onTertiaryAction. Then onPrimaryAction wires the list and the button, asks the view
 * model to check the user's status and fills the adapter. A non-null user status triggers an OA
 * status load, and a non-null OA status decides whether the add-to-cart button is shown, with
 * views looked up through a cache emptied when the view is destroyed.
 */
package com.evnovel.evnovel.ui.main.trade.tws.modelport.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.port.ModelPortListDao;
import com.evnovel.evnovel.data.api.response.user.UserPlanStatus;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.trade.tws.modelport.ModelPortViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ModelPortDetailFragment
    extends BaseFragment {

  public static final Factory Companion = new Factory();

  /**
   * Defaults to false when arguments are missing or lack the key.
   */
  private final Lazy dcaFlagLazy = LazyKt.lazy(
      new Function0<Boolean>() {
        public final boolean getValue() {
          Bundle argument = ModelPortDetailFragment.this.getArguments();

          return argument != null
              ? argument.getBoolean("is_dca", false)
              : false;
        }

        @Override
        public Boolean invoke() {
          return getValue();
        }
      }
  );

  private final Lazy modelPortLazy = LazyKt.lazy(
      new Function0<ModelPortListDao>() {
        @Override
        public final ModelPortListDao invoke() {
          Bundle argument = ModelPortDetailFragment.this.getArguments();

          return argument != null
              ? (ModelPortListDao) argument.getParcelable("model_port")
              : null;
        }
      }
  );

  private final Lazy planDetailLazy = LazyKt.lazy(
      new Function0<PlanDataDao>() {
        @Override
        public final PlanDataDao invoke() {
          Bundle argument = ModelPortDetailFragment.this.getArguments();

          return argument != null
              ? (PlanDataDao) argument.getParcelable("plan_detail_data")
              : null;
        }
      }
  );

  /**
   * Defaults to true, matching the value Factory stores when it is given a null flag.
   */
  private final Lazy investButtonLazy = LazyKt.lazy(
      new Function0<Boolean>() {
        public final boolean getValue() {
          Bundle argument = ModelPortDetailFragment.this.getArguments();

          return argument != null
              ? argument.getBoolean("requireShowInvestButton", true)
              : true;
        }

        @Override
        public Boolean invoke() {
          return getValue();
        }
      }
  );

  /**
   * One adapter per fragment instance, created on the first getAdapter call and set again on each
   * recreated RecyclerView.
   */
  private final Lazy adapterLazy = LazyKt.lazy(AdapterProvider.INSTANCE);

  /**
   * Scoped to this fragment, not to its activity.
   */
  private final Lazy viewModelLazy = LazyKt.lazy(
      new Function0<ModelPortViewModel>() {
        @Override
        public final ModelPortViewModel invoke() {
          return (ModelPortViewModel) ViewModelProviders.of(ModelPortDetailFragment.this)
              .get(ModelPortViewModel.class);
        }
      }
  );

  private final String tag;

  private final ModelPortAdapter getAdapter() {
    return (ModelPortAdapter) this.adapterLazy.getValue();
  }

  private final ModelPortListDao getModelPort() {
    return (ModelPortListDao) this.modelPortLazy.getValue();
  }

  private final PlanDataDao getPlanDetail() {
    return (PlanDataDao) this.planDetailLazy.getValue();
  }

  private final Boolean getInvestButton() {
    return (Boolean) this.investButtonLazy.getValue();
  }

  /**
   * Chooses the plan's contribution for DCA and its initial amount otherwise; a missing plan or a
   * null chosen field yields 0, so a DCA plan with contribution 5000 gives 5000 and one with no
   * contribution gives 0.
   */
  private final long resolveAmount(PlanDataDao planDataDao) {
    Long vl = 0L;
    if (isDca()) {
      if (planDataDao == null) {
        return 0;
      }
      if (planDataDao.getContribution() == null) {
        return 0;
      }
      vl = planDataDao.getContribution();
    } else {
      if (planDataDao == null) {
        return 0;
      }
      if (planDataDao.getInitial() == null) {
        return 0;
      }
      vl = planDataDao.getInitial();
    }

    return vl;
  }

  public final ModelPortViewModel getViewModel() {
    return (ModelPortViewModel) this.viewModelLazy.getValue();
  }

  private final boolean isDca() {
    return ((Boolean) this.dcaFlagLazy.getValue()).booleanValue();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_model_port, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping cached views here keeps findCachedView from returning views of the destroyed
    // hierarchy once the view is recreated.
    clearViewCache();
  }

  @Override
  public void onViewCreated(
      View view,
      Bundle savedInstanceState
  ) {
    super.onViewCreated(view, savedInstanceState);

    // Observers are registered before onPrimaryAction starts the status check whose results they
    // handle.
    onTertiaryAction();
    onPrimaryAction();
  }

  @Override
  public void onPrimaryAction() {
    RecyclerView recyclerModelPort = (RecyclerView) findCachedView(ViewIds.recyclerModelPort);
    // Orientation 1 is vertical, with no reversed layout.
    recyclerModelPort.setLayoutManager(
        new LinearLayoutManager(
            recyclerModelPort.getContext(), 1, false
        )
    );
    recyclerModelPort.setAdapter(getAdapter());

    AppCompatButton btnAddToCart = (AppCompatButton) findCachedView(ViewIds.btnAddToCart);
    btnAddToCart.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // Reports the click to analytics, tagged with this fragment's class name and the
            // plan's goal slot.
            FinalyticHandler.trackCustomClickedWithExtras(
                ModelPortDetailFragment.this.tag,
                "click_add_batch_order_to_cart",
                "on_click",
                "trade_flow",
                "port_model_cart",
                "",
                String.valueOf(
                    ModelPortDetailFragment.this.getPlanDetail() != null
                        ? ModelPortDetailFragment.this.getPlanDetail().getGoalSlot()
                        : null
                )
            );

            // The model portfolio from the arguments goes back to the caller as the RESULT_OK
            // payload before the activity is finished.
            Intent intent = new Intent();
            intent.putExtra("model_port", ModelPortDetailFragment.this.getModelPort());

            Activity activity = ModelPortDetailFragment.this.getActivity();
            if (activity != null) {
              activity.setResult(Activity.RESULT_OK, intent);
            }

            Activity activityToFinish = ModelPortDetailFragment.this.getActivity();
            if (activityToFinish != null) {
              activityToFinish.finish();
            }
          }
        }
    );

    String agentAccountId = getPlanDetail() != null ? getPlanDetail().getAgentAccountId() : null;
    // A missing plan or agent account id is sent as an empty string rather than null.
    getViewModel().checkUserStatus(agentAccountId != null ? agentAccountId : "");

    ModelPortAdapter adapter = getAdapter();
    ModelPortListDao modelPort = getModelPort();
    // A null model portfolio passes a null list, which the adapter shows as the summary row alone.
    adapter.setData(
        modelPort != null ? modelPort.getModelPortList() : null,
        resolveAmount(
            getPlanDetail()),
        isDca()
    );
  }

  @Override
  public void onTertiaryAction() {
    getViewModel().getUserPlanStatusLiveData().observe(this,
        new Observer<UserPlanStatus>() {
          @Override
          public void onChanged(UserPlanStatus userPlanStatus) {
            // Only a non-null user status moves on to loading the OA status.
            if (userPlanStatus != null) {
              ModelPortDetailFragment.this.getViewModel().loadOAStatus();
            }
          }
        }
    );

    getViewModel().getOaStatusLiveData().observe(this, new Observer<OAStatusResponse>() {
      @Override
      public void onChanged(OAStatusResponse oaStatusResponse) {
        if (oaStatusResponse != null) {
          AppCompatButton btnAddToCart = (AppCompatButton) ModelPortDetailFragment.this.findCachedView(
              ViewIds.btnAddToCart);
          // When the caller asked for the invest button, visibility comes from the view model for
          // this plan and mode; otherwise 8, which is View.GONE, hides it.
          btnAddToCart.setVisibility(
              Intrinsics.areEqual(ModelPortDetailFragment.this.getInvestButton(), Boolean.TRUE)
                  ? ModelPortDetailFragment.this.getViewModel()
                      .getButtonVisibility(
                          ModelPortDetailFragment.this.getPlanDetail(),
                          ModelPortDetailFragment.this.isDca()
                      )
                  : 8
          );
        }
      }
    });

    getViewModel().getErrorLiveData().observe(this, ErrorObserver.INSTANCE);
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  private HashMap viewCache;

  /**
   * Looks each id up once and keeps the result; while the fragment has no view it returns null
   * without caching, so a later call after the view exists still finds it.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    Object view = this.viewCache.get(id);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }

    return (View) view;
  }

  {
    // The simple class name serves as the analytics screen tag.
    String simpleName = ModelPortDetailFragment.class.getSimpleName();
    this.tag = simpleName;
  }

  public static final class Factory {
    private Factory() {

    }

    /**
     * Arguments must be set here before the fragment is used, since each argument-backed lazy
     * input reads them on first access and keeps that value; a null requireShowInvestButton is
     * stored as true.
     */
    public final ModelPortDetailFragment newInstance(
        boolean isDca,
        ModelPortListDao model,
        PlanDataDao planDetailData,
        Boolean requireShowInvestButton
    ) {
      ModelPortDetailFragment fragment = new ModelPortDetailFragment();

      Bundle args = new Bundle();

      args.putBoolean("is_dca", isDca);
      args.putParcelable("model_port", model);
      args.putParcelable("plan_detail_data", planDetailData);
      args.putBoolean(
          "requireShowInvestButton",
          requireShowInvestButton != null ? requireShowInvestButton.booleanValue() : true
      );
      fragment.setArguments(args);

      return fragment;
    }

  }
}
