package com.evnovel.evnovel.ui.main.promotion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Collection;

/**
 * Fills the promotion sheet when its dialog is shown. It logs an open event and shows either the
 * list with its title or the empty-state block, based on whether the fragment's list has items. It
 * then attaches the adapter and click listener to the RecyclerView, gives the sheet container a
 * rounded background and sets the sheet behaviour's state.
 */
final class PromotionShowListener implements DialogInterface.OnShowListener {
    final Dialog dialog;
    final PromotionBottomSheetFragment fragment;

    PromotionShowListener(Dialog dialog, PromotionBottomSheetFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface it) {
        // Logged on every show, whether or not there are items.
        FinalyticHandler.trackCustomClicked(this.fragment.getLogTag(), "open", "on_load", "content", "promotion");
        BlogListDAO blogList = this.fragment.getBlogList();
        Collection items = blogList != null ? blogList.getBlogList() : null;
        RecyclerView rvPromotion;
        AppCompatTextView tvTitle;
        // A missing list and an empty list both take the empty-state branch.
        if (items != null && items.isEmpty() ^ true) {
            ViewGroup recyclerView = (ViewGroup) this.dialog.findViewById(ViewIds.rvPromotion);
            rvPromotion = (RecyclerView)recyclerView;
            rvPromotion.setVisibility(View.VISIBLE);
            tvTitle = (AppCompatTextView) this.dialog.findViewById(ViewIds.tvTitle);
            tvTitle.setVisibility(View.VISIBLE);
            ViewGroup linearEmptyState = (ViewGroup) this.dialog.findViewById(ViewIds.linearEmptyState);
            LinearLayoutCompat emptyState = (LinearLayoutCompat)linearEmptyState;
            emptyState.setVisibility(View.GONE);
            PromotionBottomSheetFragment sheet = this.fragment;
            BlogListDAO blog = sheet.getBlogList();
            // The adapter is made only in this branch and stored on the fragment, where the code
            // below reads it.
            BlogListAdapter adapter = new BlogListAdapter(blog != null ? blog : new BlogListDAO());
            sheet.setAdapter(adapter);
        } else {
            ViewGroup recyclerView = (ViewGroup) this.dialog.findViewById(ViewIds.rvPromotion);
            rvPromotion = (RecyclerView)recyclerView;
            rvPromotion.setVisibility(View.GONE);
            tvTitle = (AppCompatTextView) this.dialog.findViewById(ViewIds.tvTitle);
            tvTitle.setVisibility(View.GONE);
            ViewGroup linearEmptyState = (ViewGroup) this.dialog.findViewById(ViewIds.linearEmptyState);
            LinearLayoutCompat emptyState = (LinearLayoutCompat)linearEmptyState;
            emptyState.setVisibility(View.VISIBLE);
        }

        // After the empty branch the fragment's adapter is null, so the listener is not attached.
        FlaggedItemListener listener = this.fragment.getListener();
        if (listener != null) {
            BlogListAdapter adapter = this.fragment.getAdapter();
            if (adapter != null) {
                adapter.setOnItemClickListener(listener);
            }
        }

        // The layout manager is set in both branches; after the empty branch the adapter passed
        // here is null.
        RecyclerView recycler = (RecyclerView) this.dialog.findViewById(ViewIds.rvPromotion);
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        recycler.setAdapter(this.fragment.getAdapter());
        Dialog sheetDialog = this.fragment.getDialog();
        // design_bottom_sheet is the Material library's id for the sheet container, looked up on
        // the fragment's current dialog.
        Object bottomSheetInternal = (sheetDialog != null) ? sheetDialog.findViewById(R.id.design_bottom_sheet) : null;
        // A result that is not a FrameLayout is treated as missing, and then both the background
        // and the state change are skipped.
        FrameLayout bottomSheet = bottomSheetInternal instanceof FrameLayout ? (FrameLayout) bottomSheetInternal : null;
        if (bottomSheet != null)
            bottomSheet.setBackground(ContextCompat.getDrawable(this.dialog.getContext(), R.drawable.box_white_rounded_top_left_right));

        if (bottomSheet != null) {
            // BottomSheetBehavior.from throws if the container's layout params carry no
            // BottomSheetBehavior.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(3);
        }
    }
}
