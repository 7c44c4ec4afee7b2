/*
 * Recycler adapter listing blog posts from a BlogListDAO; each row shows a plain-text title, an
 * author and relative-age line, an optional brief, a post thumbnail and a circular author avatar.
 * onBindViewHolder passes the post at the row's position and the adapter's current click listener
 * to BlogViewHolder.bind. bind fills the text views and starts two Glide loads. A tap on the feed
 * layout reports the holder's current adapter position and the post through onItemUpdated.
 */
package com.evnovel.evnovel.ui.main.promotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO;
import com.evnovel.evnovel.data.api.response.blog.ContentDAO;
import com.evnovel.evnovel.manager.Contextor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public final class BlogListAdapter extends RecyclerView.Adapter<BlogListAdapter.BlogViewHolder> {

    private BlogListDAO blogList;
    private FlaggedItemListener<com.evnovel.evnovel.data.api.response.blog.BlogDAO> onItemClickListener;

    public BlogListAdapter(@NotNull BlogListDAO promotionList) {
        super();
        this.blogList = promotionList;
    }

    @Override
    public int getItemCount() {
        // Size is read from the DAO on each call, so a changed list needs a notify call before
        // rows redraw.
        return this.blogList.getBlogList().size();
    }

    @Override
    public void onBindViewHolder(BlogViewHolder holder, int position) {
        // The listener is captured at bind time: one set later reaches a row only once that row is
        // bound again.
        holder.bind(this.blogList.getBlogList().get(position), onItemClickListener);

    }

    @Override
    public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_blog_author, parent, false);

        return new BlogViewHolder(v);
    }

    public final void setOnItemClickListener(@Nullable FlaggedItemListener<com.evnovel.evnovel.data.api.response.blog.BlogDAO> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public static final class BlogViewHolder extends RecyclerView.ViewHolder {

        public final void bind(@NotNull BlogDAO data, @Nullable FlaggedItemListener<BlogDAO> listener) {
            View itemView = this.itemView;
            TextView textView = (TextView) itemView.findViewById(ViewIds.tvTitle);
            textView.setText(this.extractTitle(data));


            textView = (TextView) itemView.findViewById(ViewIds.tvDesc);
            textView.setText(this.buildAuthorLine(data));

            // getBrief must not return null, since its length is read directly.
            CharSequence brief = data.getBrief();
            // An empty brief hides both the brief text and its divider line.
            boolean isBriefEmpty = brief.length() == 0;
            if (isBriefEmpty) {
                textView = (TextView) itemView.findViewById(ViewIds.tvBrief);
                textView.setVisibility(View.GONE);
                View line = itemView.findViewById(ViewIds.line);
                line.setVisibility(View.GONE);
            } else {
                textView = (TextView) itemView.findViewById(ViewIds.tvBrief);
                textView.setText(brief);
                // A recycled holder may still have these hidden from an earlier item.
                textView.setVisibility(View.VISIBLE);
                itemView.findViewById(ViewIds.line).setVisibility(View.VISIBLE);
            }

            // fitCenter scales the thumbnail to fit the view while keeping its aspect ratio.
            RequestBuilder requestBuilder = Glide.with(Contextor.getInstance().getContext()).load(data.getPostThumbnailURL());

            ((RequestBuilder) requestBuilder.fitCenter()).into((ImageView) itemView.findViewById(ViewIds.ivFeedImage));

            // asBitmap makes Glide hand a Bitmap to AuthorAvatarTarget, which draws the rounded
            // avatar.
            Glide.with(Contextor.getInstance().getContext()).asBitmap().load(data.getAuthorTumbnailUrl()).into(new AuthorAvatarTarget(itemView, (ImageView) itemView.findViewById(ViewIds.ivAuthor)));
            ((LinearLayout) itemView.findViewById(ViewIds.layoutFeed)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FlaggedItemListener clickListener = listener;
                    if (clickListener != null) {
                        // The position is read at click time, so moves since binding are
                        // reflected; it can be -1 (NO_POSITION) when the row no longer has an
                        // adapter position.
                        int position = getAdapterPosition();
                        clickListener.onItemUpdated(position, data);
                    }

                }
            });

        }

        // Renders the HTML title as plain text.
        private final String extractTitle(BlogDAO blog) {
            ContentDAO content = blog.getTitle();
            // A missing title or missing rendered text both fall back to an empty string.
            String title = content != null ? content.getRendered() : null;
            if (title == null) {

                title = "";

            }
            // Flag 0 is legacy HTML mode; for example "Tom &amp; Jerry" becomes "Tom & Jerry".
            return androidx.core.text.HtmlCompat.fromHtml(title, 0).toString();

        }

        // Author name followed by the Thai-locale date, with its last space removed.
        private final String buildAuthorLine(BlogDAO blog) {
            String authorName = blog.getAuthorName();
            Date date = blog.getDate();
            PrettyTime formatter = new PrettyTime(new Locale("th", "TH"));
            StringBuilder builder = new StringBuilder(formatter.format(date));
            // The formatted phrase must contain a space: otherwise lastIndexOf gives -1 and
            // deleteCharAt throws. A phrase "a b c" becomes "a bc".
            builder.deleteCharAt(builder.lastIndexOf(" "));

            // For author "Ann" and phrase "a b c" this returns "Ann - a bc".
            return authorName + " - " + builder;

        }

        public BlogViewHolder(View view) {
            super(view);
        }
    }
}
