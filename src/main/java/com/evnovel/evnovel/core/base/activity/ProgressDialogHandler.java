package com.evnovel.evnovel.core.base.activity;

import com.evnovel.evnovel.base2.ProgressListener;

/**
 * ProgressListener's defaults under the name the settings screen uses.
 */
public interface ProgressDialogHandler {

    final class DefaultImpls {
        public static void showProgress$default(ProgressListener progressListener, boolean z, int i, Object obj) {
            ProgressListener.DefaultImpls.showProgressWithDefault$default(progressListener, z, i, obj);
        }
    }
}
