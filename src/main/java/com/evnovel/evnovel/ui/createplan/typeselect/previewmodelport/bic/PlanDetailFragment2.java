/*
 * Shows a read-only preview of one plan option and its portfolio, built from a GoalValueItem and a
 * PortGarDataDAO passed in as fragment arguments. onCreate reads both (saved state overrides them)
 * and builds the detail rows; onCreateView inflates the layout, binds the detail, asset and
 * requirement lists, and then fills them from the portfolio data. Row clicks fan out: detail rows
 * ask BICActivity to edit a field, and asset rows open fund detail or history performance. The
 * save and disclaimer buttons share one listener that either shows the disclaimer page or asks
 * BICActivity to save. The asset rows are rebuilt whenever the option spinner changes.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.bic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.blog.WebViewFragment;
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

public class PlanDetailFragment2 extends Fragment {

    Toolbar toolbar;
    TextView planNameView;

    TextView portDetailView;
    RecyclerView detailRecycler;
    List<Pair<String, String>> detailItems;
    ClickableListAdapter detailAdapter;

    PortCategoriesPieChart categoriesChart;

    AppCompatSpinner optionSpinner;
    PreviewItemAdapter assetAdapter;
    RecyclerView assetRecycler;
    List<AssetItem> assets;

    ReadOnlyItemAdapter requirementAdapter;
    RecyclerView requirementRecycler;
    List<Pair<String, String>> requirements;

    LinearLayout disclaimerLayout;
    Button disclaimerButton;
    TextView disclaimerText;

    Button saveButton;

    GoalValueItem garOption;
    PortGarDataDAO portGarData;
    ImageView planIcon;

    private String logTag = PlanDetailFragment2.class.getSimpleName();

    /**
     * Turns a detail-row index into a parameter name through logEditClick and passes it to
     * BICActivity.openEditBic, so the host must be a BICActivity. Indexes other than 0 and 1 reach
     * openEditBic with null.
     */
    private rx.functions.Action1<Integer> editClickListener = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer index) {
            String paramName = logEditClick(index);
            ((BICActivity) getActivity()).openEditBic(paramName);
        }
    };

    /**
     * Positions below assets.size() index the portfolio's asset list directly, which works because
     * buildAssetItems makes one item per PortAssetsDataDAO in the same order. Any position at or
     * past assets.size() opens history performance with the risk data, e.g. with 3 assets,
     * position 3 goes there.
     */
    private rx.functions.Action1<Integer> assetClickListener = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer position) {
            Intent intent;
            if (position < assets.size()) {
                PortAssetsDataDAO asset = portGarData.getPortData().getAssets().get(position);
                intent = new Intent(getActivity(), FundDetailActivity.class);
                intent.putExtra("fundName", asset.getAssetCode());
                intent.putExtra("riskLevel", asset.getAimcRiskLevel());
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
     * Rebuilds the asset rows and swaps them into the adapter, so the bound check in
     * assetClickListener uses the new list. Any position other than 0 passes null to
     * getCodeValuePair.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Only the first option shows values for the plan's initial amount
            Long initial = null;
            if (position == 0) {
                initial = garOption.getInitial();
            }
            assets = buildAssetItems(initial);
            assetAdapter.setItems(assets);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Serves both the save button and the disclaimer button, told apart by reference.
     * disclaimerButton stays null unless a disclaimer link was shown, and then every click goes to
     * openSavePlan.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == disclaimerButton) {

                String legalLink = portGarData.getPortData().getDisclaimerLink();

                // The web page replaces the content container and is put on the back stack, so
                // pressing back returns to this preview.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                transaction.replace(R.id.contentContainer, WebViewFragment.newInstance(legalLink, "normal"));
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                ((BICActivity) getActivity()).openSavePlan();
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    /**
     * Both objects are stored as Parcelables in the arguments so that a recreated fragment can
     * read them again in onCreate.
     */
    public static PlanDetailFragment2 newInstance(GoalValueItem option, PortGarDataDAO portGarData) {

        PlanDetailFragment2 fragment = new PlanDetailFragment2();
        Bundle args = new Bundle();
        args.putParcelable("garOption", option);
        args.putParcelable("portGarData", portGarData);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first and restoreState overwrites them when saved state exists.
        // loadPlanItems runs before that restore, so detailItems are always built from the
        // argument copy of garOption.
        garOption = getArguments().getParcelable("garOption");
        portGarData = getArguments().getParcelable("portGarData");

        loadPlanItems(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bic, container, false);
        initViews(view, savedInstanceState);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the arguments, which is what restoreState reads back.
        outState.putParcelable("garOption", garOption);
        outState.putParcelable("portGarData", portGarData);
    }

    private void restoreState(Bundle savedInstanceState) {
        garOption = savedInstanceState.getParcelable("garOption");
        portGarData = savedInstanceState.getParcelable("portGarData");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Relies on initViews having bound every view it touches; initViews calls it as its last setup
     * step.
     */
    private void populateViews() {
        portDetailView.setText(portGarData.getRiskData().getDetail());
        // The chart gets its categories before the asset rows are built, since buildAssetItems
        // asks the chart for each category's colour.
        categoriesChart.setChartData(portGarData.getPortData().getCategories());


        requirements = buildRequirements();
        // The adapter gets null port data only when the risk profile is an empty string; both a
        // null and a non-empty risk profile pass the port data.
        if (portGarData.getPortData().getRiskProfile() != null) {
            if (portGarData.getPortData().getRiskProfile().equals("")) {
                requirementAdapter = new ReadOnlyItemAdapter(requirements, null);
            } else {
                requirementAdapter = new ReadOnlyItemAdapter(requirements, portGarData.getPortData());
            }
        } else {
            requirementAdapter = new ReadOnlyItemAdapter(requirements, portGarData.getPortData());
        }

        requirementRecycler.setAdapter(requirementAdapter);
        // Reacts only to the last requirement row, whichever entry buildRequirements appended
        // last, e.g. index 2 when there are 3 rows. The risk profile file opens only when its URL
        // is non-null.
        requirementAdapter.itemClicks().doOnNext(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == requirements.size() - 1) {
                    if (portGarData.getPortData().getRiskProfileFile() != null) {
                        AppHelper.getInstance().openUrl(portGarData.getPortData().getRiskProfileFile());
                    }
                }
            }
        }).subscribe();

        // The spinner listener is attached before the first list is built. The first list uses
        // garOption's initial amount, which is the same value the listener uses for position 0.
        optionSpinner.setOnItemSelectedListener(spinnerListener);

        assets = buildAssetItems(garOption.getInitial());
        assetAdapter = new PreviewItemAdapter(assets, R.drawable.icon_angleright);
        assetRecycler.setAdapter(assetAdapter);
        assetAdapter.clicks().doOnNext(assetClickListener).subscribe();
        // The list does not scroll on its own, so its minimum height is one row height times the
        // row count. For example, a dimension of 48 pixels and 5 rows gives 240 pixels.
        float listHeight = Contextor.getInstance().getContext().getResources()
                .getDimension(R.dimen.list_height);
        float calculated = listHeight * assetAdapter.getItemCount();
        assetRecycler.setMinimumHeight((int) calculated);


    }

    /**
     * Makes one AssetItem per portfolio asset, in order, from the chart colour of its category,
     * its code/value pair for the given initial amount (which may be null) and its warn flag.
     */
    private List<AssetItem> buildAssetItems(Long initial) {
        List<AssetItem> assetItems = new ArrayList<>();

        for (PortAssetsDataDAO assetsData : portGarData.getPortData().getAssets()) {
            int color = categoriesChart.getColorFor(assetsData.getCategory());
            Pair<String, String> pair = assetsData.getCodeValuePair(initial);
            assetItems.add(new AssetItem(color, pair, assetsData.getIsWarn()));
        }

        return assetItems;
    }

    /**
     * Logs an analytics click and returns "name" for index 0 or "initial" for index 1. Any other
     * index logs nothing and returns null.
     */
    private String logEditClick(int index) {
        String paramName = null;
        switch (index) {
            case 0:
                FinalyticHandler.trackCustomClicked(logTag, "click_edit_name_plan", "on_click", "nter_flow", null);
                paramName = "name";
                break;
            case 1:
                FinalyticHandler.trackCustomClicked(logTag, "click_edit_initial", "on_click", "nter_flow", null);
                paramName = "initial";
                break;
        }
        return paramName;
    }

    /**
     * Always puts the minimum-initial row first, adds the risk-level row when that value is not
     * empty, and adds the risk-profile row when the profile is non-null and non-empty, giving 1 to
     * 3 rows. It sets the requirements field as well as returning the list. The risk-level value
     * is compared without a null check, so it must be non-null.
     */
    private List<Pair<String, String>> buildRequirements() {
        requirements = new ArrayList<>();
        requirements.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.gar_min_initial_title),
                Contextor.getInstance().getContext().getString(R.string.plan_min_initial_value)));

        if (!portGarData.getPortData().getHighestAimcRiskLevel().equals("")) {
            requirements.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.risk_level), portGarData.getPortData().getHighestAimcRiskLevel()));
        }

        if (portGarData.getPortData().getRiskProfile() != null) {
            if (!portGarData.getPortData().getRiskProfile().equals("")) {
                requirements.add(Pair.create(portGarData.getPortData().getRiskProfileLabel(),
                        portGarData.getPortData().getRiskProfile()));
            }
        }

        return requirements;
    }

    /**
     * The number of pairs built here also sets the minimum height of the detail list in initViews.
     */
    private void loadPlanItems(Bundle savedInstanceState) {
        detailItems = garOption.buildDisplayPairs();
    }

    /**
     * Binds views in an order that lets populateViews run at the end, since it needs the chart,
     * spinner, asset and requirement lists already found. The disclaimer views are looked up only
     * when they are needed.
     */
    private void initViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        planNameView = (TextView) view.findViewById(R.id.plan_name_tv);
        planNameView.setText(garOption.getName());

        portDetailView = (TextView) view.findViewById(R.id.port_detail);

        detailRecycler = (RecyclerView) view.findViewById(R.id.bic_plan_detail_recycler_view);

        planIcon = (ImageView) view.findViewById(R.id.img_icon_plan);

        detailAdapter = new ClickableListAdapter(detailItems, R.drawable.icon_pencil);
        // Vertical scrolling is turned off so the list shows at full height; the minimum height
        // set below makes room for every detail row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        detailRecycler.setLayoutManager(layoutManager);
        detailRecycler.setItemAnimator(new DefaultItemAnimator());
        detailRecycler.setAdapter(detailAdapter);
        detailRecycler.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider));

        // A note containing "theme-immunity" selects the theme icon and any other note selects the
        // default plan icon. The note must be non-null.
        if (garOption.getNote().contains("theme-immunity")) {
            planIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.icon_goal_theme_centered_rebranding));
        } else {
            planIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.icon_goal_bic_centered));
        }
        float listHeight = Contextor.getInstance().getContext().getResources()
                .getDimension(R.dimen.list_height);
        float calculated = listHeight * detailItems.size();
        detailRecycler.setMinimumHeight((int) calculated);

        // Detail-row clicks feed editClickListener, which routes to editing in the host activity.
        detailAdapter.observeClicks().doOnNext(editClickListener).subscribe();

        categoriesChart = (PortCategoriesPieChart) view.findViewById(R.id.chart);
        optionSpinner = (AppCompatSpinner) view.findViewById(R.id.port_option_spinner);

        assetRecycler = (RecyclerView) view.findViewById(R.id.asset_detail_recycler_view);
        // Like the detail list, this list does not scroll, and populateViews gives it a minimum
        // height.
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        assetRecycler.setLayoutManager(layoutManager2);
        assetRecycler.setItemAnimator(new DefaultItemAnimator());
        assetRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

        requirementRecycler = (RecyclerView) view.findViewById(R.id.bic_requirement_recycler_view);
        RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        requirementRecycler.setLayoutManager(layoutManager3);
        requirementRecycler.setItemAnimator(new DefaultItemAnimator());
        requirementRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

        saveButton = (Button) view.findViewById(R.id.btnSavePlan);
        // The save button shares saveClickListener with the disclaimer button; the reference check
        // there sends it to openSavePlan.
        saveButton.setOnClickListener(saveClickListener);

        populateViews();
        // The disclaimer shows when any asset is flagged as a warning and the disclaimer text is
        // not empty. Each further flagged asset repeats the same settings with the same result.
        // The link button is shown and wired only when the link is not empty.
        for (PortAssetsDataDAO portAssetsDataDAO : portGarData.getPortData().getAssets()) {
            if (portAssetsDataDAO.getIsWarn() && !portGarData.getPortData().getDisclaimer().equals("")) {
                disclaimerLayout = view.findViewById(R.id.exclaimation_fundinfo_saveplan);
                disclaimerLayout.setVisibility(View.VISIBLE);
                disclaimerText = view.findViewById(R.id.txt_exclaimer_warning);
                disclaimerText.setText(portGarData.getPortData().getDisclaimer());

                if (!portGarData.getPortData().getDisclaimerLink().equals("")) {
                    disclaimerButton = view.findViewById(R.id.exclaimation_fundinfo_btn_saveplan);
                    disclaimerButton.setVisibility(View.VISIBLE);
                    disclaimerButton.setOnClickListener(saveClickListener);
                }
            }
        }
    }


}
