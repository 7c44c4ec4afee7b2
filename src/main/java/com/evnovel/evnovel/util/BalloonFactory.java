/*
 * Builds tooltip popups with the Balloon library from a string resource, using one shared styling
 * recipe: white start-aligned text, shared dimension resources for arrow, corners and padding, and
 * a lifecycle owner. The three builders differ in arrow placement, width ratio and an optional
 * icon or auto-dismiss time. Each builder has a static $default companion that takes a bit mask
 * and substitutes defaults for the chosen optional arguments before delegating. createBalloon is
 * the shortcut that sets every default bit.
 */
package com.evnovel.evnovel.util;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.evnovel.evnovel.R;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

/**
 * Holds no state; the single instance gives the static $default helpers a receiver to call the
 * builders on.
 */
public final class BalloonFactory {
    public static final BalloonFactory instance = new BalloonFactory();

    private BalloonFactory() {
    }

    // buildBalloon with every optional argument at its default.
    public static Balloon createBalloon(Context context, LifecycleOwner lifecycleOwner, int stringRes) {
        // Mask 120 is 8+16+32+64, the bits for text size, arrow orientation, background color and
        // alpha, which become 14, LEFT, dark_gray2 and 0.7. The 0.0f, null and 0 passed here are
        // therefore all replaced.
        return buildBalloon$default(instance, context, lifecycleOwner, stringRes, 0.0f, null, 0, 0.0f, 120, null);
    }

    // Fills in the default values for the parameters whose bits are set in mask
    public static Balloon buildBalloon$default(BalloonFactory balloonFactory, Context context, LifecycleOwner lifecycleOwner, int stringRes, float textSize, ArrowOrientation arrowOrientation, int backgroundColorRes, float alpha, int mask, Object obj) {
        // Bits 1, 2 and 4 would belong to context, owner and string, which have no defaults, so
        // the first optional argument starts at bit 8; obj is ignored.
        return balloonFactory.buildBalloon(context, lifecycleOwner, stringRes, (mask & 8) != 0 ? 14.0f : textSize, (mask & 16) != 0 ? ArrowOrientation.LEFT : arrowOrientation, (mask & 32) != 0 ? R.color.dark_gray2 : backgroundColorRes, (mask & 64) != 0 ? 0.7f : alpha);
    }

    // Fills in the default values for the parameters whose bits are set in mask
    public static Balloon buildBalloonWithIcon$default(BalloonFactory balloonFactory, Context context, LifecycleOwner lifecycleOwner, int stringRes, float textSize, ArrowOrientation arrowOrientation, int backgroundColorRes, float alpha, Integer iconRes, Long autoDismissDuration, int mask, Object obj) {
        // Extends the same bit layout: 128 sets the icon and 256 sets the auto-dismiss duration to
        // null, and the builder then skips both.
        return balloonFactory.buildBalloonWithIcon(context, lifecycleOwner, stringRes, (mask & 8) != 0 ? 14.0f : textSize, (mask & 16) != 0 ? ArrowOrientation.LEFT : arrowOrientation, (mask & 32) != 0 ? R.color.dark_gray2 : backgroundColorRes, (mask & 64) != 0 ? 0.7f : alpha, (mask & 128) != 0 ? null : iconRes, (mask & 256) != 0 ? null : autoDismissDuration);
    }

    // Fills in the default values for the parameters whose bits are set in mask
    public static Balloon buildSimpleBalloon$default(BalloonFactory balloonFactory, Context context, LifecycleOwner lifecycleOwner, int stringRes, float textSize, int backgroundColorRes, float alpha, int mask, Object obj) {
        // There is no arrow-orientation argument here, so the bits shift down: 16 is the
        // background color and 32 is alpha, whose default here is 1.0 rather than 0.7.
        return balloonFactory.buildSimpleBalloon(context, lifecycleOwner, stringRes, (mask & 8) != 0 ? 14.0f : textSize, (mask & 16) != 0 ? R.color.dark_gray2 : backgroundColorRes, (mask & 32) != 0 ? 1.0f : alpha);
    }

