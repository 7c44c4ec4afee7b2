/*
 * Builds the "plus" plan preview: a non-scrolling list of the option's display pairs, a save
 * button, and a non-scrolling list of sample funds fetched from the server. The plan option comes
 * from the fragment arguments, and from saved state on recreation. Its display pairs are built in
 * onCreate, before the view exists. setupViews wires the lists and buttons and then starts the
 * sample request, whose results reach portSubscriber on the main thread. Row clicks and the save
 * button cast the host to PlusActivity, so the fragment must be attached to one.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.plus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.adapter.ClickableListAdapter;
import com.evnovel.evnovel.adapter.FundPlusAdapter;
import com.evnovel.evnovel.data.api.response.plan.FundDetailDAO;
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class PlusFragment extends Fragment {

    /**
     * Argument key for the option passed by newInstance; saved state uses KEY_GAR_OPTION instead.
     */
    private static final String ARG_OPTION = "plusOption";
    private static final String KEY_GAR_OPTION = "garOption";

    private String logTag = PlusFragment.class.getSimpleName();

    /**
     * Last non-null sample list received, read once the request completes.
     */
    private List<FundDetailDAO> funds;
    /**
     * Kept so onDestroyView can cancel the request when the view goes away.
     */
    private Subscription sampleSubscription;
    FundPlusAdapter sampleAdapter;
    ClickableListAdapter planAdapter;
    List<Pair<String, String>> planPairs;

    GoalValueItem plusOption;
    Toolbar toolbar;
    Button saveButton;
    RecyclerView sampleRecyclerView;
    RecyclerView detailRecyclerView;

    public static PlusFragment newInstance(GoalValueItem plusOption) {
        PlusFragment fragment = new PlusFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_OPTION, plusOption);
        fragment.setArguments(args);
        return fragment;
    }

    private void restoreState(Bundle savedInstanceState) {
        this.plusOption = savedInstanceState.getParcelable(KEY_GAR_OPTION);
    }

    /**
     * Maps a clicked row of the option list to the field name sent to the edit screen: row 0 gives
     * "name", row 1 gives "initial", and any other row gives null.
     */
    private String optionName(int i) {
        switch (i) {
            case 0:
                return "name";
            case 1:
                return "initial";
            default:
                return null;
        }
    }

    private void loadSamplePlan() {
        // Runs the "plus" sample request on the io scheduler and delivers results on the main
        // thread, so the subscriber may touch views; the method references forward each event to
        // portSubscriber.
        sampleSubscription = HttpManager.getInstance().getService().GetPlanSamplePort("plus")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(portSubscriber::onNext, portSubscriber::onError, portSubscriber::onCompleted);
    }

    /**
     * Follows Rx order: onNext keeps the list, and only onCompleted builds the adapter from it. If
     * the request fails, onError only logs and the sample list stays empty.
     */
    private Subscriber<List<FundDetailDAO>> portSubscriber = new Subscriber<List<FundDetailDAO>>() {
        @Override
        public void onCompleted() {
            if(funds != null) {
                sampleAdapter = new FundPlusAdapter(getActivity(), funds, true);
                // Vertical scrolling is turned off, so this list never scrolls by itself.
                LinearLayoutManager layoutManager = new LinearLayoutManager(Contextor.getInstance().getContext(), LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                sampleRecyclerView.setLayoutManager(layoutManager);
                sampleRecyclerView.setItemAnimator(new DefaultItemAnimator());
                sampleRecyclerView.setAdapter(sampleAdapter);

                // Each fund id emitted by a click opens FundDetailActivity; any exception thrown
                // there, for example when getActivity() returns null, is logged instead of
                // propagated.
                sampleAdapter.observeClicks()
                        .doOnNext(fundID -> {
                           try{
                               Intent fundDetail = new Intent(getActivity(), FundDetailActivity.class);
                               fundDetail.putExtra("fundId", fundID);
                               fundDetail.putExtra("fromSpace", false);
                               getActivity().startActivity(fundDetail);
                           }catch (Exception e){
                               Log.e(logTag, "getItemClickObservable : " + e.getMessage());
                           }
                        }).subscribe();
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.e(logTag, "onError : " + e.getMessage());
        }

        @Override
        public void onNext(List<FundDetailDAO> res) {
            try{
                 // A null result is ignored, leaving any earlier list in place.
                 if(res != null) {
                    funds = res;
                }
            }catch (Exception e){
                Log.e(logTag, "onNext : " + e.getMessage());
            }
        }
    };

    private void loadPlanOption(Bundle savedInstance) {
        // Requires plusOption to be non-null at this point; the pairs become the rows of the
        // detail list.
        planPairs = plusOption.buildDisplayPairs();
    }

    /**
     * Receives the clicked row index and asks the activity to open the edit screen for the
     * matching field; the cast throws if the host is not a PlusActivity.
     */
    private rx.functions.Action1<Integer> planClickListener = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer i) {
            ((PlusActivity) getActivity()).launchEditActivity(optionName(i));
        }
    };

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((PlusActivity) getActivity()).launchSavePlan();
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    private void setupViews(View view, Bundle savedInstance) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);

        TextView detailTitle = (TextView) view.findViewById(R.id.port_detail);
        detailRecyclerView = (RecyclerView) view.findViewById(R.id.plus_plan_detail_recycler_view);
        sampleRecyclerView = (RecyclerView) view.findViewById(R.id.plus_plan_sample_recycler_view);

        // planPairs must already be built by onCreate; the adapter is given the pencil drawable
        // along with the pairs.
        planAdapter = new ClickableListAdapter(planPairs, R.drawable.icon_pencil);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detailRecyclerView.setLayoutManager(layoutManager);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        detailRecyclerView.setAdapter(planAdapter);
        detailRecyclerView.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider));
        // The minimum height is one list_height per pair, truncated to int: with list_height at
        // 56.0 px and 3 pairs it is 168 px.
        float listHeight = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height);
        detailRecyclerView.setMinimumHeight((int) (listHeight * planPairs.size()));
        // Each emitted row index is handed to planClickListener.
        planAdapter.observeClicks().doOnNext(planClickListener).subscribe();

        saveButton = (Button) view.findViewById(R.id.btnSavePlan);
        saveButton.setOnClickListener(saveClickListener);

        // Started last, after sampleRecyclerView is found, because onCompleted writes into it.
        loadSamplePlan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; if getArguments() returns null, this line
        // throws.
        this.plusOption = (GoalValueItem) getArguments().getParcelable(ARG_OPTION);
        // The pairs are built from the argument option; restoreState below then replaces
        // plusOption with the saved one, which later code such as onSaveInstanceState sees.
        loadPlanOption(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records an analytics event each time the view is created, including after recreation.
        FinalyticHandler.trackCustomClicked(logTag,"open","on_click","nter_flow","create_sample_port_plus");
        View view = inflater.inflate(R.layout.fragment_plus, container, false);
        setupViews(view, savedInstanceState);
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

    @Override
    public void onDestroyView() {
        // Cancels a pending sample request so portSubscriber does not write into a view that is
        // gone; the field is cleared so a later view can start its own request.
        if (sampleSubscription != null) {
            sampleSubscription.unsubscribe();
            sampleSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under KEY_GAR_OPTION and read back by restoreState in onCreate.
        outState.putParcelable(KEY_GAR_OPTION, plusOption);
    }
}
