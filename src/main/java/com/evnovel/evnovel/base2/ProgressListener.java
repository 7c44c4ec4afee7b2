/*
 * Contract for showing or hiding progress, with a no-argument default that shows it. DefaultImpls
 * holds static helpers in the Kotlin default-argument form: bit 1 of mask marks show as omitted,
 * which then becomes true, and a non-null marker is rejected. The several showProgress-style names
 * all route to that one helper, and the onCancel, onConfirm and onDismiss hooks do nothing.
 */
package com.evnovel.evnovel.base2;

public interface ProgressListener {

    void showProgress(boolean show);

    /** Shows a cancelable loading dialog: the no-argument form of showProgress(true). */
    default void showProgress() {
        showProgress(true);
    }

    final class DefaultImpls {
        public static void onCancel(ProgressListener $this) {
        }

        public static void onConfirm(ProgressListener $this) {
        }

        public static void onDismiss(ProgressListener $this) {
        }

        /**
         * For example, mask 1 with show false still shows progress, while mask 0 with show false
         * hides it.
         */
        public static void showProgressWithDefault$default(ProgressListener progressListener, boolean show, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
            } else if ((mask & 1) != 0) {
                show = true;
            }
            progressListener.showProgress(show);
        }

        // showProgressWithDefault$default under the other names callers use.
        public static void showProgress$default(ProgressListener progressListener, boolean show, int mask, Object marker) {
            showProgressWithDefault$default(progressListener, show, mask, marker);
        }

        public static void showProgress(ProgressListener progressListener, boolean show, int mask, Object marker) {
            showProgressWithDefault$default(progressListener, show, mask, marker);
        }

        public static void showProgressWithDefaults(ProgressListener progressListener, boolean show, int mask, Object marker) {
            showProgressWithDefault$default(progressListener, show, mask, marker);
        }

        public static void showLoading$default(ProgressListener progressListener, boolean show, int mask, Object marker) {
            showProgressWithDefault$default(progressListener, show, mask, marker);
        }

        public static void dismissDefault(ProgressListener progressListener, boolean show, int mask, Object marker) {
            showProgressWithDefault$default(progressListener, show, mask, marker);
        }
    }

    /**
     * A second holder that delegates to the same DefaultImpls helper.
     */
    final class ProgressListenerDefaults {
        public static void showProgress$default(ProgressListener progressListener, boolean show, int mask, Object marker) {
            DefaultImpls.showProgressWithDefault$default(progressListener, show, mask, marker);
        }
    }
}