    /**
     * The caller chooses the arrow orientation, and the arrow sits at the middle of its edge
     * (0.5). This is the only builder of the three that sets a 0.6 width ratio.
     */
    public final Balloon buildBalloon(Context context, LifecycleOwner lifecycleOwner, @StringRes int stringRes, float textSize, ArrowOrientation arrowOrientation, @ColorRes int backgroundColorRes, float alpha) {
        Balloon.Builder builder = new Balloon.Builder(context);
        builder.setWidthRatio(0.6f);
        builder.setArrowSizeResource(R.dimen.space_10);
        builder.setArrowOrientation(arrowOrientation);
        builder.setBackgroundColorResource(backgroundColorRes);
        builder.setTextColorResource(R.color.white);
        builder.setTextSize(textSize);
        builder.setTextGravity(Gravity.START);
        builder.setCornerRadiusResource(R.dimen.space_4);
        builder.setAlpha(alpha);
        builder.setText(context.getString(stringRes));
        builder.setArrowPosition(0.5f);
        builder.setPaddingResource(R.dimen.space_8);
        // Binding to the lifecycle owner lets the library tie the popup to that owner's lifecycle.
        builder.setLifecycleOwner(lifecycleOwner);
        builder.setWidth(Integer.MIN_VALUE);
        return builder.build();
    }

    public final Balloon buildBalloonWithIcon(Context context, LifecycleOwner lifecycleOwner, @StringRes int stringRes, float textSize, ArrowOrientation arrowOrientation, @ColorRes int backgroundColorRes, float alpha, @DrawableRes Integer iconRes, Long autoDismissDuration) {
        Balloon.Builder builder = new Balloon.Builder(context);
        builder.setArrowSizeResource(R.dimen.space_10);
        builder.setArrowOrientation(arrowOrientation);
        builder.setBackgroundColorResource(backgroundColorRes);
        builder.setTextColorResource(R.color.white);
        builder.setTextSize(textSize);
        builder.setTextGravity(Gravity.START);
        builder.setCornerRadiusResource(R.dimen.space_4);
        builder.setAlpha(alpha);
        builder.setText(context.getString(stringRes));
        builder.setArrowPosition(0.5f);
        builder.setPaddingResource(R.dimen.space_8);
        builder.setLifecycleOwner(lifecycleOwner);
        builder.setWidth(Integer.MIN_VALUE);
        // Icon size and spacing are applied only together with an icon; a null iconRes leaves the
        // balloon text-only.
        if (iconRes != null) {
            builder.setIconDrawable(ContextCompat.getDrawable(context, iconRes.intValue()));
            builder.setIconSize(12);
            builder.setIconSpace(8);
        }
        // A null duration leaves auto-dismiss unset on the builder.
        if (autoDismissDuration != null) {
            builder.setAutoDismissDuration(autoDismissDuration.longValue());
        }
        return builder.build();
    }

    public final Balloon buildSimpleBalloon(Context context, LifecycleOwner lifecycleOwner, @StringRes int stringRes, float textSize, @ColorRes int backgroundColorRes, float alpha) {
        Balloon.Builder builder = new Balloon.Builder(context);
        builder.setArrowSizeResource(R.dimen.space_10);
        // The arrow is always at the bottom and centred, so callers of this builder cannot choose
        // its orientation.
        builder.setArrowOrientation(ArrowOrientation.BOTTOM);
        builder.setArrowPosition(0.5f);
        builder.setBackgroundColorResource(backgroundColorRes);
        builder.setTextColorResource(R.color.white);
        builder.setTextSize(textSize);
        builder.setTextGravity(Gravity.START);
        builder.setCornerRadiusResource(R.dimen.space_4);
        builder.setAlpha(alpha);
        builder.arrowSize = 10;
        builder.setText(context.getString(stringRes));
        builder.setPaddingResource(R.dimen.space_8);
        builder.setLifecycleOwner(lifecycleOwner);
        builder.setWidth(Integer.MIN_VALUE);
        return builder.build();
    }
}
