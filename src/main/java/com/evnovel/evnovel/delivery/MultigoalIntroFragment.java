/*
 * Shows the introduction step of a multi-goal flow and offers three choices: continue to the next
 * step, open a mapping screen in the host activity, or leave for the main screen. newInstance
 * packs four values into the arguments Bundle. onCreate reads them back and then lets any
 * saved-instance values override them, and onSaveInstanceState writes the same four keys.
 * onCreateView logs an analytics event, inflates the layout and binds the views, so the fields
 * must already be filled by onCreate when bindViews reads showMapping. One shared click listener
 * picks its action by comparing the clicked view with the stored button references.
 */
package com.evnovel.evnovel.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.MultiGoalActivity;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.MainActivity;

public class MultigoalIntroFragment extends Fragment {

    String tag = MultigoalIntroFragment.class.getSimpleName();
    Toolbar toolbar;
    Button downloadButton;
    Button mappingButton;
    Button laterButton;
    boolean showMapping;
    MultigoalStatusDAO multigoalData;
    boolean isExpress;
    int goalSlot;

    /**
     * Runs from onCreateView, after onCreate has set showMapping. When showMapping is false the
     * mapping button is hidden and gets no listener, so the listener's mapping branch can fire
     * only while the button is shown.
     */
    private void bindViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        // The toolbar arrow goes through the activity's onBackPressed, so it acts the same as the
        // system back key.
        toolbar.setNavigationOnClickListener(backClickListener);
        downloadButton = (Button) view.findViewById(R.id.download_btn);
        mappingButton = (Button) view.findViewById(R.id.mapping_btn);
        laterButton = (Button) view.findViewById(R.id.later_btn);

        downloadButton.setOnClickListener(buttonClickListener);

        if (showMapping) {
            mappingButton.setOnClickListener(buttonClickListener);
        } else {
            mappingButton.setVisibility(View.GONE);
        }

        laterButton.setOnClickListener(buttonClickListener);

    }

    /**
     * The keys written here must match the ones read in onCreate and onSaveInstanceState.
     * isExpress is a boxed Boolean that putBoolean unboxes, so a null value throws a
     * NullPointerException.
     */
    public static MultigoalIntroFragment newInstance(boolean showMapping, MultigoalStatusDAO multigoalData, Boolean isExpress, int goalSlot) {
        MultigoalIntroFragment fragment = new MultigoalIntroFragment();
        Bundle args = new Bundle();
        args.putBoolean("showMapping", showMapping);
        args.putParcelable("multigoalData", multigoalData);
        args.putBoolean("isExpress", isExpress);
        args.putInt("goalSlot", goalSlot);
        fragment.setArguments(args);
        return fragment;
    }


    // Save states for unexpected stops
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same keys as the arguments, so restoreState can overwrite the argument values
        // one for one.
        outState.putBoolean("showMapping", showMapping);
        outState.putParcelable("multigoalData", multigoalData);
        outState.putBoolean("isExpress", isExpress);
        outState.putInt("goalSlot", goalSlot);
    }

    // Restore saved states
    private void restoreState(Bundle savedInstanceState) {
        showMapping = savedInstanceState.getBoolean("showMapping");
        multigoalData = savedInstanceState.getParcelable("multigoalData");
        isExpress = savedInstanceState.getBoolean("isExpress");
        goalSlot = savedInstanceState.getInt("goalSlot");
    }

    private void prepareArguments(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prepareArguments(savedInstanceState);
        // Requires creation through newInstance, because getArguments() returns null for a
        // fragment built without arguments and these calls would then throw.
        showMapping = getArguments().getBoolean("showMapping");
        multigoalData = getArguments().getParcelable("multigoalData");
        isExpress = getArguments().getBoolean("isExpress");
        goalSlot = getArguments().getInt("goalSlot");
        // Check previously stored states
        if (savedInstanceState != null) {
            // Runs after the argument reads, so saved values win whenever the fragment is being
            // recreated.
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logged each time the view is built, including when this fragment returns from the back
        // stack and its view is inflated again.
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "multi_goal_ao_introduction");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_multigoal_oa, container, false);
        bindViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Identity comparison against the fields assigned in bindViews.
            if(view == downloadButton) {
                FinalyticHandler.trackCustomClicked(tag, "click_multigoal_ao", "on_click", "nter_flow", null);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // In order, these are the enter, exit, pop-enter and pop-exit animations, so going
                // back plays the reverse slide.
                ft.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                // Forwards the same four values, so the next screen starts with the same flow
                // state as this one.
                ft.replace(R.id.contentContainer, MultigoalOoaFragment.newInstance(showMapping, multigoalData, isExpress, goalSlot));
                // Adding the transaction to the back stack lets back navigation return to this
                // intro.
                ft.addToBackStack(null);
                ft.commit();
            } else if (view == mappingButton) {
                ((MultiGoalActivity) getActivity()).openAoBindFragment();

            } else if (view == laterButton) {
                FinalyticHandler.trackCustomClicked(tag, "click_multigoal_ao_later", "on_click", "nter_flow", null);
                openMainActivity();
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };

    /**
     * NEW_TASK together with CLEAR_TASK removes the current task, so MainActivity becomes the root
     * and back no longer returns to this flow.
     */
    private void openMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
