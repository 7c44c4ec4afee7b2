/*
 * Reads and writes a BankBranchDao to an Android Parcel field by field using PaperParcel's static
 * adapters. writeToParcel emits the getCode, getNameEn and getNameTh strings, then the nullable
 * getStatus integer. The CREATOR reads them back in that same order into the BankBranchDao
 * constructor, so a change to one side must be mirrored in the other.
 */
package com.evnovel.evnovel.data.api.response.paperless;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelBankBranchDao {
    static final Parcelable.Creator<BankBranchDao> CREATOR = new Parcelable.Creator<BankBranchDao>() {
        @Override
        public BankBranchDao createFromParcel(Parcel source) {
            // Status goes through readNullable, so a null Integer written by writeNullable comes
            // back as null, while the three strings use STRING_ADAPTER directly.
            return new BankBranchDao(StaticAdapters.STRING_ADAPTER.readFromParcel(source), StaticAdapters.STRING_ADAPTER.readFromParcel(source), StaticAdapters.STRING_ADAPTER.readFromParcel(source), Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER));
        }

        @Override
        public BankBranchDao[] newArray(int size) {
            return new BankBranchDao[size];
        }
    };
    private PaperParcelBankBranchDao() {
    }

    static void writeToParcel(BankBranchDao bankBranchDao, Parcel parcel, int flags) {
        StaticAdapters.STRING_ADAPTER.writeToParcel(bankBranchDao.getCode(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(bankBranchDao.getNameEn(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(bankBranchDao.getNameTh(), parcel, flags);
        Utils.writeNullable(bankBranchDao.getStatus(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    }
}
