/*
 * Success screen after a plan is saved; it reads the plan name and a queue id lazily from the
 * arguments set by Factory.newInstance. Once the view exists, onViewCreated logs an open event and
 * runs onPrimaryAction, which shows the saved-plan heading when a queue id is present or removes
 * the top plan block otherwise, and wires both buttons. The account button opens OTPActivity,
 * passing the queue id when there is one; the "later" link, visible only when scrolled to the
 * bottom, asks for confirmation and then restarts at MainActivity. Views come from a per-view
 * cache cleared in onDestroyView.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.saveplan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.paperless.verify.otp.OTPActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SavePlanSuccessFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener {
    public static final Factory FACTORY = new Factory();
    private final String tag;
    /**
     * Both lazies read their argument once, on first use, and give null when there are no
     * arguments or no such key.
     */
    private final Lazy planNameLazy;
    private final Lazy queueIdLazy;
    private HashMap viewCache;

    private final class PlanNameProvider extends Lambda<String> implements Function0<String> {
        PlanNameProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            Bundle arguments = SavePlanSuccessFragment.this.getArguments();
            return arguments != null ? arguments.getString("planName") : null;
        }
    }

    private final class QueueIdProvider extends Lambda<String> implements Function0<String> {
        QueueIdProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            Bundle arguments = SavePlanSuccessFragment.this.getArguments();
            return arguments != null ? arguments.getString("queueID") : null;
        }
    }

    public SavePlanSuccessFragment() {
        super();
        String simpleName = SavePlanSuccessFragment.class.getSimpleName();
        this.tag = simpleName;
        this.planNameLazy = LazyKt.lazy(new PlanNameProvider());
        this.queueIdLazy = LazyKt.lazy(new QueueIdProvider());
    }

    @Override
    public void onPrimaryAction() {
        super.onPrimaryAction();
        ((NestedScrollView)this.findCachedView(ViewIds.scroller)).setOnScrollChangeListener(this);
        String queueId = this.getQueueId();
        boolean hasQueueId = false;
        // A null or empty queue id counts as absent.
        if (queueId != null && queueId.length() > 0) {
            hasQueueId = true;
        }

        if (hasQueueId) {
            TextView planNameText = (TextView)this.findCachedView(ViewIds.txt_save_plan_name);
            // The heading puts the plan name between two fixed parts; a null name appears as the
            // text "null".
            planNameText.setText("บันทึกแผน " + this.getPlanName() + " เรียบร้อย");
        } else {
            FrameLayout topPlanLayout = (FrameLayout)this.findCachedView(ViewIds.layout_top_plan);
            // Without a queue id the whole top plan block is taken out of the layout, so it also
            // takes no space.
            topPlanLayout.setVisibility(View.GONE);
        }

        ((Button)this.findCachedView(ViewIds.btn_open_oa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FinalyticHandler.trackCustomClicked(SavePlanSuccessFragment.this.tag, "click_ao", "on_click", "nter_flow", null);
                SavePlanSuccessFragment.this.openOtpActivity();
            }
        });
        ((TextView)this.findCachedView(ViewIds.txt_open_plan_later)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FinalyticHandler.trackCustomClicked(SavePlanSuccessFragment.this.tag, "click_back_to_port", "on_click", "nter_flow", "temp_plan");
                SavePlanSuccessFragment.this.showLaterDialog();
            }
        });
    }

    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
    }

    public View findCachedView(int id) {
        // Returns null when the fragment has no view yet or has lost it; a failed lookup caches
        // null, which reads back as a miss and is retried.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Shows the "open later" link only once the content is scrolled to the bottom
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v != null) {
            View child = v.getChildAt(v.getChildCount() - 1);
            // Measures the gap between the bottom of the last child plus bottom padding and the
            // visible bottom edge; e.g. child bottom 2000, padding 0, height 800 and scrollY 1200
            // give 0, so the link shows, while scrollY 1199 gives 1 and hides it.
            if (child.getBottom() + v.getPaddingBottom() - (v.getHeight() + v.getScrollY()) == 0) {
                TextView laterText = (TextView)this.findCachedView(ViewIds.txt_open_plan_later);
                laterText.setVisibility(View.VISIBLE);
            } else {
                TextView laterText = (TextView)this.findCachedView(ViewIds.txt_open_plan_later);
                laterText.setVisibility(View.GONE);
            }
        }

    }

    private String getPlanName() {
        return (String)this.planNameLazy.getValue();
    }
    private String getQueueId() {
        return (String)this.queueIdLazy.getValue();
    }

    private void openOtpActivity() {
        Intent intent = new Intent(this.getActivity(), OTPActivity.class);
        String queueId = this.getQueueId();
        // The extra is put only for a non-empty queue id, so otherwise OTPActivity receives no
        // queueID at all.
        boolean hasQueueId = queueId != null && queueId.length() > 0;
        if (hasQueueId) {
            FinalyticHandler.trackCustomClicked(this.tag, "click_start_ao", "on_click", "nter_flow", null);
            intent.putExtra("queueID", this.getQueueId());
        }

        this.startActivity(intent);
    }
    private void openMainActivity() {
        Intent intent = new Intent(this.getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing task, so MainActivity becomes its only
        // activity and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }
    private void showLaterDialog() {
        FragmentActivity activity = this.getActivity();
        // The dialog needs the host activity; a detached fragment throws here instead.
        if (activity == null) {
            throw new NullPointerException();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.open_nter_acct_later_title);
            builder.setMessage(R.string.open_nter_acct_later_msg);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int button) {
                    FinalyticHandler.trackCustomClicked(SavePlanSuccessFragment.this.tag, "click_ao_not_ready", "on_click", "nter_flow", null);
                    SavePlanSuccessFragment.this.openMainActivity();
                }
            });
            // The negative button only cancels the dialog, leaving the user on this screen.
            builder.setNegativeButton(R.string.i_change_my_mind, CancelClickListener.INSTANCE);
            builder.show();
        }
    }

    public static final class Factory {
        /**
         * Private constructor, so the single FACTORY instance is the way to create fragments with
         * their arguments.
         */
        private Factory() {
        }

        public final SavePlanSuccessFragment newInstance(String planName, String queueId) {
            SavePlanSuccessFragment fragment = new SavePlanSuccessFragment();
            Bundle bundle = new Bundle();
            bundle.putString("planName", planName);
            bundle.putString("queueID", queueId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_plan_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "success_queue");
        // Both actions run only after the view exists, since their lookups go through getView.
        this.onTertiaryAction();
        this.onPrimaryAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy, so a recreated view is looked up fresh
        // instead of reusing old references.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

}
