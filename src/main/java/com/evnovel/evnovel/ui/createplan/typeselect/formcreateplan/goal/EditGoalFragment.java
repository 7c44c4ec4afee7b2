/*
 * Shows an editor for one field of a goal. The fragment is built with a goal item and the key of
 * the field to edit, and when its view is created it places the matching input fragment in its
 * edit_content container. Results come back over the RxBus that the host activity supplies through
 * ResultHolderProvider, and the fragment listens only between onStart and onStop. When a Bundle
 * arrives, the keyboard is hidden and the host, cast to EditGoalActivity, navigates with it.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal;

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
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionGoalFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.OptionFormFactory;
import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.Gson;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EditGoalFragment extends Fragment {

    /**
     * These hold the goal and the field key from the arguments, and onSaveInstanceState writes
     * both so they survive recreation.
     */
    GoalItem goalOption;
    String editOption;
    RxBus planStore;
    private CompositeSubscription subscriptions;

    Toolbar toolbar;

    /**
     * The close button hides the keyboard through the fragment view's window token before the back
     * press, so the view must still exist when it is tapped.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
            getActivity().onBackPressed();
        }
    };

    /**
     * Any object on the bus that is not a Bundle is ignored. The host must be an EditGoalActivity
     * or the cast throws.
     */
    Action1<Object> saveListener = new Action1<Object>() {
        @Override
        public void call(Object object) {
            if (object instanceof Bundle) {
                Bundle bundle = (Bundle) object;
                hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
                ((EditGoalActivity) getActivity()).navigateToGoal(bundle);
            }
        }
    };

    public EditGoalFragment() {
    }

    /**
     * Both values go into the arguments, which onCreate reads back. The key must match one of the
     * cases in setupEditContent.
     */
    public static EditGoalFragment newInstance(GoalItem goalItem, String editOption) {
        EditGoalFragment fragment = new EditGoalFragment();
        Bundle args = new Bundle();
        args.putParcelable("goalOption", goalItem);
        args.putString("editOption", editOption);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This reads the keys that onSaveInstanceState writes and replaces the values taken from the
     * arguments.
     */
    private void restoreState(Bundle savedInstanceState) {
        goalOption = savedInstanceState.getParcelable("goalOption");
        editOption = savedInstanceState.getString("editOption");
    }

    /**
     * The toolbar is wired each time the view is built, but the child editor is added only once.
     */
    private void setupEditContent(View contentView, Bundle savedInstanceState) {

        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(backClickListener);

        TextView editTitle = (TextView) contentView.findViewById(R.id.edit_title);

        // After recreation the child fragment manager has already restored the editor, so adding
        // another here would stack a duplicate in the container.
        if (getChildFragmentManager().findFragmentById(R.id.edit_content) != null) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment editFragment;
        // The field key picks the editor and its starting value. A null key throws here, and an
        // unknown key commits an empty transaction that leaves the container blank.
        switch (editOption) {
            case "name":
                editFragment = NameOptionFactory.NAME_FACTORY.newInstance("edit","name",this.goalOption.getName());
                transaction.add(R.id.edit_content, editFragment);
                // Only the text-entry cases (name, target, initial and contribution) call
                // showKeyboard. The goal, timeframe and risk cases do not.
                showKeyboard(Contextor.getInstance().getContext());
                break;

            case "goal":
                editFragment = FillOptionGoalFragment.FACTORY.newInstance("edit","goal");
                transaction.add(R.id.edit_content, editFragment);
                break;

            case "timeframe":
                // These three values, the current timeframe and the year label go straight to the
                // number editor factory, with true as the last argument.
                int unSetValue = 10;
                int fromValue = 3;
                int toValue = 99;
                String valueLabel = AppHelper.getInstance().getString(R.string.year);
                int currTime = this.goalOption.getTimeframe();
                editFragment = OptionFormFactory.NUMBER_FACTORY.newInstance("edit","timeframe",R.string.fill_option_time_title,
                        unSetValue, fromValue, toValue, currTime, null, valueLabel, true);
                transaction.add(R.id.edit_content, editFragment);
                break;

            case "target":
                long currValue = this.goalOption.getTarget();
                // Both bounds are -1, and the no_target string is passed as the unset text.
                long targetFromValue = -1;
                long targetToValue = -1;
                String targetUnSetValue = AppHelper.getInstance().getString(R.string.no_target);
                editFragment = FillOptionMoneyFragment.FACTORY.newInstance("edit","target",R.string.fill_option_target_title,currValue,
                        targetFromValue, targetToValue, targetUnSetValue);
                transaction.add(R.id.edit_content, editFragment);
                showKeyboard(Contextor.getInstance().getContext());
                break;

            case "initial":
                currValue = this.goalOption.getInitial();
                // When the cached minimum string is non-empty, it is parsed with Gson and its
                // initial and create minimums become the bounds. Otherwise both bounds are 20000.
                if(!MemoryCard.INSTANCE.getPortMinimumObject().equals("")){
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
                    editFragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "initial",
                            R.string.fill_option_goal_initial_title, currValue, portInitial.getInitialMinimum(),portInitial.getCreateMinimum(), null);
                }else{
                    editFragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "initial",
                            R.string.fill_option_goal_initial_title, currValue, 20000L,20000L, null);
                }
                transaction.add(R.id.edit_content, editFragment);
                showKeyboard(Contextor.getInstance().getContext());
                break;

            case "contribution":
                currValue = this.goalOption.getContribution();
                targetUnSetValue = AppHelper.getInstance().getString(R.string.no_contribution);
                // The parsed contribution minimum is passed as both bounds, with 5000 for both
                // when no cached string is present. The no_contribution text is the unset value.
                if(!MemoryCard.INSTANCE.getPortMinimumObject().equals("")){
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
                    editFragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "contribution",
                            R.string.fill_option_contribution_title, currValue,
                            portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), targetUnSetValue);
                }else{
                    editFragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "contribution",
                            R.string.fill_option_contribution_title, currValue, 5000L, 5000L, targetUnSetValue);
                }
                transaction.add(R.id.edit_content, editFragment);
                showKeyboard(Contextor.getInstance().getContext());
                break;

            case "risk":
                int fromLevelOption = 1;
                int toLevelOption = 7;
                // The range is 1 to 7 with -1 as the unset value, and the labels come from
                // goal_risk_level_array. The key sent to the editor is "riskLevel", not "risk".
                int unLevelOption = -1;
                int currLevelOption = this.goalOption.getRiskLevel();
                String[] riskStyleArray = Contextor.getInstance().getContext().getResources().getStringArray(R.array.goal_risk_level_array);
                editFragment = OptionFormFactory.NUMBER_FACTORY.newInstance("edit","riskLevel",R.string.fill_option_risk_level_title, unLevelOption, fromLevelOption,
                        toLevelOption, currLevelOption, riskStyleArray, null, false);
                transaction.add(R.id.edit_content, editFragment);
                break;
        }
        // The commit runs after showKeyboard in the text cases, so the keyboard is asked for
        // before the editor is attached.
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read first, and the saved state, if present, overrides them.
        this.goalOption = getArguments().getParcelable("goalOption");
        this.editOption = getArguments().getString("editOption");

        initPlanStore(savedInstanceState);
        // restore state from savedInstanceState
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_edit_plan, viewGroup, false);
        setupEditContent(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("goalOption", this.goalOption);
        outState.putString("editOption", this.editOption);
    }

    @Override
    public void onStart() {
        super.onStart();
        subscriptions = new CompositeSubscription();
        // A new composite is made on each start, so every start subscribes the listener once.
        subscriptions.add(planStore.asObservable().subscribe(this.saveListener));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing unsubscribes the listener, so it does not react to anything posted while the
        // fragment is stopped.
        this.subscriptions.clear();
    }

    private void initPlanStore(Bundle savedInstanceState) {
        // This is called from onCreate, and it throws a ClassCastException if the host does not
        // implement ResultHolderProvider.
        planStore = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled with SHOW_FORCED rather than shown for a specific view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
