package com.evnovel.evnovel.util;

import android.graphics.Bitmap;

/**
 * Each override narrows the return type so chained calls keep GlideRequestOptions. The casts rely
 * on the parent returning an object of this runtime class.
 */
public final class GlideRequestOptions extends g.b.a.s.f_2 implements Cloneable {

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * GlideRequestManager.w calls this on a fresh instance to wrap plain options, so it must keep
     * returning GlideRequestOptions.
     */
    @Override
    public GlideRequestOptions a(g.b.a.s.a<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions m(Class<?> clazz) {
        return (GlideRequestOptions) super.m(clazz);
    }

    @Override
    public GlideRequestOptions n(com.bumptech.glide.load.n.j_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.n(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions o(com.bumptech.glide.load.p.c.k_2 downsampleStrategy) {
        return (GlideRequestOptions) super.o(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions p(int value) {
        return (GlideRequestOptions) super.p(value);
    }

    @Override
    public GlideRequestOptions q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public GlideRequestOptions W() {
        // Returns this instead of the parent's result, so the chain always continues on the
        // receiver.
        super.W();
        return this;
    }

    @Override
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @Override
    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    @Override
    public GlideRequestOptions Z() {
        return (GlideRequestOptions) super.Z();
    }

    @Override
    public GlideRequestOptions d0(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.d0(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions e0(int placeholderId) {
        return (GlideRequestOptions) super.e0(placeholderId);
    }

    @Override
    public GlideRequestOptions h0(g.b.a.i_2 priority) {
        return (GlideRequestOptions) super.h0(priority);
    }

    @Override
    public <Y> GlideRequestOptions n0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (GlideRequestOptions) super.n0(option, value);
    }

    @Override
    public GlideRequestOptions o0(com.bumptech.glide.load.g_2 signature) {
        return (GlideRequestOptions) super.o0(signature);
    }

    @Override
    public GlideRequestOptions p0(float sizeMultiplier) {
        return (GlideRequestOptions) super.p0(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions q0(boolean isCacheable) {
        return (GlideRequestOptions) super.q0(isCacheable);
    }

    @Override
    public GlideRequestOptions r0(com.bumptech.glide.load.l_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.r0(transformation);
    }

    @Override
    public GlideRequestOptions y0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.y0(isTransformationRequired);
    }
}
