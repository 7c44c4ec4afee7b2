/*
 * Glide bitmap target for a blog row's author avatar. It replaces the default of setting the
 * bitmap on the wrapped ImageView with a circular drawable placed on the row's ivAuthor view.
 */
package com.evnovel.evnovel.ui.main.promotion;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.manager.Contextor;

import org.jetbrains.annotations.Nullable;

public final class AuthorAvatarTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    AuthorAvatarTarget(View itemView, ImageView view) {
        super(view);
        this.itemView = itemView;
    }

    final View itemView;

    // Shows the loaded author image scaled to 100x100 as a rounded drawable.
    @Override
    protected void setResource(@Nullable Bitmap resource) {
        // A null resource, as when the load is cleared, leaves the current image in place.
        if (resource != null) {
            // The source is stretched to exactly 100 by 100 pixels, so a 200 by 100 image becomes
            // square before the circle is cut.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(Contextor.getInstance().getContext().getResources(), Bitmap.createScaledBitmap(resource, 100, 100, false));

            drawable.setCircular(true);
            ((ImageView) this.itemView.findViewById(ViewIds.ivAuthor)).setImageDrawable(drawable);
        }

    }
}
