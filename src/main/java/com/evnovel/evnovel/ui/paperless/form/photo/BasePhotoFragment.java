/*
 * Abstract base for photo fragments that, after the superclass tears down the view, empties its
 * integer-keyed map of views if that map exists.
 */
package com.evnovel.evnovel.ui.paperless.form.photo;

import android.view.View;

import com.evnovel.evnovel.base2.BaseFragment;

import java.util.HashMap;

public abstract class BasePhotoFragment extends BaseFragment {
    private HashMap<Integer, View> viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        // A null cache is skipped, so this is safe to call at any time.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
