/*
 * Holds one sub-category and its percent share, both kept as strings from the JSON keys
 * "sub_category" and "percent". It exposes them through the AllocationItem getters, so it can be
 * used wherever an AllocationItem is expected. The Parcel constructor reads category and then
 * percent, matching writeToParcel.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.callback.AllocationItem;

import com.google.gson.annotations.SerializedName;

public class PortSubCategoriesDataDAO implements Parcelable, AllocationItem {

	/**
	 * The Java name is category, while the JSON key is "sub_category".
	 */
	@SerializedName("sub_category")
	private String category;

	@SerializedName("percent")
	private String percent;

	// constructor
	protected PortSubCategoriesDataDAO(Parcel in) {
		category = in.readString();
		percent = in.readString();
	}

	public static final Creator<PortSubCategoriesDataDAO> CREATOR = new Creator<PortSubCategoriesDataDAO>() {
		@Override
		public PortSubCategoriesDataDAO createFromParcel(Parcel in) {
			return new PortSubCategoriesDataDAO(in);
		}

		@Override
		public PortSubCategoriesDataDAO[] newArray(int size) {
			return new PortSubCategoriesDataDAO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(category);
		dest.writeString(percent);
	}

	// getter
	@Override
	public String getCategory() {
		return category;
	}

	@Override
	public String getPercent() {
		// Returns the percent as received text, not parsed, so callers that need a number must
		// parse it themselves.
		return percent;
	}

	// setter
	public void setCategory(String category) {
		this.category = category;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
}
