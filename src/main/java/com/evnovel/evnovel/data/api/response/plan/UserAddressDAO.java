/*
 * Holds four address records from a JSON response, under the keys work, contact, regis and
 * current, each a UserAddressDetailDAO, and passes them between Android components as a
 * Parcelable. Gson fills the fields through their SerializedName keys. writeToParcel and the
 * Parcel constructor must handle the four records in the same order (work, contact, regis,
 * current), because the parcel holds no field names.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAddressDAO implements Parcelable {

	@SerializedName("work")
	private UserAddressDetailDAO work;

	@SerializedName("contact")
	private UserAddressDetailDAO contact;

	@SerializedName("regis")
	private UserAddressDetailDAO regis;

	@SerializedName("current")
	private UserAddressDetailDAO current;

	public UserAddressDetailDAO getContact() {
		return contact;
	}

	public UserAddressDetailDAO getCurrent() {
		return current;
	}

	public UserAddressDetailDAO getRegis() {
		return regis;
	}

	public UserAddressDetailDAO getWork() {
		return work;
	}

	public void setContact(UserAddressDetailDAO contact) {
		this.contact = contact;
	}

	public void setCurrent(UserAddressDetailDAO current) {
		this.current = current;
	}

	public void setRegis(UserAddressDetailDAO regis) {
		this.regis = regis;
	}

	public void setWork(UserAddressDetailDAO work) {
		this.work = work;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records each record's class along with its data and accepts null, so a
		// missing address reads back as null.
		dest.writeParcelable(this.work, flags);
		dest.writeParcelable(this.contact, flags);
		dest.writeParcelable(this.regis, flags);
		dest.writeParcelable(this.current, flags);
	}

	protected UserAddressDAO(Parcel in) {
		// Passing the loader of UserAddressDetailDAO lets readParcelable find that class's
		// CREATOR.
		this.work = in.readParcelable(UserAddressDetailDAO.class.getClassLoader());
		this.contact = in.readParcelable(UserAddressDetailDAO.class.getClassLoader());
		this.regis = in.readParcelable(UserAddressDetailDAO.class.getClassLoader());
		this.current = in.readParcelable(UserAddressDetailDAO.class.getClassLoader());
	}

	public static final Parcelable.Creator<UserAddressDAO> CREATOR = new Parcelable.Creator<UserAddressDAO>() {
		@Override
		public UserAddressDAO createFromParcel(Parcel source) {
			return new UserAddressDAO(source);
		}

		@Override
		public UserAddressDAO[] newArray(int size) {
			return new UserAddressDAO[size];
		}
	};
}
