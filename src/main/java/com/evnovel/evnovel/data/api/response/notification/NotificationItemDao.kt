/*
 * Models one notification entry, parsed by Gson from the annotated JSON keys, with a nested
 * AppUrl, and makes it Parcelable for passing between Android components. writeToParcel and
 * CREATOR.createFromParcel share one fixed binary layout, with every field at the same position in
 * both. Each nullable Long, Boolean or AppUrl is preceded by an int flag: 1 means present and 0
 * means null. A change to any field must be mirrored in both methods, or every later field is read
 * from the wrong place.
 */
package com.evnovel.evnovel.data.api.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationItemDao(
    @SerializedName("app_uri") var appUrl: AppUrl? = AppUrl(),
    @SerializedName("created_at") var createdAt: Long? = 0,
    @SerializedName("external_id") var externalId: String? = "",
    @SerializedName("img_url") var imgUrl: String? = "",
    @SerializedName("is_active") var isActive: Boolean? = false,
    @SerializedName("is_pinned") var isPinned: Boolean? = false,
    @SerializedName("is_read") var isRead: Boolean? = false,
    @SerializedName("is_web_app_editable") var isWebAppEditable: Boolean? = false,
    @SerializedName("notification_cate") var notificationCategory: String? = "",
    @SerializedName("notification_desc") var notificationDesc: String? = "",
    @SerializedName("_id") var notificationId: String? = "",
    @SerializedName("notification_sub_cate") var notificationSubCate: String? = "",
    @SerializedName("notification_topic") var notificationTopic: String? = "",
    @SerializedName("tags") var tags: List<String>? = listOf(),
    @SerializedName("updated_at") var updatedAt: Long? = 0,
    @SerializedName("user_id") var userId: String? = "",
    @SerializedName("web_url") var webUrl: String? = "",
    @SerializedName("item_type") var itemType: String? = "item"
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationItemDao> =
            object : Parcelable.Creator<NotificationItemDao> {
                // Each read is passed as a positional constructor argument, so the read order must
                // match both writeToParcel and the constructor's parameter order. Each readInt()
                // != 0 check uses up the presence flag before the value. A null createdAt
                // therefore takes one int, while a present one takes an int followed by a long.
                override fun createFromParcel(source: Parcel): NotificationItemDao = NotificationItemDao(
                    if (source.readInt() != 0) AppUrl.CREATOR.createFromParcel(
                        source
                    ) else null,
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.createStringArrayList(),
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

                override fun newArray(size: Int): Array<NotificationItemDao?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        // The nested AppUrl writes its six strings straight into this parcel after the flag.
        // CREATOR reads them back at the same point with AppUrl.CREATOR.
        if (appUrl != null) {
            dest.writeInt(1)
            appUrl?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (createdAt != null) {
            dest.writeInt(1)
            dest.writeLong(createdAt!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.externalId)
        dest.writeString(this.imgUrl)
        // Booleans use two ints when present. For example, isActive true is written as 1 then 1,
        // false as 1 then 0, and null as a single 0. The reader turns the second int back into a
        // Boolean with != 0.
        if (isActive != null) {
            dest.writeInt(1)
            dest.writeInt(if (isActive!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isPinned != null) {
            dest.writeInt(1)
            dest.writeInt(if (isPinned!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isRead != null) {
            dest.writeInt(1)
            dest.writeInt(if (isRead!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isWebAppEditable != null) {
            dest.writeInt(1)
            dest.writeInt(if (isWebAppEditable!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.notificationCategory)
        dest.writeString(this.notificationDesc)
        dest.writeString(this.notificationId)
        dest.writeString(this.notificationSubCate)
        dest.writeString(this.notificationTopic)
        // writeStringList writes a null list as a length of -1, and createStringArrayList returns
        // null for it, so tags needs no separate flag. writeString also records null itself, which
        // is why the string fields have no flag either.
        dest.writeStringList(this.tags)
        if (updatedAt != null) {
            dest.writeInt(1)
            dest.writeLong(updatedAt!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.userId)
        dest.writeString(this.webUrl)
        dest.writeString(this.itemType)
    }
}
