package com.evnovel.evnovel.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Narrows each chained call to GlideRequestBuilder so the generic type survives chaining. The
 * casts are unchecked and assume the parent returns this class.
 */
public class GlideRequestBuilder<TranscodeType> extends g.b.a.k_2<TranscodeType> implements Cloneable {

    /**
     * Package-private; in the shown code, builders are created by GlideRequestManager.l.
     */
    GlideRequestBuilder(g.b.a.e_2 glide, g.b.a.l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> z0(g.b.a.s.e_2<TranscodeType> requestListener) {
        // The parent's return value is ignored and the receiver is returned.
        super.z0(requestListener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(g.b.a.s.a<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f() {
        return (GlideRequestBuilder<TranscodeType>) super.f();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.m(clazz);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n(com.bumptech.glide.load.n.j_2 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.n(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o(com.bumptech.glide.load.p.c.k_2 downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.o(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.p(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> q() {
        return (GlideRequestBuilder<TranscodeType>) super.q();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder<TranscodeType>) super.X();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y() {
        return (GlideRequestBuilder<TranscodeType>) super.Y();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z() {
        return (GlideRequestBuilder<TranscodeType>) super.Z();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(int placeholderId) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(placeholderId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(g.b.a.i_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> n0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o0(com.bumptech.glide.load.g_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.o0(signature);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.p0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> q0(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.q0(isCacheable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> r0(com.bumptech.glide.load.l_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.r0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> y0(boolean isTransformationRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(isTransformationRequired);
    }

    /**
     * Returns the parent's result cast to this type, unlike loadFile, which returns the receiver.
     */
    public GlideRequestBuilder<TranscodeType> loadBitmap(Bitmap b) {
        return (GlideRequestBuilder<TranscodeType>) super.N0(b);
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File f) {
        // The parent's result is dropped, so the chain continues on this builder.
        super.O0(f);
        return this;
    }
    @Override
    public GlideRequestBuilder<TranscodeType> P0(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.P0(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q0(Object model) {
        // Q0 and R0 also return the receiver rather than the parent's result.
        super.Q0(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R0(String string) {
        super.R0(string);
        return this;
    }
}
