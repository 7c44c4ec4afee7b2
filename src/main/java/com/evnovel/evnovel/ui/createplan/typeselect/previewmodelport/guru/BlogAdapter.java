/*
 * Shows a list of blog entries as a RecyclerView whose rows each display only a cover image.
 * setBlogs swaps in the list and triggers a full rebind. onBindViewHolder then loads each row's
 * thumbnail through the holder and attaches a click handler that passes the bound position and
 * item to the listener given by setListener. With no list set the adapter reports zero rows, so
 * nothing is bound.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.manager.Contextor;

import com.bumptech.glide.Glide;

import java.util.List;

public final class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.BlogViewHolder> {

    /**
     * Held by reference; null means the adapter has no rows.
     */
    private List<BlogDAO> blogs;
    private FlaggedItemListener<BlogDAO> listener;

    @Override
    public void onBindViewHolder(@NonNull BlogViewHolder holder, int position) {
        if (this.blogs != null) {
            holder.bind(position, this.blogs.get(position));
            // The listener and list are read when the click happens, not at bind time, so a
            // listener set after binding still receives clicks; the position is the one captured
            // at this bind.
            holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FlaggedItemListener<BlogDAO> listenerObj = BlogAdapter.this.listener;
                        List<BlogDAO> blogsObj = BlogAdapter.this.blogs;

                        if (listenerObj != null) {
                            listenerObj.onItemUpdated(
                                position,
                                blogsObj != null ? blogsObj.get(position) : null
                            );
                        }
                    }
                }
            );
        }
    }

    @NonNull
    @Override
    public BlogViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent,
        int viewType
    ) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_recommend_blog, parent, false);
        return new BlogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List<BlogDAO> list = this.blogs;
        return list != null ? list.size() : 0;
    }

    public final BlogAdapter setListener(FlaggedItemListener<BlogDAO> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces the list reference and redraws every row; returns this so calls can be chained,
     * e.g. new BlogAdapter().setListener(l).setBlogs(list).
     */
    public final BlogAdapter setBlogs(List<BlogDAO> blogs) {
        this.blogs = blogs;
        notifyDataSetChanged();

        return this;
    }

    public static final class BlogViewHolder extends RecyclerView.ViewHolder {

        public BlogViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final void bind(int position, BlogDAO blog){
            View view = itemView;
            // A null entry loads nothing, so the image view keeps whatever the recycled row showed
            // before.
            if(blog != null) {
                // Loads through the context held by Contextor rather than the row's view, scaling
                // the thumbnail to fit inside ivBlogCover.
                Glide.with(Contextor.getInstance().getContext()).load(blog.getPostThumbnailURL()).fitCenter().into((AppCompatImageView) view.findViewById(ViewIds.ivBlogCover));
            }
        }
    }
}
