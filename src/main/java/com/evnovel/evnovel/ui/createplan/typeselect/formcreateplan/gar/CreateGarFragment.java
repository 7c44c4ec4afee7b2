/*
 * Collects a "gar" plan over pager pages and hands it to GarActivity for preview; by their
 * analytics names, the first two pages are initial amount and plan name. The host supplies an
 * RxBus through ResultHolderProvider. While the fragment is started, each Bundle on that bus
 * updates garOption and moves the pager forward; on the last page, it starts the preview with
 * option, slot and mode instead. The keyboard is shown on resume and whenever the pager comes to
 * rest, and hidden on pause and before the preview. Each settled page is reported to analytics
 * once.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar;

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
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gar.GarActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.google.gson.Gson;

public class CreateGarFragment extends Fragment {

    /**
     * Passed as the first argument of each analytics call made in this fragment.
     */
    private String logTag = CreateGarFragment.class.getSimpleName();
    Toolbar toolbar;
    SmartTabLayout tabLayout;
    NonSwipeableViewPager viewPager;

    String mode;
    int goalSlot;
    GoalValueItem garOption;
    /**
     * Taken from the host activity in initData; onStart subscribes nextClickSubscriber to it.
     */
    RxBus dataHolder;
    private CompositeSubscription subscription;
    /**
     * Anything that is not a Bundle is ignored. Example: with an adapter count of 2, a Bundle on
     * page 0 gives nextPage 1 and the pager moves on; on page 1, nextPage is 2, so the keyboard is
     * closed and the preview starts.
     */
    Action1<Object> nextClickSubscriber = new Action1<Object>() {
        @Override
        public void call(Object o) {
            if (o instanceof Bundle) {
                Bundle bundle = (Bundle) o;
                garOption.updateFromBundle(bundle);
                int nextPage = viewPager.getCurrentItem() + 1;
                if(nextPage < viewPager.getAdapter().getCount()){
                    viewPager.setCurrentItem(nextPage);
                }else{
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
                    Intent intent = new Intent(getActivity(), GarActivity.class);
                    // The preview receives the extras "garOption", "goalSlot" and "mode";
                    // garOption travels as a Parcelable, as it does in the saved state.
                    intent.putExtra("garOption", garOption);
                    intent.putExtra("goalSlot", goalSlot);
                    intent.putExtra("mode", mode);
                    startActivity(intent);

                    // Reports the note, which is "gar" from initData unless an update has changed
                    // it.
                    FinalyticHandler.trackPlanClicked(logTag, "click_create_plan", "on_click",
                        "nter_flow", garOption.getNote());
                }

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The defaults and the bus come first, the arguments then set mode and slot, and a saved
        // state restored last overrides all of these, the option included.
        initData(savedInstanceState);

        mode = getArguments().getString("mode");
        goalSlot = getArguments().getInt("goalSlot");

        PlanDataDao planData = new Gson().fromJson(MemoryCard.Companion.getINSTANCE().getPlanObject(), PlanDataDao.class);
        PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.Companion.getINSTANCE().getPlanDetailObject(), PlanDetailDAO.class);

        if(savedInstanceState != null){
            restoreArguments(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_plan, container, false);

        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onPause() {
        // Closes the keyboard with the pager's window token before the fragment pauses.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the keyboard on return if some pager view has focus.
        showKeyboard(Contextor.getInstance().getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones restoreArguments reads.
        outState.putParcelable("option", garOption);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
    }

    private void restoreArguments(Bundle savedInstanceState) {
        garOption = savedInstanceState.getParcelable("option");
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    /**
     * Acts only when a view inside the pager holds focus; otherwise no keyboard is requested.
     */
    private void showKeyboard(Context context){
        InputMethodManager inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = viewPager.findFocus();
        if (focused != null)
            inputMethodManager.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
    }

    private void showKeyboardForPage(int position){
        showKeyboard(Contextor.getInstance().getContext());
    }

    private void hideKeyboard(Context context, IBinder windowToken){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    private void initData(Bundle savedInstanceState) {

        garOption = new GoalValueItem();
        // Every new option starts marked "gar"; the subscriber later sends this note to analytics.
        garOption.setNote("gar");

        // The cast requires the host activity to implement ResultHolderProvider, or a
        // ClassCastException is thrown.
        dataHolder = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void initViews(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        viewPager = view.findViewById(R.id.viewPager);
        // The adapter's page count decides when nextClickSubscriber stops advancing and opens the
        // preview.
        viewPager.setAdapter(new GarPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = view.findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * onCreate reads back the keys written here.
     */
    public static CreateGarFragment newInstance(String mode, int goalSlot){
        CreateGarFragment fragment = new CreateGarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putInt("goalSlot", goalSlot);
        fragment.setArguments(bundle);

        return fragment;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        private int trackedPage = -1;

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Each time the pager settles, the keyboard is requested for the focused view,
            // whatever the page.
            if(state == ViewPager.SCROLL_STATE_IDLE){
                showKeyboardForPage(viewPager.getCurrentItem());
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only a settled page that differs from the last one sent produces an event.
            if (positionOffset != 0 || position == trackedPage)
                return;
            trackedPage = position;
            String key = "";
            String prefix = "create";

            // A null mode stays "create"; any mode other than "add" becomes "redraft", so settling
            // on page 0 then sends "redraft_select_initial_gar".
            if(mode != null){
                if(!mode.equals("add")){
                    prefix = "redraft";
                }
            }

            switch(position){
                case 0:
                    key = prefix + "_select_initial_gar";
                    break;
                case 1:
                    key = prefix + "_select_plan_name_gar";
                    break;
            }

            // Positions other than 0 and 1 leave key empty, and nothing is sent.
            if(!key.equals("")){
                FinalyticHandler.trackCustomClicked(logTag, "open", "on_load", "nter_flow", key);
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // A fresh composite is made on each start. Bundles are handled only while the fragment is
        // started, when the pager already exists.
        subscription = new CompositeSubscription();
        subscription.add(dataHolder.asObservable().subscribe(nextClickSubscriber));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear stops the subscriber but leaves the composite usable.
        subscription.clear();
    }

    /**
     * Returns false after stepping back one page, for example from page 1 to page 0. Returns true
     * on page 0, where there is no page to step back to.
     */
    public boolean handleBack() {
        int currentPage = viewPager.getCurrentItem();
        if (currentPage != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        } else {
            return true;
        }
    }
}
