// Stand-in for the Talsano survey SDK's click listener base.
package com.talsano.surveys.ui.base;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public abstract void handleClick(View v);
}
