/*
 * Holds one user's paperless risk-assessment data: a user id, two integer lists, a risk level and
 * score, and a list of TimeLine steps. Gson maps the fields through their @SerializedName keys,
 * and Android Parcelable support lets the object pass between components. The no-argument
 * constructor and the Parcel constructor both start from the mask constructor with every bit set,
 * so a fresh object has zeroes, empty lists and a three-step TimeLine list. writeToParcel and the
 * Parcel constructor must use the same order: an int, two lists, two nullable Integers, then the
 * TimeLine list. equals and hashCode cover all six fields.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.internal.TimeLine;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaperlessRiskAssessmentDao implements Parcelable {
    /**
     * Shared creator the Android framework uses to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator CREATOR = new Creator(null);

    @SerializedName("user_id")
    private int userId;
    @SerializedName("risk_score_list")
    private ArrayList<Integer> riskScoreList;
    @SerializedName("suit_investment_exp")
    private ArrayList<Integer> investmentExpList;

    @SerializedName("risk_level")
    private Integer riskLevel;
    @SerializedName("risk_score")
    private Integer riskScore;

    @SerializedName("time_line")
    private ArrayList<TimeLine> timeLine;

    public PaperlessRiskAssessmentDao() {
        // Mask 63 sets all six bits (1+2+4+8+16+32), so every argument passed here is ignored.
        // Each field gets its default: userId 0, two new empty lists, riskLevel and riskScore 0,
        // and the three-entry TimeLine list.
        this(0, null, null, null, null, null, 63, null);
    }

    public PaperlessRiskAssessmentDao(int userId, ArrayList<Integer> riskScoreList,
                                      ArrayList<Integer> investmentExpList,
                                      Integer riskLevel, Integer riskScore,
                                      ArrayList<TimeLine> timeLine) {

        this.userId = userId;
        this.riskScoreList = riskScoreList;
        this.investmentExpList = investmentExpList;
        this.riskLevel = riskLevel;
        this.riskScore = riskScore;
        this.timeLine = timeLine;
    }

    /**
     * Uses the default value for every argument whose bit is set in {@code mask}.
     */
    public PaperlessRiskAssessmentDao(int userId, ArrayList riskScoreList, ArrayList investmentExpList, Integer riskLevel, Integer riskScore,
                                      ArrayList timeLine, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask selects the default for the n-th argument. For example, mask 6 (2|4) keeps
        // userId, riskLevel, riskScore and timeLine as passed but gives both integer lists fresh
        // empty ArrayLists. Each call builds new lists, so defaulted instances never share a list.
        this((mask & 1) != 0 ? 0 : userId, (mask & 2) != 0 ? new ArrayList() : riskScoreList,
                (mask & 4) != 0 ? new ArrayList() : investmentExpList,
                (mask & 8) != 0 ? (Integer) 0 : riskLevel,
                (mask & 16) != 0 ? (Integer) 0 : riskScore,
                !((mask & 32) != 0) ? timeLine : (ArrayList) CollectionsKt.arrayListOf((Object[])
                        (new TimeLine[]{new TimeLine("1", "pending", "ระดับความเสี่ยง"),
                                new TimeLine("2", "start", "แบบประเมิน"),
                                new TimeLine("3", "start", "ผลลัพธ์")})));
    }

    public PaperlessRiskAssessmentDao(Parcel parcel) {
        // Starts from all defaults and then overwrites every field, so the default TimeLine
        // entries are discarded rather than merged with the parcelled ones.
        this(0, null, null, null, null, null, 63, null);
        this.userId = parcel.readInt();
        // Each list is recreated before readList appends into it, so parcelled contents are never
        // added after default entries.
        this.riskScoreList = new ArrayList<>();
        parcel.readList(this.riskScoreList, Integer.TYPE.getClassLoader());
        this.investmentExpList = new ArrayList<>();
        parcel.readList(this.investmentExpList, Integer.TYPE.getClassLoader());

        Object value = parcel.readValue(Integer.TYPE.getClassLoader());
        // readValue returns whatever boxed value was written; a null written by writeValue, or any
        // non-Integer, becomes a null riskLevel instead of a cast failure.
        Integer number = (Integer) ((value instanceof Integer) ? value : null);

        this.riskLevel = number;
        value = parcel.readValue(Integer.TYPE.getClassLoader());
        number = (Integer) ((value instanceof Integer) ? value : null);

        this.riskScore = number;
        this.timeLine = new ArrayList<>();
        parcel.readList(this.timeLine, TimeLine.class.getClassLoader());
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final ArrayList<Integer> getRiskScoreList() {
        return this.riskScoreList;
    }

    public final void setRiskScoreList(ArrayList<Integer> listRiskScore) {
        this.riskScoreList = listRiskScore;
    }

    public final ArrayList<Integer> getInvestmentExpList() {
        return this.investmentExpList;
    }

    public final void setInvestmentExpList(ArrayList<Integer> listInvestment) {
        this.investmentExpList = listInvestment;
    }

    public final Integer getRiskLevel() {
        return this.riskLevel;
    }

    public final void setRiskLevel(Integer riskLevel) {
        this.riskLevel = riskLevel;
    }

    public final Integer getRiskScore() {
        return this.riskScore;
    }

    public final void setRiskScore(Integer riskScore) {
        this.riskScore = riskScore;
    }

    public final ArrayList<TimeLine> getTimeLine() {
        return this.timeLine;
    }

    public final void setTimeLine(ArrayList<TimeLine> timeLine) {
        this.timeLine = timeLine;
    }

    public String toString() {
        return "PaperlessRiskAssessmentDao(userId=" + this.userId + ", riskScoreList=" + this.riskScoreList + ", investmentExpList=" + this.investmentExpList + ", riskLevel=" + this.riskLevel + ", riskScore=" + this.riskScore + ", timeLine=" + this.timeLine + ")";
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting a null field as 0, so
        // objects that are equal by equals get the same hash.
        int result = this.userId;
        ArrayList<Integer> list = this.riskScoreList;
        result = result * 31 + (list != null ? list.hashCode() : 0);
        list = this.investmentExpList;
        result = result * 31 + (list != null ? list.hashCode() : 0);
        Integer number = this.riskLevel;
        result = result * 31 + (number != null ? number.hashCode() : 0);
        number = this.riskScore;
        result = result * 31 + (number != null ? number.hashCode() : 0);
        ArrayList<TimeLine> timeLines = this.timeLine;
        result = result * 31 + (timeLines != null ? timeLines.hashCode() : 0);
        return result;
    }

    public boolean equals(Object other) {
        // Identity short-circuits to true. Otherwise the other object must be of this class and
        // match on userId and every reference field, where Intrinsics.areEqual treats two nulls as
        // equal.
        if (this != other) {
            if (other instanceof PaperlessRiskAssessmentDao) {
                PaperlessRiskAssessmentDao dao = (PaperlessRiskAssessmentDao) other;
                if (this.userId == dao.userId && Intrinsics.areEqual(this.riskScoreList, dao.riskScoreList)
                        && Intrinsics.areEqual(this.investmentExpList, dao.investmentExpList)
                        && Intrinsics.areEqual(this.riskLevel, dao.riskLevel)
                        && Intrinsics.areEqual(this.riskScore, dao.riskScore)
                        && Intrinsics.areEqual(this.timeLine, dao.timeLine)){
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int p) {
        // The order here must mirror the Parcel constructor exactly; writeValue is used for the
        // two Integers so that null survives the round trip.
        parcel.writeInt(this.userId);
        parcel.writeList(riskScoreList);
        parcel.writeList(investmentExpList);
        parcel.writeValue(this.riskLevel);
        parcel.writeValue(this.riskScore);
        parcel.writeList(timeLine);
    }

    public static final class Creator implements Parcelable.Creator<PaperlessRiskAssessmentDao> {
        private Creator() {
        }

        /**
         * Public entry used by the static CREATOR field; the marker argument is not read.
         */
        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public PaperlessRiskAssessmentDao createFromParcel (Parcel parcel){
            return new PaperlessRiskAssessmentDao(parcel);
        }

        @Override
        public PaperlessRiskAssessmentDao[] newArray (int index){
            // Returns an array of the requested length with every slot null.
            return new PaperlessRiskAssessmentDao[index];
        }
    }
}
