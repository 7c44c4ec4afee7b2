/*
 * Builds a GoalValueItem tagged "gcp" through a paged form, then opens GcpActivity with it. Each
 * page posts a Bundle on the RxBus that the host activity supplies. eventAction merges that Bundle
 * into garOption and either advances the pager or, on the last page, hides the keyboard, starts
 * the preview and logs a click. The bus is listened to only between onStart and onStop. garOption,
 * goalSlot and mode survive recreation through onSaveInstanceState and restoreState, and the
 * host's back handling can call goToPreviousPage to step back a page before leaving.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp;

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
import com.evnovel.evnovel.manager.analytics.AnalyticsHandler;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gcp.GcpActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;

public class CreateGcpFragment extends Fragment {

    /**
     * goalSlot and mode come from the newInstance arguments, or from saved state after recreation,
     * and are passed unchanged to the preview activity.
     */
    int goalSlot;
    /**
     * Holds the values of every page so far; initData creates it empty and restoreState replaces
     * it as a whole.
     */
    GoalValueItem garOption;
    String mode;
    private String tag = CreateGcpFragment.class.getSimpleName();
    NonSwipeableViewPager viewPager;
    SmartTabLayout tabLayout;
    Toolbar toolbar;

    RxBus rxBus;
    private CompositeSubscription subscription;

    /**
     * Objects of any other type on the bus are ignored. Example: with a two-page adapter, a Bundle
     * arriving on page 0 gives nextPage 1, which is below 2, so the pager advances; on page 1
     * nextPage is 2, so the preview opens instead.
     */
    Action1<Object> eventAction = new Action1<Object>() {
        @Override
        public void call(Object result) {
            if (result instanceof Bundle) {
                Bundle bundle = (Bundle) result;

                // Apply the entered values to the option
                garOption.updateFromBundle(bundle);

                // Get next page
                int nextPage = viewPager.getCurrentItem() + 1;
                // garOption already holds this page's values at this point, so the last page's
                // input reaches the preview.
                if (nextPage < viewPager.getAdapter().getCount()) {
                    // Go to next page
                    viewPager.setCurrentItem(nextPage);
                } else {
                    // Hide keyboard
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());

                    // Open preview
                    Intent intent = new Intent(getActivity(), GcpActivity.class);
                    // garOption goes in as a Parcelable, just as it is written to saved state
                    // under the key "option".
                    intent.putExtra("garOption", garOption);
                    intent.putExtra("goalSlot", goalSlot);
                    intent.putExtra("mode", mode);
                    startActivity(intent);

                    AnalyticsHandler.trackPlanClicked(tag, "click_create_plan", "on_click", "nter_flow", garOption.getNote());

                }
            }
        }
    };

    /**
     * Runs after onCreate has read the arguments, so saved values take precedence over them.
     */
    private void restoreState(Bundle savedInstanceState) {

        garOption = savedInstanceState.getParcelable("option");
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Screen name of the current page; built but not used
            String action = "create";
            // A null mode or "add" gives the "create" prefix; any other mode gives "redraft".
            if (mode != null && !mode.equals("add")) {
                action = "redraft";
            }
            String screenName;
            if (position == 0) {
                screenName = action + "_select_initial_gcp";
            } else if (position == 1) {
                screenName = action + "_select_plan_name_gcp";
            } else {
                // Positions past 1 have no screen name.
                return;
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // Once scrolling has settled, the keyboard is shown for whatever view on the new page
            // holds focus.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                showKeyboardForPage(viewPager.getCurrentItem());
            }
        }
    };

    /**
     * Nothing is shown when no view inside the pager has focus.
     */
    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = viewPager.findFocus();
        if (focused != null)
            imm.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The page index is ignored; every page gets the same keyboard handling.
     */
    private void showKeyboardForPage(int currentItem) {
        Context context = Contextor.getInstance().getContext();
        showKeyboard(context);
    }


    /**
     * The token selects the window whose input is hidden; flag 0 adds no extra conditions.
     */
    private void hideKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    /**
     * The host activity must implement ResultHolderProvider or the cast throws; the bus it returns
     * is the one eventAction listens to from onStart.
     */
    private void initData(Bundle savedInstanceState) {
        garOption = new GoalValueItem();
        garOption.setNote("gcp");
        rxBus = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void initViews(View view, Bundle savedInstanceState) {

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new GcpPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = view.findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * onCreate reads mode and goalSlot from these arguments without a null check, so instances
     * should be built here.
     */
    public static CreateGcpFragment newInstance(String mode, int goalSlot) {
        CreateGcpFragment fragment = new CreateGcpFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("goalSlot", goalSlot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the arguments are read, so garOption and rxBus exist even when there is no
        // saved state.
        initData(savedInstanceState);

        mode = getArguments().getString("mode");
        goalSlot = getArguments().getInt("goalSlot");

        Gson parser = new Gson();
        PlanDataDao planData = parser.fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        PlanDetailDAO planDetail = parser.fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);


        // On a fresh start this is skipped and garOption stays the empty option from initData.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_plan, container, false);
        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onPause() {
        // viewPager is assigned in onCreateView, which comes before onPause, so its window token
        // is available here.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard reopens on return only if a view inside the pager still holds focus.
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
        // A new container is made on each start, and clear in onStop unsubscribes it, so only one
        // bus subscription is live at a time.
        subscription = new CompositeSubscription();
        subscription.add(rxBus.asObservable().subscribe(eventAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        subscription.clear();
    }


    /**
     * Returns false after moving back a page, so the caller consumes the back press, and true on
     * page 0 so the caller goes on with normal back handling. Example: on page 2 it moves to page
     * 1 and returns false.
     */
    public boolean goToPreviousPage() {
        if (viewPager.getCurrentItem() != 0) {
            // Go to previous page
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        }

        return true;
    }
}
