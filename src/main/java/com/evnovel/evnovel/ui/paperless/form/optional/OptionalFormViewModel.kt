/*
 * Backs an optional account-opening form step, publishing every result through MutableLiveData
 * fields that the screen observes. Reference lists for countries, provinces, business types and
 * name titles come from JSON strings cached in MemoryCard when present, and otherwise from
 * PaperlessLegacyManager calls that run on the io scheduler and deliver on the main thread. The
 * form draft is read from and written to Room through storeDao, and optionalDataLive holds the
 * in-progress copy that the validation helpers read. Load failures go to loadError, the OA status
 * call reports to submitError, and the create-account call reports to createError, which
 * buildErrorMessage later reads.
 */
package com.evnovel.evnovel.ui.paperless.form.optional

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.BusinessTypeResponse
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse
import com.evnovel.evnovel.data.api.response.paperless.PaperlessCreateAccountResponse
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountOptionalDao
import com.evnovel.evnovel.data.api.response.paperless.ProvinceResponse
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.MarriageInfo
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.internal.address.AddressDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager
import com.evnovel.evnovel.ui.paperless.form.info.education.NamePrefixData
import com.evnovel.evnovel.util.ErrorMessages
import com.evnovel.evnovel.util.Logger
import com.evnovel.evnovel.util.format.AmountUtil
import com.evnovel.evnovel.util.format.hasAddressData
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.evnovel.evnovel.util.format.isOptionalInfoComplete
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Network calls create a new PaperlessLegacyManager each time and do not keep the returned
 * subscription, so results reach callers only through the LiveData fields below.
 */
class OptionalFormViewModel : ViewModel() {
    private val tag = OptionalFormViewModel::class.java.simpleName

    /**
     * Filled only by observeMainInfo; once a row event arrives it is never null, because a missing
     * row is replaced with an empty PaperlessPersonalInfoDao.
     */
    val mainInfo = MutableLiveData<PaperlessPersonalInfoDao>()
    val oaStatus = MutableLiveData<OAStatusResponse>()
    val submitError = MutableLiveData<BaseErrorResponseLegacy>()
    /**
     * After loadOptionalInfoData this always holds a non-null draft, and the check and reset
     * helpers read from it.
     */
    val optionalDataLive = MutableLiveData<PaperlessOptionalInfoDao>()
    /**
     * Receives the raw stored row, so it stays null when nothing has been saved yet, unlike
     * optionalDataLive.
     */
    val optionalData = MutableLiveData<PaperlessOptionalInfoDao>()
    val titleData = MutableLiveData<NamePrefixData>()
    val countries = MutableLiveData<List<CountryResponse>>()
    val provinces = MutableLiveData<List<ProvinceResponse>>()
    val businessTypes = MutableLiveData<List<BusinessTypeResponse>>()
    /**
     * Set to "success" only by saveOptionalDataAndNotify, after the insert has run.
     */
    val saveStatus = MutableLiveData<String>()
    val loadError = MutableLiveData<BaseErrorResponseLegacy>()
    val createAccountResult = MutableLiveData<PaperlessCreateAccountResponse>()
    val createError = MutableLiveData<BaseErrorResponseLegacy>()

    // Intentionally does nothing.
    fun setLoading(isLoading: Boolean) {}

    /**
     * Scans the whole list and keeps the index of the last matching code, returning 0 when the
     * list is unset, empty or has no match. Example: codes [A, B, C] with "C" gives 2, and "Z"
     * gives 0, so the first entry acts as the fallback.
     */
    fun findCountryIndex(countryCode: String?): Int {
        var idx = 0
        if (!countries.value.isNullOrEmpty()) {
            countries.value?.forEachIndexed { index, country ->
                if (country.countryCode == countryCode) idx = index
            }
        }
        return idx
    }

