/*
 * Runs a paged form for a "space" plan and opens a preview once every page has reported. Each page
 * posts a Bundle on the host activity's RxBus. resultListener merges it into planOption and
 * advances the NonSwipeableViewPager, and after the last page it starts SpaceActivity with the
 * option, slot, mode and an edit-name flag. The plan name and edit flag from the arguments go to
 * the pager adapter. Page events are tracked once per settled page, the keyboard is raised when
 * scrolling goes idle and on resume, and it is hidden on pause. Subscription to the bus lasts from
 * onStart to onStop.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space;

import rx.subscriptions.CompositeSubscription;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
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
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.space.SpaceActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;
import rx.functions.Action1;

public class CreateSpaceFragment extends Fragment {
    NonSwipeableViewPager viewPager;
    SmartTabLayout tabLayout;
    Toolbar toolbar;

    RxBus planStore;
    /**
     * Accumulated form values. It is created with note "space" in initPlan, restored from "option"
     * after recreation, and sent to the preview as "spaceOption".
     */
    GoalValueItem planOption;
    /**
     * Read from the arguments in every onCreate and passed to the pager adapter; it is not part of
     * the saved state.
     */
    boolean editNameAble;
    String planName;
    String mode;
    int goalSlot;
    /**
     * Rebuilt on each onStart and cleared on each onStop, so the bus has only one live listener at
     * a time.
     */
    private CompositeSubscription subscription;
    private String tag = CreateSpaceFragment.class.getSimpleName();

    /**
     * Reads the same keys that onSaveInstanceState writes. planName and editNameAble come back
     * from the arguments instead.
     */
    private void restoreState(Bundle saveInstance) {
        planOption = saveInstance.getParcelable("option");
        goalSlot = saveInstance.getInt("goalSlot");
        mode = saveInstance.getString("mode");
    }

    /**
     * Bundles only; any other object on the bus is skipped.
     */
    Action1<Object> resultListener = new Action1<Object>() {
        @Override
        public void call(Object result) {
            if (result instanceof Bundle) {

                Bundle valueResult = (Bundle) result;
                planOption.updateFromBundle(valueResult);
                // Each Bundle's own flag is read, defaulting to true when the key is absent. Only
                // the Bundle that arrives on the last page decides the flag sent to the preview.
                boolean isEditAble = valueResult.getBoolean("isEditNameAble", true);
                int nextPage = viewPager.getCurrentItem() + 1;
                // Example: with two pages, a result on page 0 moves the pager to page 1, and a
                // result on page 1 gives nextPage 2, which is not below the count, so the preview
                // starts.
                if (nextPage < viewPager.getAdapter().getCount()) {

                    viewPager.setCurrentItem(nextPage);

                } else {

                    // The keyboard is hidden before the preview activity is started.
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
                    Intent intent = new Intent(getActivity(), SpaceActivity.class);
                    intent.putExtra("spaceOption", planOption);
                    intent.putExtra("goalSlot", goalSlot);
                    intent.putExtra("mode", mode);
                    intent.putExtra("isEditNameAble",isEditAble);
                    startActivity(intent);
                    // Tracks the click with the option's note after the last merge.
                    FinalyticHandler.trackPlanClicked(tag,"click_create_plan","on_click", "nter_flow", planOption.getNote());

                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the arguments are read, so the host activity must implement
        // ResultHolderProvider by this point or the cast fails.
        initPlan(savedInstanceState);
        mode = getArguments().getString("mode");
        goalSlot = getArguments().getInt("goalSlot");
        planName = getArguments().getString("name");
        editNameAble = getArguments().getBoolean("isEditNameAble");

        PlanDataDao planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);

        // Saved values replace the ones just taken from the arguments, keeping what the user
        // entered before recreation.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 also hides a keyboard that showKeyboard raised with SHOW_FORCED.
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    private void showKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only for a focused view inside the pager; if nothing there has
        // focus, no keyboard appears.
        View focused = viewPager.findFocus();
        if (focused != null)
            inputManager.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_plan, container, false);
        setupViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onPause() {
        // Needs the pager from onCreateView, since its window token names the window to clear.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        showKeyboard(Contextor.getInstance().getContext());
    }

    /**
     * Called from the pager listener when scrolling goes idle; the keyboard goes to whatever view
     * in the pager has focus.
     */
    private void onPageSelected(int position) {
        showKeyboard(Contextor.getInstance().getContext());
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Starts at -1 so page 0 is tracked on the first settled callback.
        private int trackedPage = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only a page that has settled and was not the last one tracked is sent.
            if (positionOffsetPixels != 0 || position == trackedPage) {
                return;
            }
            trackedPage = position;
            // This local shadows the mode field, which is read through
            // CreateSpaceFragment.this.mode; the field must not be null.
            String mode;
            if (CreateSpaceFragment.this.mode.equals("add")) {
                mode = "create";
            } else {
                mode = "redraft";
            }

            String trackKey = "";
            // Positions past 1 leave trackKey empty, so nothing is sent for them, although
            // trackedPage still records them.
            switch (position) {
                case 0:
                    trackKey = mode + "_select_initial_space";
                    break;
                case 1:
                    trackKey = mode + "_select_plan_name_space";
                    break;

            }
            if (!trackKey.equals("")) {
                FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", trackKey);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state shows the keyboard again, for the page that is now current.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                CreateSpaceFragment.this.onPageSelected(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onPageSelected(int position) {

        }
    };

    /**
     * Fresh defaults; onCreate may replace them with saved state.
     */
    private void initPlan(@Nullable Bundle savedInstanceState) {
        this.planOption = new GoalValueItem();
        this.planOption.setNote("space");
        planStore = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };


    private void setupViews(View view, @Nullable Bundle savedInstanceState) {

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);
        viewPager = view.findViewById(R.id.viewPager);
        // The adapter gets the name and edit flag read from the arguments in onCreate.
        CreatePlanPagerAdapter adapter = new CreatePlanPagerAdapter(getChildFragmentManager(), this.planName, this.editNameAble);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageListener);
        tabLayout = view.findViewById(R.id.viewpagertab);
        // Binding the tab strip comes after the adapter is set, so it sees the pages.
        tabLayout.setViewPager(viewPager);

    }


    /**
     * Every value here is read back in onCreate, and the name and edit flag only from these
     * arguments.
     */
    public static CreateSpaceFragment newInstance(String mode, int goalSlot, String name, boolean isEditNameAble) {
        CreateSpaceFragment fragment = new CreateSpaceFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("goalSlot", goalSlot);
        args.putString("name", name);
        args.putBoolean("isEditNameAble", isEditNameAble);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("option", planOption);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
    }

    @Override
    public void onStart() {
        super.onStart();

        subscription = new CompositeSubscription();
        subscription.add(planStore.asObservable()
                .subscribe(resultListener));

    }

    @Override
    public void onStop() {
        super.onStop();

        // Unsubscribes the listener so bus events are not handled while the fragment is stopped.
        subscription.clear();

    }

    /**
     * Returns true only on page 0, leaving the back press for the caller to handle; otherwise it
     * moves back one page and returns false.
     */
    public boolean goBack() {
        int currentPage = viewPager.getCurrentItem();
        if (currentPage != 0) {

            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        } else {
            return true;
        }
    }


}
