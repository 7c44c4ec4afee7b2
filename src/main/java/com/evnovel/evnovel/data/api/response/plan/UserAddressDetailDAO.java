/*
 * Holds one address as seventeen String fields, covering ids and type, the street parts, postal
 * code, phone and country, which Gson maps from JSON keys. It is a Parcelable, so it can travel
 * inside UserAddressDAO or on its own. Every field is a String, so numeric-looking values such as
 * postal or tel stay as text and are never parsed here. writeToParcel and the Parcel constructor
 * move the fields as a flat run of strings in one fixed order, and that order is the only thing
 * that ties a value to its field.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAddressDetailDAO implements Parcelable {

	@SerializedName("address_id")
	private String address_id;

	@SerializedName("form_id")
	private String form_id;

	@SerializedName("user_id")
	private String user_id;

	/**
	 * type is kept as the raw server string, and nothing here checks it against a fixed set of
	 * values.
	 */
	@SerializedName("type")
	private String type;

	@SerializedName("plot")
	private String plot;

	@SerializedName("moo")
	private String moo;

	@SerializedName("building")
	private String building;

	@SerializedName("street")
	private String street;

	@SerializedName("floor")
	private String floor;

	@SerializedName("avenue")
	private String avenue;

	@SerializedName("district")
	private String district;

	@SerializedName("city")
	private String city;

	@SerializedName("province")
	private String province;

	@SerializedName("postal")
	private String postal;

	@SerializedName("tel")
	private String tel;

	@SerializedName("country")
	private String country;

	@SerializedName("other")
	private String other;

	public String getAddress_id() {
		return address_id;
	}

	public String getAvenue() {
		return avenue;
	}

	public String getBuilding() {
		return building;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getDistrict() {
		return district;
	}

	public String getFloor() {
		return floor;
	}

	public String getForm_id() {
		return form_id;
	}

	public String getMoo() {
		return moo;
	}

	public String getOther() {
		return other;
	}

	public String getPlot() {
		return plot;
	}

	public String getPostal() {
		return postal;
	}

	public String getProvince() {
		return province;
	}

	public String getStreet() {
		return street;
	}

	public String getTel() {
		return tel;
	}

	public String getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setAvenue(String avenue) {
		this.avenue = avenue;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setForm_id(String form_id) {
		this.form_id = form_id;
	}

	public void setMoo(String moo) {
		this.moo = moo;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	public void setPostal(String postal) {
		this.postal = postal;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}


	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString stores null as a marker that readString turns back into null, so fields
		// missing from the JSON survive the round trip as null.
		dest.writeString(this.address_id);
		dest.writeString(this.form_id);
		dest.writeString(this.user_id);
		dest.writeString(this.type);
		dest.writeString(this.plot);
		dest.writeString(this.moo);
		dest.writeString(this.building);
		dest.writeString(this.street);
		dest.writeString(this.floor);
		dest.writeString(this.avenue);
		dest.writeString(this.district);
		dest.writeString(this.city);
		dest.writeString(this.province);
		dest.writeString(this.postal);
		dest.writeString(this.tel);
		dest.writeString(this.country);
		dest.writeString(this.other);
	}

	/**
	 * Reads the strings back in exactly the order writeToParcel wrote them. Adding or moving a
	 * line on only one side shifts every later value into the wrong field; for example, dropping
	 * the postal read would put the postal value into tel, tel into country and country into
	 * other.
	 */
	protected UserAddressDetailDAO(Parcel in) {
		this.address_id = in.readString();
		this.form_id = in.readString();
		this.user_id = in.readString();
		this.type = in.readString();
		this.plot = in.readString();
		this.moo = in.readString();
		this.building = in.readString();
		this.street = in.readString();
		this.floor = in.readString();
		this.avenue = in.readString();
		this.district = in.readString();
		this.city = in.readString();
		this.province = in.readString();
		this.postal = in.readString();
		this.tel = in.readString();
		this.country = in.readString();
		this.other = in.readString();
	}

	/**
	 * Android looks up CREATOR by this name to rebuild the object from a parcel. createFromParcel
	 * delegates to the protected constructor, and newArray only allocates an empty array of the
	 * given size.
	 */
	public static final Parcelable.Creator<UserAddressDetailDAO> CREATOR = new Parcelable.Creator<UserAddressDetailDAO>() {
		@Override
		public UserAddressDetailDAO createFromParcel(Parcel source) {
			return new UserAddressDetailDAO(source);
		}

		@Override
		public UserAddressDetailDAO[] newArray(int size) {
			return new UserAddressDetailDAO[size];
		}
	};
}
