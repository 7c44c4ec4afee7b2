/*
 * Shows the screen from fragment_cancel_appointment and sends the user back to MainActivity when
 * its back-to-plan button is tapped. onCreateView inflates the layout, finds the button and
 * attaches the click listener. onCreate calls the argument hook, and the state hook only when
 * restoring, but both hooks are empty.
 */
package com.evnovel.evnovel.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ui.main.MainActivity;

public class CancelAppointmentFragment extends Fragment {

    Button backToPlanBtn;

    /**
     * The listener compares the clicked view with backToPlanBtn by identity, so a click from any
     * other view it might be attached to does nothing.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backToPlanBtn) {
                navigateToMain();
            }
        }
    };

    private void initArgs(Bundle savedInstanceState) {

    }

    private void initViews(View fragmentView, Bundle savedInstanceState) {
        backToPlanBtn = (Button) fragmentView.findViewById(R.id.back_to_plan_btn);
        backToPlanBtn.setOnClickListener(backClickListener);
    }


    /**
     * No arguments are stored, but the empty bundle means getArguments() returns a bundle rather
     * than null for fragments built through this factory.
     */
    public static CancelAppointmentFragment newInstance() {
        CancelAppointmentFragment fragment = new CancelAppointmentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void prepareState(Bundle savedInstanceState) {

    }


    public CancelAppointmentFragment() {
        // Required empty public constructor
    }

    private void navigateToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. It empties the task MainActivity
        // starts in before launching it, so pressing back afterwards cannot return into this flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArgs(savedInstanceState);

        if (savedInstanceState != null) {
            prepareState(savedInstanceState);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_cancel_appointment, container, false);
        initViews(fragmentView, savedInstanceState);

        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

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
