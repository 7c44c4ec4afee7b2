package com.evnovel.evnovel.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2;

import java.util.HashMap;
import java.util.List;

/**
 * The dashboard panel that tells the user where their account opening stands and offers the next
 * step: open an account, finish the ATS or optional forms, send the papers, continue the
 * paperless form, invest, or open the tax-saving (segregate) account. The hosting screen binds the
 * buttons' clicks; updateStatus decides which of them show.
 */
public final class DashboardUserStatusPanel extends FrameLayout {
    private HashMap<Integer, View> viewCache;
    private boolean sgOpenSuccess;

    public DashboardUserStatusPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.user_status_panel, this, true);
    }

    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /** Whether a segregate account has been opened and approved. */
    public boolean getSGOpenSuccess() {
        return sgOpenSuccess;
    }

    /**
     * Shows the status of the first account (the list follows crmData.accounts) and the buttons
     * for its next step. The subtitle shows while the opening waits; the message always shows
     * when given.
     */
    public void updateStatus(DashboardData data, List<PlanListData.PlanStatus> statusList, String subtitle, String statusMessage) {
        List<PlanListData> accounts = data != null && data.getCrmData() != null ? data.getCrmData().getAccounts() : null;
        OAStatusV2 oa = data != null ? data.getOaData() : null;
        PlanListData.PlanStatus status = statusList == null || statusList.isEmpty() ? PlanListData.PlanStatus.NO_ACCOUNT : statusList.get(0);

        sgOpenSuccess = false;
        // A segregate account, approved or still waiting, is not offered again.
        boolean sgOpened = false;
        if (accounts != null && statusList != null) {
            for (int i = 0; i < accounts.size() && i < statusList.size(); i++) {
                if ("segregate".equals(accounts.get(i).getAccountType())) {
                    sgOpened = true;
                    sgOpenSuccess |= statusList.get(i) == PlanListData.PlanStatus.APPROVED;
                }
            }
        }

        TextView statusText = (TextView) getCachedView(R.id.tvPanelStatus);
        Integer text = status.getText();
        statusText.setVisibility(text != null ? VISIBLE : GONE);
        if (text != null) {
            statusText.setText(text);
            statusText.setTextColor(ContextCompat.getColor(getContext(), status.getColor()));
        }
        boolean waiting = status == PlanListData.PlanStatus.WAIT_APPROVAL || status == PlanListData.PlanStatus.PENDING;
        show(R.id.tvPanelSubtitle, waiting && subtitle != null, subtitle);
        show(R.id.tvPanelMessage, statusMessage != null && !statusMessage.isEmpty(), statusMessage);

        boolean needInfo = status == PlanListData.PlanStatus.NEED_INFORMATION;
        boolean open = status == PlanListData.PlanStatus.APPROVED || status == PlanListData.PlanStatus.PRA || status == PlanListData.PlanStatus.OTHER;
        show(R.id.btnOpenAccount, status == PlanListData.PlanStatus.NO_ACCOUNT, null);
        show(R.id.btnAtsAction, needInfo && (oa == null || !oa.getAtsStatus()), null);
        show(R.id.btnOptionalAction, needInfo && (oa == null || !oa.getOffStatus()), null);
        show(R.id.btnOAPaperless, needInfo && oa != null && oa.getPaperlessBegin(), null);
        show(R.id.btnSendPaperHelp, waiting, null);
        show(R.id.btnInvest, open || sgOpenSuccess, null);
        show(R.id.btnOpenSGAccount, open && !sgOpened, null);
    }

    private void show(int id, boolean visible, String text) {
        View view = getCachedView(id);
        view.setVisibility(visible ? VISIBLE : GONE);
        if (text != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Only the panel's own state is saved and restored, never its children's.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

}
