/*
 * Drives a RecyclerView list of fund search results, showing each fund's short code and Thai name,
 * a pick badge and a follow button. The set of followed short codes is copied from the watch list
 * once in init, then flipped locally on each follow tap. The same tap sends the change to the user
 * account or, with no account, passes the fund id to the follow listener. The list shows at most
 * three rows until it is expanded, and row taps are published as positions through
 * clickObservable.
 */
package com.evnovel.evnovel.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.fundFinder.WatchListDAO
import com.evnovel.evnovel.data.api.response.plan.FundSearchListDAO
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.UserManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

class FundSearchAdapter(
    private var listFundSearch: List<FundSearchListDAO>,
    private var watchListData: List<WatchListDAO>?,
    private var hideFollowButtons: Boolean,
    activity: Activity
) : RecyclerView.Adapter<FundSearchAdapter.ViewHolder>() {

    /**
     * Emits the bound position of each tapped row; outside code only sees it through
     * clickObservable.
     */
    private val onClickSubject = PublishSubject.create<Int>()
    /**
     * Short codes shown as followed; init always sets it, so the later `!!` uses do not throw.
     */
    private var followedCodes: MutableList<String>? = null
    /**
     * Set only by toggleExpandLabel; read by getItemCount to lift the three-row cap.
     */
    private var expanded: Boolean = false
    private val logTag = FundSearchAdapter::class.java.simpleName

    /**
     * Called with the fund id instead of the API when the user has no account.
     */
    private var followListener: ((String) -> Unit)? = null

    /**
     * A null watch list still yields an empty list, so every fund starts unfollowed.
     */
    init {
        if (watchListData != null) {
            followedCodes = ArrayList()

            for (i in watchListData!!.indices) {
                followedCodes?.add(watchListData!![i].shortCode)
            }
        } else {
            followedCodes = ArrayList()
        }

        notifyDataSetChanged()
    }

    fun getNameTh(position: Int): String {
        return listFundSearch[position].nameTh
    }

    fun getShortCode(position: Int): String {
        return listFundSearch[position].shortCode
    }

    /**
     * Picks the icon for the current local state, not the server's.
     */
    fun getFollowIcon(position: Int): Drawable? = if (isFollowed(position)) {
        ContextCompat.getDrawable(
            Contextor.getInstance().context,
            R.drawable.button_following
        )
    } else {
        ContextCompat.getDrawable(
            Contextor.getInstance().context,
            R.drawable.button_follow
        )
    }


    fun setFollowListener(followListener: ((String) -> Unit)?) {
        this.followListener = followListener
    }

    // Signed-in users update the watch list through the API; otherwise the listener gets the fund id.
    private fun sendFollowRequest(position: Int, isFollowed: Boolean) {
        // API errors are swallowed by the empty fallback, so a failed call leaves the local toggle
        // in place.
        if (UserManager.getInstance().hasAccount()) {
            (if (isFollowed)
                UserManager.getInstance().unfollowFund(listFundSearch[position].id)
            else
                UserManager.getInstance().followFund(listFundSearch[position].id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.empty())
                .subscribe()
        } else {
            followListener?.invoke(listFundSearch[position].id)
        }

    }

    /**
     * Returns the adapter position unchanged.
     */
    private fun positionOf(position: Int): Int {
        return position
    }


    /**
     * Linear scan with no early exit: true if any stored code equals this fund's short code.
     */
    fun isFollowed(position: Int): Boolean {
        var isFollow = false
        if (followedCodes != null) {
            val shortCode = listFundSearch[position].shortCode
            for (follow in followedCodes!!) {
                if (follow == shortCode) {
                    isFollow = true
                }
            }
        }
        return isFollow
    }

    /**
     * Flips membership and returns the icon for the new state; if anything throws, it logs and
     * returns the unfollowed icon.
     */
    fun toggleFollow(position: Int): Drawable? {
        try {
            if (isFollowed(position)) {
                followedCodes!!.remove(listFundSearch[position].shortCode)
                return ContextCompat.getDrawable(
                    Contextor.getInstance().context,
                    R.drawable.button_follow
                )
            } else {
                followedCodes!!.add(listFundSearch[position].shortCode)
                return ContextCompat.getDrawable(
                    Contextor.getInstance().context,
                    R.drawable.button_following
                )
            }

        } catch (e: Exception) {
            Log.e(logTag, "toggleFollowFund : " + e.message)
        }

        return ContextCompat.getDrawable(Contextor.getInstance().context, R.drawable.button_follow)
    }


    val clickObservable: Observable<Int>
        get() = onClickSubject.asObservable()

    /**
     * Caps at three unless expanded: 5 funds collapsed gives 3, expanded gives 5; 2 funds gives 2
     * either way.
     */
    override fun getItemCount(): Int {
        var fundCount: Int
        fundCount = if (listFundSearch.size > 3) {
            if (expanded) {
                listFundSearch.size
            } else {
                3
            }
        } else {
            listFundSearch.size
        }
        return fundCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.list_fund_search, parent, false)
        return ViewHolder(root)
    }


    /**
     * Only stores the flag and returns a label; the row count changes once the adapter is
     * refreshed.
     */
    fun toggleExpandLabel(expand: Boolean): String {
        this.expanded = expand

        return if (this.expanded) {
            "ย่อผลการค้นหา"
        } else {
            "ดูผลการค้นหากองทุนเพิ่ม"
        }
    }


    /**
     * Errors while binding are logged and leave the row partly bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val pos = positionOf(position)


            holder.assetCodeText.text = getShortCode(pos)
            holder.fundNameText.text = getNameTh(pos)

            if (listFundSearch[position].isNterPick) {
                // The pick layout is always hidden; only the image marks a pick fund.
                holder.pickIconLayout.visibility = View.GONE
                holder.pickImage.visibility = View.VISIBLE
            } else {
                holder.pickIconLayout.visibility = View.GONE
                holder.pickImage.visibility = View.GONE
            }

            // With no watch list the button is shown but its background is not set from the follow
            // state.
            if (watchListData == null) {
                holder.followLayout.visibility = View.VISIBLE
                holder.followButton.visibility = View.VISIBLE
            } else {
                if (hideFollowButtons) {
                    holder.followLayout.visibility = View.GONE
                    holder.followButton.visibility = View.GONE
                } else {
                    holder.followLayout.visibility = View.VISIBLE
                    holder.followButton.visibility = View.VISIBLE
                    holder.followButton.background = getFollowIcon(pos)
                }
            }

            holder.followButton.setOnClickListener {
                // The request takes the state before toggleFollow flips it, so a followed fund is
                // unfollowed; adapterPosition is read at tap time, not bind time.
                sendFollowRequest(holder.adapterPosition, isFollowed(holder.adapterPosition))
                holder.followButton.background = toggleFollow(holder.adapterPosition)
            }

            // Publishes the position captured when this row was bound.
            holder.blogContainer.setOnClickListener { onClickSubject.onNext(position) }
        } catch (e: Exception) {
            Log.e(logTag, "onBindViewHolder : " + e.message)
        }

    }

    /**
     * Looks up each view once per holder; a cast throws if the layout uses another view type for
     * an id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val blogContainer: LinearLayout = itemView.findViewById<View>(R.id.fund_search_blog) as LinearLayout
        val pickIconLayout: LinearLayout  = itemView.findViewById<View>(R.id.ivEvnovelPickIcon) as LinearLayout
        val assetCodeText: TextView = itemView.findViewById<View>(R.id.fund_asset_code_tv) as TextView
        val fundNameText: TextView = itemView.findViewById<View>(R.id.fund_name_tv) as TextView
        val followLayout: LinearLayout = itemView.findViewById<View>(R.id.follow_fund_lv)as LinearLayout
        val followButton: Button = itemView.findViewById<View>(R.id.followFundBtn)as Button
        val pickImage: ImageView = itemView.findViewById<View>(R.id.img_fpick)as ImageView

    }

}
