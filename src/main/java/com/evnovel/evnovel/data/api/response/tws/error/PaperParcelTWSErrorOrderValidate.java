/*
 * Parcels TWSErrorOrderValidate as four strings (order id, fund name, fund uid and message), with
 * no flag and no boxed nullable value. CREATOR reads the strings in the sequence writeToParcel
 * writes them and sets them on an instance made with the no-argument constructor.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSErrorOrderValidate {

    static final Parcelable.Creator<TWSErrorOrderValidate> CREATOR = new Parcelable.Creator<TWSErrorOrderValidate>() {
        @Override
        public TWSErrorOrderValidate createFromParcel(Parcel parcel) {
            // Every field goes through the same string adapter and the parcel records nothing
            // about which string is which, so swapping any two reads would quietly exchange their
            // values rather than throw.
            String orderId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String fundName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String fundUid = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String msg = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            TWSErrorOrderValidate validate = new TWSErrorOrderValidate();
            validate.setOrder_id(orderId);
            validate.setFund_name(fundName);
            validate.setFund_uid(fundUid);
            validate.setMsg(msg);
            return validate;
        }

        @Override
        public TWSErrorOrderValidate[] newArray(int size) {
            return new TWSErrorOrderValidate[size];
        }
    };

    /**
     * Private because the class exists only to hold CREATOR and writeToParcel.
     */
    private PaperParcelTWSErrorOrderValidate() {
    }

    // Write order must match the read order in CREATOR.
    static void writeToParcel(TWSErrorOrderValidate validate, Parcel parcel, int flags) {
        StaticAdapters.STRING_ADAPTER.writeToParcel(validate.getOrder_id(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(validate.getFund_name(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(validate.getFund_uid(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(validate.getMsg(), parcel, flags);
    }
}
