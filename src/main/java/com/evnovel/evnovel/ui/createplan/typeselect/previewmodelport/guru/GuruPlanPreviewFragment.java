/*
 * Shows a guru port preview built from the fragment's arguments and from PlanPreviewViewModel,
 * which loads the port's funds and detail for the current plan option and the blog posts for the
 * guru port detail. The arguments bundle holds the state: the current plan option is stored there
 * and overwritten when an edit comes back, so later reads, such as the fund amount mode and the
 * save intent, see the edited value. Each of the four lists has its own adapter and is filled from
 * LiveData observed on the view lifecycle.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.callback.DialogResultListener;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.data.internal.PortCategoryItemDao;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;

/**
 * A guru port's preview after its create-plan form: the plan name and initial amount (each
 * editable in EditPlanOptionDialog), the port's funds with their share of the initial amount, the
 * port's minimum and risk level and the blog posts tagged with the port. Save goes to
 * SavePlanActivity like the other previews; back returns to the form.
 */
public final class GuruPlanPreviewFragment extends BaseFragment {

    /**
     * Callers build the fragment through this factory, so every value travels in the arguments and
     * survives the fragment being recreated.
     */
    public static final Factory FACTORY = new Factory();

    private PlanPreviewViewModel viewModel;
    /**
     * The adapters live as long as the fragment instance and are attached to new RecyclerViews
     * each time the view is created.
     */
    private final PlanOptionAdapter planOptionAdapter = new PlanOptionAdapter();
    private final PortModelAdapter portModelAdapter = new PortModelAdapter();
    private final PortDetailAdapter portDetailAdapter = new PortDetailAdapter();
    private final BlogAdapter blogAdapter = new BlogAdapter();

    public static final class Factory {
        public GuruPlanPreviewFragment newInstance(String mode, int goalSlot, GoalValueItem createPlanOption,
                                                   PlanSelectTypeData planSelectTypeData, GuruPortDetailDao planDetail,
                                                   PortInitial planTypeInit) {
            // These keys must match the reads in this class: create_plan_option, plan_detail,
            // plan_type_init, goalSlot and mode.
            Bundle args = new Bundle();
            args.putString("mode", mode);
            args.putInt("goalSlot", goalSlot);
            args.putParcelable("create_plan_option", createPlanOption);
            args.putParcelable("plan_selected_type_data", planSelectTypeData);
            args.putParcelable("plan_detail", planDetail);
            args.putParcelable("plan_type_init", planTypeInit);
            GuruPlanPreviewFragment fragment = new GuruPlanPreviewFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Read from the arguments on every call rather than cached, so it returns the option stored by
     * the last edit.
     */
    private GoalValueItem getCreatePlanOption() {
        return requireArguments().getParcelable("create_plan_option");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guru_plan_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the loaded data is kept across rotation but not shared with
        // the host activity.
        viewModel = ViewModelProviders.of(this).get(PlanPreviewViewModel.class);
        GuruPortDetailDao planDetail = requireArguments().getParcelable("plan_detail");

        ((TextView) view.findViewById(R.id.tvPortDescription)).setText(planDetail != null ? planDetail.getShortDesc() : null);
        setUpList(view, R.id.rvPlanOption, planOptionAdapter.setOption(getCreatePlanOption()));
        setUpList(view, R.id.rvPortModel, portModelAdapter);
        setUpList(view, R.id.rvPortDetail, portDetailAdapter);
        setUpList(view, R.id.rvBlog, blogAdapter);

        planOptionAdapter.setListener(new FlaggedItemListener<GoalValueItem>() {
            @Override
            public void onItemUpdated(int position, GoalValueItem item) {
                // Row 0 edits the plan name, and any other row edits the initial amount.
                openEditOption(position == 0 ? "plan_name" : "initial_amount");
            }
        });
        portModelAdapter.setListener(new FlaggedItemListener<PortCategoryItemDao>() {
            @Override
            public void onItemUpdated(int position, PortCategoryItemDao item) {
                Intent intent = new Intent(getActivity(), FundDetailActivity.class);
                // A null fund still opens the detail screen, with null extras.
                intent.putExtra("fundName", item != null ? item.getAssetCode() : null);
                intent.putExtra("riskLevel", item != null ? item.getAimcRiskLevel() : null);
                intent.putExtra("fromSpace", false);
                startActivity(intent);
            }

            @Override
            public void onFlagChanged(String flag, PortCategoryItemDao item) {
                // The risk data is read at tap time, so a tap before it loads passes a null plan
                // type and null performance to the dialog.
                PortRiskDataDAO riskData = viewModel.getPortRiskData();
                new HistoricalDividendDialog.Builder()
                        .setPlanType(riskData != null ? riskData.getPlanType() : null)
                        .setPortRiskHistPerf(riskData != null ? riskData.getHistPerf() : null)
                        .build()
                        .show(getChildFragmentManager(), "HistoricalDividendDialog");
            }
        });
        blogAdapter.setListener(new FlaggedItemListener<BlogDAO>() {
            @Override
            public void onItemUpdated(int position, BlogDAO item) {
                // A post without a rendered title is ignored, so tapping it does nothing.
                if (item != null && item.getTitle() != null && item.getTitle().getRendered() != null) {
                    openBlog(item.getTitle().getRendered(), item.getLink());
                }
            }
        });
        view.findViewById(R.id.btnSavePlan).setOnClickListener(v -> openSavePlan());

        viewModel.getPortDetailLiveData().observe(getViewLifecycleOwner(), portDetailAdapter::setPortGarData);
        // Funds are shown as amounts when the plan has a positive initial amount and as
        // percentages otherwise; an initial amount of 0 gives "percent".
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), items ->
                portModelAdapter.setItems(items, getCreatePlanOption() != null && getCreatePlanOption().getInitial() > 0 ? "amount" : "percent"));
        viewModel.getBlogsLiveData().observe(getViewLifecycleOwner(), blogAdapter::setBlogs);
        // Every error shows the same error dialog, and the error value itself is not used.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), error -> showErrorDialog());

