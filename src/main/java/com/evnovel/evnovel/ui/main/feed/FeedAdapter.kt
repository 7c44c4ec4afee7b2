/*
 * Binds articles into rows that show title, brief and category, and forwards each tap to an
 * optional listener set by the host. setFeedList replaces the whole list by reference and redraws
 * every row. The click listener is looked up again on each bind instead of being stored in the
 * holder.
 */
package com.evnovel.evnovel.ui.main.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.cms.ArticleData

/**
 * The feed's article rows. A tap reports the article through the listener's onItemRemoved, the
 * callback FeedFragment uses to open it.
 */
class FeedAdapter : RecyclerView.Adapter<FeedAdapter.ArticleViewHolder>() {

    /**
     * Read at bind time, so a listener set after rows are bound takes effect only when those rows
     * are bound again.
     */
    var itemClickListener: FlaggedItemListener<ArticleData>? = null
    private var feedList: List<ArticleData> = emptyList()

    fun setFeedList(list: MutableList<ArticleData>) {
        feedList = list
        // A full refresh, so every visible row rebinds and no change animations run.
        notifyDataSetChanged()
    }

    override fun getItemCount() = feedList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArticleViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_feed_article, parent, false))

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind(feedList[position], itemClickListener)
    }

    class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(article: ArticleData, listener: FlaggedItemListener<ArticleData>?) {
            // The holder keeps no view references, so each bind looks the three TextViews up
            // again.
            itemView.findViewById<TextView>(R.id.tvArticleTitle).text = article.title
            itemView.findViewById<TextView>(R.id.tvArticleBrief).text = article.brief
            itemView.findViewById<TextView>(R.id.tvArticleCategory).text = article.categoryName
            itemView.setOnClickListener { listener?.onItemRemoved(article) }
        }
    }
}
