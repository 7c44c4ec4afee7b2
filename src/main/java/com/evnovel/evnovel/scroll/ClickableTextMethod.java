/*
 * Replaces LinkMovementMethod's link opening: when a finger lifts over a URLSpan, the URL is
 * sorted by scheme and passed to LinkClickCallback. Every other touch gets the default handling.
 */
package com.evnovel.evnovel.scroll;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands a tapped link of the text to the callback, with its kind, instead of opening it.
 */
public class ClickableTextMethod extends LinkMovementMethod {

    public enum LinkType {
        WEB_URL, EMAIL_ADDRESS, PHONE, NONE
    }

    public interface LinkClickCallback {
        void onLinkClicked(String value, LinkType type);
    }

    private final Context context;
    private final LinkClickCallback callback;

    public ClickableTextMethod(Context context, LinkClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the lift decides a tap; down and move events keep the default behaviour.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Turns view coordinates into layout coordinates: a tap at x 120 with 20 px of left
        // padding and no scroll lands at layout x 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Maps the point to the character offset under it; the zero-length range at that offset
        // returns every URLSpan covering it, and the first one found wins.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        String url = links[0].getURL();
        // mailto and tel values are passed without their prefix; http and https URLs are passed
        // whole, and any other scheme is passed whole as NONE.
        if (url.startsWith("mailto:")) {
            callback.onLinkClicked(url.substring("mailto:".length()), LinkType.EMAIL_ADDRESS);
        } else if (url.startsWith("tel:")) {
            callback.onLinkClicked(url.substring("tel:".length()), LinkType.PHONE);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            callback.onLinkClicked(url, LinkType.WEB_URL);
        } else {
            callback.onLinkClicked(url, LinkType.NONE);
        }
        // Consuming the lift keeps LinkMovementMethod from opening the link itself.
        return true;
    }
}
