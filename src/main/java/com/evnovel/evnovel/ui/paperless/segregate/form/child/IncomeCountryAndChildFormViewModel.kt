/*
 * Holds the state of a form that collects an income-source country and a list of child entries,
 * exposed as LiveData for the screen to observe. loadCountriesAndTitles fills countryData from two
 * network calls, loadChildInfoData fills childData from the local database, and
 * saveChildAndIncomeData writes childData back over whatever was stored. The list helpers change
 * the children of childData's current value, so they do nothing until loadChildInfoData has set
 * one. Database failures arrive through errorData, and a finished save arrives through saveStatus.
 */
package com.evnovel.evnovel.ui.paperless.segregate.form.child

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.converters.SegregateChild
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.data.internal.address.MasterDataSegregateChild
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.PaperlessServiceManager
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.ErrorMessages
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.formatIsoDate
import com.evnovel.evnovel.util.format.isIncomeSourceValid
import com.evnovel.evnovel.util.format.AmountUtil
import com.google.gson.Gson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers

class IncomeCountryAndChildFormViewModel : ViewModel() {

    private val TAG  = IncomeCountryAndChildFormViewModel::class.java.simpleName

    /**
     * Private backing fields; the public getters below return these same MutableLiveData objects,
     * so callers can both observe and set them.
     */
    private val childData : MutableLiveData<SegregateRequiredInfo?> = MutableLiveData()
    private val countryData = MutableLiveData<MasterDataSegregateChild>()
    private val saveStatus: MutableLiveData<String> = MutableLiveData()
    private val errorData = MutableLiveData<BaseErrorResponseLegacy>()

    val countryLiveData: MutableLiveData<MasterDataSegregateChild>
        get() = countryData

    val countries2: MasterDataSegregateChild?
        get() = countryData.value

    val incomeList: ArrayList<SegregateChild>?
        get () = childData.value?.children

    val saveStatusLiveData : MutableLiveData<String>
        get () = saveStatus

    val errorLiveData: MutableLiveData<BaseErrorResponseLegacy>
        get () = errorData

    val childLiveData: MutableLiveData<SegregateRequiredInfo?>
        get () = childData

    val child: SegregateRequiredInfo?
        get () = childData.value

    /**
     * Resizes incomeList to exactly size entries, filling with fresh items or cutting from the
     * end, then stores the result as childData's children and returns it.
     */
    fun fillIncomeList(size: Int, incomeList: ArrayList<SegregateChild>?): ArrayList<SegregateChild> {
        var incomeResolveList = ArrayList<SegregateChild>()

        if (incomeList == null) {
            // With no existing list, the result is size new items, e.g. size 2 gives two blank
            // children.
            incomeResolveList.addAll(createIncomeItems(size))
        } else {
            if (incomeList.size < size) {
                // Grows the caller's list in place. createIncomeItems also sets childData's
                // children to only the new items, so the setIncomeList call at the end is needed
                // to put the full list back.
                incomeList.addAll(createIncomeItems(size-incomeList.size))
                incomeResolveList.addAll(incomeList)
            } else if (incomeList.size == size) {
                incomeResolveList.addAll(incomeList)
            } else {
                if (incomeList.size > size) {
                    // This takes the first size items, e.g. with 5 items and size 3 it takes 5 -
                    // (5 - 3) = 3 items.
                    incomeResolveList.addAll(incomeList.take(incomeList.size - (incomeList.size - size)))
                } else {
                    incomeResolveList = ArrayList()
                }
            }

            HttpLogger.logger.logWithTag("segregate_child", "segment change data = $incomeResolveList")
        }

        setIncomeList(incomeResolveList)
        return incomeResolveList
    }

