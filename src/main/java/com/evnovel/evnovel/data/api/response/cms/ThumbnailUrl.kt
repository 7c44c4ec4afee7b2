package com.evnovel.evnovel.data.api.response.cms

import android.os.Parcel
import android.os.Parcelable

/**
 * The "thumbnail_url" object of an article. No screen reads its contents yet, so it keeps none;
 * ArticleData writes it inline and reads it back through CREATOR.
 */
class ThumbnailUrl() : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailUrl> = object : Parcelable.Creator<ThumbnailUrl> {
            override fun createFromParcel(source: Parcel): ThumbnailUrl {
                return ThumbnailUrl()
            }

            override fun newArray(size: Int): Array<ThumbnailUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
