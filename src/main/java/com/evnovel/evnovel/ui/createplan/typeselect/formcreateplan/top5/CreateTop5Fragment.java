/*
 * Drives a paged form for a "top-5" plan, collecting each page's Bundle into garOption and opening
 * Top5Activity after the last page. Page fragments report through the RxBus that the host activity
 * supplies, and nextAction listens to it from onStart to onStop. A page listener sends one open
 * event per settled page and shows the keyboard when scrolling is idle, and onPause hides it
 * again. garOption, goalSlot and mode are saved and restored across recreation, with the saved
 * values taking priority over the arguments.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5;

import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.top5.Top5Activity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;

public class CreateTop5Fragment extends Fragment {

  NonSwipeableViewPager viewPager;
  SmartTabLayout tabLayout;
  Toolbar toolbar;

  /**
   * Comes from the host activity in initData; nextAction subscribes to it in onStart.
   */
  RxBus eventBus;
  /**
   * Form result. It starts with note "top-5", is replaced by the saved copy under "option" on
   * recreation, and is passed to the preview as "garOption".
   */
  GoalValueItem garOption;
  int goalSlot;
  String mode;
  private CompositeSubscription subscription;
  private String tag = CreateTop5Fragment.class.getSimpleName();


  /**
   * Returns false when it moved back a page and true on page 0, where nothing changes; for
   * example, from page 1 it shows page 0 and returns false.
   */
  public boolean goToPreviousPage() {
    if (viewPager.getCurrentItem() != 0) {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
      return false;
    } else {
      return true;
    }
  }

  // Moves to the next page, or opens the top-5 preview after the last page
  Action1<Object> nextAction = new Action1<Object>() {
    @Override
    public void call(Object o) {
      // Only Bundles are merged; other event types are dropped.
      if (o instanceof Bundle) {
        Bundle bundle = (Bundle) o;
        garOption.updateFromBundle(bundle);

        int currentPage = viewPager.getCurrentItem();
        int nextPage = currentPage + 1;

        // With a two-page adapter, a result on page 0 gives nextPage 1 and advances, while a
        // result on page 1 gives nextPage 2, which equals the count, so the preview starts.
        if (nextPage < viewPager.getAdapter().getCount()) {
          viewPager.setCurrentItem(nextPage);
        } else {
          // The keyboard is hidden before leaving for the preview.
          hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
          Intent intent = new Intent(getActivity(), Top5Activity.class);
          intent.putExtra("garOption", garOption);
          intent.putExtra("goalSlot", goalSlot);
          intent.putExtra("mode", mode);
          startActivity(intent);
          FinalyticHandler.trackPlanClicked(tag,
              "click_create_plan",
              "on_click",
              "nter_flow", garOption.getNote());
        }

      }
    }
  };

  ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    // -1 lets the first settled callback, for page 0, be tracked.
    private int lastTrackedPage = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Only a settled page that differs from the last tracked one sends the open event.
      if (positionOffsetPixels != 0 || position == lastTrackedPage) {
        return;
      }
      lastTrackedPage = position;
      String eName = "";
      String preEName = "create";
      // A null mode is treated as create, the same as "add"; any other value gives redraft.
      if (mode != null) {
        if (!mode.equals("add")) {
          preEName = "redraft";
        }
      }
      // Only positions 0 and 1 have event names; other positions send nothing but still update
      // lastTrackedPage.
      switch(position) {
        case 0: {
          eName = preEName + "_select_initial_top5";
          break;
        }
        case 1: {
          eName = preEName + "_select_plan_name_top5";
          break;
        }
      }
      if (!eName.equals("")) {
        FinalyticHandler.trackCustomClicked(tag,
            "open",
            "on_load",
            "nter_flow", eName);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // Idle means the pager has stopped moving, so the keyboard is requested for whichever view
      // now has focus.
      if (state == ViewPager.SCROLL_STATE_IDLE) {
        showKeyboardForPage(viewPager.getCurrentItem());
      }
    }

    @Override
    public void onPageSelected(int position) {

    }
  };

  View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      getActivity().onBackPressed();
    }
  };

  /**
   * Uses the same keys as onSaveInstanceState; called from onCreate after the arguments, so these
   * values win.
   */
  private void restoreState(Bundle savedInstanceState) {
    this.garOption = savedInstanceState.getParcelable("option");
    this.goalSlot = savedInstanceState.getInt("goalSlot");
    this.mode = savedInstanceState.getString("mode");
  }

  private void showKeyboard(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // No keyboard is shown unless some view in the pager has focus.
    View focused = viewPager.findFocus();
    if (focused != null)
      imm.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
  }

  private void showKeyboardForPage(int position) {
    showKeyboard(Contextor.getInstance().getContext());
  }

  private void hideKeyboard(Context context, IBinder token) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flags 0 hides the keyboard even if it was raised with SHOW_FORCED.
    imm.hideSoftInputFromWindow(token, 0);
  }

  private void initData(Bundle savedInstanceState) {
    garOption = new GoalValueItem();
    garOption.setNote("top-5");
    // The host activity must implement ResultHolderProvider or this cast throws.
    eventBus = ((ResultHolderProvider)getActivity()).getResultHolder();
  }

  private void setupViews(View view, Bundle savedInstanceState) {
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
    toolbar.setNavigationOnClickListener(backClickListener);

    viewPager = (NonSwipeableViewPager) view.findViewById(R.id.viewPager);
    PlanPagerAdapter adapter = new PlanPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(pageChangeListener);

    tabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
    // The tab strip is attached after the adapter and listener are set on the pager.
    tabLayout.setViewPager(viewPager);
  }

  public static CreateTop5Fragment newInstance(String mode, int goalSlot) {
    CreateTop5Fragment fragment = new CreateTop5Fragment();
    Bundle args = new Bundle();
    args.putString("mode", mode);
    args.putInt("goalSlot", goalSlot);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults are set first so that saved state, when present, can overwrite them below.
    initData(savedInstanceState);
    mode = getArguments().getString("mode");
    goalSlot = getArguments().getInt("goalSlot");
    PlanDataDao planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
    PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_create_plan, container, false);
    setupViews(view, savedInstanceState);
    return view;
  }

  @Override
  public void onPause() {
    // The pager must exist, since its window token identifies the window to clear.
    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    showKeyboard(Contextor.getInstance().getContext());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("option", garOption);
    outState.putInt("goalSlot", goalSlot);
    outState.putString("mode", mode);
  }

  @Override
  public void onStart() {
    super.onStart();
    subscription = new CompositeSubscription();
    // nextAction receives bus events until onStop clears this subscription.
    subscription.add(eventBus.asObservable().subscribe(nextAction));
  }

  @Override
  public void onStop() {
    super.onStop();
    // The next onStart creates a fresh composite.
    subscription.clear();
  }
}
