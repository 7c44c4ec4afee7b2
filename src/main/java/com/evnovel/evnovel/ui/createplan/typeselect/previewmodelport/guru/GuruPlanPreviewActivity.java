/*
 * Hosts the guru plan preview screen as a dialog-styled activity. It reads the plan inputs passed
 * in the launching intent, titles the toolbar with the selected plan type's name, and hands all
 * six inputs to a GuruPlanPreviewFragment placed in the content container. Each intent extra is
 * read lazily on first access through its getter and then kept, with a default when the intent or
 * the extra is absent. onCreate must set the content view before the toolbar setup runs, because
 * that setup looks views up by id.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.goal.GoalValueItem;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GuruPlanPreviewActivity extends BaseDialogActivity {

    // Views already looked up by id
    private HashMap<Integer, View> viewCache;

    /**
     * Intent extra "mode", or an empty string when the intent or the extra is missing; it is
     * passed unchanged to the fragment.
     */
    private final Lazy<String> mode = LazyKt.lazy(() -> {
        Intent intent = getIntent();
        if (intent != null) {
            String value = intent.getStringExtra("mode");
            if (value != null) {
                return value;
            }
        }
        return "";
    });

    /**
     * Yields 0 both when the intent is null and when the "goalSlot" extra is absent.
     */
    private final Lazy<Integer> goalSlot = LazyKt.lazy(() -> {
        Intent intent = getIntent();
        return intent != null ? intent.getIntExtra("goalSlot", 0) : 0;
    });

    /**
     * Unlike the other parcelable extras this one has no fallback object, so getCreatePlanOption
     * can return null.
     */
    private final Lazy<GoalValueItem> createPlanOption = LazyKt.lazy(() -> {
        Intent intent = getIntent();
        return intent != null ? (GoalValueItem) intent.getParcelableExtra("create_plan_option") : null;
    });

    /**
     * Falls back to an empty PlanSelectTypeData so callers such as onDialogAttached can read it
     * without a null check; planDetail and planTypeInit below follow the same pattern with their
     * own empty objects.
     */
    private final Lazy<PlanSelectTypeData> planSelectTypeData = LazyKt.lazy(() -> {
        Intent intent = getIntent();
        if (intent != null) {
            PlanSelectTypeData value = (PlanSelectTypeData) intent.getParcelableExtra("plan_selected_type_data");
            if (value != null) {
                return value;
            }
        }
        return new PlanSelectTypeData();
    });

    private final Lazy<GuruPortDetailDao> planDetail = LazyKt.lazy(() -> {
        Intent intent = getIntent();
        if (intent != null) {
            GuruPortDetailDao value = (GuruPortDetailDao) intent.getParcelableExtra("plan_detail");
            if (value != null) {
                return value;
            }
        }
        return new GuruPortDetailDao();
    });

    private final Lazy<PortInitial> planTypeInit = LazyKt.lazy(() -> {
        Intent intent = getIntent();
        if (intent != null) {
            PortInitial value = (PortInitial) intent.getParcelableExtra("plan_type_init");
            if (value != null) {
                return value;
            }
        }
        return new PortInitial();
    });

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        // The back arrow only calls onBackPressed; if the layout has no toolbar the arrow setup is
        // skipped, but the title is still set.
        Toolbar toolbar = (Toolbar) getCachedView(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuruPlanPreviewActivity.this.onBackPressed();
                }
            });
        }
        TextView title = (TextView) getCachedView(ViewIds.tvToolbarTitle);
        // A null name is replaced by an empty string before it reaches the title view.
        String name = getPlanSelectTypeData().getName();
        title.setText(name == null ? "" : name);
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
    }

    /**
     * Looks the id up once and reuses the stored view afterwards. A lookup that finds nothing
     * stores null, and a null entry reads the same as a missing one, so the next call searches
     * again.
     */
    public View getCachedView(int viewResId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewResId);
        if (view == null) {
            view = findViewById(viewResId);
            viewCache.put(viewResId, view);
        }
        return view;
    }

    public final GoalValueItem getCreatePlanOption() {
        return createPlanOption.getValue();
    }

    public final int getGoalSlot() {
        return goalSlot.getValue().intValue();
    }

    public final GuruPortDetailDao getPlanDetail() {
        return planDetail.getValue();
    }

    public final String getMode() {
        return mode.getValue();
    }

    public final PortInitial getPlanTypeInit() {
        return planTypeInit.getValue();
    }

    public final PlanSelectTypeData getPlanSelectTypeData() {
        return planSelectTypeData.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guru_plan_preview);

        // Runs the toolbar and title setup now that the layout exists; this is where the lazy
        // extras are first read, through getPlanSelectTypeData.
        onDialogDestroyed();
        onDialogAttached();
        overridePendingTransition(R.anim.from_right, R.anim.to_left);

        // Only on a first launch: after recreation the fragment manager restores the fragment
        // itself, so adding it again would put a second copy in contentContainer.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer,
                    GuruPlanPreviewFragment.FACTORY.newInstance(getMode(), getGoalSlot(), getCreatePlanOption(),
                            getPlanSelectTypeData(), getPlanDetail(), getPlanTypeInit()),
                    "GuruPlanPreviewFragment");
            transaction.commit();
        }
    }
}
