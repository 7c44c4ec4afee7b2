/*
 * Shows one plan option together with its model portfolio: the plan's own value rows, the
 * portfolio's risk detail, a category pie chart, the asset list and the entry requirements. A
 * GoalValueItem and a PortGarDataDAO arrive as fragment arguments, are replaced by saved state
 * when there is one, and feed every list, so onCreate must load them before onCreateView builds
 * the views. setupViews binds all views and then calls populateViews, which needs the pie chart
 * already bound because asset row colors come from it. Row clicks and button clicks go either to
 * the host, which is cast to Top5Activity, or to new screens.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.top5;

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
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.goal.AssetItem;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.createplan.typeselect.intro.ReadOnlyItemAdapter;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.FundItemAdapter;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.evnovel.evnovel.view.PortCategoriesPieChart;

import java.util.ArrayList;
import java.util.List;

public class GarPlanDetailFragment extends Fragment {
    Toolbar toolbar;
    TextView planNameText;
    TextView portDetailText;
    RecyclerView garPlanDetailRecycler;
    ClickableListAdapter planDetailAdapter;
    AppCompatSpinner portOptionSpinner;
    PortCategoriesPieChart portPieChart;
    RecyclerView assetDetailRecycler;
    FundItemAdapter assetAdapter;
    RecyclerView garRequirementRecycler;
    ReadOnlyItemAdapter requirementAdapter;
    Button savePlanButton;

    GoalValueItem garOption;
    PortGarDataDAO portGarData;
    List<Pair<String, String>> garPlanItems;
    List<AssetItem> assetItems;
    List<Pair<String, String>> requirementItems;
    LinearLayout disclaimerLayout;
    Button disclaimerButton;
    TextView disclaimerText;

    /**
     * Turns a clicked row index of the plan value list into a sort key (0 gives "name", 1 gives
     * "initial", anything else null) and asks the host Top5Activity to open its edit screen with
     * it.
     */
    private rx.functions.Action1<Integer> sortListener = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer integer) {
            ((Top5Activity) getActivity()).openEditTop5(sortKey(integer));
        }
    };

    private rx.functions.Action1<Integer> openFundListener = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer integer) {
            // The clicked index is used directly on the portfolio's asset list; this lines up
            // because buildAssetItems creates one row per asset in that same order.
            PortAssetsDataDAO asset = portGarData.getPortData().getAssets().get(integer);
            Intent intent = new Intent(getActivity(), FundDetailActivity.class);
            intent.putExtra("fundName", asset.getAssetCode());
            intent.putExtra("riskLevel", asset.getAimcRiskLevel());
            intent.putExtra("fromSpace", false);
            getActivity().startActivity(intent);
        }
    };

    AdapterView.OnItemSelectedListener optionSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Spinner position 0 shows asset values for the plan's initial amount, and every other
            // position passes null to getCodeValuePair. The rebuilt list is pushed into the
            // adapter made in populateViews rather than into a new adapter.
            Long selectedInitial = position == 0 ? garOption.getInitial() : null;
            assetItems = buildAssetItems(selectedInitial);
            assetAdapter.setItems(assetItems);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the save button and the disclaimer button, told apart by
            // view identity; while disclaimerButton is still null, every click takes the save
            // path.
            if(v == disclaimerButton){
                String targetUrl = portGarData.getPortData().getDisclaimerLink();
                // The web view fragment replaces whatever sits in contentContainer and goes on the
                // back stack, so back returns to this screen.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                transaction.replace(R.id.contentContainer, WebViewFragment.newInstance(targetUrl, "normal"));
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                ((Top5Activity) getActivity()).openSavePlan();
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    private void restoreState(Bundle savedInstance) {
        // Values from saved state overwrite those read from the arguments in onCreate.
        garOption = savedInstance.getParcelable("garOption");
        portGarData = savedInstance.getParcelable("portGarData");
    }

    /**
     * Fills the views bound in setupViews with portfolio data. The asset list cannot scroll, so
     * its minimum height is one list_height per row, e.g. 5 assets at 150 pixels each give 750
     * pixels, enough to show every row.
     */
    private void populateViews() {
        portDetailText.setText(portGarData.getRiskData().getDetail());
        portPieChart.setChartData(portGarData.getPortData().getCategories());
        requirementItems = buildRequirementItems();
        requirementAdapter = new ReadOnlyItemAdapter(requirementItems, null);
        garRequirementRecycler.setAdapter(requirementAdapter);
        portOptionSpinner.setOnItemSelectedListener(optionSelectedListener);

        assetItems = buildAssetItems(garOption.getInitial());
        assetAdapter = new FundItemAdapter(assetItems, R.drawable.icon_angleright);
        assetDetailRecycler.setAdapter(assetAdapter);
        assetDetailRecycler.setMinimumHeight((int) (getResources().getDimension(R.dimen.list_height) * assetAdapter.getItemCount()));

        // Each emitted asset row index is handled by openFundListener.
        assetAdapter.clicks().doOnNext(openFundListener).subscribe();
        float requireHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height) * assetAdapter.getItemCount();
        assetDetailRecycler.setMinimumHeight((int) requireHeight);
    }

    /**
     * Builds one AssetItem per portfolio asset, in list order, colored by the pie chart's color
     * for the asset's category and flagged with the asset's warning state; portPieChart must
     * already be bound.
     */
    private List<AssetItem> buildAssetItems(Long initial) {
        List<AssetItem> items = new ArrayList<>();
        for (PortAssetsDataDAO asset : portGarData.getPortData().getAssets()) {
            int color = portPieChart.getColorFor(asset.getCategory());
            Pair<String, String> valuePair = asset.getCodeValuePair(initial);
            AssetItem item = new AssetItem(color, valuePair, asset.getIsWarn());
            items.add(item);
        }
        return items;
    }

    private String sortKey(int i) {
        switch (i){
            case 0: return "name";
            case 1: return "initial";
            default: return null;
        }
    }

    /**
     * Always yields the minimum initial amount row first, and adds the risk level row only when
     * the highest risk level is non-empty, so the list has one or two rows. The level must not be
     * null, since equals is called on it. The list is also stored in the requirementItems field.
     */
    private List<Pair<String, String>> buildRequirementItems() {
        requirementItems = new ArrayList<>();
        requirementItems.add(Pair.create(
                Contextor.getInstance().getContext().getString(R.string.gar_min_initial_title), portGarData.getRiskData().getInitialMinimumThresholdDisplay()));
        if(!portGarData.getPortData().getHighestAimcRiskLevel().equals(""))
            requirementItems.add(Pair.create(
                    Contextor.getInstance().getContext().getString(R.string.risk_level),portGarData.getPortData().getHighestAimcRiskLevel()));
        return requirementItems;
    }

    private void initPlanItems(Bundle savedInstance) {
        // savedInstance is not read here; the rows come from garOption as it stands when called,
        // which in onCreate is the argument value, before restoreState runs.
        garPlanItems = garOption.buildDisplayPairs();
    }

    private void setupViews(final View v, Bundle savedInstance) {
        // Binding order matters: garPlanItems must already exist (built in onCreate) for the plan
        // list adapter, and the pie chart and all lists must be bound before populateViews runs at
        // the end.
        toolbar = v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);
        planNameText = v.findViewById(R.id.plan_name_tv);
        planNameText.setText(garOption.getName());
        portDetailText = v.findViewById(R.id.port_detail);
        garPlanDetailRecycler = v.findViewById(R.id.gar_plan_detail_recycler_view);
        planDetailAdapter = new ClickableListAdapter(garPlanItems, R.drawable.icon_pencil);
        // Vertical scrolling is switched off for this list, so its height comes from the minimum
        // height set below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        garPlanDetailRecycler.setLayoutManager(linearLayoutManager);
        garPlanDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        garPlanDetailRecycler.setAdapter(planDetailAdapter);

        garPlanDetailRecycler.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider));
        // Minimum height is one list_height per plan row, e.g. 4 rows at 144 pixels give 576; the
        // float product is truncated to int.
        float requireHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height) * garPlanItems.size();
        garPlanDetailRecycler.setMinimumHeight((int) requireHeight);
        // Each plan row click index goes to sortListener.
        planDetailAdapter.observeClicks()
                .doOnNext(sortListener).subscribe();

        portPieChart = v.findViewById(R.id.chart);
        portOptionSpinner = v.findViewById(R.id.port_option_spinner);
        assetDetailRecycler = v.findViewById(R.id.asset_detail_recycler_view);
        LinearLayoutManager assetLayoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        assetDetailRecycler.setLayoutManager(assetLayoutManager);
        assetDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        assetDetailRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

        garRequirementRecycler = v.findViewById(R.id.gar_requirement_recycler_view);
        LinearLayoutManager requireLayoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        garRequirementRecycler.setLayoutManager(requireLayoutManager);
        garRequirementRecycler.setItemAnimator(new DefaultItemAnimator());
        garRequirementRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

        savePlanButton = v.findViewById(R.id.btnSavePlan);
        savePlanButton.setOnClickListener(saveClickListener);
        populateViews();

        // The disclaimer block appears once any asset carries a warning and the disclaimer text is
        // non-empty, and its link button appears only when the link is non-empty as well. Several
        // warning assets repeat the same steps with the same result, and nothing here hides the
        // block again.
        for(PortAssetsDataDAO asset : portGarData.getPortData().getAssets()){
            if(asset.getIsWarn() && !portGarData.getPortData().getDisclaimer().equals("")){
                disclaimerLayout = v.findViewById(R.id.exclaimation_fundinfo_saveplan);
                disclaimerLayout.setVisibility(View.VISIBLE);
                disclaimerText = v.findViewById(R.id.txt_exclaimer_warning);
                disclaimerText.setText(portGarData.getPortData().getDisclaimer());
                if(!portGarData.getPortData().getDisclaimerLink().equals("")){
                    disclaimerButton = v.findViewById(R.id.exclaimation_fundinfo_btn_saveplan);
                    disclaimerButton.setVisibility(View.VISIBLE);
                    disclaimerButton.setOnClickListener(saveClickListener);
                }
            }
        }

    }
    /**
     * Packs both objects as parcelables under the keys that onCreate and onSaveInstanceState use,
     * so the fragment can be rebuilt from its arguments alone.
     */
    public static GarPlanDetailFragment newInstance(GoalValueItem garOption, PortGarDataDAO portGarData) {
        GarPlanDetailFragment fragment = new GarPlanDetailFragment();
        Bundle data = new Bundle();
        data.putParcelable("garOption", garOption);
        data.putParcelable("portGarData", portGarData);
        fragment.setArguments(data);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to come from newInstance; without them getArguments returns null
        // and this line throws.
        garOption = getArguments().getParcelable("garOption");
        portGarData = getArguments().getParcelable("portGarData");
        initPlanItems(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        // The layout is inflated without attaching to parent and handed to setupViews, which needs
        // garOption and portGarData already set in onCreate.
        View v = inflater.inflate(R.layout.fragment_top5, parent, false);
        setupViews(v, savedInstance);
        return v;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both objects are saved under the argument keys so restoreState finds them after
        // recreation.
        outState.putParcelable("garOption", garOption);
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
