/*
 * Notification settings screen that shows the daily notification switch and saves its state
 * through SettingNotificationViewModel. onCreate sets the layout, then calls onDialogDestroyed,
 * which only registers the LiveData observers, and then onDialogAttached, which wires the toolbar,
 * shows progress and starts the status load. When a status arrives the switch reflects it and each
 * toggle sends the new value; without a status, switching on reverts the switch and asks the user
 * to log in. Every status, toggle reply or error hides the progress dialog.
 */
package com.evnovel.evnovel.ui.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.core.base.activity.ProgressDialogHandler;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.dailyOutstanding.DailyOutstandingStatusDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingNotificationActivity extends BaseDialogActivity {
    /**
     * Simple class name, used as the screen name in the analytics click events below.
     */
    private final String tag = SettingNotificationActivity.class.getSimpleName();
    /**
     * Created on the first getViewModel call and scoped to this activity through
     * ViewModelProviders, so the same instance survives configuration changes.
     */
    private final Lazy<SettingNotificationViewModel> viewModelDelegate = LazyKt.lazy(new Function0<SettingNotificationViewModel>() {
        @Override
        public SettingNotificationViewModel invoke() {
            return ViewModelProviders.of(SettingNotificationActivity.this).get(SettingNotificationViewModel.class);
        }
    });

    /**
     * Lazily created map from view id to looked-up view, keyed by the boxed int id.
     */
    private HashMap viewCache;

    /**
     * Static accessor for tag, used by the anonymous listeners when logging clicks.
     */
    public static final String getTag(SettingNotificationActivity settingNotificationActivity) {
        return settingNotificationActivity.tag;
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        ((Toolbar) this.findCachedViewById(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) this.findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingNotificationActivity.this.finish();
            }
        });
        // The progress shown here is dismissed by the observers registered in onDialogDestroyed
        // once a status, toggle reply or error arrives.
        ProgressDialogHandler.DefaultImpls.showProgress$default(this, false, 1, null);
        // With no account the view model publishes null right away, which the status observer
        // handles as the logged-out path.
        this.getViewModel().loadDailyOutstanding();
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // Each status value rebuilds the switch: it dismisses progress, sets the checked state,
        // then installs a new change listener that captures this particular status.
        this.getViewModel().getDailyOutstandingResult().observe(this, new Observer<DailyOutstandingStatusDAO>() {
            @Override
            public final void onChanged(final DailyOutstandingStatusDAO dailyOutstanding) {
                dismissProgress();
                Switch switchDailyNotification = (Switch) SettingNotificationActivity.this.findCachedViewById(ViewIds.switchDailyNotification);
                // Checked only when dailyActive is exactly the string "true"; a null status leaves
                // it unchecked. This runs before the new listener is attached, so on the first
                // status it sends no update.
                switchDailyNotification.setChecked((dailyOutstanding != null) ? Intrinsics.areEqual(dailyOutstanding.getDailyActive(),"true"):false);
                ((Switch) SettingNotificationActivity.this.findCachedViewById(ViewIds.switchDailyNotification)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton state, boolean isChecked) {
                        // With a loaded status, every change is sent to the server while the
                        // progress dialog is shown.
                        if (dailyOutstanding != null) {
                            ProgressDialogHandler.DefaultImpls.showProgress$default(SettingNotificationActivity.this, false, 1, null);
                            Bundle bundle;
                            // Both branches log a click event named for the new state and send a
                            // Bundle holding only the dailyActive boolean.
                            if (isChecked) {
                                FinalyticHandler.trackCustomClicked(SettingNotificationActivity.getTag(SettingNotificationActivity.this), "click_noti_on", "on_click", "content", null);
                                bundle = new Bundle();
                                bundle.putBoolean("dailyActive", true);
                                getViewModel().updateDailyOutstanding(bundle);
                            } else {
                                FinalyticHandler.trackCustomClicked(SettingNotificationActivity.getTag(SettingNotificationActivity.this), "click_noti_off", "on_click", "content", null);
                                bundle = new Bundle();
                                bundle.putBoolean("dailyActive", false);
                                getViewModel().updateDailyOutstanding(bundle);
                            }
                        } else if (isChecked) {
                            Switch switchDailyNotification = (Switch) SettingNotificationActivity.this.findCachedViewById(ViewIds.switchDailyNotification);
                            switchDailyNotification.setChecked(false);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(SettingNotificationActivity.this);
                            // Texts come from the application context held by Contextor, while the
                            // builder itself uses this activity so the dialog attaches to it.
                            dialog.setTitle(Contextor.getInstance().getContext().getString(R.string.txt_title_please_login));
                            dialog.setMessage(Contextor.getInstance().getContext().getString(R.string.txt_message_please_login));
                            dialog.setPositiveButton(Contextor.getInstance().getContext().getString(R.string.btn_txt_ok), DismissDialogListener.instance);
                            dialog.show();
                        }
                    }
                });
            }
        });
        // Toggle replies and errors only hide the progress; a failed update leaves the switch
        // where the user put it.
        this.getViewModel().getToggleResult().observe(this, new Observer<Object>() {
            @Override
            public final void onChanged(Object it) {
                dismissProgress();
            }
        });
        this.getViewModel().getErrorResult().observe(this, new Observer<BaseErrorResponseLegacy>() {
            @Override
            public final void onChanged(BaseErrorResponseLegacy it) {
                dismissProgress();
            }
        });
    }

    /**
     * Looks each view up once and reuses it; a missing id caches null, so findViewById runs again
     * on the next call for that id.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }


    public final SettingNotificationViewModel getViewModel() {
        return this.viewModelDelegate.getValue();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Observers are registered first, then the toolbar is set up and the load starts.
        onDialogDestroyed();
        onDialogAttached();
    }


}
