/*
 * Gathers four sections of a paperless form from the local database into one shared OAStepData and
 * turns that state into status rows and a menu timeline. loadData resets stepData, then three
 * LiveData observers and one background coroutine each fill one section and set its loaded flag.
 * After each fill the same object is reassigned to stepData so its observers are notified.
 * isAllLoaded, isRequiredValid and buildStatusItems only read that state, and buildMainMenu builds
 * its list from a string array.
 */
package com.evnovel.evnovel.ui.paperless.form

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.data.internal.TimeLineDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.getCardPhotoStatus
import com.evnovel.evnovel.util.format.getOptionalInfoStatus
import com.evnovel.evnovel.util.format.getPersonalInfoStatus
import com.evnovel.evnovel.util.format.getRiskInfoStatus
import com.evnovel.evnovel.util.format.isCardPhotoComplete
import com.evnovel.evnovel.util.format.isOptionalInfoComplete
import com.evnovel.evnovel.util.format.isPersonalInfoComplete
import com.evnovel.evnovel.util.format.isRiskInfoComplete
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FormStatusViewModel : ViewModel() {

    /**
     * Holds a single OAStepData that the loaders change in place and then reassign, so each update
     * reaches observers as the same instance.
     */
    var stepData = MutableLiveData<OAStepData>()

    val currentStepData: OAStepData?
        get() = stepData.value

    fun buildMainMenu(): TimeLineDao {
        val mainMenuList = Contextor.getInstance().context.resources
            .getStringArray(R.array.paperless_main_menu)
        val timeLineDaoList: ArrayList<TimeLine> = ArrayList()
        for ((index, item) in mainMenuList.withIndex()) {
            // Each entry's id is its position counting from one, so a three-item array gives ids
            // "1", "2" and "3", all with state "start".
            timeLineDaoList.add(TimeLine((index + 1).toString(), "start", item))
        }

        return TimeLineDao(timeLineDaoList)
    }

    /**
     * Indexes 0 to 3 stand for personal info, risk, card photo and optional info. When isValidate
     * is true, an incomplete section shows "error" in place of its usual status. When it is false,
     * the status helpers alone decide, including when info or a section is null.
     */
    fun buildStatusItems(info: OAStepData?, isValidate: Boolean): ArrayList<Pair<Int, String>> {
        val statusItems: ArrayList<Pair<Int, String>> = ArrayList()
        statusItems.add(
            Pair(
                0,
                if (isValidate && !isPersonalInfoComplete(info?.info)) {
                    "error"
                } else {
                    info?.info.getPersonalInfoStatus()
                }
            )
        )
        statusItems.add(
            Pair(
                1,
                if (isValidate && !isRiskInfoComplete(info?.risk)) {
                    "error"
                } else {
                    info?.risk.getRiskInfoStatus()
                }
            )
        )
        statusItems.add(
            Pair(
                2,
                if (isValidate && !isCardPhotoComplete(info?.cardPhoto)) {
                    "error"
                } else {
                    info?.cardPhoto.getCardPhotoStatus()
                }
            )
        )
        statusItems.add(
            Pair(
                3,
                if (isValidate && !isOptionalInfoComplete(info?.optional)) {
                    "error"
                } else {
                    getOptionalInfoStatus(info?.optional)
                }
            )
        )

        return statusItems
    }

    fun isAllLoaded(): Boolean {
        // A null stepData gives false, since null == true is false. A section counts as loaded
        // even when its query returned null, because the loaders set the flag whatever the value
        // is.
        return (stepData.value?.isInfoLoadingSuccess == true
                && stepData.value?.isRiskLoadingSuccess == true
                && stepData.value?.isCardPhotoLoadingSuccess == true
                && stepData.value?.isOptionalLoadingSuccess == true)
    }

    fun isRequiredValid(): Boolean {
        // Checks section contents rather than the loaded flags, so it can be called before loading
        // ends; then the result rests on how the helpers treat null sections.
        return isPersonalInfoComplete(stepData.value?.info)
                && isRiskInfoComplete(stepData.value?.risk)
                && isCardPhotoComplete(stepData.value?.cardPhoto)
                && isOptionalInfoComplete(stepData.value?.optional)
    }

    /* ================================
     * DATA LOADER
     * ================================ */

    fun loadData(context: Context, lifecycleOwner: LifecycleOwner) {
        // This has to come first because every loader writes only through currentStepData?.let and
        // would skip the update if the value were null. A fresh object also clears flags left from
        // an earlier load.
        stepData.value = OAStepData()
        observeInfo(context, lifecycleOwner)
        loadRiskScoreInfo(context, lifecycleOwner)
        observeCardPhoto(context, lifecycleOwner)
        observeOptional(context, lifecycleOwner)
    }

    fun observeInfo(context: Context, lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance(context)?.userDao
            ?.observeEmploymentInfo()?.observe(lifecycleOwner, Observer<PaperlessPersonalInfoDao> { personalInfo ->
                currentStepData?.let {
                    it.info = personalInfo
                    it.isInfoLoadingSuccess = true
                }
                // Reassigning the changed object is what makes LiveData dispatch, since changing
                // its fields alone notifies nobody.
                stepData.value = currentStepData
            })
    }

    fun loadRiskScoreInfo(context: Context, lifecycleOwner: LifecycleOwner) {
        // Unlike the other sections, risk is read once rather than observed, so later database
        // changes show up only after loadData runs again.
        GlobalScope.launch(Dispatchers.IO) {
            val readPaperRisk = readRoomPaperRisk(context, lifecycleOwner)
            val paperlessRiskAssessmentDao = readPaperRisk.await()
            // Setting stepData.value is allowed only on the main thread, so the result is applied
            // after switching to Dispatchers.Main.
            withContext(Dispatchers.Main) {
                currentStepData?.let {
                    it.risk = paperlessRiskAssessmentDao
                    it.isRiskLoadingSuccess = true
                }
                stepData.value = currentStepData
            }
        }
    }

    fun observeCardPhoto(context: Context, lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance(context)?.fundDao?.observeAll()
            ?.observe(lifecycleOwner, Observer<PaperlessPersonalCardPhotoDao> { cardPhotoDao ->
                currentStepData?.let {
                    it.cardPhoto = cardPhotoDao
                    it.isCardPhotoLoadingSuccess = true
                }
                stepData.value = currentStepData
            })
    }

    fun observeOptional(context: Context, lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance(context)?.storeDao?.observeItems()
            ?.observe(lifecycleOwner, Observer<PaperlessOptionalInfoDao> { optionalDao ->
                currentStepData?.let {
                    it.optional = optionalDao
                    it.isOptionalLoadingSuccess = true
                }
                stepData.value = currentStepData
            })
    }

    private suspend fun readRoomPaperRisk(context: Context, lifecycleOwner: LifecycleOwner): Deferred<PaperlessRiskAssessmentDao?> {
        // coroutineScope returns only after the async child ends, so the Deferred is already
        // complete when loadRiskScoreInfo awaits it.
        return coroutineScope {
            async(Dispatchers.IO) {
                // Yields null when the database instance or the dao is null, and the caller still
                // marks risk as loaded.
                AppDatabase.getInstance(context)?.notificationDao?.getRiskAssessment()
            }
        }
    }

    /**
     * Pairs each section value with its own flag, so a section that loaded as null is still told
     * apart from one that has not loaded yet.
     */
    data class OAStepData(
        var info: PaperlessPersonalInfoDao? = null,
        var isInfoLoadingSuccess: Boolean = false,
        var risk: PaperlessRiskAssessmentDao? = null,
        var isRiskLoadingSuccess: Boolean = false,
        var cardPhoto: PaperlessPersonalCardPhotoDao? = null,
        var isCardPhotoLoadingSuccess: Boolean = false,
        var optional: PaperlessOptionalInfoDao? = null,
        var isOptionalLoadingSuccess: Boolean = false
    )
}
