/*
 * Turns a WebViewSetting into the WebModeSetting that observers read from stateLiveData, and
 * fetches a token string into urlLiveData. publishItem derives two URLs from the item's url:
 * buildUrl gives the share URL, and buildViewerUrl gives the URL to load, wrapping PDF links in
 * the Google Docs viewer. Both add the webview query parameters only when isSetCookies is set.
 * fetchUrl runs on an Rx io thread and posts its result on the main thread.
 */
package com.evnovel.evnovel.ui.main.webview

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.manager.tws.AuthManager

class WebViewViewModel : BaseViewModel() {
    val urlLiveData = MutableLiveData<String?>()
    val stateLiveData = MutableLiveData<WebModeSetting?>()

    /**
     * title returns the state's cookies, url returns its shareurl and subtitle returns its url;
     * all three are null while no state is published.
     */
    val title: String? get() = stateLiveData.value?.cookies
    val url: String? get() = stateLiveData.value?.shareurl
    val subtitle: String? get() = stateLiveData.value?.url

    fun buildUrl(url: String, isSetCookies: Boolean) : String {
        var param = url
        // The separator depends on whether a query exists: "a.com/x" becomes
        // "a.com/x?webview=app&ex_id=87" and "a.com/x?p=1" becomes
        // "a.com/x?p=1&webview=app&ex_id=87". Without isSetCookies the url comes back unchanged.
        val start = if (param.contains("?")) "&" else "?"
        if(isSetCookies) {
            param +=  start+ "webview=app&ex_id=87"
        }
        return param
    }

    // PDF links are opened through the Google Docs viewer
    fun buildViewerUrl(url: String, isSetCookies: Boolean): String {
        var param = url
        val start = if (param.contains("?")) "&" else "?"
        // A url containing ".pdf" anywhere, including in its query, counts as a PDF.
        val isPdf = param.contains(".pdf")
        param =
            if (isPdf) "https://docs.google.com/viewer?embedded=true&url=$param"
            else param

        if(isSetCookies) {
            param = param.plus(start) + "webview=app&ex_id=87"
        }

        return param
    }

    fun isPipItem(item: WebViewSetting?):Boolean
    {
        return if( item is WebViewSetting.MediaSetting)
            // Only a MediaSetting can be PiP, matched without regard to case; any other subtype or
            // null gives false.
            item.pictureActive?.toLowerCase() == "pip"
        else
            false
    }

    fun fetchUrl() {
        AuthManager.getInstance()
            .authTokenString
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(rx.functions.Action1<String> { urlLiveData.value = it }, rx.functions.Action1<Throwable> { urlLiveData.value = null })
    }

    fun publishItem(item: WebViewSetting?) {
        // A null item, or one with a null or empty url, clears the state; otherwise missing title
        // and cookies become empty strings.
        stateLiveData.value =if (item == null || item.url.isNullOrEmpty()) null
        else {
            val setting = WebModeSetting()
            setting.title = item.title ?: ""
            setting.isSetCookies = item.isSetCookies
            setting.isHaveOpenBrowser = item.isHaveOpenBrowser
            setting.cookies = item.cookies ?: ""
            if (item is WebViewSetting.FundFactSheetSetting)
                setting.snackText = item.snackText

            setting.shareurl = buildUrl(item.url ?: "",setting.isSetCookies)
            setting.url =      buildViewerUrl(item.url ?: "",setting.isSetCookies)
            setting.isHaveTitleIconShowSnackBarInfo  = item.isHaveTitleIconShowSnackBarInfo
            setting.customCopyUrl  = item.customCopyUrl
            setting
        }


    }
}
