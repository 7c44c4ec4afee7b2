/*
 * Saves and restores the state of its direct children inside its own saved state instead of the
 * window's shared id-keyed container. Each child with a non-zero id gets its own SparseArray,
 * stored in a Bundle under the id written as a string, so children with equal ids in two instances
 * of this layout cannot overwrite each other. onSaveInstanceState builds that Bundle and
 * onRestoreInstanceState reads it back, so both must use the same key and the BundleSavedState
 * wrapper.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.evnovel.evnovel.view.state.BundleSavedState;

public class StateSavingFrameLayout extends FrameLayout {
    public StateSavingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Thaws only this view, so the normal pass never hands the shared container to the
        // children; their state comes back through onRestoreInstanceState.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezes only this view; otherwise the children would also be written into the shared
        // container under their plain ids.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state built by onSaveInstanceState, here or in a subclass that
        // still returns a BundleSavedState.
        BundleSavedState savedState = (BundleSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        Bundle childrenStates = savedState.getBundle().getBundle("childrenStates");
        for (int count = 0; count < getChildCount(); count++) {
            int id = getChildAt(count).getId();
            // Children with id 0 are skipped, the same rule applied when saving.
            if(id != 0) {
                // A child with no saved entry, such as one added after the save, keeps its current
                // state.
                if(childrenStates.containsKey(String.valueOf(id))) {
                    SparseArray childSparseArray = childrenStates.getSparseParcelableArray(String.valueOf(id));
                    getChildAt(count).restoreHierarchyState(childSparseArray);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle childrenStates = new Bundle();
        for (int count = 0; count < getChildCount(); count++) {
            int id = getChildAt(count).getId();

            if(id != 0) {
                // A fresh array per child keeps the ids inside one child apart from those inside
                // another.
                SparseArray childSparseArray = new SparseArray();
                getChildAt(count).saveHierarchyState(childSparseArray);
                childrenStates.putSparseParcelableArray(String.valueOf(id), childSparseArray);
            }
        }
        BundleSavedState bundleSavedState = new BundleSavedState(superState);
        // This key must match the one read in onRestoreInstanceState.
        bundleSavedState.getBundle().putBundle("childrenStates", childrenStates);
        return bundleSavedState;
    }
}
