/*
 * Shows an edit screen for one option of a goal value item and embeds the matching child form,
 * picked by the option key in the arguments. "name" embeds a name form seeded with the item's
 * name. "initial" embeds a money form seeded with the item's initial value and with minimums
 * parsed from stored JSON. While the fragment is started it subscribes to the activity's RxBus
 * result holder, and each Bundle posted there is forwarded to the host activity's
 * launchBicActivity. The host must implement ResultHolderProvider and be an EditBICActivity.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic;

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
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;

import com.google.gson.Gson;

public class EditBicFragment extends Fragment {
    Toolbar toolbar;
    /**
     * Item being edited and the option key that picks the child form; both are read from the
     * arguments and later overwritten by saved state.
     */
    GoalValueItem garOption;
    String editOption;
    /**
     * Bus obtained from the host activity in onCreate, so it is set before onStart subscribes to
     * it.
     */
    RxBus activityComponent;
    /**
     * Rebuilt on every onStart and cleared on onStop, so the bus is only observed while the
     * fragment is started.
     */
    private CompositeSubscription subscriptions;

    /**
     * The keys "garOption" and "editOption" must match the ones read in onCreate and written in
     * onSaveInstanceState.
     */
    public static EditBicFragment newInstance(GoalValueItem garGoalValueItem, String optionType) {
        EditBicFragment fragment = new EditBicFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("garOption", garGoalValueItem);
        bundle.putString("editOption", optionType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        garOption = getArguments().getParcelable("garOption");
        editOption = getArguments().getString("editOption");
        // Must run before onStart, which subscribes on activityComponent; a host that is not a
        // ResultHolderProvider fails here with a ClassCastException.
        initComponent(savedInstanceState);

        // On recreation the saved values replace the argument values, though both were stored
        // under the same keys.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_edit_plan, viewGroup, false);
        setupViews(rootView, bundle);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("garOption", garOption);
        outState.putString("editOption", editOption);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listen for results posted by the embedded edit fragment
        subscriptions = new CompositeSubscription();
        subscriptions.add(activityComponent.asObservable().subscribe(saveAction));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unsubscribes, so results posted while the fragment is stopped are not handled here.
        subscriptions.clear();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden using the root view's window token before the back press
            // leaves the screen.
            hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
            getActivity().onBackPressed();
        }
    };

    Action1<Object> saveAction = new Action1<Object>() {
        @Override
        public void call(Object event) {
            // Other event types on the shared bus are ignored.
            if (event instanceof Bundle) {
                Bundle bundle = (Bundle) event;
                hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
                ((EditBICActivity)getActivity()).launchBicActivity(bundle);
            }
        }
    };

    private void initComponent(Bundle savedInstanceState) {
        activityComponent = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void restoreState(Bundle savedInstanceState) {
        garOption = savedInstanceState.getParcelable("garOption");
        editOption = savedInstanceState.getString("editOption");
    }

    private void setupViews(View rootView, Bundle savedInstanceState) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(backClickListener);

        TextView title = (TextView) rootView.findViewById(R.id.edit_title);

        // After recreation the fragment manager restores the child form itself, so adding another
        // would stack a duplicate; the toolbar is still wired before returning.
        if (getChildFragmentManager().findFragmentById(R.id.edit_content) != null) {
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        Fragment fragment = null;
        // An unrecognised option commits an empty transaction and leaves the container empty.
        switch (editOption) {
            case "name":
                fragment = NameOptionFactory.Companion.newInstance("edit", "name", garOption.getName());
                ft.add(R.id.edit_content, fragment);
                toggleKeyboard(Contextor.getInstance().getContext());
                break;

            case "initial":
                long initialValue = garOption.getInitial();
                // The minimums passed to the money form come from the PortInitial built from
                // MemoryCard's stored port-minimum value; with none stored they are 0.
                PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
                // Falls back to a default PortInitial so the minimum getters below have an object
                // to read.
                if (portInitial == null) portInitial = new PortInitial();
                // The money form gets the stored initial value plus the two minimums; the trailing
                // argument is null.
                fragment = FillOptionMoneyFragment.Companion.newInstance("edit", "initial", R.string.fill_option_gar_initial_title, initialValue, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                ft.add(R.id.edit_content, fragment);
                toggleKeyboard(Contextor.getInstance().getContext());
                break;

            default:
                break;
        }

        ft.commit();
    }

    private void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED makes this a toggle, so if the keyboard is already showing this call hides
        // it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard no matter how it was shown.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }
}
