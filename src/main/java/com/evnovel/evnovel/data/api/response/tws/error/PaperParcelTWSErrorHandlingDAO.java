/*
 * Reads and writes TWSErrorHandlingDAO instances to an Android Parcel, serving the PaperParcelable
 * contract the DAO implements. The DAO's CREATOR points to the creator here. The DAO's default
 * writeToParcel reaches the static writeToParcel here through PaperParcelable. Both sides
 * therefore handle the five fields in one fixed sequence: success, message, datetime, status,
 * error code.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSErrorHandlingDAO {

    static final Parcelable.Creator<TWSErrorHandlingDAO> CREATOR = new Parcelable.Creator<TWSErrorHandlingDAO>() {
        @Override
        public TWSErrorHandlingDAO createFromParcel(Parcel parcel) {
            // Success travels as an int: 1 for true and 0 for false. Any other value read back,
            // such as 2, becomes false.
            boolean success = parcel.readInt() == 1;
            String message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String status = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            // Rebuilt with the no-argument constructor, then filled by setters, so the parcelled
            // message string replaces the field's initial "".
            TWSErrorHandlingDAO dao = new TWSErrorHandlingDAO();
            dao.setSuccess(success);
            dao.setMessage(message);
            dao.setDatetime(datetime);
            dao.setStatus(status);
            dao.setError_code(errorCode);
            return dao;
        }

        @Override
        public TWSErrorHandlingDAO[] newArray(int size) {
            return new TWSErrorHandlingDAO[size];
        }
    };

    /**
     * Private because the class only holds CREATOR and writeToParcel.
     */
    private PaperParcelTWSErrorHandlingDAO() {
    }

    // Write order must match the read order in CREATOR.
    static void writeToParcel(TWSErrorHandlingDAO dao, Parcel parcel, int flags) {
        int successFlag;
        if (dao.getSuccess()) {
            successFlag = 1;
        } else {
            successFlag = 0;
        }
        parcel.writeInt(successFlag);
        StaticAdapters.STRING_ADAPTER.writeToParcel(dao.getMessage(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(dao.getDatetime(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(dao.getStatus(), parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(dao.getError_code(), parcel, flags);
    }
}
