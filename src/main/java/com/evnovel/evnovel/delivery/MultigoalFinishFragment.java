/*
 * The closing screen after an account has been bound to a plan: it shows a message naming the plan
 * and the account and offers a button back to MainActivity. onCreate takes planName and the
 * account string from the arguments. Saved state replaces them on recreation, and
 * onSaveInstanceState writes them back. initViews formats the message from these fields, so
 * onCreate must run first.
 */
package com.evnovel.evnovel.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.MainActivity;

public class MultigoalFinishFragment extends Fragment {

    TextView mappedPlanTv;
    Button homeBtn;

    String planName;
    String nomuraAcct;

    private String TAG = MultigoalFinishFragment.class.getSimpleName();

    View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only homeBtn triggers navigation; any other view using this listener is ignored.
            if (v == homeBtn) {
                navigateToMain();
            }
        }
    };

    private void initArgs(Bundle savedInstanceState) {

    }

    private void initViews(View fragmentView, Bundle savedInstanceState) {
        mappedPlanTv = (TextView) fragmentView.findViewById(R.id.map_plan_tv);
        // R.string.plan_mapped is formatted with planName first and the account second, so its
        // placeholders must take two arguments in that order. A null value is formatted as the
        // text "null".
        String newText = Contextor.getInstance().getContext().getString(R.string.plan_mapped, planName, nomuraAcct);
        mappedPlanTv.setText(newText);
        homeBtn = (Button) fragmentView.findViewById(R.id.home_btn);
        homeBtn.setOnClickListener(homeClickListener);
    }


    public static MultigoalFinishFragment newInstance(String planName, String nomuraAcct) {
        MultigoalFinishFragment fragment = new MultigoalFinishFragment();
        Bundle args = new Bundle();

        args.putString("planName", planName);
        args.putString("nomuraAcct", nomuraAcct);
        fragment.setArguments(args);
        return fragment;
    }

    private void restoreState(Bundle savedInstanceState) {
        planName = savedInstanceState.getString("planName");
        nomuraAcct = savedInstanceState.getString("nomuraAcct");
    }


    public MultigoalFinishFragment() {
        // Required empty public constructor
    }

    private void navigateToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the task before MainActivity opens, so back cannot
        // return to this finish screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArgs(savedInstanceState);
        // The event is logged in onCreate, so it is sent again whenever the fragment is recreated,
        // for example after a configuration change.
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "nter_flow", "success_acc_bind");
        planName = getArguments().getString("planName");
        nomuraAcct = getArguments().getString("nomuraAcct");

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_multigoal_finish, container, false);
        initViews(fragmentView, savedInstanceState);

        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("planName", planName);
        outState.putString("nomuraAcct", nomuraAcct);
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
