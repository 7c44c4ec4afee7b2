package com.evnovel.evnovel.data.api.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parcel layout is the item count followed by each item. Creator.createFromParcel must read them
 * back in that same order.
 */
public final class BaseListWrapper<T extends Parcelable> implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    private final List<T> data;

    public BaseListWrapper() {
        // Mask 1 gives an empty list instead of null, so writeToParcel can call size() on a
        // wrapper built this way.
        this(null, 1, null);
    }

    @SuppressWarnings("unchecked")
    public BaseListWrapper(List<? extends T> data) {
        // The list is stored by reference without a copy, so later changes by the caller show
        // through getData(). The cast is unchecked.
        this.data = (List<T>) data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final List<T> getData() {
        return this.data;
    }

    /**
     * Writes the size of the list followed by each of its items.
     *
     * @param dest  the parcel to write to.
     * @param flags flags passed on to each item.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        List<T> data = this.data;
        // The data list must be non-null here, or size() throws.
        dest.writeInt(data.size());
        for (T item : data) {
            dest.writeParcelable(item, flags);
        }
    }

    // Default-arguments constructor: an empty list is used when bit 1 of mask is set.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BaseListWrapper(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : list);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final Object createFromParcel(Parcel in) {
            // The count is read first, matching writeToParcel. A count of 0 yields an empty list,
            // and a negative count makes the ArrayList constructor throw.
            int count = in.readInt();
            List items = new ArrayList(count);
            while (count != 0) {
                // Items are loaded with this class's class loader, so their classes must be
                // visible to it.
                items.add((Parcelable) in.readParcelable(BaseListWrapper.class.getClassLoader()));
                count--;
            }
            return new BaseListWrapper(items);
        }

        @Override
        public final Object[] newArray(int size) {
            return new BaseListWrapper[size];
        }
    }
}
