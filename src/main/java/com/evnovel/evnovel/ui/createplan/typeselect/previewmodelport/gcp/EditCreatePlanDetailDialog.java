/*
 * Fragment that shows a plan preview: the plan name, editable detail rows, the portfolio
 * description, a category pie chart, the asset list, the requirement rows, an optional disclaimer
 * warning and a save button. It reads the plan option and portfolio data from its arguments in
 * onCreate, or from saved state after recreation, then builds every view in initViews, which ends
 * by calling populateViews. The host must be GcpActivity: edit-row clicks and the save button cast
 * getActivity() to it and call openEditScreen or openSavePlan. The spinner rebuilds the asset
 * rows, and asset clicks open a fund detail screen or the history performance screen.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gcp;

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

import rx.functions.Action1;

public class EditCreatePlanDetailDialog extends Fragment {

	/**
	 * Passed as the screen name to every analytics call in this class.
	 */
	private String tag = EditCreatePlanDetailDialog.class.getSimpleName();

	//data
	GoalValueItem goal;
	/**
	 * goal supplies the name, the detail rows and the initial amount; portGarData supplies
	 * everything shown about the portfolio and risk, and both are saved in onSaveInstanceState.
	 */
	PortGarDataDAO portGarData;

	//views
	Toolbar toolbar;
	TextView planNameView;

	TextView portDetailView;
	RecyclerView detailRecycler;
	List<Pair<String, String>> detailPairs;
	ClickableListAdapter detailAdapter;

	PortCategoriesPieChart pieChart;

	AppCompatSpinner optionSpinner;

	RecyclerView assetRecycler;
	PreviewItemAdapter previewAdapter;
	/**
	 * The asset rows currently bound to previewAdapter; onOptionSelected replaces the list, and
	 * onAssetClick uses its size to choose between the two screens.
	 */
	List<AssetItem> assets;

	RecyclerView requirementRecycler;
	List<Pair<String, String>> requirementPairs;
	ReadOnlyItemAdapter requirementAdapter;

	LinearLayout warningLayout;
	Button disclaimerButton;
	TextView warningText;

	Button savePlanButton;

	/**
	 * Row index from the detail list: row 0 edits the name, row 1 edits the initial amount, and
	 * any other row passes null as the edit option.
	 */
	private Action1<Integer> onEditClick = new Action1<Integer>() {
		@Override
		public void call(Integer position) {
			((GcpActivity)getActivity()).openEditScreen(resolveEditOption(position));
		}
	};

	/**
	 * The asset rows are built from portGarData's asset list in order, so a position below the row
	 * count maps to the same index there.
	 */
	private Action1<Integer> onAssetClick = new Action1<Integer>() {
		@Override
		public void call(Integer position) {
			Intent intent;

			// Any position at or beyond the asset count opens the history performance screen with
			// the risk data's plan type and history.
			if (position < assets.size()) {
				PortAssetsDataDAO asset = portGarData.getPortData().getAssets().get(position);
				intent = new Intent( getActivity(), FundDetailActivity.class );
				intent.putExtra("fundName", asset.getAssetCode());
				intent.putExtra("riskLevel", asset.getAimcRiskLevel());
				intent.putExtra("fromSpace", false);
			}
			else {
				PortRiskDataDAO data = portGarData.getRiskData();
				intent = new Intent( getActivity(), HistoryPerformanceActivity.class );
				intent.putExtra("planType", data.getPlanType());
				intent.putExtra("PortRiskHistPerfDAO", data.getHistPerf());
			}

			getActivity().startActivity(intent);
		}
	};

	/**
	 * Spinner position 0 values the assets with the plan's initial amount; every other position
	 * passes null to getCodeValuePair.
	 */
	AdapterView.OnItemSelectedListener onOptionSelected = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Long initialAmount = null;

			if(position == 0){
				initialAmount = goal.getInitial();
			}

			assets = buildAssetItems(initialAmount);
			previewAdapter.setItems(assets);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Shared by the save button and the disclaimer button and told apart by view identity; when no
	 * disclaimer link is shown, disclaimerButton stays null, so every click goes to openSavePlan.
	 */
	View.OnClickListener onSaveClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if( v == disclaimerButton ) {
				String link = portGarData.getPortData().getDisclaimerLink();

				Fragment fragment = WebViewFragment.newInstance(link, "normal");
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);

				ft.replace(R.id.contentContainer, fragment);
				// On the back stack, so Back returns from the web page to this fragment.
				ft.addToBackStack(null);
				ft.commit();
			}
			else {
				((GcpActivity)getActivity()).openSavePlan();
			}
		}
	};

	View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().onBackPressed();
		}
	};

	/**
	 * Both values travel as parcelables under the same keys that onCreate and onSaveInstanceState
	 * use.
	 */
	public static EditCreatePlanDetailDialog newInstance(GoalValueItem option, PortGarDataDAO data) {

		EditCreatePlanDetailDialog fragment = new EditCreatePlanDetailDialog();

		Bundle args = new Bundle();
		args.putParcelable("garOption", option);
		args.putParcelable("portGarData", data);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Called from onCreate after the arguments are read, so saved values replace them.
	 */
	private void restoreState(Bundle savedInstanceState){
		goal = savedInstanceState.getParcelable("garOption");
		portGarData = savedInstanceState.getParcelable("portGarData");
	}

	/**
	 * Needs initViews to have looked up the chart, the spinner and the asset and requirement
	 * recyclers first.
	 */
	private void populateViews(){
		portDetailView.setText(portGarData.getRiskData().getDetail());

		pieChart.setChartData(portGarData.getPortData().getCategories());

		requirementPairs = buildRequirementPairs();

		// A null risk profile and a non-empty one both give the adapter the port data; only an
		// empty string gives it null.
		if (portGarData.getPortData().getRiskProfile() != null) {
			if (portGarData.getPortData().getRiskProfile().equals(""))
				requirementAdapter = new ReadOnlyItemAdapter(requirementPairs, null);
			else
				requirementAdapter = new ReadOnlyItemAdapter(requirementPairs, portGarData.getPortData());
		} else {
			requirementAdapter = new ReadOnlyItemAdapter(requirementPairs, portGarData.getPortData());
		}

		requirementRecycler.setAdapter(requirementAdapter);

		// Only the row at index requirementPairs.size()-1 reacts, and only when a risk profile
		// file is set.
		requirementAdapter.observeClicks().doOnNext(new Action1<Integer>() {
			@Override
			public void call(Integer integer) {

				// the last row opens the risk profile file
				if (integer == requirementPairs.size()-1) {
					if (portGarData.getPortData().getRiskProfileFile() != null)
						AppHelper.getInstance().openUrl(portGarData.getPortData().getRiskProfileFile());
				}
			}
		}).subscribe();

		optionSpinner.setOnItemSelectedListener(onOptionSelected);

		// The first build uses the initial amount, matching spinner position 0.
		assets = buildAssetItems(goal.getInitial());
		previewAdapter = new PreviewItemAdapter(assets, R.drawable.icon_angleright);
		assetRecycler.setAdapter(previewAdapter);
		previewAdapter.clicks().doOnNext(onAssetClick).subscribe();

		// The recycler cannot scroll, so it reserves one list_height per item; for example, 4
		// assets reserve 4 × list_height.
		float recyclerHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height) * previewAdapter.getItemCount();
		assetRecycler.setMinimumHeight((int)recyclerHeight);
	}

	/**
	 * Runs after setChartData in populateViews, so each row's color comes from the chart that
	 * already holds these categories.
	 */
	private List<AssetItem> buildAssetItems( Long initialAmount ) {
		List<AssetItem> assets = new ArrayList<>();

		int colorId;
		Pair<String,String> codeValuePair;
		for (PortAssetsDataDAO asset : portGarData.getPortData().getAssets()) {
			colorId = pieChart.getColorFor(asset.getCategory());
			codeValuePair = asset.getCodeValuePair(initialAmount);
			assets.add(new AssetItem(colorId, codeValuePair, asset.getIsWarn()));
		}

		return assets;
	}

	/**
	 * Maps a detail row to the edit-option string that openEditScreen passes on, logging an
	 * analytics click for the two known rows.
	 */
	private String resolveEditOption(int itemIndex) {
		switch (itemIndex) {
			case 0:
				FinalyticHandler.trackCustomClicked(tag, "click_edit_name_plan", "on_click", "nter_flow", null);
				return "name";
			case 1:
				FinalyticHandler.trackCustomClicked(tag, "click_edit_initial", "on_click", "nter_flow", null);
				return "initial";
			// Rows past the first two get no analytics event and a null option.
			default:
				return null;
		}
	}

	/**
	 * Returns 1 to 3 rows in a fixed order: the minimum initial amount always, then the risk level
	 * if it is non-empty, then the risk profile if it is non-null and non-empty. It also assigns
	 * the field.
	 */
	private List<Pair<String,String>> buildRequirementPairs(){
		requirementPairs = new ArrayList<>();
		requirementPairs.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.gar_min_initial_title)
				, portGarData.getRiskData().getInitialMinimumThresholdDisplay()));

		if( !portGarData.getPortData().getHighestAimcRiskLevel().equals("") )
			requirementPairs.add(Pair.create(Contextor.getInstance().getContext().getString(R.string.risk_level)
					, portGarData.getPortData().getHighestAimcRiskLevel()));

		if (portGarData.getPortData().getRiskProfile() != null) {
			if( !portGarData.getPortData().getRiskProfile().equals("") )
				requirementPairs.add(Pair.create(portGarData.getPortData().getRiskProfileLabel(), portGarData.getPortData().getRiskProfile()));
		}

		return requirementPairs;
	}

	/**
	 * The bundle is ignored, and onCreate calls this before restoreState, so the detail rows come
	 * from the goal in the arguments.
	 */
	private void loadDisplayPairs(Bundle savedInstanceState){
		detailPairs = goal.buildDisplayPairs();
	}

	/**
	 * Needs goal, detailPairs and portGarData from onCreate.
	 */
	private void initViews(View fragView, Bundle saveInstance) {

		toolbar = fragView.findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
		toolbar.setNavigationOnClickListener(onBackClick);

		planNameView = fragView.findViewById(R.id.plan_name_tv);
		planNameView.setText(goal.getName());

		portDetailView = fragView.findViewById(R.id.port_detail);

		detailRecycler = fragView.findViewById(R.id.gcp_plan_detail_recycler_view);
		detailAdapter = new ClickableListAdapter(detailPairs, R.drawable.icon_pencil);
		// All three lists turn off vertical scrolling and rely on their minimum height to show
		// every row.
		LinearLayoutManager llm = new LinearLayoutManager(Contextor.getInstance().getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		detailRecycler.setLayoutManager(llm);
		detailRecycler.setItemAnimator(new DefaultItemAnimator());
		detailRecycler.setAdapter(detailAdapter);
		detailRecycler.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable
				.shape_divider));
		// For example, 2 detail rows give a minimum height of 2 × list_height.
		float recyclerHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height)
				* detailPairs.size();
		detailRecycler.setMinimumHeight((int)recyclerHeight);

		detailAdapter.observeClicks().doOnNext(onEditClick).subscribe();

		pieChart = fragView.findViewById(R.id.chart);

		optionSpinner = fragView.findViewById(R.id.port_option_spinner);

		assetRecycler = fragView.findViewById(R.id.asset_detail_recycler_view);
		LinearLayoutManager llm2 = new LinearLayoutManager(Contextor.getInstance().getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		assetRecycler.setLayoutManager(llm2);
		assetRecycler.setItemAnimator(new DefaultItemAnimator());
		assetRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

		requirementRecycler = fragView.findViewById(R.id.gcp_requirement_recycler_view);
		LinearLayoutManager llm3 = new LinearLayoutManager(Contextor.getInstance().getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		requirementRecycler.setLayoutManager(llm3);
		requirementRecycler.setItemAnimator(new DefaultItemAnimator());
		requirementRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.shape_divider));

		savePlanButton = fragView.findViewById(R.id.btnSavePlan);
		savePlanButton.setOnClickListener(onSaveClick);

		// Called only after every view that populateViews uses has been looked up.
		populateViews();

		// The warning shows once any asset is flagged and the disclaimer text is non-empty; later
		// flagged assets repeat the same view setup.
		for (PortAssetsDataDAO asset : portGarData.getPortData().getAssets()) {
			if( asset.getIsWarn() && !portGarData.getPortData().getDisclaimer().equals("")){
				warningLayout = fragView.findViewById(R.id.exclaimation_fundinfo_saveplan);
				warningLayout.setVisibility(View.VISIBLE);

				warningText = fragView.findViewById(R.id.txt_exclaimer_warning);
				warningText.setText(portGarData.getPortData().getDisclaimer());

				// The link button appears only when a link exists, so the disclaimer branch of
				// onSaveClick always has a link to open.
				if( !portGarData.getPortData().getDisclaimerLink().equals("") ) {
					disclaimerButton = fragView.findViewById(R.id.exclaimation_fundinfo_btn_saveplan);
					disclaimerButton.setVisibility(View.VISIBLE);
					disclaimerButton.setOnClickListener(onSaveClick);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read first, and saved state, when present, replaces them in restoreState.
		goal = getArguments().getParcelable("garOption");
		portGarData = getArguments().getParcelable("portGarData");
		loadDisplayPairs(savedInstanceState);

		if(savedInstanceState != null){
			restoreState(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Logs an open event each time the view is created, including after recreation.
		FinalyticHandler.trackCustomClicked(tag, "open", "on_click", "nter_flow", "create_sample_port_gcp");

		View fragView = inflater.inflate(R.layout.fragment_gcp, container, false);
		initViews(fragView, savedInstanceState);
		return fragView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the argument keys so that restoreState can read them back.
		outState.putParcelable("garOption", goal);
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