    /**
     * Finds the position of a country code in the loaded country list. It returns 0 when the list
     * is not loaded yet and -1 when no entry matches.
     */
    fun indexOfCountry(code : String?) : Int {
        var index =0
        val countryList = countryData.value?.countryList ?: return index
        countryList.forEach {
            // A null code is compared as "764", so it selects that country's position.
            if (it.countryCode == code ?: 764.toString()) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * If both flags are true or both are false, it returns the combined income-and-child title.
     */
    fun getStepMenuTitle(isSingleIncome: Boolean, isSingleChild: Boolean): String {
        return  if (isSingleIncome && !isSingleChild) {
            Contextor.getInstance().context.getString(R.string.txt_segregate_step_menu_income)
        } else if (!isSingleIncome && isSingleChild) {
            Contextor.getInstance().context.getString(R.string.txt_segregate_step_menu_child)
        } else {
            Contextor.getInstance().context.getString(R.string.txt_segregate_step_menu_income_and_child)
        }
    }

    /**
     * Uses the same default code as indexOfCountry when countryData or its country list is not
     * set.
     */
    fun getCountryCode(position: Int): String {
        // 764 is the ISO 3166-1 numeric code of Thailand
        return countryData.value?.countryList?.get(position)?.countryCode ?: 764.toString()
    }

    /**
     * Does nothing while childData has no value.
     */
    fun setIncomeCountryId(incomeCountryId: String) {
        childData.value?.countrySourceIncome = incomeCountryId
    }

    /**
     * Gives 0 when data or its children list is null, otherwise the list size.
     */
    fun countIncomeItems(data: SegregateRequiredInfo?): Int {
        return if (data?.children == null) 0 else data.children?.size ?: 1
    }


    /**
     * Each new child starts with today's date as its birthDate, formatted by formatIsoDate. A
     * count of zero or less gives an empty list.
     */
    fun createIncomeItems(itemsCount: Int): ArrayList<SegregateChild> {
        val items = ArrayList<SegregateChild>()
        if (itemsCount > 0) {
            for (i in 0 until itemsCount) {
                val item = SegregateChild()
                item.birthDate = formatIsoDate(DateUtils.instance.now())
                items.add(item)
            }
        }
        // The new list also replaces childData's children whenever childData has a value, which
        // callers that add to an existing list must undo.
        if (childData.value == null) return items
        childData.value?.children = items
        return items
    }

    fun setIncomeList(incomeItems: java.util.ArrayList<SegregateChild>?) {
        childData.value?.children = incomeItems
    }

    private fun fetchCountries(): Observable<BaseResponseLegacy<List<CountryResponse>>> {
        return PaperlessServiceManager().countries
    }

    private fun fetchNamePrefixes(): Observable<BaseResponseLegacy<List<TitleIndividualResponse>>> {
        return PaperlessServiceManager().titleIndividuals
    }

    /**
     * Reads the stored required info on Dispatchers.Default. The result is null when the database,
     * its DAO or the stored row is missing.
     */
    private suspend fun readChildInfoData(context: Context): Deferred<SegregateRequiredInfo?> {
        return coroutineScope {
            async(Dispatchers.Default) {
                AppDatabase.getDatabase(context)?.getCartDao()?.getRequiredInfo()
            }
        }
    }

    /**
     * Logs the entry as JSON, then leaves the actual rules to isIncomeSourceValid, which also
     * receives a null child.
     */
    fun validateData(child: SegregateRequiredInfo?, isSingleIncome: Boolean, isSingleChild: Boolean) : Boolean {
        HttpLogger.logger.logWithTag("segregate_child", "validate data = " + Gson().toJson(child))
        return child.isIncomeSourceValid(isSingleIncome, isSingleChild)
    }

    /**
     * Observable.zip waits for both the title and country responses before it builds one
     * MasterDataSegregateChild. The title list goes through AmountUtil.takeFirstFour first.
     */
    fun loadCountriesAndTitles() {
        Observable.zip(fetchNamePrefixes(), fetchCountries(), object: Func2<BaseResponseLegacy<List<TitleIndividualResponse>>, BaseResponseLegacy<List<CountryResponse>>, MasterDataSegregateChild> {
            override fun call(namePrefixResponse: BaseResponseLegacy<List<TitleIndividualResponse>>, countryResponse: BaseResponseLegacy<List<CountryResponse>>): MasterDataSegregateChild {
                return MasterDataSegregateChild(AmountUtil.takeFirstFour(namePrefixResponse.data), countryResponse.data)
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseSubscriberLegacy<MasterDataSegregateChild>() {
                    override fun onResponseSuccess(response: MasterDataSegregateChild) {
                        countryLiveData.value = response
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {}
                })
    }

    /**
     * Loads the stored entry in the background, then publishes it on the main thread.
     */
    fun loadChildInfoData(context: Context) {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val localData = readChildInfoData(context).await()
                withContext(Dispatchers.Main) {
                    HttpLogger.logger.logWithTag("segregate_child_local","local child : $localData")
                    // A missing row becomes an empty SegregateRequiredInfo, so the helpers that
                    // use childData.value?. have an object to work on.
                    childLiveData.value = localData?:SegregateRequiredInfo()
                }
            } catch (e: Exception) {
                val baseErrorResponse = BaseErrorResponseLegacy()
                baseErrorResponse.message = ErrorMessages.instance.toMessage(e)
                baseErrorResponse.success = false
                // This is the same code as the save path uses for a local-data failure.
                baseErrorResponse.code = 999
                // still on a background thread here
                errorLiveData.postValue(baseErrorResponse)
            }
        }
    }

    /**
     * The database handle is taken on the calling thread, and the write happens on
     * Dispatchers.Default.
     */
    fun saveChildAndIncomeData(context: Context) {
        val database = AppDatabase.getDatabase(context)
        GlobalScope.launch(Dispatchers.Default) {
            try {
                // When childData has no value, nothing is written, but "success" is still reported
                // below.
                childLiveData.value?.let {
                    HttpLogger.logger.logWithTag("segregate_child","save child : $it")
                    //clear data and save, in one transaction so a failed insert keeps the old data
                    database?.runInTransaction(Runnable {
                        database?.getCartDao()?.deleteAll()
                        database?.getCartDao()?.insert(it)
                    })
                }
                // saveStatus is set on the main thread. The error path uses postValue instead
                // because it stays on the background thread.
                GlobalScope.launch(Dispatchers.Main) {
                    //update live data
                    saveStatusLiveData.value = "success"
                }
            } catch (e: Exception) {
                HttpLogger.logger.logDebugWithTag(TAG, "saveSegregateInfoData : incom ${e.message}")
                val baseErrorResponse = BaseErrorResponseLegacy()
                baseErrorResponse.message = ErrorMessages.instance.toMessage(e)
                baseErrorResponse.success = false
                // 999 marks a failure saving local data rather than a server code.
                baseErrorResponse.code = 999
                errorLiveData.postValue(baseErrorResponse)
            }
        }
    }

    init {
        val incomeCountriesLiveData = MutableLiveData<List<CountryResponse>>()
    }
}
