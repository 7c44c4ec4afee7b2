/*
 * Takes the user through five pager pages for a "1stm" goal and then opens FirstMActivity to
 * preview it. By their analytics names, the pages are timeline, initial amount, contribution, risk
 * level and plan name. goalOption starts with a target of 1000000 and type "1stm". Each Bundle
 * emitted on the host's RxBus while the fragment is started is merged into it and moves the pager
 * on; after the last page, the preview is launched with option, slot and mode. When the pager
 * comes to rest, the page is reported to analytics once and the keyboard is shown or hidden for
 * that page.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm;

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
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.manager.AnalyticsManager;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.firstm.FirstMActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateFirstMFragment extends Fragment  {

    Toolbar toolbar;
    SmartTabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    GoalItem goalOption;
    String mode;
    int goalSlot;
    private CompositeSubscription subscription;
    /**
     * Passed as the first argument of each analytics call made in this fragment.
     */
    private String tag = CreateFirstMFragment.class.getSimpleName();

    /**
     * Supplied by the host activity in initGoal; onStart subscribes createPlanObserver to it.
     */
    RxBus goalState;

    /**
     * Sets the defaults a new goal starts with. The cast requires the host activity to implement
     * ResultHolderProvider, or a ClassCastException is thrown. A restored state later replaces
     * this goalOption.
     */
    private void initGoal(Bundle savedInstanceState) {
        goalOption = new GoalItem();
        goalOption.setTarget(1000000L);
        goalOption.setGoalType("1stm");
        goalState = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    /**
     * Overrides the slot and mode read from the arguments and replaces the default goal with the
     * saved one.
     */
    private void restoreState(Bundle savedInstanceState) {
        goalOption = savedInstanceState.getParcelable("option");
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    private void setupViews(View rootView, Bundle savedInstanceState) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(navigationClickListener);
        viewPager = (NonSwipeableViewPager) rootView.findViewById(R.id.viewPager);
        // The adapter's page count decides when createPlanObserver stops advancing and opens the
        // preview instead.
        viewPager.setAdapter(new FirstMPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Acts only when a view inside the pager holds focus; otherwise no keyboard is requested.
     */
    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = viewPager.findFocus();
        if (focused != null)
            imm.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
    }



    /**
     * Returns false after moving back one page, for example from page 3 to page 2. Returns true
     * when already on page 0, where there is no page to step back to.
     */
    public boolean goToPreviousPage() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        }
        return true;
    }

    // Pages 1, 2 and 4 take typed input and get the keyboard; pages 0 and 3 are pickers and hide it.
    private void onPageFocused(int position) {
        // Both lists are rebuilt on each call. A position in neither list, such as 5, leaves the
        // keyboard as it is.
        List<Integer> showKeyboard = new ArrayList<>();
        Collections.addAll(showKeyboard, 1, 2, 4);
        List<Integer> hideKeyboard = new ArrayList<>();
        Collections.addAll(hideKeyboard, 0, 3);
        if (showKeyboard.indexOf(Integer.valueOf(position)) != -1) {
            showKeyboard(Contextor.getInstance().getContext());
        } else if (hideKeyboard.indexOf(Integer.valueOf(position)) != -1) {
            hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        }
    }



    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * planSlot is stored under "goalSlot", the key that onCreate and the saved state also use.
     */
    public static CreateFirstMFragment newInstance(String mode, int planSlot) {
        CreateFirstMFragment fragment = new CreateFirstMFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("goalSlot", planSlot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The defaults are set first and a saved state is restored last, so the saved state can
        // replace them; the arguments fill mode and slot in between.
        initGoal(savedInstanceState);
        mode = getArguments().getString("mode");

        goalSlot = getArguments().getInt("goalSlot");
        PlanDataDao planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

    }






    View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        private int trackedPage = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled fires repeatedly while a page moves, so the event is tracked only
            // once the pager rests on a page it has not just tracked.
            if (positionOffset != 0 || position == trackedPage) {
                return;
            }
            trackedPage = position;
            String actionStr = "";
            // mode is compared without a null check, so it must hold a value by the time the pager
            // settles. "add" gives "create" and anything else gives "redraft"; for example, mode
            // "add" at position 3 sends "create_select_risk_level_1stm".
            String type = mode.equals("add") ? ("create") : ("redraft");
            switch (position) {
                case 0:
                    actionStr = type + "_select_timeline_1stm";
                    break;
                case 1:
                    actionStr = type + "_select_initial_1stm";
                    break;
                case 2:
                    actionStr = type + "_select_contribution_1stm";
                    break;
                case 3:
                    actionStr = type + "_select_risk_level_1stm";
                    break;
                case 4:
                    actionStr = type + "_select_plan_name_1stm";
                    break;
            }

            // Positions past 4 leave actionStr empty, and nothing is sent.
            if (!actionStr.equals("")) {
                AnalyticsManager.FinalyticHandler.trackCustomClicked(tag, "open",
                        "on_load", "nter_flow", actionStr);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Waits until the pager stops moving, so the keyboard decision is made for the page
            // actually shown.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                onPageFocused(viewPager.getCurrentItem());

            }
        }

        @Override
        public void onPageSelected(int position) {

        }
    };

    Action1<Object> createPlanObserver = new Action1<Object>() {
        @Override
        public void call(Object object) {
            if (object instanceof Bundle) {
                Bundle bundle = (Bundle) object;
                goalOption.updateFromBundle(bundle);
                // Example: with five pages, a Bundle on page 3 moves the pager to page 4; on page
                // 4, nextPage is 5, which is not below 5, so the preview opens.
                int nextPage = viewPager.getCurrentItem() + 1;
                if (nextPage < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(nextPage);
                } else {
                    // Closes the keyboard before the preview activity starts.
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());

                    Intent intent = new Intent(getActivity(), FirstMActivity.class);
                    // The preview receives the extras "goalOption", "goalSlot" and "mode";
                    // goalOption travels as a Parcelable, as it does in the saved state.
                    intent.putExtra("goalOption", goalOption);
                    intent.putExtra("goalSlot", goalSlot);
                    intent.putExtra("mode", mode);
                    startActivity(intent);

                    // Reports the goal type held by goalOption, which is "1stm" from initGoal
                    // unless an update has changed it.
                    AnalyticsManager.FinalyticHandler.trackPlanClicked(tag, "click_create_plan",
                            "on_click", "nter_flow", goalOption.getGoalType());
                }
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_plan, container, false);
        setupViews(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onPause() {
        // Closes the keyboard with the pager's window token whenever the fragment pauses.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones restoreState reads.
        outState.putParcelable("option", goalOption);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh composite is made on each start. Bundles are handled only between onStart and
        // onStop, when the pager already exists.
        subscription = new CompositeSubscription();
        subscription.add(goalState.asObservable().subscribe(createPlanObserver));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes the observer but leaves the composite usable; onStart replaces it
        // anyway.
        subscription.clear();
    }

}
