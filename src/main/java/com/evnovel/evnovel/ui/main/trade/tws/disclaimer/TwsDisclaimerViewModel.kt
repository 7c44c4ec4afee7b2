/*
 * Holds the trading disclaimer shown on screen, choosing between a fresh server copy and the copy
 * cached in the database. fetchDisclaimer loads from the API through Rx. On success,
 * loadCacheTwsDisclaimer reads the database on IO and publishes whichever copy has the higher
 * revision to disclaimer on the main thread. saveTwsDisclaimer replaces the stored copy and
 * reports through status or errors. isAccepted reads the published disclaimer, so it returns false
 * until a load has finished.
 */
package com.evnovel.evnovel.ui.main.trade.tws.disclaimer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TwsDisclaimerViewModel : BaseViewModel() {

    val disclaimer = MutableLiveData<TWSDisclaimer>()
    val status = MutableLiveData<String>()
    val errors = MutableLiveData<BaseErrorResponseLegacy>()

    fun isNotDca(actionType: String?): Boolean {
        // Null counts as not dca; only the exact lowercase string "dca" returns false.
        return if (actionType == null) true else actionType != "dca"
    }

    fun fetchDisclaimer(context: Context) {

        // The request runs on the Rx IO scheduler and callbacks arrive on the main thread, so
        // LiveData can be set through value.
        TWSServiceLegacyManager().fetchDisclaimer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<TWSDisclaimer>() {
                override fun onResponseSuccess(response: TWSDisclaimer) {
                    // The API result is not published directly; it is first compared against the
                    // cached copy.
                    loadCacheTwsDisclaimer(context, response)
                }

                override fun onResponseError(error: BaseErrorResponseLegacy, t: Throwable?) {
                    errors.value = error
                }
            })
    }

    fun isAccepted(): Boolean {
        return disclaimer.value?.isAccept ?: false
    }

    fun loadCacheTwsDisclaimer(context: Context, disclaimerFromApi: TWSDisclaimer?) {
        GlobalScope.launch(Dispatchers.IO) {
            val disclaimerFromDatabase = readDisclaimerTwsData(context).await()

            withContext(Dispatchers.Main) {
                // A null copy counts as revision 0. On equal revisions, e.g. both 3, the database
                // copy wins, and if both copies are null, disclaimer becomes null.
                val durationServer = disclaimerFromApi?.revision ?: 0
                val durationDB = disclaimerFromDatabase?.revision ?: 0

                // Keep whichever disclaimer has the higher revision
                disclaimer.value =
                    if (durationServer > durationDB) disclaimerFromApi else disclaimerFromDatabase
            }
        }
    }

    private suspend fun readDisclaimerTwsData(context: Context): Deferred<TWSDisclaimer?> = coroutineScope {
        async(Dispatchers.IO) {
            val database = AppDatabase.getInstance(context)
            database?.orderDao?.getDisclaimer()
        }
    }

    fun saveTwsDisclaimer(database: AppDatabase?, tsDisclaimer: TWSDisclaimer?) {
        // With a null database nothing is written, and neither status nor errors is updated.
        if (database != null) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val writeTWSDisclaimerToDatabase = async {
                        writeTwsDisclaimer(
                            database,
                            tsDisclaimer
                        )
                    }
                    writeTWSDisclaimerToDatabase.await()
                    // Set on the main thread only after the write job has finished.
                    status.value = "success"
                } catch (ex: Exception) {
                    errors.value = BaseErrorResponseLegacy()
                }
            }
        }
    }

    private suspend fun writeTwsDisclaimer(
        database: AppDatabase,
        tsDisclaimer: TWSDisclaimer?
    ) = coroutineScope {
        launch(Dispatchers.IO) {
            // A null disclaimer skips the write, yet the caller still reports success.
            if (tsDisclaimer != null) {
                // Clearing before inserting keeps the previous copy from staying alongside the new
                // one.
                database.orderDao.deleteAll()
                database.orderDao.insert(tsDisclaimer)
            }
        }
    }
}
