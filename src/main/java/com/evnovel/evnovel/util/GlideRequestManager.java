package com.evnovel.evnovel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequestManager extends g.b.a.l_2 {

    public  GlideRequestManager(g.b.a.e_2 glide, g.b.a.p.h_2 lifecycle, g.b.a.p.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> l(Class<ResourceType> resourceClass) {
        // Every typed load starts here, so the casts in m, n, s and t rely on this returning
        // GlideRequestBuilder.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    protected void w(g.b.a.s.f_2 defaultOptions) {
        // Options of the plain type are copied into a new GlideRequestOptions first. This keeps
        // the stored default in the narrowed type so later casts hold.
        if (!(defaultOptions instanceof GlideRequestOptions)) {
            super.w(new GlideRequestOptions().a(defaultOptions));
        } else {
            super.w(defaultOptions);
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> m() {
        return (GlideRequestBuilder<Bitmap>) super.m();
    }

    @Override
    public GlideRequestBuilder<Drawable> n() {
        return (GlideRequestBuilder<Drawable>) super.n();
    }

    @Override
    public GlideRequestBuilder<Drawable> s(Integer integer) {
        return (GlideRequestBuilder<Drawable>) super.s(integer);
    }

    @Override
    public GlideRequestBuilder<Drawable> t(String link) {
        return (GlideRequestBuilder<Drawable>) super.t(link);
    }
}