        // Both loads are requested on each onViewCreated, after the observers above are attached.
        viewModel.loadPlanModelDetail(getCreatePlanOption());
        viewModel.loadBlogs(planDetail);
    }

    /**
     * Every list gets a vertical LinearLayoutManager.
     */
    private void setUpList(View view, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /** An edited name or amount comes back on save; the funds are worked out again for it. */
    private void openEditOption(String optionType) {
        new EditPlanOptionDialog.EditPlanOptionDialogBuilder()
                .setOptionType(optionType)
                .setOption(getCreatePlanOption())
                .setInitial(requireArguments().getParcelable("plan_type_init"))
                .setListener(new DialogResultListener<GoalValueItem>() {
                    @Override
                    public void onDialogCancelled(Dialog dialog, GoalValueItem option) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Writing the option back into the arguments keeps it across recreation
                        // and lets getCreatePlanOption and openSavePlan see it.
                        requireArguments().putParcelable("create_plan_option", option);
                        planOptionAdapter.setOption(option);
                        // Only the funds are reloaded for the new option; the blogs were loaded
                        // from the plan detail and are not requested again.
                        viewModel.loadPlanModelDetail(option);
                    }
                })
                .build()
                .show(getChildFragmentManager(), "EditPlanOptionDialog");
    }

    private void openSavePlan() {
        // The value is null until the port detail has loaded, and in that case the riskData extra
        // is null.
        PortGarDataDAO portDetail = viewModel.getPortDetailLiveData().getValue();
        Intent intent = new Intent(getActivity(), SavePlanActivity.class);
        intent.putExtra("planOption", getCreatePlanOption());
        intent.putExtra("riskData", portDetail != null ? portDetail.getRiskData() : null);
        // If the arguments lack them, goalSlot reads as 0 and mode as null.
        intent.putExtra("goalSlot", requireArguments().getInt("goalSlot"));
        intent.putExtra("mode", requireArguments().getString("mode"));
        startActivity(intent);
    }
}
