/*
 * Parcels TWSErrorHandlingExpireOrderMsgList, the error response whose message is a list of
 * TWSDateslip entries and whose status is a nullable Integer. Two static adapters are chained: a
 * Parcelable adapter for one TWSDateslip, and a list adapter that applies it to each element.
 * CREATOR rebuilds an instance field by field, and writeToParcel writes in the same sequence, so a
 * new field must go at the same position on both sides.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTWSErrorHandlingExpireOrderMsgList {
    /**
     * Element adapter. It must stay declared before the list adapter that wraps it, because that
     * static initializer reads it.
     */
    static final TypeAdapter<TWSDateslip> T_W_S_DATESLIP_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);
    static final TypeAdapter<List<TWSDateslip>> T_W_S_DATESLIP_LIST_ADAPTER = new ListAdapter<>(T_W_S_DATESLIP_PARCELABLE_ADAPTER);

    static final Parcelable.Creator<TWSErrorHandlingExpireOrderMsgList> CREATOR = new Parcelable.Creator<TWSErrorHandlingExpireOrderMsgList>() {
        @Override
        public TWSErrorHandlingExpireOrderMsgList createFromParcel(Parcel parcel) {
            boolean success = parcel.readInt() == 1;
            // The list goes through readNullable, matching writeNullable on the write side, so a
            // list parcelled as null comes back as null.
            List<TWSDateslip> message = Utils.readNullable(parcel, T_W_S_DATESLIP_LIST_ADAPTER);
            String datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            // Status is a boxed Integer that the JSON may omit, so it also travels with a null
            // marker, which the writeNullable call in writeToParcel puts down.
            Integer status = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
            String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            TWSErrorHandlingExpireOrderMsgList msgList = new TWSErrorHandlingExpireOrderMsgList();
            msgList.setSuccess(success);
            msgList.setMessage(message);
            msgList.setDatetime(datetime);
            msgList.setStatus(status);
            msgList.setErrorCode(errorCode);
            return msgList;
        }

        @Override
        public TWSErrorHandlingExpireOrderMsgList[] newArray(int size) {
            return new TWSErrorHandlingExpireOrderMsgList[size];
        }
    };

    private PaperParcelTWSErrorHandlingExpireOrderMsgList() {
    }

    // Write order must match the read order in CREATOR.
    static void writeToParcel(TWSErrorHandlingExpireOrderMsgList msgList, Parcel parcel, int flags) {
        // Turns the boolean into 1 or 0, because the reader counts only 1 as true.
        int successFlag;
        if (msgList.getSuccess()) {
            successFlag = 1;
        } else {
            successFlag = 0;
        }
        parcel.writeInt(successFlag);
        Utils.writeNullable(msgList.getMessage(), parcel, flags, T_W_S_DATESLIP_LIST_ADAPTER);
        StaticAdapters.STRING_ADAPTER.writeToParcel(msgList.getDatetime(), parcel, flags);
        Utils.writeNullable(msgList.getStatus(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
        StaticAdapters.STRING_ADAPTER.writeToParcel(msgList.getErrorCode(), parcel, flags);
    }
}
