/*
 * Feeds a RecyclerView from a BlogListDAO. Each post row shows the title, an
 * author-and-relative-date line, an optional brief, a thumbnail and a circular author picture.
 * When showLoading is set and no limit is given, an extra trailing loading row is added; a limit
 * caps the rows and turns that loading row off. A click goes to the FlaggedItemListener if one is
 * set, with a pinned first post reported as "pin"; otherwise it is emitted on a PublishSubject
 * exposed by getClicks. Exceptions while counting or binding are logged and do not propagate.
 */
package com.evnovel.evnovel.adapter;

import rx.subjects.PublishSubject;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO;
import com.evnovel.evnovel.manager.Contextor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Date;
import java.util.Locale;

/**
 * Blog Adapter
 */
public class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = BlogAdapter.class.getSimpleName();

    /**
     * Row positions map directly to indexes in this list; the loading row, when present, sits
     * after the last post.
     */
    private BlogListDAO blogList;
    private boolean showLoading;
    /**
     * Defaults to true, and only the third constructor changes it; the brief also needs non-empty
     * text to be shown.
     */
    private Boolean showBrief = true;
    /**
     * Null means no cap. When set, the count is the smaller of the list size and the limit, for
     * example 12 posts with a limit of 5 give 5 rows and no loading row.
     */
    private Integer limit = null;

    /**
     * When true, the first row is highlighted and reported as pinned if its tags contain 1406 or
     * 1462.
     */
    private Boolean pinnedFirst;

    /**
     * No constructor sets this. While it stays null, clicks go to clickSubject instead.
     */
    FlaggedItemListener<BlogDAO> listener = null;
    /**
     * A PublishSubject delivers only the clicks that happen after a subscriber attaches; earlier
     * clicks are not replayed.
     */
    private final PublishSubject<Integer> clickSubject = PublishSubject.create();


    public BlogAdapter(BlogListDAO blogList, boolean showLoading, boolean pinnedFirst) {
        this.blogList = blogList;

        this.showLoading = showLoading;
        this.pinnedFirst = pinnedFirst;
    }

    public BlogAdapter(BlogListDAO blogList, boolean showLoading, boolean pinnedFirst, int limit) {
        this.blogList = blogList;
        this.showLoading = showLoading;
        this.pinnedFirst = pinnedFirst;
        this.limit = limit;
    }

    public BlogAdapter(BlogListDAO blogList, boolean showLoading, boolean pinnedFirst, boolean showBrief) {
        this.blogList = blogList;
        this.showLoading = showLoading;
        this.pinnedFirst = pinnedFirst;
        this.showBrief = showBrief;
    }


    /**
     * Linear scan of the tag array; an empty array yields false.
     */
    private boolean containsTag(int tags[], int value) {
        for (int val : tags)
            if (value == val) return true;
        return false;
    }


    /**
     * Formats the post date as a relative phrase with PrettyTime in the Thai locale, removes the
     * last space in that phrase, and joins the result to the author name with " - ".
     */
    private String buildAuthorLine(int position) {
        String author = blogList.getBlogList().get(position).getAuthorName();
        Date date = blogList.getBlogList().get(position).getDate();

        org.ocpsoft.prettytime.PrettyTime monthDisplay = new org.ocpsoft.prettytime.PrettyTime(new Locale("th", "TH"));
        StringBuilder datebuilder = new StringBuilder(monthDisplay.format(date));
        int lastSpaceIndex = datebuilder.lastIndexOf(" ");
        datebuilder.deleteCharAt(lastSpaceIndex);
        return author + " - " + datebuilder.toString();
    }

    /**
     * Turns the rendered HTML title into plain text. On Android N and above the legacy mode flag
     * is passed explicitly; older versions use the single-argument form.
     */
    private String buildTitle(int position) {
        String preTitle = blogList.getBlogList().get(position).getTitle().getRendered();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(preTitle, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(preTitle).toString();
        }
    }

    @Override
    public int getItemCount() {
        // Any exception here, such as a missing inner list when a limit is set, is logged and
        // reported as zero rows.
        try {
            if (limit != null) {
                if (blogList != null) {
                    if (blogList.getBlogList().size() > limit) {
                        return limit;
                    } else {
                        return blogList.getBlogList().size();
                    }
                } else {
                    return 0;
                }

            } else {
                // For example, 10 posts with loading enabled give 11 rows, and a missing list with
                // loading enabled gives just the spinner row.
                int addition = 0;
                if (showLoading) {
                    addition = 1;
                }

                if (blogList == null || blogList.getBlogList() == null) {
                    return addition;
                }

                return blogList.getBlogList().size() + addition;
            }
        } catch (Exception e) {
            Log.e(TAG, "getItemCount : " + e.getMessage());
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // When showLoading is true and no limit is set, the last position is the loading row
        // (type 1); every other position is a blog item (type 0).
        if (!showLoading || limit != null) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Emits the adapter position of a clicked post, and only for clicks made while no listener is
     * set.
     */
    public rx.Observable<Integer> getClicks() {
        return clickSubject.asObservable();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The loading row, type 1, needs no binding.
            if (getItemViewType(position) == 0) {
                FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
                // toPosition returns its argument unchanged, so the emitted position equals the
                // adapter position.
                final int sanitizedPosition = toPosition(position);

                feedViewHolder.titleView.setText(buildTitle(position));

                feedViewHolder.descView.setText(buildAuthorLine(position));
                String brief = blogList.getBlogList().get(position).getBrief();
                if (brief != null && !brief.equals("") && showBrief) {
                    feedViewHolder.briefView.setText(brief);
                    feedViewHolder.briefView.setVisibility(View.VISIBLE);
                    feedViewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    feedViewHolder.briefView.setVisibility(View.GONE);
                    feedViewHolder.divider.setVisibility(View.GONE);
                }

                // The background and pin icon are set in both branches so that a recycled row does
                // not keep the other state. Only position 0 can be pinned.
                if (pinnedFirst && position == 0 && (containsTag(blogList.getBlogList().get(position).getTags(), 1406) || containsTag(blogList.getBlogList().get(position).getTags(), 1462))) {
                    feedViewHolder.container.setBackgroundResource(R.drawable.shape_box_special);
                    feedViewHolder.pinIcon.setVisibility(View.VISIBLE);
                } else {
                    feedViewHolder.container.setBackgroundResource(R.drawable.shape_box);
                    feedViewHolder.pinIcon.setVisibility(View.GONE);
                }

                ((RequestBuilder) Glide.with(Contextor.getInstance().getContext())
                        .load(blogList.getBlogList().get(position).getPostThumbnailURL())
                        .fitCenter()).into(feedViewHolder.imageView);

                // The author image is loaded as a bitmap, scaled to 100 by 100 and wrapped in a
                // circular drawable. A null bitmap leaves the current image untouched.
                Glide.with(Contextor.getInstance().getContext())
                        .asBitmap().load(blogList.getBlogList().get(position).getAuthorTumbnailUrl()).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(feedViewHolder.authorImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            Bitmap bitmap = Bitmap.createScaledBitmap(resource, 100, 100, false);

                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(Contextor.getInstance().getContext().getResources(), bitmap);

                            circularBitmapDrawable.setCircular(true);
                            feedViewHolder.authorImage.setImageDrawable(circularBitmapDrawable);
                        }
                    }
                });

                // The click handler captures the position at bind time, so it reports that
                // position until the row is bound again.
                feedViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            // This repeats the pin test from binding: the pinned first post goes
                            // to onFlaggedItemChanged with "pin", and every other post goes to
                            // onItemUpdated.
                            if (pinnedFirst && position == 0 && (containsTag(blogList.getBlogList().get(position).getTags(), 1406) || containsTag(blogList.getBlogList().get(position).getTags(), 1462))) {
                                listener.onFlaggedItemChanged("pin", blogList.getBlogList().get(position), position);
                            } else {
                                listener.onItemUpdated(position, blogList.getBlogList().get(position));
                            }
                        } else {
                            clickSubject.onNext(sanitizedPosition);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // After a failed bind, the row's click handler is removed so that a half-filled row
            // cannot report a click.
            Log.e(TAG, "onBindViewHolder : " + e.getMessage());
            if (holder instanceof FeedViewHolder) {
                ((FeedViewHolder) holder).container.setOnClickListener(null);
            }
        }
    }

    /**
     * View type 1 gets a bare ViewHolder around the loading layout, which onBindViewHolder never
     * touches; every other type gets a post row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_loading, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_blog_author, parent, false);
        return new FeedViewHolder(view);
    }

    private int toPosition(int position) {
        return position;
    }

    /**
     * Holds the views of a post row, looked up once when the row is inflated and reused each time
     * the row is rebound.
     */
    private static class FeedViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        TextView briefView;
        ImageView imageView;
        ImageView pinIcon;
        ImageView authorImage;
        LinearLayout container;
        View divider;

        FeedViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.layoutFeed);
            titleView = itemView.findViewById(R.id.tvTitle);
            descView = itemView.findViewById(R.id.tvDesc);
            imageView = itemView.findViewById(R.id.ivFeedImage);
            pinIcon = itemView.findViewById(R.id.ivPinIcon);
            authorImage = itemView.findViewById(R.id.ivAuthor);
            briefView = itemView.findViewById(R.id.tvBrief);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
