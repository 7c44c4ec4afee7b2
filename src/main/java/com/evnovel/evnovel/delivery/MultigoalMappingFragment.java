/*
 * Lets the user pick one of their accounts from a spinner and bind it to a goal, or skip binding
 * and go to MainActivity. The account data arrives as a parcelable GetAccountDAO in the arguments
 * and is replaced from saved state after recreation. initViews fills the spinner from its string
 * list. The bind button passes the selected account's ID to the host MultiGoalActivity's
 * bindAccount. Analytics events are logged when the view is built and on each button tap.
 */
package com.evnovel.evnovel.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.MultiGoalActivity;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.data.api.response.plan.GetAccountDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.MainActivity;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

public class MultigoalMappingFragment extends BaseFragment {

    GetAccountDAO accountData;
    Toolbar toolbar;
    AppCompatSpinner nomuraSpinner;
    Button mappingBtn;
    Button laterBtn;

    /**
     * Read from the arguments with a default of 1 when the key is absent, and written back in
     * onSaveInstanceState.
     */
    int goalSlot;

    private String TAG = MultigoalMappingFragment.class.getSimpleName();

    View.OnClickListener mappingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bind and later buttons share this listener and are told apart by identity.
            if (v == mappingBtn) {
                FinalyticHandler.trackCustomClicked(TAG, "click_related_acc_new_plan", "on_click", "nter_flow",  null);
                // The host activity must be a MultiGoalActivity, or the cast throws
                // ClassCastException. The selected spinner position indexes getAccountData(), so
                // that list must be in the same order as the strings shown in the spinner. An
                // empty spinner reports position -1, and the lookup then throws.
                MultiGoalActivity mAtv = (MultiGoalActivity) getActivity();
                mAtv.bindAccount(accountData.getAccountData().get(nomuraSpinner.getSelectedItemPosition()).getNomuraID());

            } else if (v == laterBtn) {
                FinalyticHandler.trackCustomClicked(TAG, "click_multigoal_bind_later", "on_click", "nter_flow",  null);
                navigateToMain();
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    private void prepareState(Bundle savedInstanceState) {

    }

    private void initViews(View fragmentView, Bundle savedInstanceState) {
        toolbar = (Toolbar) fragmentView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);


        nomuraSpinner = (AppCompatSpinner) fragmentView.findViewById(R.id.nomura_spinner);

        // The spinner shows these strings as they are, so their order fixes the positions the bind
        // button later uses.
        List<String> nomuraList = accountData.getNomuraStringList();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Contextor.getInstance().getContext(),
                R.layout.spinner_item, nomuraList) {
            // Drop-down rows are built through super.getView, so they reuse the spinner_item row.
            // They then get 30 px of left padding and 25 px of top and bottom padding.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // User super class to create the View
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setPadding(30, 25, 0, 25);
                v.setTypeface(TypefaceUtils.load(Contextor.getInstance().getContext().getAssets(), "fonts/RSU_Regular.ttf"));
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                // Both the closed spinner and its drop-down rows ask TypefaceUtils for the font
                // from assets on each call, so every shown row uses the same typeface.
                v.setTypeface(TypefaceUtils.load(Contextor.getInstance().getContext().getAssets(), "fonts/RSU_Regular.ttf"));
                return v;
            }
        };

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        nomuraSpinner.setAdapter(dataAdapter);

        mappingBtn = (Button) fragmentView.findViewById(R.id.mapping_btn);
        laterBtn = (Button) fragmentView.findViewById(R.id.later_btn);

        mappingBtn.setOnClickListener(mappingClickListener);
        laterBtn.setOnClickListener(mappingClickListener);

    }


    public static MultigoalMappingFragment newInstance(int goalSlot, GetAccountDAO accountData) {
        MultigoalMappingFragment fragment = new MultigoalMappingFragment();
        Bundle args = new Bundle();

        args.putInt("goalSlot", goalSlot);
        args.putParcelable("nomuraList", accountData);

        fragment.setArguments(args);
        return fragment;
    }

    private void restoreState(Bundle savedInstanceState) {
        goalSlot = savedInstanceState.getInt("goalSlot");
        accountData = savedInstanceState.getParcelable("nomuraList");
    }


    public MultigoalMappingFragment() {
        // Required empty public constructor
    }

    private void navigateToMain() {
        // Because the task is cleared, tapping later leaves no screen of this flow on the back
        // stack.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareState(savedInstanceState);
        // Arguments are read first; when saved state is present, it overwrites both fields.
        goalSlot = getArguments().getInt("goalSlot", 1);
        accountData = getArguments().getParcelable("nomuraList");

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Tracked in onCreateView, so the open event repeats whenever the view is rebuilt, such as
        // when the fragment comes back from the back stack.
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "nter_flow",  "multi_goal_bind_account");
        View fragmentView = inflater.inflate(R.layout.fragment_multigoal_mapping, container, false);
        initViews(fragmentView, savedInstanceState);

        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putParcelable("nomuraList", accountData);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
