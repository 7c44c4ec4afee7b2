/*
 * Returns Glide's request manager for a context or a fragment, cast to GlideRequestManager; the
 * cast throws ClassCastException unless Glide was set up to create that type.
 */
package com.evnovel.evnovel.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class GlideAccess {

    public static GlideRequestManager getGlide(Context context) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequestManager getGlideForFragment(Fragment fragment) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(fragment);
    }
}
