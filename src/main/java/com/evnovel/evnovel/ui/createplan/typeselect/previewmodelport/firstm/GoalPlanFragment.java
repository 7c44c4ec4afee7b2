/*
 * Renders a loaded goal plan: a wealth-path chart, a coloured verdict on whether the target is
 * met, buttons for suggested adjustments, and a non-scrolling list of the goal's details with edit
 * icons. Goal and plan data arrive as fragment arguments through newInstance and are saved with
 * the instance state. Clicks go to the hosting activity, cast to FirstMActivity. A detail row
 * opens the editor for its field, a suggestion button rewrites goal fields and reloads plan data,
 * and the sample-portfolio button pushes a SamplePortFragment onto the back stack, each also
 * sending an analytics event.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.firstm;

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

public class GoalPlanFragment extends Fragment {

    Button contributionButton, timeframeButton, initialButton, timeframeContributionButton;

    Button samplePortButton;

    ImageView suggestImageView;

    TextView suggestTitleTextView;

    Toolbar toolbar;

    RecyclerView detailRecyclerView;
    ClickableListAdapter detailAdapter;
    /**
     * Label and value pairs from the goal, built once in onCreate and handed to the list adapter.
     */
    List<Pair<String, String>> detailItems;

    WealthPathLineChart chart;

    PortGoalDataDAO portGoalData;

    GoalItem goalOption;

    private String logTag = GoalPlanFragment.class.getSimpleName();

    private void restoreState(Bundle savedInstance) {
        goalOption = savedInstance.getParcelable("goalOption");
        portGoalData = savedInstance.getParcelable("portGoalData");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goalOption = getArguments().getParcelable("goalOption");
        portGoalData = getArguments().getParcelable("portGoalData");

        // Runs before restoreState, so the detail pairs are built from the argument goal; restored
        // values only replace the two fields afterwards.
        loadDetailItems(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goal, container, false);
        setupViews(view, savedInstanceState);

        return view;
    }

    private void loadDetailItems(Bundle savedInstance) {
        detailItems = goalOption.buildDisplayPairs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("goalOption", goalOption);
        outState.putParcelable("portGoalData", portGoalData);
    }

    /**
     * Receives the clicked row position from the adapter and hands the matching field name to the
     * activity's editor.
     */
    private Action1<Integer> onEditOptionSelected = new Action1<Integer>() {
        @Override
        public void call(Integer data) {
            ((FirstMActivity)getActivity()).openEditActivity(editOptionName(data));
        }
    };

    /**
     * Maps row positions 0 to 4 to the edit options name, timeframe, initial, contribution and
     * risk, logging a distinct click event for each. Any other position logs nothing and returns
     * null, which onEditOptionSelected passes on as it is.
     */
    private String editOptionName(int position) {
        switch (position) {
            case 0:
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_edit_name_plan",
                        "on_click",
                        "nter_flow",
                        null);

                return "name";
            case 1:
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_edit_timeline_plan",
                        "on_click",
                        "nter_flow",
                        null);
                return "timeframe";
            case 2:
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_edit_initial",
                        "on_click",
                        "nter_flow",
                        null);
                return "initial";
            case 3:
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_edit_contribution",
                        "on_click",
                        "nter_flow",
                        null);
                return "contribution";
            case 4:
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_edit_risk_level",
                        "on_click",
                        "nter_flow",
                        null);
                return "risk";
        }

        return null;
    }

    private void setupViews(View view, Bundle savedInstance) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        chart = (WealthPathLineChart) view.findViewById(R.id.chart);

        suggestImageView = (ImageView) view.findViewById(R.id.target_suggest_image_view);
        suggestTitleTextView = (TextView) view.findViewById(R.id.target_suggest_title_text_view);
        contributionButton = (Button) view.findViewById(R.id.target_suggest_c_button);
        timeframeButton = (Button) view.findViewById(R.id.target_suggest_t_button);
        initialButton = (Button) view.findViewById(R.id.target_suggest_i_button);
        timeframeContributionButton = (Button) view.findViewById(R.id.target_suggest_tc_button);

        contributionButton.setOnClickListener(suggestClickListener);
        timeframeButton.setOnClickListener(suggestClickListener);
        initialButton.setOnClickListener(suggestClickListener);
        timeframeContributionButton.setOnClickListener(suggestClickListener);

        detailRecyclerView = (RecyclerView)view.findViewById(R.id.goal_plan_detail_recycler_view);
        detailAdapter = new ClickableListAdapter(detailItems, R.drawable.icon_pencil);
        // Vertical scrolling is turned off, so the list lays out every row inside the page instead
        // of scrolling on its own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailRecyclerView.setLayoutManager(layoutManager);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        detailRecyclerView.setAdapter(detailAdapter);
        detailRecyclerView.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider));
        // The minimum height is one row height per item. For example, 5 pairs at a row height of
        // 56px give 280px, so all rows show without scrolling.
        float recyclerHeight = detailItems.size() * Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height);
        detailRecyclerView.setMinimumHeight((int)recyclerHeight);

        // Each position emitted by the adapter's click stream runs onEditOptionSelected.
        detailAdapter.observeClicks().doOnNext(onEditOptionSelected).subscribe();

        samplePortButton = (Button) view.findViewById(R.id.btn_sample_port);
        samplePortButton.setOnClickListener(samplePortClickListener);

        // Called last because it fills the chart and suggestion views found above.
        bindGraph();
    }

    View.OnClickListener samplePortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the sample-portfolio button is wired to this listener, but the check keeps any
            // other view from triggering the transaction.
            if (v == samplePortButton) {

                FinalyticHandler.trackPlanClicked(logTag,
                        "click_show_sample_port",
                        "on_click",
                        "nter_flow",
                        "1stm");

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The four animations are enter and exit, then the reverse pair played when back
                // pops this transaction.
                transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                transaction.replace(R.id.contentContainer, SamplePortFragment.create(goalOption, portGoalData.getRiskData(), portGoalData.getPortData()));
                // The back stack entry lets back navigation bring this plan fragment back.
                transaction.addToBackStack(null);
                transaction.commit();

                FinalyticHandler.trackCustomClicked(logTag,
                        "open",
                        "on_click",
                        "nter_flow",
                        "create_wealth_path_1stm");

                FinalyticHandler.trackCustomClicked(logTag,
                        "open",
                        "on_click",
                        "nter_flow",
                        "create_sample_port_1stm");
            }
        }
    };

    /**
     * Shared by the four suggestion buttons; comparing view identity picks which goal fields take
     * the suggested values. The goal is changed in place and then reloaded through the activity,
     * which shows the loading fragment and later replaces this fragment with one built from the
     * new data. A view matching none of the buttons still triggers a reload with the goal
     * unchanged.
     */
    View.OnClickListener suggestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Read before any button check, so plan data must already be loaded when a suggestion
            // is clicked.
            PortSuggestedDataDAO suggestedDataDAO = portGoalData.getPortSuggestedData();

            if (v == contributionButton) {
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_adjust_goal_extend_cont",
                        "on_click",
                        "nter_flow",
                        null);

                goalOption.setContribution(suggestedDataDAO.getContribution());
            }
            else if (v == initialButton) {
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_adjust_goal_extend_init",
                        "on_click",
                        "nter_flow",
                        null);

                goalOption.setInitial(suggestedDataDAO.getInitial());
            }
            else if (v == timeframeButton) {
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_adjust_goal_extend_time",
                        "on_click",
                        "nter_flow",
                        null);

                goalOption.setTimeframe(suggestedDataDAO.getTimeframe());
            }
            else if (v == timeframeContributionButton) {
                FinalyticHandler.trackCustomClicked(logTag,
                        "click_adjust_goal_extend_time_and_cont",
                        "on_click",
                        "nter_flow",
                        null);

                // The combined suggestion takes timeframe and contribution from their own getters,
                // not from the single-field suggestions.
                goalOption.setTimeframe(suggestedDataDAO.getTCTimeFrame());
                goalOption.setContribution(suggestedDataDAO.getTCContribution());
            }

            ((FirstMActivity)getActivity()).loadGoalData(goalOption);
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    /**
     * Needs the chart and suggestion views found and portGoalData non-null.
     */
    private void bindGraph() {
        chart.bindData(portGoalData.getGraphData(), goalOption);
        bindTargetSuggest(portGoalData);
    }

    /**
     * When the target is met, shows a check icon and a title whose leading high-chance text is
     * coloured with the positive change colour, and hides every suggestion button; the timeframe
     * button is hidden by the statement at the end. Otherwise shows a warning icon, colours the
     * warning prefix with the negative colour, and fills each suggestion button from the suggested
     * data.
     */
    private void bindTargetSuggest(PortGoalDataDAO port) {

        if (port.isMeetTarget()) {
            suggestImageView.setImageResource(R.drawable.icon_check_circle);

            String highChance = Contextor.getInstance().getContext().getString(R.string.high_chance);
            String suggestTitle = Contextor.getInstance().getContext().getString(R.string.suggest_title, goalOption.getTimeframeMonth());

            Spannable spannable = new SpannableString(highChance + " " + suggestTitle);
            // The colour spans indexes 0 up to but not including highChance.length(). If that
            // string had 11 characters, indexes 0 to 10 would be coloured, and the exclusive flags
            // keep text inserted at either edge uncoloured.
            spannable.setSpan(new ForegroundColorSpan(
                    AppHelper.getInstance().getChangeColor(1.0f)),
                    0,
                    highChance.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            suggestTitleTextView.setText(spannable, TextView.BufferType.SPANNABLE);

            contributionButton.setVisibility(View.GONE);
            initialButton.setVisibility(View.GONE);
            timeframeContributionButton.setVisibility(View.GONE);

        }
        else {
            String warning = Contextor.getInstance().getContext().getString(R.string.suggest_warning);
            String suggestTitle = Contextor.getInstance().getContext().getString(R.string.suggest_title, goalOption.getTimeframeMonth());
            String suffix = Contextor.getInstance().getContext().getString(R.string.suggest_suffix);

            // The warning and title share the first line, and the suffix goes on a second line.
            Spannable spannable = new SpannableString(warning + " " + suggestTitle + "\n" + suffix);
            spannable.setSpan(new ForegroundColorSpan(
                    AppHelper.getInstance().getChangeColor(-1.0f)),
                    0,
                    warning.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            suggestTitleTextView.setText(spannable, TextView.BufferType.SPANNABLE);

            suggestImageView.setImageResource(R.drawable.icon_exclaimation_circle);
            PortSuggestedDataDAO suggestedData = port.getPortSuggestedData();

            // CONTRIBUTION
            if (suggestedData.getContribution() != 0) {
                contributionButton.setVisibility(View.VISIBLE);
                contributionButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_contribution, suggestedData.getContribution()));
            }
            else {
                contributionButton.setVisibility(View.GONE);
            }

            // INITIAL
            initialButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_initial, suggestedData.getInitial()));

            // TIMEFRAME & CONTRIBUTION
            if (suggestedData.getTimeframeAndContribution() != null) {
                timeframeContributionButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_time_contribution, suggestedData.getTCContribution(), suggestedData.getTCTimeFrame()));
                timeframeContributionButton.setVisibility(View.VISIBLE);
            }
            else {
                timeframeContributionButton.setVisibility(View.GONE);
            }

            // TIMEFRAME ONLY
            if (suggestedData.getTimeframe() != null) {
                timeframeButton.setText(Contextor.getInstance().getContext().getString(R.string.suggest_time, suggestedData.getTimeframe()));
                timeframeButton.setVisibility(View.VISIBLE);
                // Returning here keeps the timeframe button visible; every other path falls
                // through to hide it.
                return;
            }

        }

        timeframeButton.setVisibility(View.GONE);
    }

    /**
     * The factory the activity uses. onCreate reads this arguments bundle, so it must carry both
     * keys.
     */
    public static GoalPlanFragment newInstance(GoalItem goal, PortGoalDataDAO port) {

        GoalPlanFragment fragment = new GoalPlanFragment();
        Bundle args = new Bundle();
        args.putParcelable("goalOption", goal);
        args.putParcelable("portGoalData", port);
        fragment.setArguments(args);

        return fragment;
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
