/*
 * Shows one image with a title and a detail text, all taken from the fragment's arguments.
 * Companion.newInstance packs the three values into a Bundle. Three lazy readers unpack them the
 * first time they are asked for. onViewCreated calls onPrimaryAction, which looks up the three
 * views through findCachedViewById and binds the values. The view cache is filled during binding
 * and emptied in onDestroyView, so each new view hierarchy starts with an empty cache.
 */
package com.evnovel.evnovel.ui.main.introduction.onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OnBoardFragment extends BaseFragment {
    /**
     * Maps a view id to the view found in the current root view. It is created on the first lookup
     * and cleared whenever the view is destroyed.
     */
    private HashMap viewCache;
    /**
     * Evaluated once, on the first getImageResId call, and then kept for the life of this fragment
     * instance. Without arguments it yields 0.
     */
    private final Lazy imageResIdDelegate = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public final Integer invoke() {
            Bundle arguments = OnBoardFragment.this.getArguments();
            return arguments != null ? arguments.getInt("onBoardImageResource") : 0;
        }
    });
    /**
     * Yields "" when there are no arguments or the key is absent. The same holds for the detail
     * reader below.
     */
    private final Lazy titleDelegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            Bundle arguments = OnBoardFragment.this.getArguments();
            if (arguments != null) {
                String string = arguments.getString("titleMessage");
                if (string != null) {
                    return string;
                }
            }
            return "";
        }
    });
    private final Lazy detailDelegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            Bundle arguments = OnBoardFragment.this.getArguments();
            if (arguments != null) {
                String string = arguments.getString("detailMessage");
                if (string != null) {
                    return string;
                }
            }
            return "";
        }
    });
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The bundle keys must match the ones the lazy readers use. A null title or detail is stored
         * as is and later shows as "".
         */
        public final OnBoardFragment newInstance(int imageResId, String title, String detail) {
            OnBoardFragment onBoardFragment = new OnBoardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("onBoardImageResource", imageResId);
            bundle.putString("titleMessage", title);
            bundle.putString("detailMessage", detail);
            onBoardFragment.setArguments(bundle);
            return onBoardFragment;
        }
    }

    private final String getDetail() {
        return (String) this.detailDelegate.getValue();
    }

    private final int getImageResId() {
        return ((Number) this.imageResIdDelegate.getValue()).intValue();
    }

    private final String getTitle() {
        return (String) this.titleDelegate.getValue();
    }

    /**
     * Empty; onViewCreated calls it only when a saved state bundle is present.
     */
    private final void restoreState(Bundle bundle) {
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching anything when getView() is null, which happens before
     * onCreateView has returned or after the view is destroyed. A miss in the root view stores
     * null. Because get then returns null again, that id is searched afresh on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onPrimaryAction() {
        ((AppCompatImageView) findCachedViewById(ViewIds.ivOnBoard)).setImageResource(getImageResId());
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ViewIds.tvTitleOnBoard);
        appCompatTextView.setText(getTitle());
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ViewIds.tvDetailOnBoard);
        appCompatTextView2.setText(getDetail());
    }

    @Override
    public void onTertiaryAction() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_main_content_1, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone keeps the next view hierarchy from receiving views of
        // the destroyed one.
        clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Adds nothing of its own; the displayed values come from the arguments, which the
        // framework keeps across recreation.
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // onTertiaryAction is empty here, then onPrimaryAction binds the views. restoreState runs
        // last, and only on recreation.
        onTertiaryAction();
        onPrimaryAction();
        if (bundle != null) {
            restoreState(bundle);
        }
    }
}
