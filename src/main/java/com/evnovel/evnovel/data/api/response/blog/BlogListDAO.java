/*
 * Holds a growable list of blog entries that can be extended by appending more entries, and can be
 * passed between Android components as a Parcelable. describeContents and writeToParcel delegate
 * to PaperParcelable's default implementations. CREATOR comes from PaperParcelBlogListDAO, which
 * rebuilds the list through a list adapter.
 */
package com.evnovel.evnovel.data.api.response.blog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public class BlogListDAO implements PaperParcelable {
    // === static ===

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<BlogListDAO> CREATOR = PaperParcelBlogListDAO.CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // === properties ===

    private List<BlogDAO> blogList = new ArrayList<>();

    public List<BlogDAO> getBlogList() {
        return this.blogList;
    }

    /**
     * Rejects null, and the field starts as an empty ArrayList, so appendBlogList can call addAll
     * without a null check.
     */
    public void setBlogList(List<BlogDAO> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.blogList = value;
    }

    // === methods ===

    public final void appendBlogList(List<BlogDAO> blogList) {
        Intrinsics.checkParameterIsNotNull(blogList, "blogList");
        // Adds in place to whatever list is held now, so any caller still holding the getBlogList
        // result also sees the new entries, placed after the existing ones in their given order.
        getBlogList().addAll(blogList);
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }
}
