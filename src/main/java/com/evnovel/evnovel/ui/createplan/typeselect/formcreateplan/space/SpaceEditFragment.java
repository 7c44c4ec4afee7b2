/*
 * Edits one field of a space plan option inside EditSpaceActivity. It takes the option, stored
 * under "spaceOption", and the edit type from its arguments, sets up a toolbar with a close
 * action, and on first creation nests either a name editor or an initial-amount editor. Between
 * onStart and onStop it subscribes to the host's RxBus. Any Bundle arriving there is treated as
 * the edited values and passed to launchSpaceActivity, which swaps this screen for SpaceActivity.
 * The host must implement ResultHolderProvider and be an EditSpaceActivity.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space;

import rx.subscriptions.CompositeSubscription;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;

import com.google.gson.Gson;
import rx.functions.Action1;

public class SpaceEditFragment extends Fragment{

    /**
     * Holds the bus subscription. It is created in each onStart and cleared in each onStop.
     */
    private CompositeSubscription subscription;
    Toolbar toolbar;
    RxBus planStore;
    GoalValueItem planOption;
    String editType;

    /**
     * Reaches InputMethodManager through the context supplied by Contextor rather than the
     * fragment's own.
     */
    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Dismisses the keyboard along with this screen before the activity's back handling runs. The
     * view exists here because the toolbar belongs to it.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
            getActivity().onBackPressed();
        }
    };


    /**
     * savedInstanceState is not used; the bus always comes from the host activity.
     */
    private void initStore(@Nullable Bundle savedInstanceState) {
        planStore = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    /**
     * The toolbar is set up again on recreation because the inflated view is new, while the nested
     * editor is left for the framework to restore.
     */
    private void setupViews(View view, @Nullable Bundle savedInstanceState) {

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(backClickListener);

        TextView titleTv = view.findViewById(R.id.edit_title);
        if (savedInstanceState != null) {
            // the child editor is restored by the child fragment manager
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // editType must be non-null for this String switch. Unknown values leave the container
        // empty and commit an empty transaction.
        switch (editType){

            case "name":
                ft.add(R.id.edit_content, NameOptionFactory.NameFragmentFactory.newInstance("edit",
                        "name",
                        planOption.getName()));
                showKeyboard(Contextor.getInstance().getContext());
                break;
            case "initial":
                // The option's current amount is shown as the editor's starting value.
                long initialValue = planOption.getInitial();
                // The stored minimum string decides the limits. When it is non-empty, its parsed
                // initial minimum and create minimum are passed in that order. equals is called on
                // it, so it must not be null.
                if(!MemoryCard.INSTANCE.getPortMinimumObject().equals("")){
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
                    ft.add(R.id.edit_content, FillOptionMoneyFragment.FACTORY.newInstance(
                            "edit",
                            "initial",
                            R.string.fill_option_gar_initial_title,
                            initialValue,
                            portInitial.getInitialMinimum(),
                            portInitial.getCreateMinimum(),
                            null
                    ));
                }else{
                    // no stored minimums: use default limits
                    ft.add(R.id.edit_content, FillOptionMoneyFragment.FACTORY.newInstance(
                            "edit",
                            "initial",
                            R.string.fill_option_gar_initial_title,
                            initialValue,
                            5000000L,
                            1000000L,
                            null
                    ));
                }

                // Toggled immediately, as in the name case, before the queued child is committed.
                showKeyboard(Contextor.getInstance().getContext());

                break;
        }
        ft.commit();

    }

    /**
     * The argument keys "spaceOption" and "editOption" match what onSaveInstanceState writes, so
     * restoreState reads saved state exactly as onCreate reads arguments.
     */
    public static SpaceEditFragment newInstance(GoalValueItem option ,String editOption) {

        SpaceEditFragment fragment = new SpaceEditFragment();
        Bundle args = new Bundle();

        args.putParcelable("spaceOption", option);
        args.putString("editOption",editOption);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read every time; on recreation, restoreState replaces them with the saved
        // values.
        planOption = getArguments().getParcelable("spaceOption");
        editType = getArguments().getString("editOption");

        initStore(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_plan, container, false);
        setupViews(view, savedInstanceState);

        return view;
    }

    private void restoreState(Bundle savedInstanceState) {

        planOption = savedInstanceState.getParcelable("spaceOption");
        editType = savedInstanceState.getString("editOption");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("spaceOption", planOption);
        outState.putString("editOption",editType);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new CompositeSubscription is made on each start, so the one cleared in onStop is not
        // reused.
        subscription = new CompositeSubscription();

        subscription.add(planStore.asObservable()
                .subscribe(resultListener));
    }

    @Override
    public void onStop() {
        super.onStop();

        // clear unsubscribes, so results posted while the fragment is stopped do not reach this
        // listener.
        subscription.clear();
    }


    /**
     * Non-Bundle emissions are ignored. For a Bundle, the keyboard is hidden using the view's
     * window token, which exists while the fragment is started, and the values go to the host
     * activity.
     */
    Action1<Object> resultListener = new  Action1<Object>() {
        @Override
        public void call(Object result) {

            if(result instanceof Bundle) {
                Bundle spaceValue = (Bundle) result;
                hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
                ((EditSpaceActivity) getActivity()).launchSpaceActivity(spaceValue);
            }
        }
    };

    /**
     * toggleSoftInput flips the keyboard's current state, so the keyboard appears only if it was
     * hidden. SHOW_FORCED keeps it visible until it is hidden explicitly.
     */
    private void showKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }
}
