/*
 * Glide RequestManager that makes every builder a GlideRequestBuilder and keeps its default
 * options as GlideRequestOptions. The casts in asBitmap, asDrawable and both load methods rely on
 * the base class building its builders through as.
 */
package com.evnovel.evnovel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {

    public  GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds a new GlideRequestBuilder with this manager's glide and context for the requested
     * resource class.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Plain RequestOptions are copied onto a new GlideRequestOptions with apply before being
     * stored, so the stored defaults are always of this type.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions defaultOptions) {
        if (!(defaultOptions instanceof GlideRequestOptions)) {
            super.setRequestOptions(new GlideRequestOptions().apply(defaultOptions));
        } else {
            super.setRequestOptions(defaultOptions);
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer integer) {
        return (GlideRequestBuilder<Drawable>) super.load(integer);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String link) {
        return (GlideRequestBuilder<Drawable>) super.load(link);
    }
}
