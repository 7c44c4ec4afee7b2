/*
 * One stock entry from a list response: a name, a second name under the "thName" key, a company id
 * and a security id. Several JSON keys differ from the field names ("thName" fills nameTH,
 * "security_id" fills stockID), so a field can be renamed only while its annotation stays. The
 * parcel order is name, nameTH, companyID, stockID on both sides.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StockListDetailDAO implements Parcelable {
    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "thName")
    private String nameTH;

    @SerializedName(value = "company_id")
    private String companyID;

    /**
     * getStockID returns the value of the JSON "security_id" key; because the field name and the
     * key differ, search by key when tracing where the value comes from.
     */
    @SerializedName(value = "security_id")
    private String stockID;

    protected StockListDetailDAO(Parcel in) {
        name = in.readString();
        nameTH = in.readString();
        companyID = in.readString();
        stockID = in.readString();
    }

    public static final Creator<StockListDetailDAO> CREATOR = new Creator<StockListDetailDAO>() {
        @Override
        public StockListDetailDAO createFromParcel(Parcel in) {
            return new StockListDetailDAO(in);
        }

        @Override
        public StockListDetailDAO[] newArray(int size) {
            return new StockListDetailDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nameTH);
        dest.writeString(companyID);
        dest.writeString(stockID);
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getName() {
        return name;
    }

    public String getNameTH() {
        return nameTH;
    }

    public String getStockID() {
        return stockID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameTH(String nameTH) {
        this.nameTH = nameTH;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }
}
