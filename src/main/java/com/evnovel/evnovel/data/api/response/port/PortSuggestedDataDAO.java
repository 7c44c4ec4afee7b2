/*
 * Holds a suggested plan: a contribution, a timeframe and an initial amount, plus a combined
 * "timeframe:contribution" string, mapped from the JSON keys "c", "t", "i" and "tc". The Parcel
 * constructor reads the four fields in the order writeToParcel writes them. The timeframe goes
 * through readValue/writeValue, so a null Integer survives the round trip.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PortSuggestedDataDAO implements Parcelable {

	@SerializedName("c")
	private long contribution;

	@SerializedName("t")
	private Integer timeframe;

	@SerializedName("i")
	private long initial;

	@SerializedName("tc")
	private String timeframeAndContribution;

	protected PortSuggestedDataDAO(Parcel in) {
		contribution = in.readLong();
		// readValue returns an Object, and the cast restores it as an Integer or null.
		timeframe = (Integer)in.readValue(Integer.class.getClassLoader());
		initial = in.readLong();
		timeframeAndContribution = in.readString();
	}

	public static final Creator<PortSuggestedDataDAO> CREATOR = new Creator<PortSuggestedDataDAO>() {
		@Override
		public PortSuggestedDataDAO createFromParcel(Parcel in) {
			return new PortSuggestedDataDAO(in);
		}

		@Override
		public PortSuggestedDataDAO[] newArray(int size) {
			return new PortSuggestedDataDAO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(contribution);
		dest.writeValue(timeframe);
		dest.writeLong(initial);
		dest.writeString(timeframeAndContribution);
	}

	// getter
	public long getContribution() {
		return contribution;
	}

	public Integer getTimeframe() {
		return timeframe;
	}

	public long getInitial() {
		return initial;
	}

	/**
	 * Takes the part before the first colon, so "12:3000" gives 12. Throws if the string is null
	 * or that part is not an int.
	 */
	public int getTCTimeFrame() {
		return Integer.parseInt(timeframeAndContribution.split(":")[0]);
	}

	/**
	 * Takes the part after the first colon, so "12:3000" gives 3000. A string with no colon throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public long getTCContribution() {
		return Long.parseLong(timeframeAndContribution.split(":")[1]);
	}

	public String getTimeframeAndContribution() {
		return timeframeAndContribution;
	}

	// setter
	public void setContribution(Integer contribution) {
		// The Integer is unboxed into the long field, so a null argument throws
		// NullPointerException. setInitial works the same way.
		this.contribution = contribution;
	}

	public void setTimeframe(Integer timeframe) {
		this.timeframe = timeframe;
	}

	public void setInitial(Integer initial) {
		this.initial = initial;
	}

	public void setTimeframeAndContribution(String timeframeAndContribution) {
		this.timeframeAndContribution = timeframeAndContribution;
	}


}
