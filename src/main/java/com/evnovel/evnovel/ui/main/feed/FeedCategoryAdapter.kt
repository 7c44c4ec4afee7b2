/*
 * Shows a fixed row of feed category buttons in a RecyclerView. Each button's label comes from the
 * blog_categories string array at the same position, and the button whose index equals selected is
 * highlighted. Clicks do not change the selection here; each button only passes its position to
 * the listener. For the highlight to move, selected has to be set and the items rebound. The
 * categories list must keep the same order as the string array so that selectedCategory and
 * selectedCategoryName describe the same entry.
 */
package com.evnovel.evnovel.ui.main.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.manager.Contextor
import java.util.Locale

class FeedCategoryAdapter : RecyclerView.Adapter<FeedCategoryAdapter.CategoryViewHolder>() {
    /**
     * Shared index into categories and the string array; a value outside 0 to 5 makes both getters
     * below throw.
     */
    var selected = 0
    private val categories = listOf(
        FeedViewModel.FeedType.All(),
        FeedViewModel.FeedType.Port(),
        FeedViewModel.FeedType.WorldClassStrategy(),
        FeedViewModel.FeedType.Market(),
        FeedViewModel.FeedType.Knowledge(),
        FeedViewModel.FeedType.Business())
    var listener: FlaggedItemListener<Int>? = null

    val selectedCategory: FeedViewModel.FeedType
        get() = categories[selected]
    val selectedCategoryName: String
        get() = Contextor.getInstance()
            .context
            .resources.getStringArray(R.array.blog_categories)[selected].lowercase(Locale.getDefault())

    override fun onBindViewHolder(viewHolder: CategoryViewHolder, position: Int) {
        viewHolder.bind(position, selected, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feed_category, parent, false).run {
                return CategoryViewHolder(this)
            }
    }

    override fun getItemCount() = categories.size

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(position: Int, selected: Int, listener: FlaggedItemListener<Int>?){
            itemView.findViewById<AppCompatButton>(ViewIds.btnFeedCategory).run {
                text = Contextor.getInstance()
                    .context
                    .resources
                    .getStringArray(R.array.blog_categories)[position]
                // Setting this on every bind also clears the highlight on reused holders that are
                // no longer at the selected index.
                isSelected = selected == position
                setOnClickListener(CategoryClickListener(position, listener))
            }
        }

        class CategoryClickListener(private val position: Int,
                                    private val listener: FlaggedItemListener<Int>?): View.OnClickListener {

            override fun onClick(view: View) {
                // A click is reported through onItemRemoved with the button's position; nothing is
                // removed from the adapter.
                listener?.onItemRemoved(position)
            }
        }

    }

}
