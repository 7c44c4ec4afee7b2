/*
 * Holds one plan's detail response, which Gson fills through the SerializedName keys and Android
 * passes between components as a Parcelable. It bundles goal, portfolio, graph, risk,
 * outstanding-holding and PRA data with several status strings and totals. Three mapper methods
 * turn aoStatus into a message, a drawable and a background colour, and each first picks one code
 * family from MemoryCard.INSTANCE.isTwsAccount(). CREATOR comes from the generated
 * PaperParcelPlanDetailDAO, and writing is delegated to PaperParcelable's defaults, so no parcel
 * layout is spelled out here.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.port.PortDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortGraphDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.manager.MemoryCard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public class PlanDetailDAO implements PaperParcelable {

    /**
     * Empty holder shaped like a compiled companion object: it has no members, and passing null
     * for the marker only reaches the private constructor.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Final but not set here; the static block at the end assigns it when the class is
     * initialised, before any Parcel can read it.
     */
    public static final Parcelable.Creator<PlanDetailDAO> CREATOR;

    @SerializedName("goalData")
    private PlanDetailGoalDataDAO goalData;

    @SerializedName("portData")
    private PortDataDAO portData;

    /**
     * Lists and nested objects have no initialiser, so they stay null when their key is missing
     * from the JSON, unlike the String fields with empty defaults.
     */
    @SerializedName("graphData")
    private List<PortGraphDataDAO> graphData;

    @SerializedName("riskData")
    private PortRiskDataDAO riskData;

    /**
     * The class has an implicit no-argument constructor, so Gson starts from these defaults and a
     * missing key leaves an empty string rather than null. An explicit JSON null still overwrites
     * the default, which is why the status mappers test aoStatus for null.
     */
    @SerializedName("isMeetTarget")
    private String isMeetTarget = "";

    @SerializedName("AOStatus")
    private String aoStatus = "";

    @SerializedName("praStatus")
    private String praStatus = "";

    /**
     * The only snake_case key in this class; the field can be renamed, but the SerializedName
     * value must keep matching the JSON key.
     */
    @SerializedName("realised_pl")
    private Double realisedPl = 0d;

    public final PlanDetailGoalDataDAO getGoalData() {
        return goalData;
    }

    public final PortDataDAO getPortData() {
        return portData;
    }

    public final void setPortData(PortDataDAO portData) {
        this.portData = portData;
    }

    public final List<PortGraphDataDAO> getGraphData() {
        return graphData;
    }

    public final PortRiskDataDAO getRiskData() {
        return riskData;
    }

    public final void setRiskData(PortRiskDataDAO riskData) {
        this.riskData = riskData;
    }

    public final void setGoalData(PlanDetailGoalDataDAO goalData) {
        this.goalData = goalData;
    }

    public final void setGraphData(List<PortGraphDataDAO> graphData) {
        this.graphData = graphData;
    }

    @SerializedName("nomuraData")
    private PlanDetailNomuraDataDAO nomuraData;

    @SerializedName("pra")
    private List<PlanDetailPRAItemDAO> pra;

    /**
     * Returns the raw String flag, not a boolean, and its setter is named setMeetTarget, so
     * callers must compare the text themselves.
     */
    public final String isMeetTarget() {
        return isMeetTarget;
    }

    public final void setMeetTarget(String isMeetTarget) {
        this.isMeetTarget = isMeetTarget;
    }

    public final String getAoStatus() {
        return aoStatus;
    }

    public final void setAoStatus(String aoStatus) {
        this.aoStatus = aoStatus;
    }

    public final Double getRealisedPl() {
        return realisedPl;
    }

    public final void setRealisedPl(Double realisedPl) {
        this.realisedPl = realisedPl;
    }

    /**
     * Picks the message in two steps: the account type selects the WT codes or the S codes, then
     * the switch matches aoStatus within that family. A code from the other family, an unknown
     * code, WT0 or S0 all return "". For example, "S4" returns a two-line text split by \n when
     * isTwsAccount() is false, but the same "S4" returns "" when it is true.
     */
    public final String getAoStatusString() {
        if (MemoryCard.INSTANCE.isTwsAccount()){
            if  (aoStatus != null) {
                switch (aoStatus) {
                    case "WT2":
                        return "กรอกเอกสารเปิดบัญชีที่ค้างอยู่";
                    case "WT22":
                        return "รออนุมัติเปิดบัญชี";
                    case "WT1":
                        return "เปิดบัญชีลงทุนกับ ACMEFUND";
                    case "WT0":
                        return "";
                    case "WT3":
                        return "รออนุมัติหักบัญชีธนาคาร ดูวิธีเพิ่มความเร็วในการอนุมัติ";
                    case "WT4":
                        return "คุณพร้อมแล้ว ลงทุนได้ทันที";
                    case "WT5":
                        return "คุณพร้อมแล้ว ลงทุนได้ทันที";
                    default:
                        return "";
                }
            }
        }else {
            if (aoStatus != null) {
                switch (aoStatus) {
                    case "S12":
                        return "กรอกเอกสารเปิดบัญชีที่ค้างอยู่";
                    case "S2":
                        return "ยังไม่ได้เลือกวิธีการรับเอกสาร";
                    case "S3":
                        return "มีปัญหาในการเปิดบัญชี";
                    case "S0":
                        return "";
                    case "S5":
                        return "พร้อมใช้งานครบทุกฟังก์ชั่นแล้ว";
                    case "S4":
                        return "พร้อมลงทุนด้วย Bill Payment\nรออนุมัติ ATS";
                    case "S1":
                        return "อยู่ระหว่างเปิดบัญชี";
                    default:
                        return "";
                }
            }
        }
            // Reached only when aoStatus is null, because every switch branch above returns.
            return "";
        }

    /**
     * Returns a drawable resource id, or 0 for null, unknown, WT0 and S0 codes; 0 is never a valid
     * resource id, so callers should treat it as no icon. It uses the same code families as
     * getAoStatusString, so a new code must be added to all three mappers or the message, icon and
     * colour will disagree.
     */
    public final int getAoStatusIcon() {
        if (MemoryCard.INSTANCE.isTwsAccount()){
            if  (aoStatus != null) {
                switch (aoStatus) {
                    case "WT2":
                        return R.drawable.icon_oa_status_process;
                    case "WT22":
                        return R.drawable.icon_oa_status_process;
                    case "WT1":
                        return R.drawable.icon_oa_status_process;
                    case "WT0":
                        return 0;
                    case "WT3":
                        return R.drawable.icon_oa_status_warning;
                    case "WT4":
                        return R.drawable.icon_oa_status_check;
                    case "WT5":
                        return R.drawable.icon_oa_status_check;
                    default:
                        return 0;
                }
            }
        }else {
            if (aoStatus != null) {
                switch (aoStatus) {
                    case "S12":
                        return R.drawable.icon_oa_status_process;
                    case "S2":
                        return R.drawable.icon_oa_status_warning;
                    case "S3":
                        return R.drawable.icon_oa_status_warning;
                    case "S0":
                        return 0;
                    case "S5":
                        return R.drawable.icon_oa_status_check;
                    case "S4":
                        return R.drawable.icon_oa_status_process;
                    case "S1":
                        return R.drawable.icon_oa_status_process;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Returns a colour resource id, or 0 in the same cases as the icon. The colour does not follow
     * the icon: S2 maps to colorButton and S3 to red although both show the warning icon, while
     * WT3 shows the warning icon on blue.
     */
    public final int getAoStatusBgRes() {
        if (MemoryCard.INSTANCE.isTwsAccount()){
            if  (aoStatus != null) {
                switch (aoStatus) {
                    case "WT2":
                        return R.color.blue;
                    case "WT22":
                        return R.color.blue;
                    case "WT1":
                        return R.color.blue;
                    case "WT0":
                        return 0;
                    case "WT3":
                        return R.color.blue;
                    case "WT4":
                        return R.color.green;
                    case "WT5":
                        return R.color.green;
                    default:
                        return 0;
                }
            }
        }else {
            if (aoStatus != null) {
                switch (aoStatus) {
                    case "S12":
                        return R.color.blue;
                    case "S2":
                        return R.color.colorButton;
                    case "S3":
                        return R.color.red;
                    case "S0":
                        return 0;
                    case "S5":
                        return R.color.green;
                    case "S4":
                        return R.color.blue;
                    case "S1":
                        return R.color.blue;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

    public final String getPraStatus() {
        return praStatus;
    }

    public final void setPraStatus(String praStatus) {
        this.praStatus = praStatus;
    }

    @SerializedName("outstandingData")
    private List<OutstandingDataDAO> outstandingData;

    @SerializedName("outstandingDiv")
    private OutstandingDivDAO outstandingDiv;

    @SerializedName("outstandingHisData")
    private List<OutstandingHisDataDAO> outstandingHisData;

    /**
     * A primitive long, so it reads as 0 when the key is absent and can never be null, unlike the
     * boxed realisedPl.
     */
    @SerializedName("maxSum")
    private long maxSum;

    public final long getMaxSum() {
        return maxSum;
    }

    public final void setMaxSum(long maxSum) {
        this.maxSum = maxSum;
    }

    public final List<OutstandingDataDAO> getOutstandingData() {
        return outstandingData;
    }

    public final void setOutstandingData(List<OutstandingDataDAO> outstandingData) {
        this.outstandingData = outstandingData;
    }

    public final OutstandingDivDAO getOutstandingDiv() {
        return outstandingDiv;
    }

    public final void setOutstandingDiv(OutstandingDivDAO outstandingDiv) {
        this.outstandingDiv = outstandingDiv;
    }

    public final List<OutstandingHisDataDAO> getOutstandingHisData() {
        return outstandingHisData;
    }

    public final void setOutstandingHisData(List<OutstandingHisDataDAO> outstandingHisData) {
        this.outstandingHisData = outstandingHisData;
    }

    public final List<PlanDetailPRAItemDAO> getPra() {
        return pra;
    }

    public final void setPra(List<PlanDetailPRAItemDAO> pra) {
        this.pra = pra;
    }

    public final PlanDetailNomuraDataDAO getNomuraData() {
        return nomuraData;
    }

    public final void setNomuraData(PlanDetailNomuraDataDAO nomuraData) {
        this.nomuraData = nomuraData;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public int describeContents() {
        // Both Parcelable methods hand off to PaperParcelable's default implementations, so the
        // order of fields in the parcel is set by the generated code, not by this class.
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    static {
        // Reuses the generated creator, so unparceling builds the object inside
        // PaperParcelPlanDetailDAO.
        CREATOR = PaperParcelPlanDetailDAO.CREATOR;
    }
}
