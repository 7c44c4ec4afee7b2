/*
 * Shows a list of promotion posts in a bottom-sheet dialog, or an empty state when there are none.
 * Builder and Companion.newInstance put the list into the arguments bundle under
 * "INTENT_PROMOTION_LIST", while the click listener is held only in a field. getBlogList reads it
 * lazily from there. onCreateDialog attaches a PromotionShowListener, which fills the views once
 * the dialog shows and creates the adapter kept here. initViews wires the close button through a
 * per-view cache that onDestroyView empties, and onStart stretches the sheet's container.
 */
package com.evnovel.evnovel.ui.main.promotion;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageButton;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseBottomSheet;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PromotionBottomSheetFragment extends BaseBottomSheet {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Simple class name, sent as the label of the analytics event logged when the sheet opens.
     */
    @NotNull
    private final String tag;

    // Promotion list passed in the arguments, read on first use
    @NotNull
    private final Lazy<BlogListDAO> blogListDelegate = LazyKt.lazy(new Function0<BlogListDAO>() {
        @Override
        public BlogListDAO invoke() {
            Bundle arguments = getArguments();
            // Yields null when there are no arguments, no entry under the key, or an object of
            // another type.
            Object parcelable = arguments != null ? arguments.getParcelable("INTENT_PROMOTION_LIST") : null;
            return parcelable instanceof BlogListDAO ? (BlogListDAO) parcelable : null;
        }
    });
    /**
     * Passed to the adapter by PromotionShowListener, and only when an adapter exists.
     */
    private FlaggedItemListener<BlogDAO> listener;
    /**
     * Created by PromotionShowListener only for a non-empty list; otherwise it stays null and the
     * list gets no adapter.
     */
    private BlogListAdapter adapter;
    /**
     * Maps view ids to views found under the root view; created on first lookup and emptied when
     * the view is destroyed.
     */
    private HashMap viewCache;

    @NotNull
    public final String getLogTag() {
        return this.tag;
    }

    @Nullable
    public final BlogListAdapter getAdapter() {
        return this.adapter;
    }
    public final void setAdapter(@Nullable BlogListAdapter blogListAdapter) {
        this.adapter = blogListAdapter;
    }

    @Nullable
    public final FlaggedItemListener<BlogDAO> getListener() {
        return this.listener;
    }

    public final void setListener(@Nullable FlaggedItemListener<BlogDAO> flaggedItemListener) {
        this.listener = flaggedItemListener;
    }

    /**
     * Used by PromotionShowListener in the same package; the lazy delegate reads the bundle only
     * once and reuses the result.
     */
    protected final BlogListDAO getBlogList() {
        return blogListDelegate.getValue();
    }

    public PromotionBottomSheetFragment() {
        String simpleName = PromotionBottomSheetFragment.class.getSimpleName();
        this.tag = simpleName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Filling the list waits for the show callback, when the dialog's views can be found.
        dialog.setOnShowListener(new PromotionShowListener(dialog, this));
        return dialog;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void initViews() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        // A null result means there is no root view yet or no view with that id; the button then
        // gets no click handler.
        AppCompatImageButton btnClose = (AppCompatImageButton) this.findCachedView(ViewIds.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dismiss();
                }
            });
        }

    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int id) {
        // Created lazily, so clearViewCache does nothing before the first lookup.
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        // A cached null also ends up here, so an id that was not found is searched again on every
        // call.
        if (view == null) {
            View rootView = this.getView();
            // Before the view exists or after it is destroyed there is nothing to search, and
            // nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_promotion, container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views means a later view is looked up afresh instead of returning
        // views from the destroyed tree.
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireView throws when there is no view; onCreateView here always inflates one.
        View view = this.requireView();
        ViewParent parent = view.getParent();
        // Any parent that is not a ViewGroup is treated as absent and the height is left alone.
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }

        // Let the sheet container take the full height
        ViewGroup group = (ViewGroup)parent;
        if (group != null) {
            group.getLayoutParams().height = -1;
        }
    }

    /**
     * build hands over to newInstance, so a list that was never set is stored as null and the
     * sheet shows its empty state.
     */
    public static final class Builder {
        private FlaggedItemListener<BlogDAO> listener;
        private BlogListDAO data;

        @NotNull
        public final PromotionBottomSheetFragment build() {
            PromotionBottomSheetFragment fragment = PromotionBottomSheetFragment.Companion.newInstance(this.data);
            fragment.setListener(this.listener);
            return fragment;
        }

        @NotNull
        public final Builder setListener(@NotNull FlaggedItemListener<BlogDAO> listener) {
            this.listener = listener;
            return this;
        }

        @NotNull
        public final Builder setData(@NotNull BlogListDAO data) {
            this.data = data;
            return this;
        }
    }

    public static final class Companion {
        @NotNull
        public final PromotionBottomSheetFragment newInstance(@Nullable BlogListDAO blogList) {
            PromotionBottomSheetFragment bottom = new PromotionBottomSheetFragment();
            Bundle bundle = new Bundle();
            // Putting the list in the bundle lets it come back with the fragment's arguments,
            // unlike the listener.
            bundle.putParcelable("INTENT_PROMOTION_LIST", blogList);
            bottom.setArguments(bundle);
            return bottom;
        }

        private Companion() {
        }

        /**
         * Only used to create the static Companion instance; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
