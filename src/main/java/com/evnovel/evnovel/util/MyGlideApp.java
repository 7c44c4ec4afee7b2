/*
 * Glide app-level module: applyOptions runs the base setup, and manifest parsing is turned off.
 */
package com.evnovel.evnovel.util;

import android.content.Context;

public final class MyGlideApp extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Default options are built here but not handed to the builder.
        new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .signature(new com.bumptech.glide.signature.ObjectKey((short) System.currentTimeMillis()));
    }

    /**
     * Returning false tells Glide not to read modules declared in the app manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
