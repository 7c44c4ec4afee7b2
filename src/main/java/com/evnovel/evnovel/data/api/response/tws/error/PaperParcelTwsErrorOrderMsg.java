/*
 * Parcels TwsErrorOrderMsg, the object nested under message in TWSErrorHandlingOrderMsg, as a
 * nullable Integer order id followed by an error string. Unlike the other creators here, it
 * rebuilds the object through a two-argument constructor instead of setters.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTwsErrorOrderMsg {

    static final Parcelable.Creator<TwsErrorOrderMsg> CREATOR = new Parcelable.Creator<TwsErrorOrderMsg>() {
        @Override
        public TwsErrorOrderMsg createFromParcel(Parcel parcel) {
            // The order id is boxed, so a null marker comes before it; the write side puts that
            // marker down with writeNullable at the same position.
            Integer orderId = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
            String errorMsg = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            return new TwsErrorOrderMsg(orderId, errorMsg);
        }

        @Override
        public TwsErrorOrderMsg[] newArray(int size) {
            return new TwsErrorOrderMsg[size];
        }
    };

    private PaperParcelTwsErrorOrderMsg() {
    }

    // Write order must match the read order in CREATOR.
    static void writeToParcel(TwsErrorOrderMsg msg, Parcel parcel, int flags) {
        Utils.writeNullable(msg.getOrderId(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
        StaticAdapters.STRING_ADAPTER.writeToParcel(msg.getErrorMsg(), parcel, flags);
    }
}
