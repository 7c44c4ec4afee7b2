/*
 * Holds historical performance for a risk profile: average, minimum and maximum returns with their
 * years, all as strings, plus a list of chart data points. The Display and Color getters parse
 * these strings on every call and pass the numbers to the AppHelper singleton. As a result, a null
 * or non-numeric value throws when the getter is read, not when the JSON is parsed. The data-point
 * helpers walk the list to find chart bounds and to build label/value pairs, and the Parcel
 * constructor reads the six fields in the order writeToParcel writes them.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PortRiskHistPerfDAO implements Parcelable {

	@SerializedName("average")
	private String histPerfAverage;

	@SerializedName("min")
	private String histPerfMin;

	@SerializedName("min_year")
	private String histPerfMinYear;

	@SerializedName("max")
	private String histPerfMax;

	@SerializedName("max_year")
	private String histPerfMaxYear;

	@SerializedName("data_point")
	private List<HistPerfDataPointDAO> dataPoint;


	// constructor
	protected PortRiskHistPerfDAO(Parcel in) {
		histPerfAverage = in.readString();
		histPerfMin = in.readString();
		histPerfMinYear = in.readString();
		histPerfMax = in.readString();
		histPerfMaxYear = in.readString();
		// createTypedArrayList pairs with writeTypedList below and rebuilds each item through
		// HistPerfDataPointDAO.CREATOR.
		dataPoint = in.createTypedArrayList(HistPerfDataPointDAO.CREATOR);
	}

	public static final Creator<PortRiskHistPerfDAO> CREATOR = new Creator<PortRiskHistPerfDAO>() {
		@Override
		public PortRiskHistPerfDAO createFromParcel(Parcel in) {
			return new PortRiskHistPerfDAO(in);
		}

		@Override
		public PortRiskHistPerfDAO[] newArray(int size) {
			return new PortRiskHistPerfDAO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(histPerfAverage);
		dest.writeString(histPerfMin);
		dest.writeString(histPerfMinYear);
		dest.writeString(histPerfMax);
		dest.writeString(histPerfMaxYear);
		// Must stay last to match the constructor's final read.
		dest.writeTypedList(dataPoint);
	}

	// getter
	public List<HistPerfDataPointDAO> getDataPoint() {
		return dataPoint;
	}

	/**
	 * Scans every point for the largest value, starting from 0, so the result is never below 0.
	 * For example, values -3 and -1 give 0, while 2 and 7 give 7. The list must not be null.
	 */
	public float getDataPointMax() {
		List<HistPerfDataPointDAO> dataPoint = this.dataPoint;
		float max = 0;
		for (HistPerfDataPointDAO item : dataPoint) {
			float value = item.getValue();
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * Mirrors getDataPointMax and also starts from 0, so the result is never above 0. For example,
	 * values 2 and 7 give 0, while 4 and -5 give -5. Used together with the max, this gives a
	 * range that always includes zero.
	 */
	public float getDataPointMin() {
		List<HistPerfDataPointDAO> dataPoint = this.dataPoint;
		float min = 0;
		for (HistPerfDataPointDAO item : dataPoint) {
			float value = item.getValue();
			if (value < min) {
				min = value;
			}
		}
		return min;
	}

	/**
	 * Builds a new list with one item.getPair() per point, in list order. The stored list is left
	 * unchanged.
	 */
	public List<Pair<Pair<String, Float>, String>> getDataPointPair() {
		List<HistPerfDataPointDAO> dataPoint = this.dataPoint;
		List<Pair<Pair<String, Float>, String>> pairDataPoint = new ArrayList<>();
		for (HistPerfDataPointDAO item : dataPoint) {
			pairDataPoint.add(item.getPair());
		}
		return pairDataPoint;
	}

	public String getHistPerfAverage() {
		return histPerfAverage;
	}

	/**
	 * Parses the average on each call and lets AppHelper.getChangeColor pick a colour from its
	 * value.
	 */
	public int getHistPerfAverageColor() {
		float value = Float.parseFloat(histPerfAverage);
		return AppHelper.getInstance().getChangeColor(value);
	}

	public String getHistPerfAverageDisplay() {
		float value = Float.parseFloat(histPerfAverage);
		// The percent text comes from AppHelper.formatPercent with false, and the raw string stays
		// as stored.
		return AppHelper.getInstance().formatPercent(value, false);
	}

	public String getHistPerfMax() {
		return histPerfMax;
	}

	public int getHistPerfMaxColor() {
		float value = Float.parseFloat(histPerfMax);
		return AppHelper.getInstance().getChangeColor(value);
	}

	public String getHistPerfMaxDisplay() {
		float value = Float.parseFloat(histPerfMax);
		return AppHelper.getInstance().formatPercent(value, false);
	}

	public String getHistPerfMaxYear() {
		return histPerfMaxYear;
	}

	/**
	 * Adds 543 to the parsed year, so "2010" becomes "2553". The string must be a whole number, or
	 * parseInt throws NumberFormatException.
	 */
	public String getHistPerfMaxYearDisplay() {
		int value = Integer.parseInt(histPerfMaxYear);
		value += 543;
		return value + "";
	}

	public String getHistPerfMin() {
		return histPerfMin;
	}

	public int getHistPerfMinColor() {
		float value = Float.parseFloat(histPerfMin);
		return AppHelper.getInstance().getChangeColor(value);
	}

	public String getHistPerfMinDisplay() {
		float value = Float.parseFloat(histPerfMin);
		return AppHelper.getInstance().formatPercent(value, false);
	}

	public String getHistPerfMinYear() {
		return histPerfMinYear;
	}

	/**
	 * Applies the same shift as the max year, with the same whole-number rule.
	 */
	public String getHistPerfMinYearDisplay() {
		int value = Integer.parseInt(histPerfMinYear);
		value += 543;
		return value + "";
	}

	// setter
	public void setDataPoint(List<HistPerfDataPointDAO> dataPoint) {
		this.dataPoint = dataPoint;
	}

	public void setHistPerfAverage(String histPerfAverage) {
		this.histPerfAverage = histPerfAverage;
	}

	public void setHistPerfMax(String histPerfMax) {
		this.histPerfMax = histPerfMax;
	}

	public void setHistPerfMaxYear(String histPerfMaxYear) {
		this.histPerfMaxYear = histPerfMaxYear;
	}

	public void setHistPerfMin(String histPerfMin) {
		this.histPerfMin = histPerfMin;
	}

	public void setHistPerfMinYear(String histPerfMinYear) {
		this.histPerfMinYear = histPerfMinYear;
	}

}
