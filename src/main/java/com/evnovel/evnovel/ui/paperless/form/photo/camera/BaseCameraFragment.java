/*
 * Abstract base for camera fragments that requires subclasses to provide initCamera and, after the
 * view is destroyed, empties its integer-keyed view map if that map exists.
 */
package com.evnovel.evnovel.ui.paperless.form.photo.camera;

import android.view.View;

import com.evnovel.evnovel.base2.BaseFragment;

import java.util.HashMap;

public abstract class BaseCameraFragment extends BaseFragment {
    private HashMap<Integer, View> viewCache;

    public abstract void initCamera();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
