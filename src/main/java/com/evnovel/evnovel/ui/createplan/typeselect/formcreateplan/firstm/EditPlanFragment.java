/*
 * Shows an editor for one field of a goal under a toolbar whose navigation button cancels back.
 * The field key given at creation selects the child form (timeframe, initial amount, contribution,
 * risk level or name), and each form receives the goal's current value for that field. While the
 * fragment is started it listens on the host's RxBus. A Bundle arriving there hides the keyboard
 * and is handed to EditFirstMActivity.openFirstMActivity. The goal and the field key go into saved
 * state, so a recreated fragment rebuilds the same editor.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm;

import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.OptionFormFactory;
import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.Gson;

public class EditPlanFragment extends Fragment {
    GoalItem goalOption;
    RxBus goalState;
    Toolbar toolbar;
    String editOption;
    /**
     * Created in onStart and cleared in onStop, so the bus observer only runs while the fragment
     * is started.
     */
    private CompositeSubscription subscription;
    private void initGoalState(Bundle savedInstanceState) {

        // The host activity must implement ResultHolderProvider; otherwise this cast throws
        // ClassCastException.
        goalState = ((ResultHolderProvider) getActivity()).getResultHolder();
    }


    private void setupViews(View rootView, Bundle savedInstanceState) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(cancelClickListener);
        TextView editTitle = (TextView) rootView.findViewById(R.id.edit_title);
        // When a child editor already exists, as it does after recreation, setup stops here so a
        // duplicate is not added; the toolbar above is still configured because the views are new
        // each time.
        if (getChildFragmentManager().findFragmentById(R.id.edit_content) != null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = null;

        // editOption must not be null, since switching on a null String throws. A key that matches
        // no case leaves fragment null, and an empty transaction is committed.
        switch (editOption) {
            case "timeframe":
                String timeframeItem = AppHelper.getInstance().getString(R.string.year);
                int timeframe;
                timeframe = goalOption.getTimeframe();
                // The goal's current timeframe is passed to the number form together with the
                // fixed numbers and the localized year string.
                fragment = OptionFormFactory.NUMBER_FACTORY.newInstance("edit", "timeframe", R.string.fill_option_time_title, 10, 3, 99, timeframe, null, timeframeItem, true);
                break;
            case "initial":
                long initial = goalOption.getInitial();
                // getPortMinimumObject must not return null, because equals is called on it. An
                // empty value selects fixed amounts; otherwise the minimums come from the stored
                // JSON, parsed into a PortInitial.
                if (MemoryCard.INSTANCE.getPortMinimumObject().equals("")) {
                    fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "initial", R.string.fill_option_goal_initial_title, initial, 5000L, 5000L, null);
                } else {
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
                    fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "initial", R.string.fill_option_goal_initial_title, initial, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                }
                // Only the money and name editors open the keyboard; the timeframe and risk
                // editors do not.
                showKeyboard(Contextor.getInstance().getContext());
                break;
            case "contribution":
                long contribution = goalOption.getContribution();
                String nocaption = AppHelper.getInstance().getString(R.string.no_contribution);
                if (MemoryCard.INSTANCE.getPortMinimumObject().equals("")) {
                    fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "contribution", R.string.fill_option_contribution_title, contribution, 2500L, 2500L, nocaption);
                } else {
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
                    // The contribution minimum fills both minimum arguments, whereas the initial
                    // editor passes separate initial and create minimums.
                    fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "contribution", R.string.fill_option_contribution_title, contribution, portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), nocaption);
                }
                showKeyboard(Contextor.getInstance().getContext());
                break;
            case "risk":
                int risk = goalOption.getRiskLevel();

                String[] goal_risk_array = Contextor.getInstance().getContext().getResources().getStringArray(R.array.first_m_risk_level_array);
                // The risk form gets its labels from the localized string array and the goal's
                // current risk level as its value.
                fragment = OptionFormFactory.NUMBER_FACTORY.newInstance("edit", "riskLevel", R.string.fill_option_risk_level_title, -1, 201, 204, risk, goal_risk_array, null, false);
                break;
            case "name":
                fragment = NameOptionFactory.NameFragmentFactory.newInstance("edit", "name", goalOption.getName());
                showKeyboard(Contextor.getInstance().getContext());
                break;
        }


        // fragment is null only when editOption matched no case.
        if (fragment != null)
            ft.add(R.id.edit_content, fragment);
        ft.commit();
    }

    /**
     * The values go into the fragment's arguments, which the framework keeps when it recreates the
     * fragment; onCreate reads them from there.
     */
    public static EditPlanFragment newInstance(GoalItem goalOption, String editOption) {
        EditPlanFragment fragment = new EditPlanFragment();
        Bundle args = new Bundle();
        args.putParcelable("goalOption", goalOption);
        args.putString("editOption", editOption);
        fragment.setArguments(args);
        return fragment;
    }

    private void restoreState(Bundle savedInstanceState) {
        // Called after the arguments are read, so saved values take precedence over the original
        // arguments.
        goalOption = savedInstanceState.getParcelable("goalOption");
        editOption = savedInstanceState.getString("editOption");
    }
    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard, so if it is already showing, this call hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goalOption = getArguments().getParcelable("goalOption");
        editOption = getArguments().getString("editOption");
        // goalState has to be set here, before onStart subscribes to it.
        initGoalState(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_plan, container, false);
        setupViews(v, savedInstanceState);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("goalOption", goalOption);
        outState.putString("editOption", editOption);
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden using this fragment's window token before going back, so it
            // does not stay open over the previous screen.
            hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
            getActivity().onBackPressed();
        }
    };

    Action1<Object> createPlanObserver = new Action1<Object>() {
        @Override
        public void call(Object object) {

            // Anything posted to the bus that is not a Bundle is ignored. A Bundle is forwarded
            // after a cast to EditFirstMActivity, so this fragment only works inside that
            // activity.
            if (object instanceof Bundle) {
                Bundle bundle = (Bundle) object;
                hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
                ((EditFirstMActivity)getActivity()).openFirstMActivity(bundle);
            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        subscription = new CompositeSubscription();
        // Events posted while the fragment is stopped are not delivered to this observer.
        subscription.add(goalState.asObservable().subscribe(createPlanObserver));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes every subscription added in onStart.
        subscription.clear();
    }


}
