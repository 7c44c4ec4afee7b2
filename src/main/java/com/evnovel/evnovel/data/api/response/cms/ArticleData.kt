/*
 * Holds one CMS article mapped from JSON by Gson and moves it through a Parcel. Strings go through
 * writeString, which carries null itself. The nullable Int, Long and ThumbnailUrl fields are each
 * preceded by a presence flag: 1 followed by the value, or a lone 0. createFromParcel reads the
 * same sequence in the same order and checks each flag before deciding whether to read a value, so
 * the write and read sides must change together.
 */
package com.evnovel.evnovel.data.api.response.cms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArticleData(
        @SerializedName("ID")
        var id: Int? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("brief")
        var brief: String? = null,
        @SerializedName("author_name")
        var authorName: String? = null,
        @SerializedName("author_slug")
        var authorSlug: String? = null,
        @SerializedName("author_thumbnail")
        var authorThumbnail: String? = null,
        @SerializedName("thumbnail_url")
        var thumbnailUrl: ThumbnailUrl? = null,
        @SerializedName("category_name")
        var categoryName: String? = null,
        @SerializedName("category_slug")
        var categorySlug: String? = null,
        @SerializedName("link")
        var link: String? = null,
        @SerializedName("date")
        var date: Long? = 0,
        @SerializedName("total_views")
        var totalViews: Int? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: id = 42 writes 1 then 42; id = null writes only 0, and the reader, seeing 0,
        // reads no value and passes null.
        if (id != null) {
            dest.writeInt(1)
            dest.writeInt(this.id!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.name)
        dest.writeString(this.title)
        dest.writeString(this.brief)
        dest.writeString(this.authorName)
        dest.writeString(this.authorSlug)
        dest.writeString(this.authorThumbnail)
        // The nested object writes its own fields inline right after the flag, with flags 0.
        // ThumbnailUrl.CREATOR later rebuilds it by reading from the same position.
        if (thumbnailUrl != null) {
            dest.writeInt(1)
            this.thumbnailUrl!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.categoryName)
        dest.writeString(this.categorySlug)
        dest.writeString(this.link)
        // date defaults to 0 rather than null, so unless it is set to null explicitly the flag is
        // 1 and the Long follows.
        if (date != null) {
            dest.writeInt(1)
            dest.writeLong(this.date!!)
        } else {
            dest.writeInt(0)
        }
        if (totalViews != null) {
            dest.writeInt(1)
            dest.writeInt(this.totalViews!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleData> = object : Parcelable.Creator<ArticleData> {
            override fun createFromParcel(source: Parcel): ArticleData {
                return ArticleData(
                        if (source.readInt() != 0) source.readInt() else null,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) ThumbnailUrl.CREATOR.createFromParcel(source) else null,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) source.readLong() else null,
                        if (source.readInt() != 0) source.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<ArticleData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
