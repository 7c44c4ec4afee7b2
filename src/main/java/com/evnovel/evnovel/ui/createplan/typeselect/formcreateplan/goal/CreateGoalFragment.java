/*
 * Builds a GoalItem through a paged form and opens GoalActivity with it once the last page is
 * submitted. Pages post Bundles on the host activity's RxBus, and nextPageAction merges each into
 * goalOption, then advances or finishes. The page listener sends one analytics open event per
 * settled page, for seven known positions. It also shows or hides the keyboard by page once
 * scrolling stops. goalOption, goalSlot and mode are saved under the keys restoreArguments reads,
 * and handleBackPressed lets the caller step back through pages before leaving.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal.GoalActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class CreateGoalFragment extends Fragment {
    /**
     * Filled page by page; initFlowState creates it empty and restoreArguments replaces it after
     * recreation.
     */
    GoalItem goalOption;

    int goalSlot;
    String mode;
    private String tag = CreateGoalFragment.class.getSimpleName();

    /**
     * Go from Fill Option to Goal Activity
     */
    Action1<Object> nextPageAction = new Action1<Object>() {
        @Override
        public void call(Object value) {
            // Any non-Bundle object on the bus is ignored.
            if (value instanceof Bundle) {
                Bundle userSelect = (Bundle) value;
                goalOption.updateFromBundle(userSelect);
                // Example: with a seven-page adapter, a Bundle on page 6 gives 7, which is not
                // below 7, so GoalActivity opens; on page 3 it gives 4 and the pager moves on.
                int nextTabPosition = viewPager.getCurrentItem() + 1;
                if (nextTabPosition < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(nextTabPosition);
                } else {
                    // if all fill option was complete, change to goal activity
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
                    Intent goalIntent = new Intent(getActivity(), GoalActivity.class);
                    goalIntent.putExtra("goalOption", goalOption);
                    goalIntent.putExtra("goalSlot", goalSlot);
                    goalIntent.putExtra("mode", mode);
                    startActivity(goalIntent);
                    // The goal type, read after the final merge, is the label of the click event.
                    FinalyticHandler.trackPlanClicked(tag, "click_create_plan",
                            "on_click", "nter_flow", goalOption.getGoalType());

                }
            }
        }
    };

    /**
     * Called after onCreate has read the arguments, so saved values win over them.
     */
    private void restoreArguments(Bundle arguments) {
        goalOption = arguments.getParcelable("option");
        goalSlot = arguments.getInt("goalSlot");
        mode = arguments.getString("mode");
    }

    private CompositeSubscription subscription;
    /**
     * Bus from the host activity; nextPageAction listens to it between onStart and onStop.
     */
    RxBus flowState;
    Toolbar toolbar;
    NonSwipeableViewPager viewPager;
    SmartTabLayout tabLayout;

    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = viewPager.findFocus();
        // Falls back to the pager itself when nothing inside it has focus, so a show request is
        // always made.
        imm.showSoftInput(focused != null ? focused : viewPager, InputMethodManager.SHOW_FORCED);
    }

    /**
     * onPageScrolled is called repeatedly while a page moves, so the tracking event is sent only
     * once a page has settled and differs from the last tracked page.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Lives as long as the fragment, since the listener is a field; starting at -1 ensures the
        // first settled page is tracked.
        private int lastTrackedPage = -1;

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Uses the float offset, so only the frame where the page sits exactly in place
            // passes.
            if (positionOffset != 0 || position == lastTrackedPage) {
                return;
            }
            // Recorded before the switch, so a position with no event name is also remembered and
            // is not checked again.
            lastTrackedPage = position;
            String prefix;
            String action;
            // mode must be non-null here. "add" gives "create" and any other value gives
            // "redraft". Example: mode "edit" settling on page 2 sends
            // "redraft_select_timeline_goal".
            if (mode.equals("add")) {
                prefix = "create";
            } else {
                prefix = "redraft";
            }
            switch (position) {
                case 0:
                    action = prefix + "_select_goal_goal";
                    break;
                case 1:
                    action = prefix + "_select_goal_money_goal";
                    break;
                case 2:
                    action = prefix + "_select_timeline_goal";
                    break;
                case 3:
                    action = prefix + "_select_initial_goal";
                    break;
                case 4:
                    action = prefix + "_select_contribution_goal";
                    break;
                case 5:
                    action = prefix + "_select_risk_level_goal";
                    break;
                case 6:
                    action = prefix + "_select_plan_name_goal";
                    break;
                // Positions past 6 get an empty name and send nothing.
                default:
                    action = "";
                    break;
            }

            if (!action.equals("")) {
                FinalyticHandler.trackCustomClicked(tag,
                        "open",
                        "on_load",
                        "nter_flow",
                        action);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The keyboard is updated only after scrolling stops, for the page that ended up
            // current.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateKeyboardForPage(viewPager.getCurrentItem());
            }
        }
    };

    /**
     * Pages 1, 3, 4 and 6 show the keyboard and pages 0, 2 and 5 hide it; any other index leaves
     * it as it is. Example: settling on page 5 finds it only in the hide list, so the keyboard is
     * hidden.
     */
    private void updateKeyboardForPage(int position) {
        ArrayList<Integer> keyboardIDs = new ArrayList<Integer>();
        Collections.addAll(keyboardIDs, new Integer[]{1, 3, 4, 6});
        ArrayList<Integer> hiddenKeyboardIDs = new ArrayList<Integer>();
        Collections.addAll(hiddenKeyboardIDs, new Integer[]{
                0,
                2,
                5
        });

        // indexOf compares the boxed position with equals, so the int matches the Integer entries.
        if (keyboardIDs.indexOf(position) != -1) {
            showKeyboard(Contextor.getInstance().getContext());
        } else if (hiddenKeyboardIDs.indexOf(position) != -1) {
            hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        }
    }


    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Creates an empty goal option and takes the result holder from the host activity
     */
    private void initFlowState(Bundle arguments) {
        goalOption = new GoalItem();
        // The host activity must implement ResultHolderProvider or the cast throws.
        flowState = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void initViews(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(navigationClickListener);

        viewPager = view.findViewById(R.id.viewPager);
        // The page fragments go in the child fragment manager, so they belong to this fragment.
        viewPager.setAdapter(new GoalPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = view.findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Navigation button hands over to the activity's back handling
     */
    View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    /**
     * onCreate reads both arguments without a null check, so instances should come from here.
     */
    public static CreateGoalFragment newInstance(String mode, int goalSlot) {
        CreateGoalFragment fragment = new CreateGoalFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("goalSlot", goalSlot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the arguments are read, so goalOption and flowState exist on a fresh start.
        initFlowState(savedInstanceState);
        mode = getArguments().getString("mode");
        goalSlot = getArguments().getInt("goalSlot");

        final PlanDataDao planData =  new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(),PlanDataDao.class);
        final PlanDetailDAO planDetail =  new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(),PlanDetailDAO.class);
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_plan, container, false);
        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onPause() {
        // Hides the keyboard when leaving; viewPager is set in onCreateView, which comes before
        // any onPause.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the keys restoreArguments reads; goalOption is written as a Parcelable.
        outState.putParcelable("option", goalOption);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new container on each start; clear in onStop unsubscribes it, so only one subscription
        // to the bus is live at a time.
        subscription = new CompositeSubscription();
        // Get value from Fill Option
        subscription.add(flowState.asObservable().subscribe(nextPageAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        subscription.clear();
    }


    /**
     * Returns false after stepping back a page and true on page 0. Example: on page 4 it moves to
     * page 3 and returns false.
     */
    public boolean handleBackPressed() {
        if (viewPager.getCurrentItem() != 0) {
            // Step back one page; on the first page the caller handles the back press instead
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        } else {
            return true;
        }
    }
}
