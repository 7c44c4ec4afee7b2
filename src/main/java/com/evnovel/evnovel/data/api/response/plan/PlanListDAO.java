/*
 * Holds one plan-list response that Gson parses: totals, profit figures, a next-slot marker, a
 * list of PlanDataDao entries and a raw status code in aoStatus. Three parallel switches turn
 * aoStatus into a background colour resource, an icon resource and display text. Each switch picks
 * its code table at call time from MemoryCard's TWS-account flag: WT-prefixed codes for TWS
 * accounts and S-prefixed codes otherwise. Instances cross Android Parcels through the CREATOR
 * that PaperParcel generates and through PaperParcelable's default describeContents and
 * writeToParcel.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.MemoryCard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PlanListDAO implements PaperParcelable {
    /**
     * Primitive double, so a response without "profit" leaves 0.0 rather than null, and the same
     * holds for total and profitAmount.
     */
    @SerializedName("profit")
    private double profit;

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    /**
     * Depends only on nextSlot being present: any non-null value, including 0, allows creation,
     * while an absent "nextSlot" leaves the field null and gives false.
     */
    public boolean canCreatePlan() {
        return (nextSlot != null);
    }

    @SerializedName("total")
    private double total;

    /**
     * Boxed so that an absent slot stays distinct from slot 0, which is the distinction
     * canCreatePlan relies on.
     */
    @SerializedName("nextSlot")
    private Integer nextSlot;

    /**
     * Gson builds the object through the implicit no-arg constructor, so this initializer runs and
     * the value stays "EVNOVEL" when the JSON has no "agent" key.
     */
    @SerializedName("agent")
    private String agent = "EVNOVEL";

    @SerializedName("rl")
    private RLDAO rl;

    /**
     * Read by getAoStatusBgRes, getAoStatusIcon and getAoStatusString, which match only
     * WT-prefixed codes for TWS accounts and only S-prefixed codes for other accounts.
     */
    @SerializedName("AOStatus")
    private String aoStatus;

    /**
     * Boxed, unlike profit and total, so a missing "sum_realised_pl" or "cost" key leaves null,
     * and callers that unbox these values must check for null first.
     */
    @SerializedName("sum_realised_pl")
    private Double sumRealisedPl;

    @SerializedName("cost")
    private Double cost;

    @SerializedName("portfolioDate")
    private String portfolioDate;

    @SerializedName("profitAmount")
    private double profitAmount;

    @SerializedName("planList")
    private List<PlanDataDao> planList;

    private int PlanListID;

    public int getPlanListID() {
        return PlanListID;
    }

    public void setPlanListID(int id) {
        this.PlanListID = id;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Double getSumRealisedPl() {
        return sumRealisedPl;
    }

    public void setSumRealisedPl(Double sumRealisedPl) {
        this.sumRealisedPl = sumRealisedPl;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public String getPortfolioDate() {
        return portfolioDate;
    }

    public void setPortfolioDate(String portfolioDate) {
        this.portfolioDate = portfolioDate;
    }

    public List<PlanDataDao> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PlanDataDao> planList) {
        this.planList = planList;
    }

    public Integer getNextSlot() {
        return nextSlot;
    }

    public void setNextSlot(Integer nextSlot) {
        this.nextSlot = nextSlot;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(@NonNull String agent) {
        this.agent = agent;
    }

    public RLDAO getRl() {
        return rl;
    }

    public void setRl(RLDAO rl) {
        this.rl = rl;
    }

    public String getAoStatus() {
        return aoStatus;
    }

    public void setAoStatus(String aoStatus) {
        this.aoStatus = aoStatus;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    /**
     * Chooses the table from MemoryCard's TWS flag on every call, so the same aoStatus can map
     * differently if that flag changes. Null, WT0/S0, unknown codes and codes from the other
     * family all fall through to 0, meaning no colour. Example: "S3" on a non-TWS account gives
     * R.color.red, but on a TWS account it matches nothing in the WT switch and returns 0.
     */
    public int getAoStatusBgRes() {
        if (MemoryCard.INSTANCE.isTwsAccount()) {
            if (aoStatus == null)
                return 0;
            switch (aoStatus) {
                case "WT0":
                    return 0;
                case "WT1":
                    return R.color.blue;
                case "WT2":
                    return R.color.blue;
                case "WT22":
                    return R.color.blue;
                case "WT3":
                    return R.color.blue;
                case "WT4":
                    return R.color.green;
                case "WT5":
                    return R.color.green;
            }
        } else {
            if (aoStatus == null)
                return 0;
            switch (aoStatus) {
                case "S0":
                    return 0;
                case "S1":
                    return R.color.blue;
                case "S2":
                    return R.color.colorButton;
                case "S3":
                    return R.color.red;
                case "S4":
                    return R.color.blue;
                case "S12":
                    return R.color.blue;
                case "S5":
                    return R.color.green;
            }
        }
        return 0;
    }

    /**
     * Shares its branching and case lists with getAoStatusBgRes and getAoStatusString, so a new
     * status code has to be added to all three. Example: "WT3" gives the warning icon even though
     * its background is blue, and "S2" gives the warning icon over R.color.colorButton.
     */
    public int getAoStatusIcon() {
        if (MemoryCard.INSTANCE.isTwsAccount()) {
            if (aoStatus == null)
                return 0;
            switch (aoStatus) {
                case "WT0":
                    return 0;
                case "WT1":
                    return R.drawable.icon_oa_status_process;
                case "WT2":
                    return R.drawable.icon_oa_status_process;
                case "WT22":
                    return R.drawable.icon_oa_status_process;
                case "WT3":
                    return R.drawable.icon_oa_status_warning;
                case "WT4":
                    return R.drawable.icon_oa_status_check;
                case "WT5":
                    return R.drawable.icon_oa_status_check;
            }
        } else {
            if (aoStatus == null)
                return 0;
            switch (aoStatus) {
                case "S0":
                    return 0;
                case "S1":
                    return R.drawable.icon_oa_status_process;
                case "S2":
                    return R.drawable.icon_oa_status_warning;
                case "S3":
                    return R.drawable.icon_oa_status_warning;
                case "S4":
                    return R.drawable.icon_oa_status_process;
                case "S12":
                    return R.drawable.icon_oa_status_process;
                case "S5":
                    return R.drawable.icon_oa_status_check;
            }
        }
        return 0;
    }

    /**
     * Never returns null: a null status, WT0/S0 and unmatched codes all return an empty string, so
     * callers can test isEmpty() to hide the label. WT4 and WT5 share one text, and S12 reuses the
     * WT2 text.
     */
    @NonNull
    public String getAoStatusString() {
        if (MemoryCard.INSTANCE.isTwsAccount()) {
            if (aoStatus == null)
                return "";
            switch (aoStatus) {
                case "WT0":
                    return "";

                case "WT1":
                    return "เปิดบัญชีลงทุนกับ EXAMPLEINVEST";

                case "WT2":
                    return "กรอกเอกสารเปิดบัญชีที่ค้างอยู่";

                case "WT22":
                    return "รออนุมัติเปิดบัญชี";

                case "WT3":
                    return "รออนุมัติหักบัญชีธนาคาร ดูวิธีเพิ่มความเร็วในการอนุมัติ";

                case "WT4":
                    return "คุณพร้อมแล้ว ลงทุนได้ทันที";

                case "WT5":
                    return "คุณพร้อมแล้ว ลงทุนได้ทันที";
            }
        } else {
            if (aoStatus == null)
                return "";
            switch (aoStatus) {
                case "S0":
                    return "";

                case "S1":
                    return "อยู่ระหว่างเปิดบัญชี";

                case "S2":
                    return "ยังไม่ได้เลือกวิธีการรับเอกสาร";

                case "S3":
                    return "มีปัญหาในการเปิดบัญชี";

                case "S4":
                    return "พร้อมลงทุนด้วย Bill Payment\nรออนุมัติ ATS";

                case "S12":
                    return "กรอกเอกสารเปิดบัญชีที่ค้างอยู่";

                case "S5":
                    return "พร้อมใช้งานครบทุกฟังก์ชั่นแล้ว";
            }
        }
        return "";
    }

    /**
     * Holds no state and exposes no members, and its only instance is built through the marker
     * constructor with null.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The PaperParcel annotation processor generates PaperParcelPlanListDAO from this class's
     * fields, and reading a parcel back goes through it.
     */
    public static final Parcelable.Creator<PlanListDAO> CREATOR = PaperParcelPlanListDAO.CREATOR;

    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Delegates to PaperParcelable's default implementation, which pairs with the generated
        // CREATOR above.
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
