/*
 * ViewModel for a four-section personal information form: it holds the form data, the menu
 * timeline that shows each section's state, reference lists fetched from the server, and writes
 * the form to Room. loadPersonalInfoData reads the stored form on an IO thread and then fills
 * menuItems and formData on the main thread. The save methods write one section into formData and
 * advance the menu states. writeToDatabase copies the timeline into the form and replaces the
 * stored record. The save methods and setMenuState change nothing until loading has set formData
 * and menuItems, because they go through those values' current contents.
 */
package com.evnovel.evnovel.ui.paperless.form.info

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.ProfileResponse
import com.evnovel.evnovel.data.api.response.paperless.ProvinceResponse
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.database.entity.PersonalAddress
import com.evnovel.evnovel.data.database.entity.PersonalInfo
import com.evnovel.evnovel.data.database.entity.PersonalInvest
import com.evnovel.evnovel.data.database.entity.PersonalKyc
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.data.internal.TimeLineDao
import com.evnovel.evnovel.data.internal.address.AddressDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.ErrorMessages
import com.evnovel.evnovel.util.format.isFundingComplete
import com.evnovel.evnovel.util.format.isIncomeInfoComplete
import com.evnovel.evnovel.util.format.isKnowledgeComplete
import com.evnovel.evnovel.util.format.isPersonalDetailComplete
import com.evnovel.evnovel.util.format.isPersonalInfoComplete
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Apart from the coroutine tasks, every LiveData is set with setValue, so those calls must come
 * from the main thread.
 */
class PersonalFormViewModel : ViewModel() {
    // Settings
    val formData = MutableLiveData<PaperlessPersonalInfoDao>()

    // Input
    val menuItems = MutableLiveData<TimeLineDao>()
    /**
     * Exposed only through setSelectedPosition and getSelectedPosition, which reads 0 until a
     * position is set.
     */
    private val selectedPosition = MutableLiveData<Int>()

    // Output (Requirement service)
    val options = MutableLiveData<List<String>>()
    val countries = MutableLiveData<List<CountryResponse>>()
    val provinces = MutableLiveData<List<ProvinceResponse>>()
    val profile = MutableLiveData<ProfileResponse>()
    val errorMessage = MutableLiveData<String>()

    //Output
    val infoState = MutableLiveData<String>()
    /**
     * The four section state strings are only ever set to "complete", each by its matching save
     * method.
     */
    val addressState = MutableLiveData<String>()
    val kycState = MutableLiveData<String>()
    val investKnowledgeState = MutableLiveData<String>()
    val status = MutableLiveData<String>()
    val saveCompleted = MutableLiveData<Boolean>()

    /**
     * A null index means the first country; the result is null while the country list is not yet
     * loaded.
     */
    fun getCountryCodeAt(index: Int?): String? {
        return countries.value?.get(index ?: 0)?.countryCode
    }

    /**
     * Builds one entry per string in personal_form_menu, labelled from "1" upward, with every
     * state "start". It takes resources from the Contextor instance rather than from a caller's
     * context.
     */
    fun buildMenuItems(): TimeLineDao {
        val timeline = mutableListOf<TimeLine>()
        val context = Contextor.getInstance().context
        val menuItems = context.resources.getStringArray(R.array.personal_form_menu)
        menuItems.forEachIndexed { index, s ->
            timeline.add(
                TimeLine(
                    "${index+ 1}",
                    "start",
                    s
                )
            )
        }

        return TimeLineDao(ArrayList(timeline))
    }

    /**
     * Rebuilds the list from the current TimeLine objects, changing their state in place. Only
     * indexes 0 to 3 have a completeness check, so any other entry is kept only if selected. For
     * example, with five entries and position 1 selected, the result holds entries 0 to 3 and
     * drops entry 4.
     */
    fun updateMenuStates(selectedPosition: Int) {
        val timeline = mutableListOf<TimeLine>()
        menuItems.value?.timeLineList?.forEachIndexed { index, timeLine ->
            if (selectedPosition == index) {
                timeLine.state = "pending"
                timeline.add(timeLine)
            } else {
                // 0 = personal info, 1 = address, 2 = KYC, 3 = investment knowledge
                val isComplete = when (index) {
                    0 -> isPersonalDetailComplete(formData.value?.personalInfo)
                    1 -> isIncomeInfoComplete(formData.value?.personalAddress)
                    2 -> isFundingComplete(formData.value?.personalKyc)
                    3 -> isKnowledgeComplete(formData.value?.personalInvest)
                    else -> null
                }
                if (isComplete != null) {
                    // A section that fails its check goes back to "start", even if it was marked
                    // "complete" earlier.
                    timeLine.state = if (isComplete) "complete" else "start"
                    timeline.add(timeLine)
                }
            }
        }

        // A new TimeLineDao is assigned so that observers of menuItems are notified of the rebuilt
        // list.
        menuItems.value = TimeLineDao(ArrayList(timeline))
    }

