/*
 * Describes a step-menu entry by title, type and state, and implements Parcelable so it can pass
 * between Android components.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable

data class SegregateStepMenuDAO(
    var title: String = "",
    var type: Int = 0,
    var state: Int = 0
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel; reordering one side alone
     * shifts the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SegregateStepMenuDAO> {
        override fun createFromParcel(parcel: Parcel): SegregateStepMenuDAO {
            return SegregateStepMenuDAO(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<SegregateStepMenuDAO?> {
            return arrayOfNulls(size)
        }
    }
}
