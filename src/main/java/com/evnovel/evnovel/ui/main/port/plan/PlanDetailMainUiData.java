/*
 * Holds a read-only snapshot of one plan for the plan detail screen and carries it between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must use the same field
 * order. refreshed is stored as an int, and the three nested objects are stored as Parcelables,
 * which are read back with this class's loader. The nested PlanStatus enum maps each account state
 * to the optional resources of the invest button.
 */
package com.evnovel.evnovel.ui.main.port.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the plan detail screen shows of one plan: the agent of the user, the plan's ids, its detail,
 * its account row of the dashboard and the dashboard itself. Handed to the pages as a Parcelable.
 */
public final class PlanDetailMainUiData implements Parcelable {
    private final String agentName;
    /**
     * Written to the parcel with writeInt, as 1 or 0.
     */
    private final boolean refreshed;
    private final String goalUserId;
    private final String agentAccountId;
    private final PlanDetailDAO planDetail;
    private final PlanListData planListData;
    private final DashboardData dashboardData;

    public PlanDetailMainUiData(String agentName, boolean refreshed, String goalUserId, String agentAccountId,
            PlanDetailDAO planDetail, PlanListData planListData, DashboardData dashboardData) {
        this.agentName = agentName;
        this.refreshed = refreshed;
        this.goalUserId = goalUserId;
        this.agentAccountId = agentAccountId;
        this.planDetail = planDetail;
        this.planListData = planListData;
        this.dashboardData = dashboardData;
    }

    /**
     * Bit 2 of mask leaves refreshed at its default, false.
     */
    public PlanDetailMainUiData(String agentName, boolean refreshed, String goalUserId, String agentAccountId,
            PlanDetailDAO planDetail, PlanListData planListData, DashboardData dashboardData, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 2 with refreshed true still gives false, while mask 0 keeps the value
        // passed; other bits change nothing here.
        this(agentName, (mask & 2) != 0 ? false : refreshed, goalUserId, agentAccountId, planDetail, planListData,
                dashboardData);
    }

    public final String getAgentName() {
        return agentName;
    }

    public final boolean isRefreshed() {
        return refreshed;
    }

    public final String getGoalUserId() {
        return goalUserId;
    }

    public final String getAgentAccountId() {
        return agentAccountId;
    }

    public final PlanDetailDAO getPlanDetail() {
        return planDetail;
    }

    public final PlanListData getPlanListData() {
        return planListData;
    }

    public final DashboardData getDashboardData() {
        return dashboardData;
    }

    @Override
    public String toString() {
        // Prints the agent, the two ids and the two plan objects; refreshed and dashboardData are
        // not included.
        return "PlanDetailMainUiData(agentName=" + agentName + ", goalUserId=" + goalUserId + ", agentAccountId="
                + agentAccountId + ", planDetail=" + planDetail + ", planListData=" + planListData + ")";
    }

    @Override
    public int describeContents() {
        // 0, as this class marshals no file descriptors directly.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This is the order createFromParcel reads in; changing one side without the other mixes
        // up the fields.
        parcel.writeString(agentName);
        parcel.writeInt(refreshed ? 1 : 0);
        parcel.writeString(goalUserId);
        parcel.writeString(agentAccountId);
        // The nested objects may be null, since readParcelable returns null for a null written
        // here.
        parcel.writeParcelable(planDetail, flags);
        parcel.writeParcelable(planListData, flags);
        parcel.writeParcelable(dashboardData, flags);
    }

    public static final Parcelable.Creator<PlanDetailMainUiData> CREATOR = new Parcelable.Creator<PlanDetailMainUiData>() {
        @Override
        public PlanDetailMainUiData createFromParcel(Parcel parcel) {
            // The class's own loader is used so that the app's nested Parcelable classes can be
            // found.
            ClassLoader loader = PlanDetailMainUiData.class.getClassLoader();
            // Java evaluates arguments left to right, so the reads follow the write order: agent
            // name, flag, two ids, then the three objects. Any non-zero int reads back as true.
            return new PlanDetailMainUiData(parcel.readString(), parcel.readInt() != 0, parcel.readString(),
                    parcel.readString(), (PlanDetailDAO) parcel.readParcelable(loader),
                    (PlanListData) parcel.readParcelable(loader), (DashboardData) parcel.readParcelable(loader));
        }

        @Override
        public PlanDetailMainUiData[] newArray(int size) {
            // Used by Parcel when reading arrays of this type, and every slot starts as null.
            return new PlanDetailMainUiData[size];
        }
    };

    /**
     * The state of the plan's account, and the invest button it shows: text, text colour and
     * background colour resources. A null resource leaves the screen's default.
     */
    public enum PlanStatus {
        /**
         * Every status leaves both colours null, and INVESTED has no text either. Two pairs share
         * their text, HAS_PROBLEM with NEED_INFORMATION and PSEUDO_APPROVED with APPROVED, so the
         * text alone does not identify the status.
         */
        CLOSED(R.string.txt_plan_status_closed, null, null),
        REJECTED(R.string.txt_plan_status_rejected, null, null),
        PENDING(R.string.txt_plan_status_pending, null, null),
        FREEZE(R.string.txt_plan_status_freeze, null, null),
        HAS_PROBLEM(R.string.txt_plan_status_need_information, null, null),
        WAIT_APPROVAL(R.string.txt_plan_status_wait_approval, null, null),
        NO_ACCOUNT(R.string.txt_plan_status_no_account, null, null),
        NEED_INFORMATION(R.string.txt_plan_status_need_information, null, null),
        PSEUDO_APPROVED(R.string.txt_plan_button_status_approved, null, null),
        APPROVED(R.string.txt_plan_button_status_approved, null, null),
        INVESTED(null, null, null),
        PRA(R.string.txt_plan_status_pra, null, null);

        private final Integer buttonTextRes;
        private final Integer buttonTextColorRes;
        private final Integer buttonColorRes;

        PlanStatus(Integer buttonTextRes, Integer buttonTextColorRes, Integer buttonColorRes) {
            this.buttonTextRes = buttonTextRes;
            this.buttonTextColorRes = buttonTextColorRes;
            this.buttonColorRes = buttonColorRes;
        }

        /**
         * May return null, so callers must check it before unboxing it into a resource id.
         */
        public final Integer getButtonTextRes() {
            return buttonTextRes;
        }

        public final Integer getButtonTextColorRes() {
            return buttonTextColorRes;
        }

        public final Integer getButtonColorRes() {
            return buttonColorRes;
        }
    }
}
