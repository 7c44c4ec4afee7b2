/*
 * Renders a GAR plan preview from a plan option and its loaded port data: plan name, risk detail,
 * a category pie chart, editable plan detail rows, per-asset rows, requirement rows and an
 * optional disclaimer. Both objects come from the arguments in onCreate and are overwritten by
 * saved state after recreation. Row clicks arrive through adapter click streams: detail rows go
 * back to GarActivity.openEditGar, asset rows open fund detail or history performance, and the
 * last requirement row opens the risk profile file. The spinner switches the asset values between
 * the option's initial amount and null, and the save button calls GarActivity.openSavePlan.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gar;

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

public class GarFragment extends Fragment {

    private String tag = GarFragment.class.getSimpleName();

    Toolbar toolbar;
    TextView planName;
    TextView portDetail;
    PortCategoriesPieChart chart;
    ClickableListAdapter planDetailAdapter;
    RecyclerView planDetailRecycler;
    /**
     * Built from garOption in onCreate; its size also sets the detail list's minimum height.
     */
    List<Pair<String, String>> planDetails;
    AppCompatSpinner optionSpinner;
    PreviewItemAdapter assetAdapter;
    RecyclerView assetRecycler;
    /**
     * Rebuilt whenever the spinner selection changes. Its size is the boundary assetClickAction
     * uses between fund rows and any later position.
     */
    List<AssetItem> assets;
    ReadOnlyItemAdapter requirementAdapter;
    RecyclerView requirementRecycler;
    /**
     * Filled by buildRequirements; the requirement click handler compares positions against its
     * last index.
     */
    List<Pair<String, String>> requirements;
    LinearLayout disclaimerLayout;
    Button disclaimerButton;
    TextView disclaimerText;
    Button savePlanButton;

    /** variables */
    GoalValueItem garOption;
    PortGarDataDAO portGarData;

    /**
     * Casts the host to GarActivity, so this fragment works only inside that activity. Position 0
     * edits the name, position 1 edits the initial amount, and other rows pass null.
     */
    private rx.functions.Action1<Integer> editAction = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer integer) {
            ((GarActivity)getActivity()).openEditGar(getEditOption(integer));
        }
    };

    private rx.functions.Action1<Integer> assetClickAction = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer integer) {
            Intent i;
            // Positions below the asset count open the fund at the same index in portGarData's
            // asset list, which buildAssets walks in the same order. Any other position opens the
            // plan's history performance.
            if (integer < assets.size()) {
                PortAssetsDataDAO assetItem = portGarData.getPortData().getAssets().get(integer);
                i = new Intent(getActivity(), FundDetailActivity.class);
                i.putExtra("fundName", assetItem.getAssetCode());
                i.putExtra("riskLevel", assetItem.getAimcRiskLevel());
                i.putExtra("fromSpace", false);
            } else {
                PortRiskDataDAO riskData = portGarData.getRiskData();
                i = new Intent(getActivity(), HistoryPerformanceActivity.class);
                i.putExtra("planType", riskData.getPlanType());
                i.putExtra("PortRiskHistPerfDAO", riskData.getHistPerf());
            }
            getActivity().startActivity(i);
        }
    };

    /** listener */
    AdapterView.OnItemSelectedListener optionSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            Long encodedInitial;
            // Position 0 passes the option's initial amount to getCodeValuePair, matching the list
            // built in setupContent; any other position passes null. The asset list is then
            // rebuilt and handed to the adapter.
            if (position == 0) {
                encodedInitial = garOption.getInitial();
            } else {
                encodedInitial = null;
            }

            assets = buildAssets(encodedInitial);
            assetAdapter.setItems(assets);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {}
    };

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This listener is shared by the save and disclaimer buttons, which are told apart by
            // identity; if the disclaimer button was never set up, every click saves. The
            // disclaimer path replaces this fragment with a web view on the back stack, so
            // pressing back returns here.
            if (view == disclaimerButton){
                String url = portGarData.getPortData().getDisclaimerLink();
                FragmentTransaction ft;
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                ft.replace(R.id.contentContainer, WebViewFragment.newInstance(url,"normal"));
                ft.addToBackStack(null);
                ft.commit();
            } else {
                ((GarActivity)getActivity()).openSavePlan();
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };

    /** create instance */
    public static GarFragment newInstance(GoalValueItem selectedPlanOption, PortGarDataDAO portGarData) {

        // Both objects travel in the arguments bundle, so they are still there when the fragment
        // is recreated.
        GarFragment fragment = new GarFragment();

        Bundle args = new Bundle();
        args.putParcelable("garOption", selectedPlanOption);
        args.putParcelable("portGarData", portGarData);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read first so that loadPlanDetails has garOption. Saved values then
        // overwrite both fields, while planDetails stays built from the argument option.
        garOption = getArguments().getParcelable("garOption");
        portGarData = getArguments().getParcelable("portGarData");
        loadPlanDetails(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs an analytics event each time the view is created.
        FinalyticHandler.trackEvent(tag,"open","on_click","nter_flow","create_sample_port_gar");

        View view = inflater.inflate(R.layout.fragment_gar, container, false);

        // garOption and portGarData must be non-null here, because initViews and setupContent
        // dereference them.
        initViews(view, savedInstanceState);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that restoreState can read them back on recreation.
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

    private void initViews(View view, Bundle savedInstance) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);
        planName = (TextView) view.findViewById(R.id.plan_name_tv);
        planName.setText(garOption.getName());
        portDetail = (TextView) view.findViewById(R.id.port_detail);

        planDetailRecycler = (RecyclerView) view.findViewById(R.id.gar_plan_detail_recycler_view);
        planDetailAdapter = new ClickableListAdapter(planDetails, R.drawable.icon_pencil);
        // Each list's layout manager turns off its own vertical scrolling. The minimum height
        // below reserves one list_height per row; for example, 2 rows with a 150 px list_height
        // give 300 px.
        LinearLayoutManager llm = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        planDetailRecycler.setLayoutManager(llm);
        planDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        planDetailRecycler.setAdapter(planDetailAdapter);
        planDetailRecycler.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider));
        float dim = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height) * planDetails.size();
        planDetailRecycler.setMinimumHeight((int) dim);

        // The subscription is not kept; each detail row click goes through editAction.
        planDetailAdapter.observeClicks()
                .doOnNext(editAction)
                .subscribe();

        chart = (PortCategoriesPieChart) view.findViewById(R.id.chart);

        optionSpinner = (AppCompatSpinner) view.findViewById(R.id.port_option_spinner);

        assetRecycler = (RecyclerView) view.findViewById(R.id.asset_detail_recycler_view);
        llm = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        assetRecycler.setLayoutManager(llm);
        assetRecycler.setItemAnimator(new DefaultItemAnimator());
        // Assets get no adapter yet; setupContent sets it after building the list.
        assetRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

        requirementRecycler = (RecyclerView) view.findViewById(R.id.gar_requirement_recycler_view);
        llm = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        requirementRecycler.setLayoutManager(llm);
        requirementRecycler.setItemAnimator(new DefaultItemAnimator());
        requirementRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

        savePlanButton = (Button) view.findViewById(R.id.btnSavePlan);
        savePlanButton.setOnClickListener(saveClickListener);

        // setupContent needs the views found above, and buildAssets reads chart.
        setupContent();

        // Any warned asset shows the disclaimer block when the disclaimer text is non-empty, and
        // shows its button only when the link is also non-empty. Further warned assets repeat the
        // same steps with the same result. These getters must return non-null strings for the
        // equals checks.
        for (PortAssetsDataDAO assetData : portGarData.getPortData().getAssets()) {
            if (assetData.getIsWarn()) {
                if (!portGarData.getPortData().getDisclaimer().equals("")) {
                    disclaimerLayout = (LinearLayout) view.findViewById(R.id.exclaimation_fundinfo_saveplan);
                    disclaimerLayout.setVisibility(View.VISIBLE);
                    disclaimerText = (TextView) view.findViewById(R.id.txt_exclaimer_warning);
                    disclaimerText.setText(portGarData.getPortData().getDisclaimer());
                    if (!portGarData.getPortData().getDisclaimerLink().equals("")) {
                        disclaimerButton = (Button) view.findViewById(R.id.exclaimation_fundinfo_btn_saveplan);
                        disclaimerButton.setVisibility(View.VISIBLE);
                        disclaimerButton.setOnClickListener(saveClickListener);
                    }
                }
            }
        }
    }

    private void setupContent() {
        portDetail.setText(portGarData.getRiskData().getDetail());
        chart.setChartData(portGarData.getPortData().getCategories());

        // Built before the adapter because the click handler below reads requirements.size().
        requirements = buildRequirements();
        // A null or non-empty risk profile gives the adapter the port data, and an empty one gives it null.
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
        requirementAdapter.observeClicks().doOnNext(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only the last requirement row reacts. With the risk profile row present, that is
                // the profile row; with only the minimum initial row, it is index 0. The file link
                // opens only when it is non-null.
                if (integer == requirements.size() - 1){
                    if (portGarData.getPortData().getRiskProfileFile() != null) {
                        AppHelper.getInstance().openUrl(portGarData.getPortData().getRiskProfileFile());
                    }
                }
            }
        }).subscribe();

        optionSpinner.setOnItemSelectedListener(optionSelectedListener);
        // The first list uses the option's initial amount, the same as spinner position 0.
        assets = buildAssets(garOption.getInitial());
        assetAdapter = new PreviewItemAdapter(assets, R.drawable.icon_angleright);
        assetRecycler.setAdapter(assetAdapter);
        assetAdapter.clicks()
                .doOnNext(assetClickAction)
                .subscribe();

        // The minimum height counts the rows the adapter reports, times list_height.
        float dim = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height) * assetAdapter.getItemCount();
        assetRecycler.setMinimumHeight((int) dim);
    }

    private List<AssetItem> buildAssets(Long encodedInitial) {
        List<AssetItem> list = new ArrayList<>();

        for (PortAssetsDataDAO asset : portGarData.getPortData().getAssets()) {
            // Colors come from chart by asset category, so this may run only after initViews has
            // found chart. Each row's text pair depends on encodedInitial.
            int color = chart.getColorFor(asset.getCategory());
            Pair<String, String> pair = asset.getCodeValuePair(encodedInitial);
            list.add(new AssetItem(color, pair, asset.getIsWarn()));
        }
        return list;
    }

    private String getEditOption(int position) {
        // Maps a detail row to an edit option and logs the click. For example, row 1 logs
        // click_edit_initial and returns "initial"; rows 2 and up log nothing and return null.
        switch (position) {
            case 0:
                FinalyticHandler.trackEvent(tag,"click_edit_name_plan","on_click","nter_flow",null);
                return "name";
            case 1:
                FinalyticHandler.trackEvent(tag,"click_edit_initial","on_click","nter_flow",null);
                return "initial";
            default:
                return null;
        }
    }

    /**
     * This also assigns the requirements field. The minimum initial row is always first. The risk
     * level row is added only when non-empty, and the risk profile row only when non-null and
     * non-empty, with its label as key and the risk profile as value.
     */
    private List<Pair<String, String>> buildRequirements() {
        requirements = new ArrayList<>();

        requirements.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.gar_min_initial_title), portGarData.getRiskData().getInitialMinimumThresholdDisplay()));
        // The risk level string must be non-null for this check. For example, a non-empty level
        // and a non-empty profile give three rows, with the profile row at index 2.
        if (!portGarData.getPortData().getHighestAimcRiskLevel().equals("")) {
            requirements.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.risk_level), portGarData.getPortData().getHighestAimcRiskLevel()));
        }
        if (portGarData.getPortData().getRiskProfile() != null) {
            if (!portGarData.getPortData().getRiskProfile().equals("")) {
                requirements.add(Pair.create(portGarData.getPortData().getRiskProfileLabel(), portGarData.getPortData().getRiskProfile()));
            }
        }

        return requirements;
    }

    private void loadPlanDetails(Bundle savedInstanceState) {
        // savedInstanceState is not read; the rows come only from garOption.
        planDetails = garOption.buildDisplayPairs();
    }
}
