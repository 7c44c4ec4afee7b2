/*
 * Drives the notification tab from two stored states: whether notifications are allowed
 * (MemoryCard) and whether the user has an account (UserManager). bind uses them to pick one of
 * three panels, and it loads the inbox only when both are true. The inbox merges the pinned list
 * and the full list from NotificationDeliveryManager into one list, shown by the inner
 * NotificationAdapter. Opening a row marks it read locally before telling the server, and then
 * opens its page if it has one. Read-all changes local state only after the server answers with
 * success. Failures while loading or marking all read open the error screen.
 */
package com.evnovel.evnovel.ui.main.notification

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.SubscribeNotificationActivity
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.notification.NotificationItemDao
import com.evnovel.evnovel.data.api.response.notification.NotificationReadOrUnreadDao
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.tws.NotificationDeliveryManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.PlanDetailViewModel
import com.evnovel.evnovel.ui.main.webview.WebViewSetting
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import java.util.Date

/**
 * The notification tab. Until notifications are allowed it asks for them: in the main screen the
 * answer goes through the activity's refresh trigger, after login it lets
 * SubscribeNotificationActivity carry on. Then it lists the user's inbox from
 * NotificationDeliveryService, pinned items first, marks an item read when it is opened and can
 * mark all read. Without an account it asks the user to log in.
 */
class NotificationFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = NotificationFragment()
    }

    /**
     * One manager per fragment, shared by every inbox request below.
     */
    private val manager = NotificationDeliveryManager()
    private val adapter = NotificationAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvNotification).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        view.findViewById<Button>(R.id.btnAllowNotification).setOnClickListener { allowNotification() }
        view.findViewById<Button>(R.id.btnReadAll).setOnClickListener { readAll() }
        // The buttons are wired before bind, so they work in whichever panel bind shows.
        bind(view)
    }

    private fun bind(view: View) {
        val allowed = MemoryCard.INSTANCE.getAllowNotification()
        val hasAccount = UserManager.getInstance().hasAccount()
        // The three panels exclude each other. Not allowed shows only the allow prompt; allowed
        // without an account shows only the login prompt; allowed with an account shows only the
        // inbox. For example, allowed=true with hasAccount=false shows layoutPleaseLogin alone.
        view.findViewById<View>(R.id.layoutAllowNotification).visibility = if (allowed) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.layoutPleaseLogin).visibility = if (allowed && !hasAccount) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.layoutInbox).visibility = if (allowed && hasAccount) View.VISIBLE else View.GONE
        if (allowed && hasAccount) loadInbox()
    }

    private fun allowNotification() {
        // The branch depends on the hosting activity's type. In the MainActivity branch, this
        // method only fires refreshTrigger on the activity-scoped PlanDetailViewModel; it neither
        // stores the flag nor redraws.
        when (val host = activity) {
            is SubscribeNotificationActivity -> {
                MemoryCard.INSTANCE.setAllowNotification(true)
                host.proceedAfterLogin()
            }
            is MainActivity -> ViewModelProviders.of(host).get(PlanDetailViewModel::class.java).refreshTrigger.value = Unit
            else -> {
                MemoryCard.INSTANCE.setAllowNotification(true)
                // view is null once the fragment's view is destroyed, and then the redraw is
                // skipped.
                view?.let { bind(it) }
            }
        }
    }

    private fun loadInbox() {
        // zip emits once both requests have answered, pairing one response from each.
        Observable.zip(
            manager.requestPinnedNotificationList(null),
            manager.requestNotificationList(null, null),
            Func2<BaseResponseLegacy<List<NotificationItemDao>>, BaseResponseLegacy<List<NotificationItemDao>>, List<NotificationItemDao>> { pinned, all ->
                val pinnedItems = pinned.data.orEmpty()
                // Pinned ids are removed from the full list so a pinned item is not shown twice;
                // for example, pinned [A] and all [B, A, C] give [A, B, C].
                val pinnedIds = pinnedItems.map { it.notificationId }.toSet()
                pinnedItems + all.data.orEmpty().filter { it.notificationId !in pinnedIds }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<List<NotificationItemDao>>() {
                override fun onResponseSuccess(response: List<NotificationItemDao>) {
                    adapter.items = response
                    // The adapter always gets the items, but the empty message is skipped if the
                    // view is gone by the time the answer arrives.
                    view?.findViewById<View>(R.id.tvNotificationEmpty)?.visibility =
                        if (response.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    openErrorActivity(activity, errorResponse)
                }
            })
    }

    private fun readAll() {
        manager.setAllNotificationsRead(null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<Any>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<Any>) {
                    // Since the server has marked everything read, each loaded item is flipped
                    // locally instead of reloading the inbox.
                    adapter.items.forEach { it.isRead = true }
                    adapter.notifyDataSetChanged()
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    openErrorActivity(activity, errorResponse)
                }
            })
    }

    private fun open(item: NotificationItemDao) {
        // isRead may be null, and only an explicit true skips this step, so null counts as unread,
        // just as it shows the unread dot in Holder.bind.
        if (item.isRead != true) {
            item.isRead = true
            adapter.notifyDataSetChanged()
            // The result is not awaited: the local read mark stays whatever the request returns,
            // and both callbacks are empty.
            manager.setReadOrUnreadNotifications(listOf(NotificationReadOrUnreadDao(true, item.notificationId)))
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<Any>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<Any>) {}
                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {}
                })
        }
        val url = item.webUrl
        // Items without a URL are only marked read.
        if (!url.isNullOrEmpty()) {
            openWebView(WebViewSetting.NormalSetting(item.notificationTopic, url, true, false, true, null, false, null))
        }
    }

    /**
     * inner so that rows can call the fragment's open method.
     */
    private inner class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.Holder>() {
        var items: List<NotificationItemDao> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_notification, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(item: NotificationItemDao) {
                itemView.findViewById<TextView>(R.id.tvNotificationTopic).text = item.notificationTopic
                itemView.findViewById<TextView>(R.id.tvNotificationDesc).text = item.notificationDesc
                itemView.findViewById<TextView>(R.id.tvNotificationDate).text =
                    DateFormat.format("dd/MM/yyyy HH:mm", Date(item.createdAt ?: 0L))
                itemView.findViewById<View>(R.id.ivNotificationPinned).visibility =
                    if (item.isPinned == true) View.VISIBLE else View.GONE
                itemView.findViewById<View>(R.id.ivNotificationUnread).visibility =
                    if (item.isRead == true) View.GONE else View.VISIBLE
                // The listener is set again on each bind, so a recycled row opens the item it
                // currently shows.
                itemView.setOnClickListener { open(item) }
            }
        }
    }
}
