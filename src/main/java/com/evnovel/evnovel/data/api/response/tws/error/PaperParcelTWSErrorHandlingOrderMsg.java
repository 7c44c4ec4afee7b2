/*
 * Parcels TWSErrorHandlingOrderMsg, the error response whose message key holds a single
 * TwsErrorOrderMsg object rather than a string or a list. The nested message goes through a
 * Parcelable adapter, the status Integer goes through a nullable wrapper, and the remaining
 * strings use the plain string adapter. CREATOR reads seven values in the sequence writeToParcel
 * writes them: success, message, datetime, status, error code, data, error message.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTWSErrorHandlingOrderMsg {
    static final TypeAdapter<TwsErrorOrderMsg> TWS_ERROR_ORDER_MSG_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

    static final Parcelable.Creator<TWSErrorHandlingOrderMsg> CREATOR = new Parcelable.Creator<TWSErrorHandlingOrderMsg>() {
        @Override
        public TWSErrorHandlingOrderMsg createFromParcel(Parcel parcel) {
            boolean success = parcel.readInt() == 1;
            // Unlike status, the nested message goes straight through the Parcelable adapter
            // without readNullable, and the write side does the same, which keeps the two in step.
            TwsErrorOrderMsg message = TWS_ERROR_ORDER_MSG_PARCELABLE_ADAPTER.readFromParcel(parcel);
            String datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            // Status is boxed and may be null, so it is read together with the null marker that
            // writeNullable wrote.
            Integer status = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
            String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String data = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String errorMessage = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            TWSErrorHandlingOrderMsg msg = new TWSErrorHandlingOrderMsg();
            msg.setSuccess(success);
            msg.setMessage(message);
            msg.setDatetime(datetime);
            msg.setStatus(status);
            msg.setErrorCode(errorCode);
            msg.setData(data);
            msg.setErrorMessage(errorMessage);
            return msg;
        }

        @Override
        public TWSErrorHandlingOrderMsg[] newArray(int size) {
            return new TWSErrorHandlingOrderMsg[size];
        }
    };

    private PaperParcelTWSErrorHandlingOrderMsg() {
    }

    // Write order must match the read order in CREATOR.
    static void writeToParcel(TWSErrorHandlingOrderMsg msg, Parcel parcel, int flags) {
        // Stored as 1 or 0 to match the reader, which maps only 1 back to true.
        int successFlag;
        if (msg.getSuccess()) {
            successFlag = 1;
        } else {
            successFlag = 0;
        }
        parcel.writeInt(successFlag);
        TWS_ERROR_ORDER_MSG_PARCELABLE_ADAPTER.writeToParcel(msg.getMessage(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(msg.getDatetime(), parcel, flags);
        Utils.writeNullable(msg.getStatus(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
        StaticAdapters.STRING_ADAPTER.writeToParcel(msg.getErrorCode(), parcel, flags);
        // Data and error message are the two strings that only this error type carries among these
        // classes. They come after the shared fields, so the reader must also take them last.
        StaticAdapters.STRING_ADAPTER.writeToParcel(msg.getData(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(msg.getErrorMessage(), parcel, flags);
    }
}
