/*
 * Shows a previewed plan: editable goal detail rows, a category pie chart, one row per asset with
 * its amount, requirement rows, an optional disclaimer and a save button. The goal item and port
 * data come from the fragment arguments, or from saved state when it exists. onCreate builds the
 * detail rows, and onCreateView calls initViews, which finds the views and then calls bindPlanData
 * to fill the asset and requirement lists. Detail-row and save clicks are passed to the host
 * through casts, so the host activity has to be a GifActivity. Asset-row clicks start the fund
 * detail or history performance screens.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gif;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.adapter.ClickableListAdapter;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.goal.AssetItem;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.createplan.typeselect.intro.ReadOnlyItemAdapter;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.PreviewItemAdapter;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.performance.HistoryPerformanceActivity;
import com.evnovel.evnovel.util.AppHelper;
import com.evnovel.evnovel.view.PortCategoriesPieChart;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class EditCreatePlanDetailDialog extends Fragment {

    private String logTag = EditCreatePlanDetailDialog.class.getSimpleName();

    GoalValueItem goalItem;
    PortGarDataDAO portGarData;

    Toolbar toolbar;
    TextView planNameText;
    TextView portDetail;
    PortCategoriesPieChart categoryChart;

    ClickableListAdapter detailAdapter;
    RecyclerView detailRecyclerView;
    List<Pair<String, String>> detailPairs;

    AppCompatSpinner optionSpinner;

    PreviewItemAdapter assetAdapter;
    RecyclerView assetRecyclerView;
    List<AssetItem> assets;

    ReadOnlyItemAdapter requirementAdapter;
    RecyclerView requirementRecyclerView;
    List<Pair<String, String>> requirementPairs;

    LinearLayout disclaimerLayout;
    Button disclaimerLinkButton;
    TextView disclaimerText;
    Button saveButton;

    /**
     * Turns a detail-row index into an edit option through getEditOption and asks the host
     * GifActivity to open its editor. Any index other than 0 or 1 passes a null option.
     */
    private Action1<Integer> interactListener = new Action1<Integer>() {
        @Override
        public void call(Integer position) {
            GifActivity activity = (GifActivity) getActivity();
            activity.openEditActivity(getEditOption(position));
        }
    };

    /**
     * Positions below assets.size() index the same port asset list that buildAssetItems walks, so
     * rows and assets line up one to one. Any position at or past the asset count opens history
     * performance with the risk data instead. For example, with 3 assets, position 2 opens the
     * third fund and position 3 opens history.
     */
    private Action1<Integer> assetClickListener = new Action1<Integer>() {
        @Override
        public void call(Integer position) {
            Intent intent;

            if (position < assets.size()) {
                PortAssetsDataDAO assetData = portGarData.getPortData().getAssets().get(position);

                intent = new Intent(getActivity(), FundDetailActivity.class);
                intent.putExtra("fundName", assetData.getAssetCode());
                intent.putExtra("riskLevel", assetData.getAimcRiskLevel());
                intent.putExtra("fromSpace", false);

            } else {
                PortRiskDataDAO riskData = portGarData.getRiskData();

                intent = new Intent(getActivity(), HistoryPerformanceActivity.class);
                intent.putExtra("planType", riskData.getPlanType());
                intent.putExtra("PortRiskHistPerfDAO", riskData.getHistPerf());
            }
            getActivity().startActivity(intent);
        }
    };

    /**
     * Position 0 rebuilds the asset rows with the goal's initial amount, and any other position
     * passes null to getCodeValuePair. The assets field is replaced here, so assetClickListener's
     * bounds check follows the new list.
     */
    AdapterView.OnItemSelectedListener optionSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            Long updatedAmount = null;

            if (position == 0) {
                updatedAmount = goalItem.getInitial();
            }

            assets = buildAssetItems(updatedAmount);
            assetAdapter.setItems(assets);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * The disclaimer link button and the save button share this listener, and any view other than
     * the link button counts as save. The link opens a WebViewFragment in contentContainer and
     * adds it to the back stack, so Back returns to this screen.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == disclaimerLinkButton) {
                String url = portGarData.getPortData().getDisclaimerLink();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                transaction.replace(R.id.contentContainer, WebViewFragment.newInstance(url, "normal"));
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                GifActivity activity = (GifActivity) getActivity();
                activity.openSavePlan();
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
     * Replaces the argument values with the ones onSaveInstanceState wrote under the same keys.
     */
    private void restoreState(Bundle savedInstanceState) {
        goalItem = savedInstanceState.getParcelable("garOption");
        portGarData = savedInstanceState.getParcelable("portGarData");
    }

    /**
     * Must run after initViews has found every view: buildAssetItems reads colors from
     * categoryChart, and each list needs its recycler view.
     */
    private void bindPlanData() {
        portDetail.setText(portGarData.getRiskData().getDetail());

        categoryChart.setChartData(portGarData.getPortData().getCategories());

        requirementPairs = buildRequirementPairs();

        // The requirement adapter gets the port data unless the risk profile is exactly the empty
        // string. In that case it gets null.
        if(portGarData.getPortData().getRiskProfile() != null){
            if (portGarData.getPortData().getRiskProfile().equals("")){
                requirementAdapter = new ReadOnlyItemAdapter(requirementPairs, null);
            } else {
                requirementAdapter = new ReadOnlyItemAdapter(requirementPairs, portGarData.getPortData());
            }
        }else {
            requirementAdapter = new ReadOnlyItemAdapter(requirementPairs, portGarData.getPortData());
        }

        requirementRecyclerView.setAdapter(requirementAdapter);

        // buildRequirementPairs adds the risk profile row last, and only when the profile is
        // non-empty, so a click on the last index opens the profile file only then. For example,
        // minimum initial plus risk level plus profile gives 3 rows, and index 2 opens the file.
        requirementAdapter.observeClicks().doOnNext(new Action1<Integer>() {
            @Override
            public void call(Integer index) {
                String riskProfile = portGarData.getPortData().getRiskProfile();
                if (riskProfile != null && !riskProfile.equals("") && index == requirementPairs.size() - 1) {
                    AppHelper.getInstance().openUrl(portGarData.getPortData().getRiskProfileFile());
                }
            }
        }).subscribe();

        optionSpinner.setOnItemSelectedListener(optionSelectedListener);

        // The first binding uses the goal's initial amount, the same value that spinner position 0
        // produces.
        assets = buildAssetItems(goalItem.getInitial());

        assetAdapter = new PreviewItemAdapter(assets, R.drawable.icon_angleright);
        assetRecyclerView.setAdapter(assetAdapter);
        assetAdapter.clicks().doOnNext(assetClickListener).subscribe();

        // The layout managers refuse vertical scrolling, so the minimum height is set to the row
        // count times list_height so that every row is shown. For example, 4 assets with a
        // list_height of 56 px give 224 px.
        float rowHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height);
        float recyclerHeight = assetAdapter.getItemCount() * rowHeight;
        assetRecyclerView.setMinimumHeight((int) recyclerHeight);
    }

    /**
     * Builds one AssetItem per port asset, in list order. Each item is colored with the chart's
     * color for its category, so rows match the chart slices. updatedAmount is passed on to
     * getCodeValuePair unchanged, and it may be null.
     */
    private List<AssetItem> buildAssetItems(Long updatedAmount) {
        List<AssetItem> assets = new ArrayList<>();
        List<PortAssetsDataDAO> portAssets = portGarData.getPortData().getAssets();

        for (PortAssetsDataDAO portAsset : portAssets) {
            int color = categoryChart.getColorFor(portAsset.getCategory());
            Pair<String, String> codeAndValue = portAsset.getCodeValuePair(updatedAmount);
            AssetItem item = new AssetItem(color, codeAndValue, portAsset.getIsWarn());
            assets.add(item);
        }
        return assets;
    }

    /**
     * Index 0 maps to "name" and index 1 maps to "initial", and each logs its own analytics click.
     * Any other index returns null and logs nothing.
     */
    private String getEditOption(int index) {
        String editOption = null;

        switch (index) {
            case 0:
                FinalyticHandler.trackCustomClicked(logTag, "click_edit_name_plan","on_click","nter_flow",null);
                editOption = "name";break;
            case 1:
                FinalyticHandler.trackCustomClicked(logTag, "click_edit_initial","on_click","nter_flow",null);
                editOption = "initial";break;
        }
        return editOption;
    }

    /**
     * Assigns the requirementPairs field as well as returning it. The minimum initial row is
     * always added first. The risk level row follows only if that value is non-empty, and the risk
     * profile row comes last only if the profile is non-null and non-empty. The click handler in
     * bindPlanData depends on that last position.
     */
    private List<Pair<String, String>> buildRequirementPairs(){
        requirementPairs = new ArrayList<>();
        requirementPairs.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.gar_min_initial_title), portGarData.getRiskData().getInitialMinimumThresholdDisplay()));
        if(!portGarData.getPortData().getHighestAimcRiskLevel().equals(""))requirementPairs.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.risk_level), portGarData.getPortData().getHighestAimcRiskLevel()));
        if (portGarData.getPortData().getRiskProfile() != null) {
            if (!portGarData.getPortData().getRiskProfile().equals(""))requirementPairs.add(Pair.create(portGarData.getPortData().getRiskProfileLabel(), portGarData.getPortData().getRiskProfile()));
        }
        return requirementPairs;
    }

    /**
     * This runs in onCreate before restoreState, so the rows are built from the argument goal
     * item, not from the saved one.
     */
    private void initDetailPairs(Bundle savedInstanceState) {
        detailPairs = goalItem.buildDisplayPairs();
    }

    /**
     * Sets up the toolbar, the detail list, the chart, the spinner and the asset and requirement
     * lists, then the save button. After that it calls bindPlanData, and the disclaimer is handled
     * last. Each of the three lists uses a layout manager that refuses vertical scrolling, so each
     * one's height is set from its row count.
     */
    private void initViews(View v, Bundle savedInstanceState) {
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        planNameText = (TextView) v.findViewById(R.id.plan_name_tv);
        planNameText.setText(goalItem.getName());

        portDetail = (TextView) v.findViewById(R.id.port_detail);

        detailRecyclerView = (RecyclerView) v.findViewById(R.id.gar_plan_detail_recycler_view);
        detailAdapter = new ClickableListAdapter(detailPairs, R.drawable.icon_pencil);
        LinearLayoutManager manager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailRecyclerView.setLayoutManager(manager);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        detailRecyclerView.setAdapter(detailAdapter);
        detailRecyclerView.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider));

        // Uses the same height rule as the asset list. For example, 2 detail pairs at 56 px give a
        // minimum of 112 px.
        float pairRowHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height);
        float pairRecyclerHeight = detailPairs.size() * pairRowHeight;
        detailRecyclerView.setMinimumHeight((int) pairRecyclerHeight);

        detailAdapter.observeClicks().doOnNext(interactListener).subscribe();

        categoryChart = (PortCategoriesPieChart) v.findViewById(R.id.chart);

        optionSpinner = (AppCompatSpinner) v.findViewById(R.id.port_option_spinner);

        assetRecyclerView = (RecyclerView) v.findViewById(R.id.asset_detail_recycler_view);
        LinearLayoutManager assetManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        assetRecyclerView.setLayoutManager(assetManager);
        assetRecyclerView.setItemAnimator(new DefaultItemAnimator());
        assetRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));


        requirementRecyclerView = (RecyclerView) v.findViewById(R.id.gar_requirement_recycler_view);
        LinearLayoutManager requirementManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        requirementRecyclerView.setLayoutManager(requirementManager);
        requirementRecyclerView.setItemAnimator(new DefaultItemAnimator());
        requirementRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

        saveButton = (Button) v.findViewById(R.id.btnSavePlan);
        saveButton.setOnClickListener(actionClickListener);

        // Needs categoryChart, optionSpinner and all three recycler views, which are assigned
        // above.
        bindPlanData();
        // The disclaimer shows when any asset warns and the disclaimer text is non-empty. Each
        // further warning asset sets the same views again. If the link is empty,
        // disclaimerLinkButton stays null, and actionClickListener then treats every click as
        // save.
        for (PortAssetsDataDAO portAsset : portGarData.getPortData().getAssets()) {
            if (portAsset.getIsWarn() && !portGarData.getPortData().getDisclaimer().equals("")){
                disclaimerLayout = (LinearLayout)v.findViewById(R.id.exclaimation_fundinfo_saveplan);
                disclaimerLayout.setVisibility(View.VISIBLE);
                disclaimerText = (TextView)v.findViewById(R.id.txt_exclaimer_warning);
                disclaimerText.setText(portGarData.getPortData().getDisclaimer());
                if (!portGarData.getPortData().getDisclaimerLink().equals("")){
                    disclaimerLinkButton = (Button)v.findViewById(R.id.exclaimation_fundinfo_btn_saveplan);
                    disclaimerLinkButton.setVisibility(View.VISIBLE);
                    disclaimerLinkButton.setOnClickListener(actionClickListener);
                }
            }
        }
    }

    public EditCreatePlanDetailDialog() {
    }

    /**
     * The keys "garOption" and "portGarData" are read back in onCreate and are reused for saved
     * state.
     */
    public static EditCreatePlanDetailDialog newInstance(GoalValueItem _goalItem, PortGarDataDAO _portGarData) {
        EditCreatePlanDetailDialog fragment = new EditCreatePlanDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("garOption", _goalItem);
        bundle.putParcelable("portGarData", _portGarData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Argument values are read first, and saved state, when present, overrides them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goalItem = getArguments().getParcelable("garOption");
        portGarData = getArguments().getParcelable("portGarData");


        initDetailPairs(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs an analytics open event each time the view is created, including after recreation.
        FinalyticHandler.trackCustomClicked(logTag, "open","on_click","nter_flow","create_sample_port_gif");


        View v = inflater.inflate(R.layout.fragment_gif, container, false);

        initViews(v, savedInstanceState);

        return v;
    }

    /**
     * Writes under the same keys that restoreState reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("garOption", goalItem);
        outState.putParcelable("portGarData", portGarData);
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
