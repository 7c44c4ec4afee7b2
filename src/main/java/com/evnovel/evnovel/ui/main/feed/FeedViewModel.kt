/*
 * Loads paged CMS article feeds and a highlight ad card for the feed screen, and publishes them
 * through LiveData. loadArticles asks fetchArticles for the endpoint that matches the FeedType,
 * then either appends a later page to the current FeedArticleUI or replaces it; failures go to
 * errorResponseLiveData. loadHighlight drops the ads whose ids already have a row in the local
 * database, and writeHighlight stores the id of the highlight now shown, with a timestamp, so that
 * later loads skip it. feedSelect holds the selected feed and defaults to All.
 */
package com.evnovel.evnovel.ui.main.feed

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.cms.ArticleData
import com.evnovel.evnovel.data.api.response.cms.ArticleResponse
import com.evnovel.evnovel.data.api.response.cms.HighlightInfo
import com.evnovel.evnovel.data.api.response.cms.HighlightResponse
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.HttpManager
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FeedViewModel () : BaseViewModel() {
    /**
     * The rest of the class treats this as possibly null. writeHighlight returns early when it is
     * null, and the highlight filter's safe calls then give null for every ad, so every ad is
     * kept.
     */
    private val database = AppDatabase.getDatabase(Contextor.getInstance().context)

    /**
     * Value holder whose equals and hashCode compare both fields, like a data class. loadHighlight
     * only ever builds it with isClose set to false.
     */
    class HighlightUI(val isClose: Boolean = false, val data: HighlightResponse? = null) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is HighlightUI) {
                return isClose == other.isClose && data == other.data
            }
            return false
        }

        override fun hashCode(): Int {
            // For example, isClose true with data null hashes to 31 * 1 + 0 = 31.
            var result = if (isClose) 1 else 0
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HighlightUI(isClose=$isClose, data=$data)"
        }
    }

    /**
     * Set only when a highlight load succeeds and leaves at least one ad after filtering;
     * writeHighlight reads the id of its data.
     */
    val highlightLiveData = MutableLiveData<HighlightUI>()
    fun getCurrentHighlight() = highlightLiveData.value

    /**
     * list and currentPage are var because loadArticles changes the instance in place when it
     * appends a page. Equality and hash cover these mutable fields, so an instance's hash changes
     * after an append.
     */
    class FeedArticleUI(
            val tag: FeedType,
            var list: List<ArticleData>?,
            var currentPage: Int,
            val totalPage: Int?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is FeedArticleUI) {
                return tag == other.tag && list == other.list && currentPage == other.currentPage && totalPage == other.totalPage
            }
            return false
        }

        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + (list?.hashCode() ?: 0)
            result = 31 * result + currentPage
            result = 31 * result + (totalPage?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FeedArticleUI(tag=$tag, list=$list, currentPage=$currentPage, totalPage=$totalPage)"
        }
    }

    /**
     * Each subtype carries the tag or id that fetchArticles may send. Equality compares that
     * value, so a freshly built Market() equals the Market held in articlesLiveData, and
     * loadArticles can tell that a request continues the same feed.
     */
    sealed class FeedType {
        class Trend(val id: Int = 1) : FeedType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is Trend) {
                    return id == other.id
                }
                return false
            }

            override fun hashCode(): Int {
                return id.hashCode()
            }

            override fun toString(): String {
                return "Trend(id=$id)"
            }
        }

        class Port(val tag: String = "evnovel-port") : FeedType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is Port) {
                    return tag == other.tag
                }
                return false
            }

            override fun hashCode(): Int {
                return tag.hashCode()
            }

            override fun toString(): String {
                return "Port(tag=$tag)"
            }
        }

        class WorldClassStrategy(val tag: String = "evnovel-franklin-templeton") : FeedType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is WorldClassStrategy) {
                    return tag == other.tag
                }
                return false
            }

            override fun hashCode(): Int {
                return tag.hashCode()
            }

            override fun toString(): String {
                return "WorldClassStrategy(tag=$tag)"
            }
        }

        class Market(val tag: String = "markets") : FeedType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is Market) {
                    return tag == other.tag
                }
                return false
            }

            override fun hashCode(): Int {
                return tag.hashCode()
            }

            override fun toString(): String {
                return "Market(tag=$tag)"
            }
        }

        class Knowledge(val tag: String = "knowledge") : FeedType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is Knowledge) {
                    return tag == other.tag
                }
                return false
            }

            override fun hashCode(): Int {
                return tag.hashCode()
            }

            override fun toString(): String {
                return "Knowledge(tag=$tag)"
            }
        }

        class Business(val tag: String = "business") : FeedType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is Business) {
                    return tag == other.tag
                }
                return false
            }

            override fun hashCode(): Int {
                return tag.hashCode()
            }

            override fun toString(): String {
                return "Business(tag=$tag)"
            }
        }

        /**
         * Falls to the else branch of fetchArticles, which calls getArticles with page and size
         * only; getCurrentFeedType also returns a new All when no feed has been selected.
         */
        class All(val tag: String = "") : FeedType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other is All) {
                    return tag == other.tag
                }
                return false
            }

            override fun hashCode(): Int {
                return tag.hashCode()
            }

            override fun toString(): String {
                return "All(tag=$tag)"
            }
        }
    }

    /**
     * Example: Market page 1 with 10 articles is shown, and loadArticles(Market(), 2) returns 10
     * more. The same instance now holds 20 articles and currentPage 2. Loading Knowledge page 2
     * instead builds a new FeedArticleUI for Knowledge, because the tag differs.
     */
    fun loadArticles(feed : FeedType, page : Int) {
        fetchArticles(feed, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<BaseResponse<ArticleResponse>>() {
                    override fun onResponseSuccess(response: BaseResponse<ArticleResponse>) {
                        val currentFeedUi = getCurrentArticles()
                        // A later page of the same feed is appended, anything else replaces the feed
                        if (currentFeedUi != null && currentFeedUi.tag == feed && page != 1) {
                            // A page with no article list leaves the list as it is but still moves
                            // currentPage forward; a null current list stays null, because plus
                            // runs through a safe call.
                            response.data?.articleList?.let { articleList ->
                                currentFeedUi.list = currentFeedUi.list?.plus(articleList)
                            }
                            currentFeedUi.currentPage = page
                            // Setting the same mutated instance again still dispatches to
                            // observers, since setValue notifies on every call.
                            articlesLiveData.value = currentFeedUi
                        } else {
                            // totalPage is read only here, so appended pages keep the totalPage of
                            // the page that started the feed.
                            articlesLiveData.value = FeedArticleUI(
                                    feed,
                                    response.data?.articleList,
                                    page,
                                    response.data?.totalPage
                            )
                        }
                    }

                    // The error object is handed on as received; the articles LiveData keeps its
                    // last value.
                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        errorResponseLiveData.value = errorResponse
                    }

                })
    }

    /**
     * Page size is fixed at 10. Port and WorldClassStrategy query by tag; Market, Knowledge and
     * Business query by category; Trend has its own endpoint; All and any other subtype use the
     * plain article list.
     */
    private fun fetchArticles(feed : FeedType, page: Int): Observable<BaseResponse<ArticleResponse>> {
        val result = when (feed) {
            is FeedType.Trend -> {
                HttpManager.getInstance().cmsService.getArticlesTrend(page, 10)
            }
            is FeedType.Port -> {
                HttpManager.getInstance().cmsService.getArticlesByTag(page, 10, feed.tag)
            }
            is FeedType.WorldClassStrategy -> {
                HttpManager.getInstance().cmsService.getArticlesByTag(page, 10, feed.tag)
            }
            is FeedType.Market -> {
                HttpManager.getInstance().cmsService.getArticlesByCategory(page, 10, feed.tag)
            }
            is FeedType.Knowledge -> {
                HttpManager.getInstance().cmsService.getArticlesByCategory(page, 10, feed.tag)
            }
            is FeedType.Business -> {
                HttpManager.getInstance().cmsService.getArticlesByCategory(page, 10, feed.tag)
            }
            else -> HttpManager.getInstance().cmsService.getArticles(page, 10)
        }
        // loadArticles applies these schedulers again. In RxJava the subscribeOn nearest the
        // source decides the subscription thread, so the request runs on the io scheduler either
        // way.
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The first highlight of the CMS ads that the user has not closed (writeHighlight) is shown as
     * the card above the feed; a failed load leaves the card hidden.
     */
    fun loadHighlight() {
        // doOnNext sits after subscribeOn and before observeOn, so the per-ad database lookups run
        // on the io thread, not on the main thread. An ad with a null id is looked up as 0.
        HttpManager.getInstance().cmsService.getHighlightAds()
                .subscribeOn(Schedulers.io())
                .doOnNext { response -> response.data = response.data?.filter { database?.getHighlightDao()?.getHighlight(it.id ?: 0) == null } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<BaseResponse<List<HighlightResponse>>>() {
                    override fun onResponseSuccess(response: BaseResponse<List<HighlightResponse>>) {
                        // If filtering leaves no ads, or the response has none, highlightLiveData
                        // keeps its previous value.
                        response.data?.firstOrNull()?.let { highlightLiveData.value = HighlightUI(false, it) }
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                    }
                })
    }

    /**
     * Observers receive either a new FeedArticleUI or the same one after an append, as decided in
     * loadArticles.
     */
    val articlesLiveData = MutableLiveData<FeedArticleUI>()
    fun getCurrentArticles() = articlesLiveData.value

    private val feedSelect = MutableLiveData<FeedType>()
    /**
     * The default is built fresh on each call and never stored in feedSelect.
     */
    fun getCurrentFeedType() = feedSelect.value ?: FeedType.All()

    val errorResponseLiveData = MutableLiveData<BaseErrorResponseLegacy>()

    /**
     * Returns its argument so that the caller can use the selected feed in the same expression.
     */
    fun setCurrentFeedType(select: FeedType): FeedType {
        feedSelect.value = select
        return select
    }

    /**
     * The coroutine runs in GlobalScope on the IO dispatcher, so it is not tied to this view
     * model's lifecycle. Any exception from building or inserting the row is caught below and
     * dropped.
     */
    fun writeHighlight() {
        if (database == null) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
        try {
            val dao = database
            val saveJob = async {
                // With no highlight shown, id 0 is stored. loadHighlight also maps null ids to 0,
                // so a row with id 0 hides every later ad that has a null id.
                val id = getCurrentHighlight()?.data?.id ?: 0
                // The timestamp is in milliseconds since the epoch, taken when the coroutine runs,
                // not when writeHighlight was called.
                val timeStamp = Date().getTime()
                val data = HighlightInfo(
                    id,
                    timeStamp
                )
                saveHighlight(dao, data)
            }
            saveJob.await()
        } catch (ex: Exception) {
            // Failing to store the highlight is ignored
        }
        }
    }

    /**
     * coroutineScope returns only after the launched insert finishes, so awaiting saveJob in
     * writeHighlight waits for the write itself.
     */
    private suspend fun saveHighlight(dao: AppDatabase, data: HighlightInfo) = coroutineScope {
        // The insert itself runs on the Default dispatcher, a child of the coroutineScope that
        // saveHighlight returns from.
        launch(Dispatchers.Default) {
            data?.let {
                dao.getHighlightDao().insert(data)
            }
        }
    }

}
