/*
 * Wraps the list of accounts returned under the acct key and turns it into display lines, one per
 * account, each built by the item's getDisplayString.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAccountDAO implements Parcelable {
    @SerializedName("acct")
    private List<GetAccountItemDAO> accountData;

    protected GetAccountDAO(Parcel in) {
        // Items are rebuilt with GetAccountItemDAO.CREATOR, mirroring writeTypedList.
        accountData = in.createTypedArrayList(GetAccountItemDAO.CREATOR);
    }

    public static final Creator<GetAccountDAO> CREATOR = new Creator<GetAccountDAO>() {
        @Override
        public GetAccountDAO createFromParcel(Parcel in) {
            return new GetAccountDAO(in);
        }

        @Override
        public GetAccountDAO[] newArray(int size) {
            return new GetAccountDAO[size];
        }
    };

    public List<GetAccountItemDAO> getAccountData() {
        return accountData;
    }

    /**
     * Builds a new list in the same order as accountData. It requires accountData to be non-null,
     * and every item must have its date set because getDisplayString formats that date.
     */
    public List<String> getNomuraStringList() {
        List<String> result = new ArrayList<>();

        for (GetAccountItemDAO accountItem : accountData) {
            result.add(accountItem.getDisplayString());
        }

        return result;
    }

    public void setAccountData(List<GetAccountItemDAO> accountData) {
        this.accountData = accountData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(accountData);
    }
}
