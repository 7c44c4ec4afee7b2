/*
 * Shows a toolbar with a close button, and in a child container one input fragment chosen by
 * editOption: a name field or an initial-amount money field. In onCreate it takes the activity's
 * RxBus, and it listens to that bus only between onStart and onStop. When a Bundle arrives, it
 * hides the keyboard and hands the bundle to EditGarActivity.launchGarActivity, so the host must
 * be that activity. The option and field come from the fragment arguments, and saved state
 * replaces them after recreation.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar;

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

public class GarEditFragment extends Fragment {

    Toolbar toolbar;

    GoalValueItem garOption;
    String editOption;
    RxBus dataHolder;
    private CompositeSubscription subscription;

    /**
     * The values are stored as fragment arguments so the system can rebuild the fragment with them
     * after process death or a configuration change.
     */
    public static GarEditFragment newInstance(GoalValueItem garOption, String editOption){
        GarEditFragment fragment = new GarEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("garOption", garOption);
        bundle.putString("editOption", editOption);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        garOption = getArguments().getParcelable("garOption");
        editOption = getArguments().getString("editOption");

        // This has to run before onStart, because onStart subscribes to the bus.
        initDataHolder(savedInstanceState);

        if(savedInstanceState != null){
            // The saved keys match the argument keys, so after recreation the values written in
            // onSaveInstanceState win over the original arguments.
            restoreArguments(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_plan, container, false);

        initViews(view, savedInstanceState);
        return view;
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
        // A new CompositeSubscription is made on each start and cleared on stop. The callback uses
        // getView() and getActivity(), so it runs only while the fragment is started.
        subscription = new CompositeSubscription();
        subscription.add(dataHolder.asObservable().subscribe(dataSubscriber));
    }

    @Override
    public void onStop() {
        super.onStop();
        subscription.clear();
    }

    private void restoreArguments(Bundle savedInstanceState) {
        garOption = savedInstanceState.getParcelable("garOption");
        editOption = savedInstanceState.getString("editOption");
    }

    private void initDataHolder(Bundle savedInstanceState) {
        // The host activity must implement ResultHolderProvider, or this cast throws
        // ClassCastException.
        dataHolder = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void initViews(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(closeClickListener);

        TextView title = view.findViewById(R.id.edit_title);
        // The child fragment manager restores the input fragment after recreation, so returning
        // here keeps a second one from being added.
        if (getChildFragmentManager().findFragmentById(R.id.edit_content) != null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = null;
        // Only "name" and "initial" add a fragment. Any other value commits an empty transaction
        // and leaves the container blank.
        switch (editOption){
            case "name":
                fragment = NameOptionFactory.NameFragmentFactory.newInstance("edit", "name", garOption.getName());
                ft.add(R.id.edit_content, fragment);
                showKeyboard(Contextor.getInstance().getContext());
                break;
            case "initial":
                long initial = garOption.getInitial();
                // getPortMinimumObject() must not return null, since equals is called on it.
                if(!MemoryCard.Companion.getINSTANCE().getPortMinimumObject().equals("")){
                    // The cached JSON is parsed into PortInitial, and its initial minimum and
                    // create minimum fill the two minimum slots. The current initial value from
                    // the option is passed as the value to edit.
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.Companion.getINSTANCE().getPortMinimumObject(), PortInitial.class);
                    fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "initial", R.string.fill_option_gar_initial_title, initial, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                }else{
                    // No cached port minimums: use fixed defaults
                    fragment = FillOptionMoneyFragment.FACTORY.newInstance("edit", "initial", R.string.fill_option_gar_initial_title, initial, 3000000L, 100000L, null);
                }

                ft.add(R.id.edit_content, fragment);
                showKeyboard(Contextor.getInstance().getContext());

                break;
        }

        ft.commit();
    }

    private void showKeyboard(Context context){
        InputMethodManager inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it hides the keyboard if it is already
        // showing.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    private void hideKeyboard(Context context, IBinder windowToken){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden with the fragment view's window token before going back, so
            // it does not stay up over the previous screen.
            hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
            getActivity().onBackPressed();
        }
    };

    Action1<Object> dataSubscriber = new Action1<Object>() {
        @Override
        public void call(Object o) {
            // Events that are not a Bundle are ignored.
            if(o instanceof  Bundle){
                Bundle bundle = (Bundle) o;
                hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
                ((EditGarActivity)getActivity()).launchGarActivity(bundle);
            }
        }

    };
}
