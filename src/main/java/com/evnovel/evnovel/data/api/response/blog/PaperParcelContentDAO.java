/*
 * Defines the Parcel format for ContentDAO: the rendered text is written with PaperParcel's string
 * adapter, then read back from the same position into a new ContentDAO.
 */
package com.evnovel.evnovel.data.api.response.blog;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelContentDAO {
    static final Parcelable.Creator<ContentDAO> CREATOR = new Parcelable.Creator<ContentDAO>() {
        @Override
        public ContentDAO createFromParcel(Parcel parcel) {
            String rendered = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
            ContentDAO target = new ContentDAO();
            // setRendered rejects null, so the parceled rendered value has to be non-null for this
            // rebuild to succeed.
            target.setRendered(rendered);
            return target;
        }

        @Override
        public ContentDAO[] newArray(int size) {
            return new ContentDAO[size];
        }
    };

    private PaperParcelContentDAO() {
        // Disables instantiation.
    }

    static void writeToParcel(ContentDAO value, Parcel parcel, int flags) {
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRendered(), parcel, flags);
    }
}
