/*
 * Holds one blog post mapped from JSON by Gson using the SerializedName keys, and lets it travel
 * through a Parcel. writeToParcel writes the eleven fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so each position must line up on
 * both sides. Defaults give an empty post when JSON keys are missing.
 */
package com.evnovel.evnovel.data.api.response.blog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class BlogDAO(@SerializedName("id") var id: Long = 0,
                   @SerializedName("link") var link: String = "",
                   @SerializedName("title") var title: ContentDAO? = null,
                   @SerializedName("content") var content: ContentDAO? = null,
                   @SerializedName("date_gmt") var date: Date? = null,
                   @SerializedName("author_name") var authorName: String = "",
                   @SerializedName("post_thumbnail_url") var postThumbnailURL: String = "",
                   @SerializedName("tags") var tags: IntArray = intArrayOf(),
                   @SerializedName("categories") var categories: IntArray = intArrayOf(),
                   @SerializedName("brief") var brief: String = "",
                   @SerializedName("author_thumbnail_url") var authorTumbnailUrl: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(link)
        // title and content are nested Parcelables; a null value is written as a marker, so
        // readParcelable hands back null instead of failing.
        dest.writeParcelable(title, flags)
        dest.writeParcelable(content, flags)
        // Date travels by Java serialization; a null date comes back as null, which is why the
        // read side casts to Date?.
        dest.writeSerializable(date)
        dest.writeString(authorName)
        dest.writeString(postThumbnailURL)
        dest.writeIntArray(tags)
        dest.writeIntArray(categories)
        dest.writeString(brief)
        dest.writeString(authorTumbnailUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlogDAO> = object : Parcelable.Creator<BlogDAO> {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order
            // exactly; moving a field on one side only shifts every later field.
            override fun createFromParcel(source: Parcel) = BlogDAO(
                    source.readLong(),
                    source.readString(),
                    source.readParcelable<ContentDAO>(BlogDAO::class.java.classLoader),
                    source.readParcelable<ContentDAO>(BlogDAO::class.java.classLoader),
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readString(),
                    source.createIntArray(),
                    source.createIntArray(),
                    source.readString(),
                    source.readString())

            override fun newArray(size: Int): Array<BlogDAO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
