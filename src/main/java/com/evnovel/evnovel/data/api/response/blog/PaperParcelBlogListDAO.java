/*
 * Defines the Parcel format for BlogListDAO: the blog list is written and read as one value
 * through a ListAdapter, and each item is handled by BlogDAO's own CREATOR. Reading builds a fresh
 * BlogListDAO and installs the decoded list through its setter.
 */
package com.evnovel.evnovel.data.api.response.blog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelBlogListDAO {
    /**
     * Element adapter built on BlogDAO.CREATOR, which the list adapter declared next wraps for
     * each item.
     */
    static final TypeAdapter<BlogDAO> BLOG_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<>(BlogDAO.CREATOR);

    static final TypeAdapter<List<BlogDAO>> BLOG_D_A_O_LIST_ADAPTER = new ListAdapter<>(BLOG_D_A_O_PARCELABLE_ADAPTER);

    static final Parcelable.Creator<BlogListDAO> CREATOR = new Parcelable.Creator<BlogListDAO>() {
        @Override
        public BlogListDAO createFromParcel(Parcel parcel) {
            List<BlogDAO> blogList = BLOG_D_A_O_LIST_ADAPTER.readFromParcel(parcel);
            BlogListDAO target = new BlogListDAO();
            target.setBlogList(blogList);
            return target;
        }

        @Override
        public BlogListDAO[] newArray(int size) {
            return new BlogListDAO[size];
        }
    };

    private PaperParcelBlogListDAO() {
        // Disables instantiation.
    }

    /**
     * Writes only the list, which is the one value createFromParcel reads back.
     */
    static void writeToParcel(BlogListDAO value, Parcel parcel, int flags) {
        BLOG_D_A_O_LIST_ADAPTER.writeToParcel(value.getBlogList(), parcel, flags);
    }
}
