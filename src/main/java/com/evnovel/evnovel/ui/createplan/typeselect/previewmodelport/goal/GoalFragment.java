/*
 * Shows the result of a goal calculation as three parts: a non-scrolling list of the goal inputs,
 * a wealth path chart, and a suggestion block that says whether the target is likely met. Inputs
 * and data arrive through the arguments from newInstance and, after recreation, from the saved
 * state. List taps are mapped to an edit key and handed to GoalActivity.openEditGoal. Suggestion
 * buttons change goalOption in place and ask GoalActivity.loadGoalData to recompute, and the
 * sample port button pushes a SamplePortFragment onto the back stack. Views are bound and filled
 * in onCreateView, so onCreate must have set both fields by then.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.adapter.ClickableListAdapter;
import com.evnovel.evnovel.data.api.response.port.PortGoalDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortSuggestedDataDAO;
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.SamplePortFragment;
import com.evnovel.evnovel.util.AppHelper;
import com.evnovel.evnovel.view.WealthPathLineChart;

import java.util.List;

import rx.functions.Action1;

public class GoalFragment extends Fragment {
    Toolbar toolbar;
    RecyclerView recyclerView;
    ClickableListAdapter adapter;
    WealthPathLineChart chart;
    GoalItem goalOption;
    PortGoalDataDAO portGoalData;
    /**
     * Screen name sent with every analytics event from this fragment.
     */
    private String logTag = GoalFragment.class.getSimpleName();
    //Suggestion
    ImageView suggestImage;
    TextView suggestTitle;
    Button tButton;
    Button iButton;
    Button cButton;
    Button tcButton;
    Button samplePortButton;

    /**
     * The target counts as met when the data says so or when no target was set (target 0). When
     * met, it shows the check icon, colors the first phrase with the positive change color and
     * hides the contribution, initial and time-contribution buttons. When not met, it shows the
     * warning icon and the negative color and labels each button with its suggested value, where
     * the time-contribution and time buttons appear only when their values exist.
     */
    private void showSuggestion(PortGoalDataDAO portGoalData) {

        boolean goal = portGoalData.isMeetTarget() || goalOption.getTarget() == 0;
        if (goal) {
            // Goal is met -> High chance image
            suggestImage.setImageResource(R.drawable.icon_check_circle);
            String firstString = Contextor.getInstance().getContext().getString(R.string.high_chance);
            String secondString = Contextor.getInstance().getContext().getString(R.string.suggest_title, goalOption.getTimeframeMonth());
            String suggestedText = firstString + " " + secondString;
            Spannable spannable = new SpannableString(suggestedText);
            // The span runs from index 0 to the length of firstString, so the month text after the
            // space keeps the default color.
            spannable.setSpan(new ForegroundColorSpan(AppHelper.getInstance().getChangeColor(1.0F)), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            suggestTitle.setText(spannable, TextView.BufferType.SPANNABLE);

            //Hide all button
            cButton.setVisibility(View.GONE);
            iButton.setVisibility(View.GONE);
            tcButton.setVisibility(View.GONE);

        } else {

            // goal not met, show exclamation image
            suggestImage.setImageResource(R.drawable.icon_exclaimation_circle);

            String firstString = Contextor.getInstance().getContext().getString(R.string.suggest_warning);
            String secondString = Contextor.getInstance().getContext().getString(R.string.suggest_title, goalOption.getTimeframeMonth());
            String thirdString = Contextor.getInstance().getContext().getString(R.string.suggest_suffix);
            String suggestedText = firstString + " " + secondString + '\n' + thirdString;

            Spannable spannable = new SpannableString(suggestedText);
            // The not-met text joins the warning, a space, the month text, a line break and the
            // suffix, and again only the warning is colored.
            spannable.setSpan(new ForegroundColorSpan(AppHelper.getInstance().getChangeColor(-1.0F)), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            suggestTitle.setText(spannable, TextView.BufferType.SPANNABLE);

            PortSuggestedDataDAO portSuggestedData = portGoalData.getPortSuggestedData();
            cButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_contribution, portSuggestedData.getContribution()));
            iButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_initial, portSuggestedData.getInitial()));
            // A missing time-plus-contribution suggestion hides its button instead of showing an
            // empty label.
            if (portSuggestedData.getTimeframeAndContribution() != null) {
                tcButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_time_contribution, portSuggestedData.getTCContribution(), portSuggestedData.getTCTimeFrame()));
                tcButton.setVisibility(View.VISIBLE);
            } else {
                tcButton.setVisibility(View.GONE);
            }

            // Returning here is the only path that leaves tButton visible; the met case and a
            // missing suggested timeframe both fall through to hide it.
            if (portSuggestedData.getTimeframe() != null) {
                tButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_time, portSuggestedData.getTimeframe()));
                tButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        tButton.setVisibility(View.GONE);


    }

    /**
     * Maps positions 0 to 6 to an edit key and logs a matching analytics click; any other position
     * yields null and logs nothing.
     */
    private String getEditTarget(int position) {

        String editTarget = null;
        switch (position) {
            case 0:
                editTarget = "goal";
                FinalyticHandler.trackCustomClicked(logTag,"click_edit_goal_money","on_click","nter_flow",null);
                break;
            case 1:
                editTarget = "name";
                FinalyticHandler.trackCustomClicked(logTag,"click_edit_name_plan","on_click","nter_flow",null);
                break;
            case 2:
                editTarget = "target";
                FinalyticHandler.trackCustomClicked(logTag,"click_edit_type_plan_detail","on_click","nter_flow",null);
                break;
            case 3:
                editTarget = "timeframe";
                FinalyticHandler.trackCustomClicked(logTag,"click_edit_timeline_plan","on_click","nter_flow",null);
                break;
            case 4:
                editTarget = "initial";
                FinalyticHandler.trackCustomClicked(logTag,"click_edit_initial","on_click","nter_flow",null);
                break;
            case 5:
                editTarget = "contribution";
                FinalyticHandler.trackCustomClicked(logTag,"click_edit_contribution","on_click","nter_flow",null);
                break;
            case 6:
                editTarget = "risk";
                FinalyticHandler.trackCustomClicked(logTag,"click_edit_risk_level","on_click","nter_flow",null);
                break;
        }
        return editTarget;
    }

    /**
     * Runs for each clicked position and casts the host to GoalActivity, so this fragment only
     * works inside that activity.
     */
    private Action1<Integer> itemClickAction = new Action1<Integer>() {
        @Override
        public void call(Integer position) {
            String editTarget = getEditTarget(position);
            ((GoalActivity) getActivity()).openEditGoal(editTarget);

        }
    };


    List<Pair<String, String>> items;
    /**
     * Replaces this fragment with a SamplePortFragment built from the current inputs and data. The
     * four animations give enter, exit and the reverse pair used when the back stack pops, and
     * addToBackStack lets back return here.
     */
    View.OnClickListener samplePortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == samplePortButton) {
                FinalyticHandler.trackPlanClicked(logTag,"click_show_sample_port", "on_click", "nter_flow", "goal");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                transaction.replace(R.id.contentContainer, SamplePortFragment.create(goalOption, portGoalData.getRiskData(), portGoalData.getPortData()));
                transaction.addToBackStack(null);
                transaction.commit();
                FinalyticHandler.trackCustomClicked(logTag,"open","on_click","nter_flow","create_wealth_path_goal");
                FinalyticHandler.trackCustomClicked(logTag,"open","on_click","nter_flow","create_sample_port_1stm");
            }
        }
    };

    /**
     * Each button copies its suggested value into goalOption, and the time-contribution button
     * copies both timeframe and contribution. The host then reloads, which swaps this fragment for
     * a loading screen and then for a new GoalFragment built from the changed inputs.
     */
    View.OnClickListener suggestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PortSuggestedDataDAO suggestedData = portGoalData.getPortSuggestedData();
            if (v == cButton) {
                goalOption.setContribution(suggestedData.getContribution());
            } else if (v == iButton) {
                goalOption.setInitial(suggestedData.getInitial());
            } else if (v == tButton) {
                goalOption.setTimeframe(suggestedData.getTimeframe());

            } else if (v == tcButton) {
                goalOption.setTimeframe(suggestedData.getTCTimeFrame());
                goalOption.setContribution(suggestedData.getTCContribution());

            }
            ((GoalActivity) getActivity()).loadGoalData(goalOption);
        }
    };

    /**
     * Uses the activity's back handling, so the toolbar arrow acts like the system back button.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };

    /**
     * The arguments carry both objects so the framework can recreate the fragment with them.
     */
    public static GoalFragment newInstance(GoalItem goalOption, PortGoalDataDAO portGoalData) {
        GoalFragment fragment = new GoalFragment();
        Bundle args = new Bundle();
        args.putParcelable("goalOption", goalOption);
        args.putParcelable("portGoalData", portGoalData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * savedInstanceState is unused; the rows come only from the display pairs of goalOption.
     */
    private void loadItems(Bundle savedInstanceState) {
        items = goalOption.buildDisplayPairs();
    }

    /**
     * Order matters here: items must exist before the adapter is built, and the chart and
     * suggestion views must be bound before populateChart fills them.
     */
    private void bindViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);
        //Chart
        chart = (WealthPathLineChart) view.findViewById(R.id.chart);

        //Suggestion
        suggestImage = (ImageView) view.findViewById(R.id.target_suggest_image_view);
        suggestTitle = (TextView) view.findViewById(R.id.target_suggest_title_text_view);
        cButton = (Button) view.findViewById(R.id.target_suggest_c_button);
        tButton = (Button) view.findViewById(R.id.target_suggest_t_button);
        iButton = (Button) view.findViewById(R.id.target_suggest_i_button);
        tcButton = (Button) view.findViewById(R.id.target_suggest_tc_button);
        cButton.setOnClickListener(suggestClickListener);
        tButton.setOnClickListener(suggestClickListener);
        iButton.setOnClickListener(suggestClickListener);
        tcButton.setOnClickListener(suggestClickListener);


        recyclerView = (RecyclerView) view.findViewById(R.id.goal_plan_detail_recycler_view);
        adapter = new ClickableListAdapter(items, R.drawable.icon_pencil);


        // The list does not scroll itself, so the minimum height reserves one list_height per row.
        // For example, 7 rows at 48px give 336px, with the product truncated to an int.
        LinearLayoutManager layoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider);
        recyclerView.addItemDecoration(itemDecoration);

        float listHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height);
        recyclerView.setMinimumHeight((int) (listHeight * items.size()));

        // Each position emitted by the adapter's click stream passes through itemClickAction.
        adapter.observeClicks().doOnNext(itemClickAction).subscribe();
        samplePortButton = (Button) view.findViewById(R.id.btn_sample_port);
        samplePortButton.setOnClickListener( samplePortClickListener);
        populateChart();

    }

    private void restoreArguments(Bundle savedInstanceState) {
        goalOption = savedInstanceState.getParcelable("goalOption");
        portGoalData = savedInstanceState.getParcelable("portGoalData");

    }

    /**
     * Needs portGoalData to be set, since it supplies both the chart's graph data and the
     * suggestion data.
     */
    private void populateChart() {
        chart.bindData(portGoalData.getGraphData(), goalOption);
        showSuggestion(portGoalData);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goalOption = getArguments().getParcelable("goalOption");
        portGoalData = getArguments().getParcelable("portGoalData");
        // loadItems runs before the saved state is read, so the list rows are built from the
        // goalOption in the arguments.
        loadItems(savedInstanceState);

        // Saved values take precedence over the arguments when the fragment is recreated.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs an open event each time a view is created, including when the fragment returns from
        // the back stack.
        FinalyticHandler.trackCustomClicked(logTag,"open","on_click","nter_flow","create_sample_port_bic");
        View view = inflater.inflate(R.layout.fragment_goal, container, false);
        bindViews(view, savedInstanceState);
        return view;
    }


    /**
     * Saves goalOption with any changes the suggestion buttons made, and restoreArguments reads it
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("goalOption", goalOption);
        outState.putParcelable("portGoalData", portGoalData);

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
