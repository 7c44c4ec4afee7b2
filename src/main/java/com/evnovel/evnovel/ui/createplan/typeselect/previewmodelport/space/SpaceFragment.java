/*
 * Renders a plan option inside SpaceActivity as a fixed-height, non-scrolling list of display
 * pairs with pencil icons, plus a save button. The fragment arguments supply the option and say
 * whether rows are editable. onCreate turns the option into pairs before onCreateView builds the
 * list from them. Row taps and the save button call back into the host, which must be a
 * SpaceActivity, to open the edit screen or the disclaimer.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.space;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.adapter.ClickableListAdapter;
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

import rx.functions.Action1;

public class SpaceFragment extends Fragment {

    Toolbar toolbar;
    RecyclerView recyclerView;
    Button savePlanButton;
    ClickableListAdapter adapter;
    GoalValueItem planOption;
    List<Pair<String, String>> details;
    boolean editNameAble = true;

    /**
     * Maps each clicked row position to an edit option and passes it, with the editable flag, to
     * the host activity. The cast throws if the host is not a SpaceActivity.
     */
    private Action1<Integer> nameSelectListener = new Action1<Integer>() {
        @Override
        public void call(Integer position) {
            ((SpaceActivity) getActivity()).openEditSpace(getEditOption(position), editNameAble);
        }
    };

    /**
     * Row 0 edits the name and row 1 edits the initial value. Any other position yields null,
     * which is passed on unchanged.
     */
    private String getEditOption(int position) {
        switch (position) {
            case 0:
                return "name";
            case 1:
                return "initial";
        }
        return null;
    }

    /**
     * Saving goes through the host's disclaimer first; the save screen opens only after it is
     * accepted.
     */
    View.OnClickListener savePlanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((SpaceActivity) getActivity()).showDisclaimer();
        }
    };

    /**
     * Hands the toolbar arrow to the activity's back handling.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };

    /**
     * Fills details from planOption, which must already be set, so onCreate calls this only after
     * reading the arguments.
     */
    private void loadPortData(Bundle savedInstanceState) {
        details = planOption.buildDisplayPairs();
    }

    private void setupViews(View rootview, Bundle savedInstanceState) {
        toolbar = (Toolbar) rootview.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);
        TextView portNameTextView = (TextView) rootview.findViewById(R.id.port_detail);
        recyclerView = (RecyclerView) rootview.findViewById(R.id.space_plan_detail_recycler_view);
        adapter = new ClickableListAdapter(details, R.drawable.icon_pencil, editNameAble);
        // Vertical scrolling is turned off, so the list lays out all its rows at full height
        // instead of scrolling within itself.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Contextor.getInstance().getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(Contextor.getInstance().getContext(), R.drawable.shape_divider));
        float height = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.list_height);
        // The minimum height is one list_height per row. For example, 3 rows at 120 pixels each
        // give 360 pixels.
        recyclerView.setMinimumHeight((int) (height * details.size()));
        // Each click position the adapter emits runs nameSelectListener before it reaches the
        // empty subscriber.
        adapter.observeClicks()
                .doOnNext(nameSelectListener)
                .subscribe();

        savePlanButton = (Button) rootview.findViewById(R.id.btnSavePlan);
        savePlanButton.setOnClickListener(savePlanClickListener);
    }

    /**
     * The arguments are stored under the same keys that onCreate reads back.
     */
    public static SpaceFragment newInstance(GoalValueItem option, boolean editNameAble) {
        SpaceFragment fragment = new SpaceFragment();
        Bundle args = new Bundle();
        args.putParcelable("spaceOption", option);
        args.putBoolean("isEditNameAble", editNameAble);
        fragment.setArguments(args);
        return fragment;
    }

    private void restoreState(Bundle savedState) {
        // Reads the option under "garOption", the key that onSaveInstanceState writes, not the
        // argument key.
        planOption = savedState.getParcelable("garOption");
        editNameAble = savedState.getBoolean("isEditNameAble", true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        planOption = getArguments().getParcelable("spaceOption");
        editNameAble = getArguments().getBoolean("isEditNameAble", true);
        loadPortData(savedInstanceState);
        // Saved values override the arguments, but details was already built from the argument
        // option in the line above.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_space, container, false);
        setupViews(rootview, savedInstanceState);
        return rootview;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys that restoreState reads on recreation.
        outState.putParcelable("garOption", planOption);
        outState.putBoolean("isEditNameAble", editNameAble);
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