    /**
     * Success puts the payload into oaStatus; errors go to submitError rather than loadError.
     */
    fun loadOaStatus() {
        PaperlessLegacyManager().getOaStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<OAStatusResponse>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<OAStatusResponse>) {
                    oaStatus.value = response.data
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    submitError.value = errorResponse
                }
            })
    }

    /**
     * Returns whatever isOptionalInfoComplete gives for the current draft, including the case
     * where no draft is loaded.
     */
    fun isOptionalDataEmpty(): Boolean {
        return isOptionalInfoComplete(optionalDataLive.value)
    }

    /**
     * Because of the safe call, the extension receives null when there is no draft or no business
     * address.
     */
    fun hasOptionalDataCode(): Boolean {
        return optionalDataLive.value?.businessAddress.hasAddressData()
    }

    /**
     * Reads the stored draft on Dispatchers.Default, then switches to Main to publish it, since
     * LiveData.value may only be set on the main thread.
     */
    fun loadOptionalInfoData(context: Context, lifecycleOwner: LifecycleOwner) {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val result = readRoomData(context, lifecycleOwner).await()
                withContext(Dispatchers.Main) {
                    setLoading(true)
                    // With no stored row, an empty draft with a blank address and marriage info is
                    // used, so later field access on those parts finds objects instead of null.
                    val newData = result ?: PaperlessOptionalInfoDao().apply {
                        businessAddress = AddressDao()
                        marriageInfo = MarriageInfo()
                    }
                    optionalDataLive.value = newData
                    optionalData.value = result
                }
            } catch (e: Exception) {
                // Any exception from the read or the publish step is turned into a failed
                // BaseErrorResponseLegacy with code 999.
                val err = BaseErrorResponseLegacy().apply {
                    message =
                        ErrorMessages.instance.getErrorMessage(e)
                    success = false
                    code = 999
                }
                // postValue is used because the catch block runs on the Default dispatcher, not on
                // Main.
                loadError.postValue(err)
            }
        }
    }

    /**
     * Builds a new instance with copy from the draft's own current fields and reassigns it so
     * observers are notified; a null draft stays null.
     */
    fun resetOptionalData() {
        val test = optionalDataLive.value?.let {
            it.copy(it.businessTypeId, it.workPlace, it.businessAddressType, it.businessTypeOther, it.businessAddress, it.children, it.marriageInfo)
        }
        optionalDataLive.value = test
    }


    /**
     * coroutineScope waits for its async child before returning, so the Deferred is already
     * complete when the caller awaits it. It yields null when the database, storeDao or stored row
     * is missing.
     */
    private suspend fun readRoomData(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ): Deferred<PaperlessOptionalInfoDao?> =
        coroutineScope {
            async(Dispatchers.Default) {
                val db = AppDatabase.getInstance(context)
                return@async db?.storeDao?.getItem()
            }
        }

    /**
     * Returned unsubscribed so the caller attaches its own handlers; work runs on io and results
     * arrive on the main thread.
     */
    fun fetchBusinessTypes(): Observable<BaseResponseLegacy<List<BusinessTypeResponse>>> {
        return PaperlessLegacyManager().getBusinessTypes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Deletes before inserting so the table holds just this one draft. It runs on an Anko
     * background thread and signals nothing when done.
     */
    fun saveOptionalDataToRoom(context: Context, optionalDataParam: PaperlessOptionalInfoDao) {
        val db = AppDatabase.getInstance(context)
        doAsync {
            db?.storeDao?.deleteAll()
            db?.storeDao?.insert(optionalDataParam)
            Logger.logWithTag(tag, "save : ${optionalDataParam.toString()}")
        }
    }

    /**
     * Same delete-then-insert as saveOptionalDataToRoom, then switches to the UI thread to set
     * saveStatus so observers learn the write finished.
     */
    fun saveOptionalDataAndNotify(context: Context, optionalDataParam: PaperlessOptionalInfoDao) {
        val db = AppDatabase.getInstance(context)
        doAsync {
            db?.storeDao?.deleteAll()
            db?.storeDao?.insert(optionalDataParam)
            Logger.logWithTag(tag, "save : ${optionalDataParam.toString()}")
            uiThread {
                saveStatus.value = "success"
            }
        }
    }

    /**
     * Success puts the payload into createAccountResult; errors go to createError, which
     * buildErrorMessage formats.
     */
    fun submitOpenAccount(paperlessOpenAccountOptionalDao: PaperlessOpenAccountOptionalDao) {
        PaperlessLegacyManager().createPaperlessAccountOptional(paperlessOpenAccountOptionalDao)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                BaseSubscriberLegacy<BaseResponseLegacy<PaperlessCreateAccountResponse>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<PaperlessCreateAccountResponse>) {
                    createAccountResult.value = response.data
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    createError.value = errorResponse
                }
            })
    }

    /**
     * True only when the draft's spouse nationality equals the string "764"; a missing draft or
     * marriage info gives false.
     */
    fun isSpecialStatus(): Boolean {
        val c = "764"
        val s1 = optionalDataLive.value?.marriageInfo?.spouseNationalityId
        return s1 == c
    }

    /**
     * Most fields come from optionalDataLive, but workPlace and houseNo come from the argument.
     * Business type 44 needs businessTypeOther filled. Example: draft country "764", workPlace
     * "X", type 3 and every domestic address part filled gives true; clearing district gives
     * false; any other country needs only foreignAddress.
     */
    fun isFormComplete(optionalInfo: PaperlessOptionalInfoDao?): Boolean {
        return if (optionalDataLive.value?.businessTypeId == 44 && (optionalDataLive.value?.businessTypeOther.isNullOrEmpty())) false
        else if (optionalInfo == null) false
        else {
            val isDomestic = optionalDataLive.value?.businessAddress?.countryCode == "764"
            val optionalData = optionalDataLive.value
            val hasWorkPlace = optionalInfo.workPlace.isNotNullOrEmpty()
            // True when no draft exists or its type id is not 0, the id given to the placeholder
            // that loadBusinessTypes puts first.
            val hasTypeId = optionalData == null || optionalData.businessTypeId != 0
            return if (isDomestic) {
                hasWorkPlace && hasTypeId && optionalInfo.businessAddress?.houseNo.isNotNullOrEmpty()
                        && optionalDataLive.value?.businessAddress?.district.isNotNullOrEmpty() &&
                        optionalDataLive.value?.businessAddress?.subDistrict.isNotNullOrEmpty() &&
                        optionalDataLive.value?.businessAddress?.postalCode.isNotNullOrEmpty() &&
                        optionalDataLive.value?.businessAddress?.province.isNotNullOrEmpty() &&
                        optionalDataLive.value?.businessAddress?.provinceCode.isNotNullOrEmpty()
            } else {
                hasWorkPlace && hasTypeId && optionalDataLive.value?.businessAddress?.foreignAddress.isNotNullOrEmpty()
            }
        }
    }

    fun loadBusinessTypes() {
        if (MemoryCard.INSTANCE.paperlessMasterBusinessType.isNotEmpty()) {
            // Gson builds an ArrayList for a List type token, which is why the cast to MutableList
            // allows the insert below.
            val test = Gson().fromJson<Any>(
                MemoryCard.INSTANCE.paperlessMasterBusinessType,
                object : TypeToken<List<BusinessTypeResponse>>() {}.type
            ) as MutableList<BusinessTypeResponse>

            // A placeholder with id 0 goes first, and isFormComplete treats id 0 as no type
            // chosen.
            test.add(
                0,
                BusinessTypeResponse(
                    "- \u0e1b\u0e23\u0e30\u0e40\u0e20\u0e17\u0e18\u0e38\u0e23\u0e01\u0e34\u0e08 -", 0
                )
            )
            businessTypes.value = test
        } else {
            fetchBusinessTypes()
                .subscribe(Action1 {
                    if (businessTypes.value != null) {
                        // Reassigning the same value notifies observers again without refetching.
                        businessTypes.value = businessTypes.value
                    } else {
                        // Cast to a mutable list so the same id-0 placeholder can be prepended; a
                        // null payload leaves businessTypes null.
                        val res = it.data as MutableList<BusinessTypeResponse>?
                        res?.add(
                            0,
                            BusinessTypeResponse("- \u0e1b\u0e23\u0e30\u0e40\u0e20\u0e17\u0e18\u0e38\u0e23\u0e01\u0e34\u0e08 -", 0)
                        )
                        businessTypes.value = res
                    }
                }, Action1 {
                    Log.e(tag, it.message.toString())
                    // Fetch errors become a failed response with code 999, the same shape used by
                    // loadOptionalInfoData.
                    loadError.value = BaseErrorResponseLegacy().apply {
                        message = ErrorMessages.instance.getErrorMessage(it)
                        success = false
                        code = 999
                    }
                })
        }
    }

    /**
     * Re-emits an existing list, otherwise parses the MemoryCard JSON, and only falls back to the
     * network when that cache is empty. Unlike business types, no placeholder entry is added.
     */
    fun loadCountries() {
        if (countries.value != null) {
            countries.value = countries.value
        } else {
            if (MemoryCard.INSTANCE.paperlessMasterCountryList.isEmpty()) {
                PaperlessLegacyManager().getCountries()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object :
                        BaseSubscriberLegacy<BaseResponseLegacy<MutableList<CountryResponse>>>() {
                        override fun onResponseSuccess(response: BaseResponseLegacy<MutableList<CountryResponse>>) {
                            countries.value = response.data
                        }

                        override fun onResponseError(
                            errorResponse: BaseErrorResponseLegacy,
                            throwable: Throwable?
                        ) {
                            loadError.value = errorResponse
                        }
                    })
            } else {
                val response = Gson().fromJson<Any>(
                    MemoryCard.INSTANCE.paperlessMasterCountryList,
                    object : TypeToken<List<CountryResponse>>() {}.type
                ) as List<CountryResponse>?
                countries.value = response
            }
        }
    }

    /**
     * Maps the four status strings to indices 0 to 3; any other string, including different
     * casing, maps to 0, the same as "Single".
     */
    fun marriageStatusToIndex(marriageStatus: String): Int {
        return when (marriageStatus) {
            "Single" -> {
                0
            }

            "Married" -> {
                1
            }

            "Divorce" -> {
                2
            }

            "Widow" -> {
                3
            }
            else -> 0
        }
    }

    /**
     * The filtered titles are split in two. Example: five titles t0 to t4 give alias [t0, t1, t2,
     * Other with 0] and nonAlias [Other with -1, t3, t4]. The 0..2 slice needs at least three
     * filtered entries.
     */
    fun loadTitles() {
        if (titleData.value != null) {
            titleData.value = titleData.value
        } else {
            if (MemoryCard.INSTANCE.paperlessMasterNamePrefixList.isNotEmpty()) {
                val titlesMap =
                    AmountUtil.filterIndividualTitles(Gson().fromJson<Any>(
                            MemoryCard.INSTANCE.paperlessMasterNamePrefixList,
                            object : TypeToken<List<TitleIndividualResponse>>() {}.type
                        ) as List<TitleIndividualResponse>?)

                // Entries from index 3 onward form the first list, led by an "Other" prompt entry
                // whose third argument is -1.
                val nonAlias = titlesMap?.slice(3..titlesMap.size - 1)?.toMutableList()
                nonAlias?.add(
                    0,
                    TitleIndividualResponse(
                        "M",
                        "Other",
                        -1,
                        Contextor.getInstance().getContext()
                            .getString(R.string.txt_please_selected_prefix_other)
                    )
                )

                // The first three entries form the second list, ending with an "Other" entry whose
                // third argument is 0.
                val alias = titlesMap?.slice(0..2)?.toMutableList()
                alias?.add(
                    TitleIndividualResponse(
                        "M",
                        "Other",
                        0,
                        Contextor.getInstance().getContext()
                            .getString(R.string.txt_prefix_other)
                    )
                )
                titleData.value = NamePrefixData(nonAlias, alias)
            } else {
                // With no cached titles, the network result is split the same way as the cached
                // one.
                PaperlessLegacyManager().getTitleIndividuals()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object :
                        BaseSubscriberLegacy<BaseResponseLegacy<List<TitleIndividualResponse>>>() {
                        override fun onResponseSuccess(response: BaseResponseLegacy<List<TitleIndividualResponse>>) {
                            val titlesMapResponse = AmountUtil.filterIndividualTitles(response.data)
                            val nonAlias =
                                titlesMapResponse?.slice(3..titlesMapResponse.size - 1)?.toMutableList()
                            nonAlias?.add(
                                0,
                                TitleIndividualResponse(
                                    "M",
                                    "Other",
                                    -1,
                                    Contextor.getInstance().getContext()
                                        .getString(R.string.txt_please_selected_prefix_other)
                                )
                            )

                            val alias = titlesMapResponse?.slice(0..2)?.toMutableList()
                            alias?.add(
                                TitleIndividualResponse(
                                    "M",
                                    "Other",
                                    0,
                                    Contextor.getInstance().getContext()
                                        .getString(R.string.txt_prefix_other)
                                )
                            )
                            titleData.value = NamePrefixData(nonAlias, alias)
                        }

                        override fun onResponseError(
                            errorResponse: BaseErrorResponseLegacy,
                            throwable: Throwable?
                        ) {
                            loadError.value = errorResponse
                        }
                    })
            }
        }
    }

    /**
     * Maps 3, 4 and 5 to 0, 1 and 2; every other code, including 0 and negatives, maps to 3.
     */
    fun mapGenderCode(genderCode: Int): Int {
        return when (genderCode) {
            3 -> {
                0
            }

            4 -> {
                1
            }

            5 -> {
                2
            }

            else -> {
                3
            }
        }
    }

    /**
     * Builds one "- message" line per entry in createError.data. Example: entries "A" and "B" give
     * "- A\n- B\n", and an empty string is returned when there is no error or no data.
     */
    fun buildErrorMessage(): String {
        var message = ""
        if (createError.value != null) {

            for (item in 0 until (createError.value!!.data?.size ?: 0)) {
                message += "- ${createError.value!!.data!![item].message}\n"
            }
        }
        return message
    }

    /**
     * Uses the same three-step order as loadCountries: existing value, then MemoryCard JSON, then
     * network.
     */
    fun loadProvinces() {
        if (provinces.value != null) {
            provinces.value = provinces.value
        } else {
            if (MemoryCard.INSTANCE.paperlessMasterProvinceList.isEmpty()) {
                PaperlessLegacyManager().getProvinces()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object :
                        BaseSubscriberLegacy<BaseResponseLegacy<List<ProvinceResponse>>>() {
                        override fun onResponseSuccess(response: BaseResponseLegacy<List<ProvinceResponse>>) {
                            provinces.value = response.data
                        }

                        override fun onResponseError(
                            errorResponse: BaseErrorResponseLegacy,
                            throwable: Throwable?
                        ) {
                            loadError.value = errorResponse
                        }
                    })
            } else {
                val response = Gson().fromJson<Any>(
                    MemoryCard.INSTANCE.paperlessMasterProvinceList,
                    object : TypeToken<List<ProvinceResponse>>() {}.type
                ) as List<ProvinceResponse>?
                provinces.value = response
            }
        }
    }

    /**
     * Binds to the Room LiveData with lifecycleOwner, so updates stop when the owner is destroyed.
     * Each call adds another observer, and nothing is observed when the database or userDao is
     * null.
     */
    fun observeMainInfo(mContext: Context, lifecycleOwner: LifecycleOwner) {
        val db = AppDatabase.getInstance(mContext)
        val loanLive = db?.userDao?.observeEmploymentInfo()
        loanLive?.observe(lifecycleOwner, Observer<PaperlessPersonalInfoDao> { info ->
            if (info != null) {
                mainInfo.value = info
            } else {
                mainInfo.value = PaperlessPersonalInfoDao()
            }
        })
    }


}
