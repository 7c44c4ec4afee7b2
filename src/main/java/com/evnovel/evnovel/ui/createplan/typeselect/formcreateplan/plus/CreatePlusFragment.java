/*
 * Runs a paged form for a "plus" plan and hands the finished values to a preview screen. Each page
 * posts a Bundle on the host activity's RxBus. resultListener merges that Bundle into plusOption
 * and moves the NonSwipeableViewPager on, and after the last page it starts PlusActivity with
 * plusOption, goalSlot and mode. The bus is listened to only between onStart and onStop. The page
 * listener logs one load event for each newly reached page and raises the keyboard when scrolling
 * settles, while onPause hides it. plusOption, goalSlot and mode survive recreation through
 * onSaveInstanceState and restoreState.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus;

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
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.plus.PlusActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CreatePlusFragment extends Fragment {
    /**
     * Form result built up page by page. It is created with note "plus" in initState, replaced by
     * the saved copy on recreation, and sent to the preview as the "plusOption" extra.
     */
    GoalValueItem plusOption;

    SmartTabLayout tabLayout;
    NonSwipeableViewPager viewPager;

    String mode;
    int goalSlot;

    Toolbar toolbar;
    /**
     * Bus taken from the host activity; every object it emits while the fragment is started goes
     * to resultListener.
     */
    RxBus planStore;
    /**
     * Non-Bundle events are ignored. With a two-page adapter, a Bundle on page 0 gives nextItem 1,
     * which is below 2, so the pager moves to page 1. A Bundle on page 1 gives nextItem 2, which
     * is not below 2, so the preview opens.
     */
    Action1<Object> resultListener = new Action1<Object>() {
        @Override
        public void call(Object object) {
            if (object instanceof Bundle) {
                Bundle desc = (Bundle) object;
                plusOption.updateFromBundle(desc);
                int currentItem = viewPager.getCurrentItem();
                int nextItem = currentItem + 1;
                if (nextItem < viewPager.getAdapter().getCount()) {
                    // We still in form slide
                    viewPager.setCurrentItem(nextItem);
                } else {
                    // Last page done, open the plus preview
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());

                    // The intent carries the merged option together with this fragment's slot and
                    // mode.
                    Intent intent = new Intent(getActivity(), PlusActivity.class);
                    intent.putExtra("plusOption", plusOption);
                    intent.putExtra("goalSlot", goalSlot);
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                    String detail = plusOption.getNote();
                    // The logged detail is the option's note as it stands after all the page
                    // merges.
                    AnalyticsHandler.logClickEvent(tag,"click_create_plan","on_click","nter_flow",detail);
                }
            }
        }
    };
    /**
     * A new instance is made on every onStart and cleared on onStop, so only one bus subscription
     * is live at a time.
     */
    private CompositeSubscription subscriptions;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Starts at -1 so the first callback, for page 0, is logged. onPageScrolled fires many
        // times per scroll, and the check above keeps it to one event per change of position.
        private int loggedPage = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position == loggedPage) {
                return;
            }
            loggedPage = position;
            String detail = "";
            String pageType;
            // mode must not be null here; "add" maps to create and any other value maps to
            // redraft.
            if(mode.equals("add")){
                pageType = "create";
            }else{
                pageType = "redraft";
            }
            // Only positions 0 and 1 have event names. Any other position leaves detail empty and
            // nothing is sent, though loggedPage still moves to it.
            switch (position){
                case 0:
                    detail = pageType+"_select_initial_plus";
                    break;
                case 1:
                    detail = pageType+"_select_plan_name_plus";
                    break;
            }
            if(!detail.equals("")){
                AnalyticsHandler.logLoadEvent(tag,"open","on_load","nter_flow",detail);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state raises the keyboard. The state passed on is not otherwise
            // used.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                showKeyboardForPage(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onPageSelected(int position) {}
    };
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back in the toolbar goes through the activity's own back handling rather than paging
            // back here.
            getActivity().onBackPressed();
        }
    };

    /**
     * The listeners above read tag only when they are called, after all field initializers have
     * run, so its later position does no harm.
     */
    private String tag = CreatePlusFragment.class.getSimpleName();

    public CreatePlusFragment() {}

    /**
     * The arguments are read back in onCreate, and the no-argument constructor is what the system
     * uses when it recreates the fragment.
     */
    public static CreatePlusFragment newInstance(String mode, int goalSlot) {
        CreatePlusFragment firstStepFragment = new CreatePlusFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("goalSlot", goalSlot);
        firstStepFragment.setArguments(args);
        return firstStepFragment;
    }

    /**
     * Keys match onSaveInstanceState. This runs in onCreate after the arguments are read, so the
     * saved values replace them.
     */
    private void restoreState(Bundle savedInstanceState) {
        plusOption = (GoalValueItem) savedInstanceState.getParcelable("plusOption");
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a view inside the pager that holds focus gets the keyboard; with nothing focused
        // the call does nothing.
        View focused = viewPager.findFocus();
        if (focused != null) {
            imm.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
        }
    }

    private void showKeyboardForPage(int page) {
        showKeyboard(Contextor.getInstance().getContext());
    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no flags, the call also hides a keyboard that was raised with SHOW_FORCED.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * The host activity must implement ResultHolderProvider or the cast throws. This runs in
     * onCreate, so the bus is ready before onStart subscribes.
     */
    private void initState(Bundle savedInstanceState) {
        plusOption = new GoalValueItem();
        plusOption.setNote("plus");
        planStore = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    /**
     * The tab strip is bound last, once the pager has its adapter and listener.
     */
    private void setupViews(View rootView, Bundle savedInstanceState) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        viewPager = (NonSwipeableViewPager) rootView.findViewById(R.id.viewPager);
        PlusPagerAdapter pagerAdapter = new PlusPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: fresh defaults come first, then the arguments, then the saved state, so a
        // recreated fragment keeps the merged option instead of a new empty one.
        initState(savedInstanceState);
        // Get back arguments
        this.mode = getArguments().getString("mode");
        this.goalSlot = getArguments().getInt("goalSlot");

        // prepare data
        PlanDataDao planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);

        // restore state from savedInstanceState
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_create_plan, viewGroup, false);
        setupViews(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onPause() {
        // Uses the pager's window token, so onCreateView must have run before the fragment pauses.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raises the keyboard only if a view in the pager already has focus.
        showKeyboard(Contextor.getInstance().getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("plusOption", plusOption);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
    }

    @Override
    public void onStart() {
        super.onStart();
        subscriptions = new CompositeSubscription();
        // resultListener runs for each emission until onStop clears the subscription.
        subscriptions.add(planStore.asObservable().subscribe(resultListener));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes everything held, and onStart builds a new composite anyway.
        this.subscriptions.clear();
    }

    /**
     * Returns false after stepping back one page, and true when the pager is already on page 0 and
     * nothing was done; for example, from page 1 it moves to page 0 and returns false.
     */
    public boolean goToPreviousPage() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        }
        return true;
    }
}
