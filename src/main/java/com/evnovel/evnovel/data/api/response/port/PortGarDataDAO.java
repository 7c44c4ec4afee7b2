/*
 * Pairs a risk profile with portfolio data, which Gson fills from the JSON keys "risk" and
 * "portData", and passes them between Android components as a Parcelable. The Parcel constructor
 * reads both nested objects back in the same order that writeToParcel writes them.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PortGarDataDAO implements Parcelable {

	/**
	 * The key here is "risk", whereas PortGoalDataDAO maps the same type from "riskData".
	 */
	@SerializedName("risk")
	private PortRiskDataDAO riskData;
	@SerializedName("portData")
	private PortDataDAO portData;


	// constructor
	protected PortGarDataDAO(Parcel in) {
		// Reads must stay in write order, risk first and then portData. Either may be null, since
		// writeParcelable and readParcelable carry nulls through.
		riskData = in.readParcelable(PortRiskDataDAO.class.getClassLoader());
		portData = in.readParcelable(PortDataDAO.class.getClassLoader());
	}

	public static final Creator<PortGarDataDAO> CREATOR = new Creator<PortGarDataDAO>() {
		@Override
		public PortGarDataDAO createFromParcel(Parcel in) {
			return new PortGarDataDAO(in);
		}

		@Override
		public PortGarDataDAO[] newArray(int size) {
			return new PortGarDataDAO[size];
		}
	};



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(riskData, flags);
		dest.writeParcelable(portData, flags);
	}

	public PortDataDAO getPortData() {
		return portData;
	}

	public PortRiskDataDAO getRiskData() {
		return riskData;
	}

	public void setPortData(PortDataDAO portData) {
		this.portData = portData;
	}

	public void setRiskData(PortRiskDataDAO riskData) {
		this.riskData = riskData;
	}



}