    /**
     * coroutineScope does not return until its async child finishes, so the Deferred given back is
     * already complete. Its value is null when AppDatabase.getInstance gives null.
     */
    private suspend fun readRoomData(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ): Deferred<PaperlessPersonalInfoDao?> = coroutineScope {
        async(Dispatchers.IO) {
            AppDatabase.getInstance(context)?.userDao?.getEmploymentInfo()
        }
    }

    /**
     * Does nothing for a null database. writeMandatory suspends until its IO job ends, so
     * "success" is posted only after the clear and insert. An exception in that job reaches the
     * catch and becomes errorMessage.
     */
    fun writeToDatabase(appDatabase: AppDatabase?) {
        appDatabase?.apply {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val success = async { writeMandatory(this@apply) }
                    success.await()
                    status.value = "success"
                } catch (e: Exception) {
                    errorMessage.value = ErrorMessages.parseErrorMessage(e)
                }
            }
        }
    }

    fun markSaveCompleted() {
        saveCompleted.value = true
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition.value = position
    }

    // 1
    fun saveAddress(validPersonalAddress: PersonalAddress) {
        // If formData is still null, the address is dropped, but the state and menu changes below
        // still happen.
        formData.value?.personalAddress = validPersonalAddress
        addressState.value = "complete"
        setMenuState(1, "complete")
        // Sections run 0 info, 1 address, 2 KYC, 3 investment knowledge. Each save marks its own
        // entry complete and the next one pending.
        setMenuState(2, "pending")
    }

    // 0
    fun saveInfo(validPersonalInfo: PersonalInfo) {
        // The menu is updated before personalInfo is stored, so menuItems observers notified here
        // still see the old personalInfo.
        setMenuState(0, "complete")
        setMenuState(1, "pending")
        formData.value?.personalInfo = validPersonalInfo
        infoState.value = "complete"
    }

    // 3
    fun saveInvestKnowledge(validPersonalInvestKnowledge: PersonalInvest) {
        formData.value?.personalInvest = validPersonalInvestKnowledge
        investKnowledgeState.value = "complete"
        // Investment knowledge is the last section, so no next entry is set to pending.
        setMenuState(3, "complete")
    }

    // 2
    fun saveKyc(validPersonalKyc: PersonalKyc) {
        formData.value?.personalKyc = validPersonalKyc
        kycState.value = "complete"
        setMenuState(2, "complete")
        setMenuState(3, "pending")
    }

    /**
     * Runs on IO and reads formData.value from that thread, so section changes made while it runs
     * may or may not be included.
     */
    private suspend fun writeMandatory(database: AppDatabase): Job = coroutineScope {
        launch(Dispatchers.IO) {
            formData.value?.apply {
                // Without a separate second address, the first one is copied into the second slot
                if (this.personalAddress != null && this.personalAddress?.isOtherAddress == false) {
                    // Needs an addressList of at least two entries. A missing first address is
                    // replaced by an empty AddressDao.
                    this.personalAddress?.addressList?.set(1,
                            this.personalAddress?.addressList?.get(0) ?: AddressDao())
                }
                // Copies the current menu states into the stored timeline, so saved
                // progress comes back with the form.
                menuItems.value?.timeLineList?.let {
                    this.timeLine = ArrayList(it)
                }
                // The old record is cleared before inserting, so the saved form replaces the
                // earlier one rather than sitting beside it.
                database.userDao.clearEmploymentInfo()
                database.userDao.insertEmploymentInfo(this)
            }
        }
    }

    /**
     * Positions outside the list are ignored, so with four entries setMenuState(4, …) changes
     * nothing. The same TimeLineDao is assigned back only so that observers are notified.
     */
    fun setMenuState(position: Int, state: String) {
        menuItems.value?.apply {
            val count = timeLineList.size
            if (position in 0 until count) {
                timeLineList[position].state = state
                menuItems.value = this
            }
        }
    }

    /**
     * Positions 0 to 3 check one section each; any other position checks the whole form.
     */
    fun isComplete(position: Int): Boolean {
        return when (position) {
            0 -> isPersonalDetailComplete(formData.value?.personalInfo)
            1 -> isIncomeInfoComplete(formData.value?.personalAddress)
            2 -> isFundingComplete(formData.value?.personalKyc)
            3 -> isKnowledgeComplete(formData.value?.personalInvest)
            else -> isPersonalInfoComplete(formData.value)
        }
    }

    /**
     * Position 0 and any position outside 1 to 3 map to the general key.
     */
    fun getSectionKey(position: Int): String {
        return when(position) {
            1 -> "oa_info_address"
            2 -> "oa_info_kyc"
            3 -> "oa_info_invest_kwnl"
            else -> "oa_info_general"
        }
    }

    /**
     * When the list is already loaded, assigning it again re-notifies observers without a new
     * request. Network work runs on the io scheduler, and results are delivered on the main
     * thread.
     */
    fun loadCountries() {
        if (countries.value != null) {
            countries.value = countries.value
        } else {
            PaperlessLegacyManager().run {
                getCountries()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<List<CountryResponse>>>() {
                            override fun onResponseSuccess(response: BaseResponseLegacy<List<CountryResponse>>) {
                                this@PersonalFormViewModel.countries.value = response.data
                            }

                            override fun onResponseError(
                                errorResponse: BaseErrorResponseLegacy,
                                e: Throwable?
                            ) {
                                errorMessage.value = ErrorMessages.parseErrorMessage(e!!)
                            }
                        })
            }
        }
    }

    /**
     * Gives 0 while countries are not loaded, but -1 when they are loaded and no country has that
     * code.
     */
    fun indexOfCountryCode(countryCode: String?): Int {
        return countries.value?.indexOfFirst { it.countryCode == countryCode } ?: 0
    }

    fun getSelectedPosition(): Int {
        return selectedPosition.value ?: 0
    }

    /**
     * Uses the same cached-or-fetch pattern as loadCountries, for the occupation list.
     */
    fun loadOptions() {
        if (options.value != null) {
            options.value = options.value
        } else {
            PaperlessLegacyManager().run {
                getOccupations()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<List<String>>>() {
                            override fun onResponseSuccess(response: BaseResponseLegacy<List<String>>) {
                                options.value = response.data
                            }

                            override fun onResponseError(
                                errorResponse: BaseErrorResponseLegacy,
                                e: Throwable?
                            ) {
                                errorMessage.value = ErrorMessages.parseErrorMessage(e!!)
                            }
                        })
            }
        }
    }

    /**
     * Reads on IO, then switches to Main for setValue. menuItems is set before formData, so
     * menuItems observers run while formData still holds its previous value.
     */
    fun loadPersonalInfoData(context: Context, lifecycleOwner: LifecycleOwner) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val data = readRoomData(context, lifecycleOwner).await()
                withContext(Dispatchers.Main){
                    if (data != null) {
                        // A stored form without a saved timeline gets a fresh menu with every
                        // state "start".
                        menuItems.value = TimeLineDao(data.timeLine ?: buildMenuItems().timeLineList)
                        formData.value = data
                    } else {
                        menuItems.value = buildMenuItems()
                        formData.value = PaperlessPersonalInfoDao()
                    }
                }
            } catch (e: Exception) {
                // postValue is used here because the catch runs on the IO thread.
                errorMessage.postValue(ErrorMessages.parseErrorMessage(e))
            }
        }
    }

    /**
     * Only responses with success true are stored. Any other response leaves profile unset and
     * raises no error.
     */
    fun loadProfile() {
        if (profile.value != null) {
            profile.value = profile.value
        } else {
            UserManager.getInstance().run {
                getUserProfile2()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(Action1 { s ->
                        if (s!= null && s.success == true) {
                            profile.value = s
                        }
                    }, Action1 { e ->
                        errorMessage.value = ErrorMessages.parseErrorMessage(e)
                    })
            }
        }
    }

    /**
     * Uses the same cached-or-fetch pattern as loadCountries, for provinces.
     */
    fun loadProvinces() {
        if (provinces.value != null) {
            provinces.value = provinces.value
        } else {
            PaperlessLegacyManager().run {
                getProvinces()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<List<ProvinceResponse>>>() {
                        override fun onResponseSuccess(response: BaseResponseLegacy<List<ProvinceResponse>>) {
                            this@PersonalFormViewModel.provinces.value = response.data
                        }

                        override fun onResponseError(
                            errorResponse: BaseErrorResponseLegacy,
                            e: Throwable?
                        ) {
                            errorMessage.value = ErrorMessages.parseErrorMessage(e!!)
                        }
                    })
            }
        }
    }
}
