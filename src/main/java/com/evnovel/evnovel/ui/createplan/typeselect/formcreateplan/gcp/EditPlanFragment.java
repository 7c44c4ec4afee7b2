/*
 * Shows a toolbar with a close button and, inside a child container, one input fragment chosen by
 * editOption: a name field for "name" or an initial-amount field for "initial". The host activity
 * supplies the RxBus, and this fragment listens on it only between onStart and onStop. Any Bundle
 * posted on the bus hides the keyboard and is handed to EditGcpActivity.openGcp. garOption and
 * editOption come from the arguments and are also written to saved state. The host must be an
 * EditGcpActivity, because initRxBus casts the activity to ResultHolderProvider and rxAction casts
 * it to EditGcpActivity.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp;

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
import androidx.fragment.app.FragmentManager;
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

public class EditPlanFragment extends Fragment {

    GoalValueItem garOption;
    String editOption;

    RxBus rxBus;
    private CompositeSubscription subscription;

    Toolbar toolbar;

    /**
     * Hides the keyboard first, using this fragment's window token, so it is not left open once
     * the back press closes the screen.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hide keyboard
            hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
            getActivity().onBackPressed();
        }
    };

    /**
     * Values on the bus that are not Bundles are ignored, so unrelated events do nothing here.
     */
    Action1<Object> rxAction = new Action1<Object>() {
        @Override
        public void call(Object result) {
            if (result instanceof Bundle) {
                Bundle bundle = (Bundle) result;

                // Hide keyboard
                hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());

                // Apply the edited values
                ((EditGcpActivity) getActivity()).openGcp(bundle);
            }
        }
    };

    private void hideKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * The bus belongs to the host activity; this fragment only keeps a reference, so events posted
     * by either side reach the same subscribers.
     */
    private void initRxBus(Bundle savedInstanceState) {
        rxBus = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void initViews(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(cancelClickListener);

        TextView title = view.findViewById(R.id.edit_title);

        // The child fragment is restored by the child FragmentManager after recreation.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        Fragment fragment;

        // A value other than "name" or "initial" adds no child, so an empty transaction is
        // committed, and a null editOption throws NullPointerException in this string switch.
        switch (editOption) {
            case "name":
                fragment = NameOptionFactory.NameFragmentFactory.newInstance("edit", "name", garOption.getName());
                tx.add(R.id.edit_content, fragment);
                showKeyboard(Contextor.getInstance().getContext());
                break;
            case "initial":

                long initial = garOption.getInitial();

                // With a stored minimum object, its initial and create minimums bound the amount
                // field; an empty stored string falls back to the fixed minimums in the else
                // branch.
                if (!MemoryCard.INSTANCE.getPortMinimumObject().equals("")) {
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
                    fragment = FillOptionMoneyFragment.InitialFragmentFactory.newInstance("edit",
                            "initial", R.string.fill_option_gar_initial_title,
                            initial, portInitial.getInitialMinimum()
                            , portInitial.getCreateMinimum(), null);
                } else {
                    fragment = FillOptionMoneyFragment.InitialFragmentFactory.newInstance("edit",
                            "initial", R.string.fill_option_gar_initial_title,
                            initial, 3000000L, 100000L, null);
                }

                tx.add(R.id.edit_content, fragment);
                showKeyboard(Contextor.getInstance().getContext());

                break;
        }
        tx.commit();
    }

    /**
     * Both values go into the arguments so that the system can rebuild the fragment with them, and
     * onCreate reads them back from there.
     */
    public static EditPlanFragment newInstance(GoalValueItem garOption, String editOption) {
        EditPlanFragment fragment = new EditPlanFragment();
        Bundle args = new Bundle();
        args.putParcelable("garOption", garOption);
        args.putString("editOption", editOption);
        fragment.setArguments(args);
        return fragment;
    }

    private void restoreState(Bundle savedInstanceState) {
        // Restore data
        garOption = savedInstanceState.getParcelable("garOption");
        editOption = savedInstanceState.getString("editOption");
    }

    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than only showing it; HIDE_IMPLICIT_ONLY
        // limits the hiding case to a keyboard that was shown implicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get data from arguments
        garOption = getArguments().getParcelable("garOption");
        editOption = getArguments().getString("editOption");

        // Init data
        initRxBus(savedInstanceState);

        // Runs after the arguments are read, so saved values win when both exist.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_plan, container, false);

        // Init views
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
        // A new container each start, cleared in onStop, means rxAction runs only while the
        // fragment is started, when getView() and getActivity() are available.
        subscription = new CompositeSubscription();
        subscription.add(rxBus.asObservable().subscribe(rxAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() unsubscribes rxAction, so a stopped fragment never calls openGcp.
        subscription.clear();
    }
}
