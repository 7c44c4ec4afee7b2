/* Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served by Maven Central): only the members this app calls. */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinner that shows and hides itself. */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void smoothToShow() { setVisibility(VISIBLE); }

    public void smoothToHide() { setVisibility(GONE); }

    public void show() { smoothToShow(); }

    public void hide() { smoothToHide(); }
}
