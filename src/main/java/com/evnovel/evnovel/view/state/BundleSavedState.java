/*
 * Saved view state that carries a Bundle next to the parent's state, so a view can keep keyed
 * values across recreation. writeToParcel writes the parent state and then the bundle, and the
 * Parcel constructor reads them back in that same order.
 */
package com.evnovel.evnovel.view.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class BundleSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public BundleSavedState createFromParcel(Parcel p) {
            return new BundleSavedState(p);
        }

        public BundleSavedState[] newArray(int size) {
            return new BundleSavedState[size];
        }
    };
    /**
     * The bundle starts empty when built from a parent state and is replaced by the bundle read
     * when built from a Parcel.
     */
    private Bundle bundle = new Bundle();

    public BundleSavedState(Parcel source) {
        super(source);
        bundle = source.readBundle();
    }

    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(bundle);
    }


}
