/*
 * Describes one risk profile of a plan: a level, a below-minimum value, name and detail text, two
 * minimum amounts, a plan type and nested historical performance, mapped from snake_case JSON keys
 * by Gson. It is a hand-written Parcelable. The Parcel constructor reads the eight fields in
 * exactly the order writeToParcel writes them, so adding or moving a field means changing both
 * together. The two Display getters turn the minimum amounts into text through the AppHelper
 * singleton.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.annotations.SerializedName;

public class PortRiskDataDAO implements Parcelable {

	@SerializedName("risk_level")
	private int riskLevel;

	/**
	 * Held as an int, not a boolean, so it keeps whatever number the server sends under
	 * "below_minimum".
	 */
	@SerializedName("below_minimum")
	private int belowMinimum;

	@SerializedName("name")
	private String name;

	@SerializedName("detail")
	private String detail;

	@SerializedName("initial_minimum_threshold")
	private long initialMinimumThreshold;

	@SerializedName("contribution_minimum_threshold")
	private long contributionMinimumThreshold;

	@SerializedName("plan_type")
	private String planType;

	/**
	 * A nested object. It may be absent, in which case it stays null.
	 */
	@SerializedName("hist_perf")
	private PortRiskHistPerfDAO histPerf;

	//contructor
	public PortRiskDataDAO() {
	}

	/**
	 * The order is two ints, two strings, two longs, a string, then the nested Parcelable. Any
	 * mismatch with writeToParcel shifts every later field.
	 */
	protected PortRiskDataDAO(Parcel in) {
		riskLevel = in.readInt();
		belowMinimum = in.readInt();
		name = in.readString();
		detail = in.readString();
		initialMinimumThreshold = in.readLong();
		contributionMinimumThreshold = in.readLong();
		planType = in.readString();
		// histPerf may be null. readParcelable rebuilds it with PortRiskHistPerfDAO's class
		// loader.
		histPerf = in.readParcelable(PortRiskHistPerfDAO.class.getClassLoader());
	}

	public static final Creator<PortRiskDataDAO> CREATOR = new Creator<PortRiskDataDAO>() {
		@Override
		public PortRiskDataDAO createFromParcel(Parcel in) {
			return new PortRiskDataDAO(in);
		}

		@Override
		public PortRiskDataDAO[] newArray(int size) {
			return new PortRiskDataDAO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must mirror the Parcel constructor field by field.
		dest.writeInt(riskLevel);
		dest.writeInt(belowMinimum);
		dest.writeString(name);
		dest.writeString(detail);
		dest.writeLong(initialMinimumThreshold);
		dest.writeLong(contributionMinimumThreshold);
		dest.writeString(planType);
		dest.writeParcelable(histPerf, flags);
	}

	// getter
	public int getBelowMinimum() {
		return belowMinimum;
	}

	public long getContributionMinimumThreshold() {
		return contributionMinimumThreshold;
	}

	public long getInitialMinimumThreshold() {
		return initialMinimumThreshold;
	}

	public String getDetail() {
		return detail;
	}

	public PortRiskHistPerfDAO getHistPerf() {
		return histPerf;
	}

	public String getName() {
		return name;
	}

	public int getRiskLevel() {
		return riskLevel;
	}

	public String getPlanType() {
		return planType;
	}

	public String getContributionMinimumThresholdDisplay() {
		// The formatting, including what the true flag selects, is done by
		// AppHelper.formatWholeNumber. The stored long is left unchanged.
		return AppHelper.getInstance().formatWholeNumber(contributionMinimumThreshold, true);
	}

	public String getInitialMinimumThresholdDisplay() {
		// Works the same way for the initial amount.
		return AppHelper.getInstance().formatWholeNumber(initialMinimumThreshold, true);
	}

	// setter
	public void setBelowMinimum(int belowMinimum) {
		this.belowMinimum = belowMinimum;
	}

	public void setContributionMinimumThreshold(long contributionMinimumThreshold) {
		this.contributionMinimumThreshold = contributionMinimumThreshold;
	}

	public void setInitialMinimumThreshold(long initialMinimumThreshold) {
		this.initialMinimumThreshold = initialMinimumThreshold;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setHistPerf(PortRiskHistPerfDAO histPerf) {
		this.histPerf = histPerf;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public void setRiskLevel(int riskLevel) {
		this.riskLevel = riskLevel;
	}

}
