/*
 * Shows a toolbar and one child editor for a single field of a GoalValueItem: a money entry for
 * "initial" or a name entry for "name". It takes the RxBus from the host activity through
 * ResultHolderProvider and listens to it only between onStart and onStop. Any Bundle posted on the
 * bus hides the keyboard and asks EditGifActivity to open the preview. garOption and editOption
 * come from the arguments built by newInstance and are replaced by saved state when the fragment
 * is recreated.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif;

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

public class GifEditFragment extends Fragment {
    GoalValueItem garOption;
    RxBus store;
    String editOption;
    Toolbar toolbar;

    private CompositeSubscription subscription;

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the soft keyboard before delegating to the activity's back handling, so it
            // does not linger over the previous screen.
            hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
            getActivity().onBackPressed();
        }
    };

    Action1<Object> previewAction = new Action1<Object>() {
        @Override
        public void call(Object result) {
            // Events that are not a Bundle are ignored; the cast below ties this fragment to being
            // hosted by EditGifActivity.
            if (result instanceof Bundle) {
                final Bundle bundle = (Bundle) result;
                hideKeyboard(Contextor.getInstance().getContext(), getView().getWindowToken());
                ((EditGifActivity) getActivity()).openGifPreview(bundle);
            }
        }
    };

    private void initStore(Bundle savedInstanceState) {
        // The host activity must implement ResultHolderProvider, otherwise this cast throws
        // ClassCastException.
        store = ((ResultHolderProvider) getActivity()).getResultHolder();
    }

    private void initViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_times);
        toolbar.setNavigationOnClickListener(backListener);

        TextView editTitle = (TextView) view.findViewById(R.id.edit_title);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = null;
        // Any other editOption leaves fragment null, so no child editor is added; a null
        // editOption throws NullPointerException in this String switch.
        switch (editOption) {
            case "initial":
                long initial = garOption.getInitial();
                // A non-empty stored minimum is parsed into PortInitial for the two minimum
                // values; otherwise fixed literal minimums are used instead.
                if (!MemoryCard.INSTANCE.getPortMinimumObject().equals("")) {
                    PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);

                    fragment = FillOptionMoneyFragment.FACTORY.newInstance(
                            "edit", "initial",
                            R.string.fill_option_gar_initial_title, initial, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                } else {
                    fragment = FillOptionMoneyFragment.FACTORY.newInstance(
                            "edit", "initial",
                            R.string.fill_option_gar_initial_title, initial, 5000000L, 1000000L, null);
                }
                // Forces the keyboard open so the amount can be typed at once.
                showKeyboard(Contextor.getInstance().getContext());
                break;
            case "name":
                fragment = NameOptionFactory.factory.newInstance(
                        "edit", editOption, garOption.getName());
                showKeyboard(Contextor.getInstance().getContext());
                break;
        }
        // The child fragment manager restores an earlier editor into edit_content after
        // recreation, so one is added only when that container is empty.
        if (fragment != null && getChildFragmentManager().findFragmentById(R.id.edit_content) == null) {
            ft.add(R.id.edit_content, fragment);
        }
        // Committed even when nothing was added, which leaves an empty transaction.
        ft.commit();
    }

    /**
     * Values go into the arguments Bundle so the system can rebuild the fragment with them.
     */
    public static GifEditFragment newInstance(GoalValueItem option, String editOption) {
        GifEditFragment fragment = new GifEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("garOption", option);
        bundle.putString("editOption", editOption);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        garOption = getArguments().getParcelable("garOption");
        editOption = getArguments().getString("editOption");
        // The bus must be set here because onStart subscribes to it.
        initStore(savedInstanceState);
        // Saved state takes precedence over the original arguments.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // A fresh CompositeSubscription each start is paired with clear() in onStop, so
        // previewAction runs only while the fragment is started.
        subscription = new CompositeSubscription();
        subscription.add(store.asObservable().subscribe(previewAction));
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

    private void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboard does
        // before leaving.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
