/*
 * Drives a pager that collects the values of a "bic" plan, new or redrafted, and then opens
 * BICActivity to preview it. The host activity supplies an RxBus through ResultHolderProvider.
 * While the fragment is started, each Bundle that arrives on that bus is merged into garOption.
 * The Bundle then either moves the pager one page on or, on the last page, launches the preview
 * with the collected option, slot and mode. Each settled page is reported to analytics once; the
 * keyboard is shown on resume and hidden on pause; option, slot, mode, type and the name-edit flag
 * are kept across recreation.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic;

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
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.bic.BICActivity;
import com.evnovel.evnovel.view.NonSwipeableViewPager;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CreateBICFragment extends Fragment {

    /**
     * Passed as the first argument of each analytics call made in this fragment.
     */
    private String logTag = CreateBICFragment.class.getSimpleName();

    Toolbar toolbar;
    NonSwipeableViewPager viewPager;
    SmartTabLayout tabLayout;

    GoalValueItem garOption;
    String mode;
    int goalSlot;
    String type;
    String name;
    boolean isNameEditable;

    /**
     * Taken from the host activity in initState; onStart subscribes submitSubscriber to it and
     * onStop ends that subscription.
     */
    RxBus bicComponent;
    private CompositeSubscription subscriptions;

    /**
     * Anything that is not a Bundle is ignored. The note is written again from type on every
     * Bundle, at a point where the arguments have already been read.
     */
    Action1<Object> submitSubscriber = new Action1<Object>() {
        @Override
        public void call(Object o) {
            if (o instanceof Bundle) {
                Bundle bundle = (Bundle) o;
                garOption.updateFromBundle(bundle);
                garOption.setNote(type);
                // Example: with an adapter count of 2, a Bundle on page 0 gives 1, which is below
                // 2, so the pager moves on; on page 1 it gives 2, so the else branch opens the
                // preview.
                int currentPage = viewPager.getCurrentItem() + 1;
                if (currentPage < viewPager.getAdapter().getCount())
                    viewPager.setCurrentItem(currentPage);
                else {

                    // Closes the keyboard for the pager's window before the preview activity comes
                    // up.
                    hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
                    Intent intent = new Intent(getActivity(), BICActivity.class);
                    // The preview receives the extras "garOption", "goalSlot" and "mode";
                    // garOption travels as a Parcelable, the same way it is saved in
                    // onSaveInstanceState.
                    intent.putExtra("garOption", garOption);
                    intent.putExtra("goalSlot", goalSlot);
                    intent.putExtra("mode", mode);

                    startActivity(intent);
                    FinalyticHandler.trackPlanClicked(logTag, "click_create_plan", "on_click", "nter_flow", garOption.getNote());
                }
            }
        }
    };

    /**
     * Saved values override those read from the arguments in onCreate, and the saved option
     * replaces the empty one from initState. name is not among them, so it always comes from the
     * arguments.
     */
    private void restoreState(Bundle savedInstanceState) {
        garOption = savedInstanceState.getParcelable("option");
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
        type = savedInstanceState.getString("type");
        isNameEditable = savedInstanceState.getBoolean("isEditNameAble");
    }

    /**
     * Acts only when some view inside the pager holds focus; with nothing focused, no keyboard is
     * requested.
     */
    private void showKeyboard(Context context) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = viewPager.findFocus();
        if (focused != null)
            mgr.showSoftInput(focused, InputMethodManager.SHOW_FORCED);
    }

    private void showKeyboardForPage(final int position) {
        Context context = Contextor.getInstance().getContext();
        showKeyboard(context);

    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Creates an empty option and fetches the bus. The cast requires the host activity to
     * implement ResultHolderProvider, or a ClassCastException is thrown. This runs before onCreate
     * reads the arguments.
     */
    private void initState(Bundle savedInstanceState) {
        garOption = new GoalValueItem();
        garOption.setNote(type);
        bicComponent = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    /**
     * Sends page-view analytics as pages settle and asks for the keyboard when page 0 is selected.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        private int trackedPage = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only a settled page that differs from the last one sent produces an event.
            if (positionOffset != 0f || position == trackedPage)
                return;
            trackedPage = position;

            // A null mode or "add" counts as creating; any other mode gives "redraft". For
            // example, a mode of "edit" settling on page 1 sends "redraft_select_plan_name_bic".
            String prefix = mode == null || mode.equals("add") ? "create" : "redraft";

            String pageName = "";
            switch (position) {
                case 0:
                    pageName = prefix + "_select_initial_bic";
                    break;
                case 1:
                    pageName = prefix + "_select_plan_name_bic";
                    break;
            }


            // Positions other than 0 and 1 leave pageName empty, and nothing is sent.
            if (!pageName.equals(""))
                FinalyticHandler.trackCustomClicked(logTag, "open", "on_load", "nter_flow", pageName);

        }

        @Override
        public void onPageSelected(int position) {
            // Only page 0 asks for the keyboard here; selecting page 1 leaves the keyboard as it
            // is.
            switch (position) {
                case 0: {
                    showKeyboardForPage(viewPager.getCurrentItem());
                    break;
                }
                case 1: {

                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toolbar's back arrow behaves like the system back button of the host activity.
            getActivity().onBackPressed();
        }
    };

    private void setupViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(navigationClickListener);
        viewPager = (NonSwipeableViewPager) view.findViewById(R.id.viewPager);
        // name and isNameEditable were read from the arguments in onCreate, which runs before
        // onCreateView, so the adapter gets them already filled.
        viewPager.setAdapter(new BicPagerAdapter(getChildFragmentManager(), name, isNameEditable));
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        // The tab strip is bound after the adapter is set, so it follows the pager's pages.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * onCreate reads back the keys written here. "isEditNameAble" is also the key used for the
     * saved state.
     */
    public static CreateBICFragment newInstance(String mode, int goalSlot, String type, String name, boolean isNameEditable) {
        CreateBICFragment fragment = new CreateBICFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putString("type", type);
        bundle.putString("name", name);
        bundle.putInt("goalSlot", goalSlot);
        bundle.putBoolean("isEditNameAble", isNameEditable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initState runs first, the arguments then fill mode, slot, type, name and the edit flag,
        // and any saved state restored last overrides them.
        initState(savedInstanceState);
        mode = getArguments().getString("mode");
        goalSlot = getArguments().getInt("goalSlot");
        type = getArguments().getString("type");
        name = getArguments().getString("name");
        isNameEditable = getArguments().getBoolean("isEditNameAble");
        PlanDataDao planDataDao = new Gson().fromJson(MemoryCard.Companion.getPlanObject(), PlanDataDao.class);
        PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.Companion.getPlanDetailObject(), PlanDetailDAO.class);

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
        // Closes the keyboard with the pager's window token whenever the fragment pauses.
        hideKeyboard(Contextor.getInstance().getContext(), viewPager.getWindowToken());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the keyboard on return, for whichever pager view has focus.
        showKeyboard(Contextor.getInstance().getContext());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones restoreState reads.
        outState.putParcelable("option", garOption);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putString("type", type);
        outState.putBoolean("isEditNameAble", isNameEditable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new composite is made on every start, because the previous one was unsubscribed in
        // onStop and an unsubscribed CompositeSubscription cannot hold new subscriptions.
        subscriptions = new CompositeSubscription();
        subscriptions.add(bicComponent.asObservable().subscribe(submitSubscriber));
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until the next onStart, this fragment does not handle Bundles posted on the
        // bus.
        subscriptions.unsubscribe();
    }

    /**
     * Returns false after stepping back one page, for example from page 1 to page 0. Returns true
     * when the pager is already on page 0 and there is no page to go back to.
     */
    public boolean goToPreviousPage() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        } else {
            return true;
        }
    }

}
