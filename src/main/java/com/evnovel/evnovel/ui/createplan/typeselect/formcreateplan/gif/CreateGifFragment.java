/*
 * Builds a GoalValueItem tagged "gif" through a paged form, then opens GifActivity with it. Pages
 * post Bundles on the host activity's RxBus, and nextAction merges each one into garOption before
 * advancing the pager or, after the last page, starting the preview. The page listener sends one
 * analytics open event each time a page settles, and shows the keyboard whenever scrolling stops.
 * trackedPagePosition remembers the last tracked page and is reset whenever the views are rebuilt.
 * State is saved and restored under the same keys, and goToPreviousPage lets the caller step back
 * through pages.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif;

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
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gif.GifActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;

public class CreateGifFragment extends Fragment {

    /**
     * Result bus taken from the host activity; nextAction listens to it from onStart to onStop.
     */
    RxBus store;
    Toolbar toolbar;
    SmartTabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    GoalValueItem garOption;
    String mode;
    int goalSlot;

    private CompositeSubscription subscription;
    /**
     * Last page index sent to analytics; -1 means none yet, so the first settled page is always
     * tracked.
     */
    private int trackedPagePosition = -1;
    private String tag = CreateGifFragment.class.getSimpleName();

    /**
     * Non-Bundle objects are ignored. Example: with a three-page adapter on page 2,
     * currentPageIndex + 1 is 3, which is not below 3, so the keyboard is hidden and GifActivity
     * starts with garOption, goalSlot and mode as extras.
     */
    Action1<Object> nextAction = new Action1<Object>() {
        @Override
        public void call(Object result) {
            int currentPageIndex;
            if (result instanceof Bundle) {
                Bundle bundle = (Bundle) result;
                // The merge comes before the page check, so the final page's values reach the
                // preview.
                garOption.updateFromBundle(bundle);
                currentPageIndex = viewPager.getCurrentItem();
                if (currentPageIndex + 1 < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(currentPageIndex + 1);
                } else {
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
                    Intent intent = new Intent(getActivity(), GifActivity.class);
                    intent.putExtra("garOption", garOption);
                    intent.putExtra("goalSlot", goalSlot);
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                    // The option's note is sent as the label of the click event.
                    FinalyticHandler.trackPlanClicked(tag, "click_create_plan", "on_click", "nter_flow", garOption.getNote());
                }
            }
        }
    };

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            String prefix;
            // mode must be non-null here because equals is called on it; "add" gives "create" and
            // any other value gives "redraft".
            prefix = mode.equals("add") ? "create" : "redraft";
            String event = "";
            switch (position) {
                case 0:
                    event = prefix + "_select_initial_gif";
                    break;

                case 1:
                    event = prefix + "_select_plan_name_gif";
                    break;
            }

            // Positions outside 0 and 1 leave event empty, and nothing is tracked. A page is
            // tracked once when it settles, not on every scroll frame.
            if (positionOffsetPixels != 0 || position == trackedPagePosition)
                return;
            // Example: moving from page 0 to 1 skips every frame with a nonzero pixel offset. The
            // last frame has position 1 and offset 0, so page 1 is tracked, and any later settled
            // frames on page 1 return early.
            trackedPagePosition = position;
            if (!event.equals(""))
                FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", event);
        }

        @Override
        public void onPageScrollStateChanged(int position) {
            // ViewPager passes the scroll state here; 0 is SCROLL_STATE_IDLE, so the keyboard is
            // shown each time scrolling stops.
            switch (position) {
                case 0:
                    onFirstPageSelected(viewPager.getCurrentItem());
                    break;
            }
        }

        @Override
        public void onPageSelected(int state) {

        }
    };

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    /**
     * onCreate reads mode and goalSlot from these arguments without a null check, so instances
     * should come from this method.
     */
    public static CreateGifFragment newInstance(String mode, int goalSlot) {
        CreateGifFragment fragment = new CreateGifFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putInt("goalSlot", goalSlot);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the arguments are read, so garOption and store are set even with no saved
        // state.
        initState(savedInstanceState);
        mode = getArguments().getString("mode");
        goalSlot = getArguments().getInt("goalSlot");
        PlanDataDao planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        PlanDetailDAO gar = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
        // Saved values overwrite the ones just read from the arguments.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_plan, container, false);
        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onPause() {
        // viewPager is assigned in onCreateView, which precedes onPause.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No keyboard appears unless a view inside the pager has focus.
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
        // A new container per start; clear in onStop unsubscribes it, so the bus is heard only
        // while the fragment is started.
        subscription = new CompositeSubscription();
        subscription.add(store.asObservable().subscribe(nextAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        subscription.clear();
    }

    /**
     * The keys match onSaveInstanceState; "option" holds garOption as a Parcelable.
     */
    private void restoreArguments(Bundle savedInstanceState) {
        garOption = savedInstanceState.getParcelable("option");
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = viewPager.findFocus();
        if (focused != null)
            imm.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Ignores its argument and shows the keyboard for whichever pager view has focus, whatever the
     * current page.
     */
    private void onFirstPageSelected(int currentItem) {
        showKeyboard(Contextor.getInstance().getContext());
    }

    /**
     * false means it stepped back a page and the back press is consumed; true on page 0 lets the
     * caller go on.
     */
    public boolean goToPreviousPage() {
        int currentPageIndex = viewPager.getCurrentItem();
        if (currentPageIndex != 0) {
            viewPager.setCurrentItem(currentPageIndex - 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The host activity must implement ResultHolderProvider or the cast throws ClassCastException.
     */
    private void initState(Bundle savedInstanceState) {
        garOption = new GoalValueItem();
        garOption.setNote("gif");
        store = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void initViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backListener);
        viewPager = (NonSwipeableViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new PlanPagerAdapter(getChildFragmentManager()));
        // Reset so that the first settled page of a rebuilt view is tracked again, even if it
        // matches the page tracked before.
        trackedPagePosition = -1;
        viewPager.addOnPageChangeListener(pageListener);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewPager);
    }
}
