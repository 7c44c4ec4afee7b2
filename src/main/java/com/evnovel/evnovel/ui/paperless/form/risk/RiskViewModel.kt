/*
 * Holds a multi-step risk assessment form's state as LiveData for screens to observe, and moves it
 * between two Room stores. loadRiskScoreInfo chooses the store by the user id: with none it reads
 * a stand-alone risk assessment record, otherwise it converts the suitability test kept in the
 * cart's required info. Screens then change steps, section states and scores through the setters,
 * and applyScores copies answers into the held suitabilityData record. submit writes that record
 * back to the store chosen by the same user id test, so setUserId has to run before both loading
 * and saving.
 */
package com.evnovel.evnovel.ui.paperless.form.risk

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.paperless.SuitabilityTest
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.toRiskInfo
import com.evnovel.evnovel.util.format.toSuitabilityTest
import com.evnovel.evnovel.util.Logger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onComplete
import org.jetbrains.anko.uiThread

class RiskViewModel : ViewModel() {

    private val tag = RiskViewModel::class.java.simpleName

    /**
     * A null or empty value selects the notification DAO's risk table; any other value selects the
     * cart's required info.
     */
    private val userId = MutableLiveData<String>()
    /**
     * Ordered sections whose state strings are compared with "start" and "complete" to lock or
     * unlock steps.
     */
    private val sectionList = MutableLiveData<ArrayList<TimeLine>>()
    private val stepIndex = MutableLiveData<Int>()
    private val scoreLiveData = MutableLiveData<Int>()
    private val rawScoreList = MutableLiveData<ArrayList<Int>>()
    private val suitabilityData = MutableLiveData<PaperlessRiskAssessmentDao>()
    private val viewState = MutableLiveData<Int>() // 0 after reset, 1 after a step change, 2 after scores are applied
    private val scoreStatus = MutableLiveData<Int>()
    private val message  = MutableLiveData<String>()


    fun setScoreStatus(scoreStatus: Int?) {
        this.scoreStatus.value = scoreStatus
    }

    /**
     * Runs the database work off the main thread through doAsync, then sets message to "success"
     * on the UI thread, even when suitabilityData holds no record.
     */
    fun saveRiskAssessment(context: Context) {
        val db = AppDatabase.getInstance(context)
        doAsync {
            suitabilityData.value?.let {
                // Without a user id, clearRiskAssessment runs before insertRiskAssessment, in that
                // order.
                if (userId.value.isNullOrEmpty()) {
                    db?.notificationDao?.clearRiskAssessment()
                    db?.notificationDao?.insertRiskAssessment(it)
                } else {
                    // Falls back to a new SegregateRequiredInfo when none is stored, so replace
                    // writes the other required-info fields back as read and swaps only
                    // suitabilityTest.
                    val requireInfo = db?.cartDao?.requiredInfo ?: SegregateRequiredInfo()
                    requireInfo.suitabilityTest = SuitabilityTest().apply {
                        toSuitabilityTest(it)
                    }
                    db?.cartDao?.replace(requireInfo)
                }
            }
            onComplete {
                uiThread {
                    message.value = "success"
                }
            }
        }
    }

    fun setUserId(userId: String?) {
        this.userId.value = userId
    }

    /**
     * Positions outside 0 until size are ignored. Assigning the same list back to value is what
     * notifies observers, because the state is changed in place.
     */
    fun updateSectionState(position: Int, state: String) {
        sectionList.value?.let {
            val size = it.size
            if (position in 0 until size) {
                val timeLine = TimeLine()
                it[position]
                it[position].state = state
                sectionList.value = it
            }
        }
    }

    /**
     * For states [complete, start, start], index 0 gives true, 1 gives true and 2 gives false.
     * Indexes above 2 are always unlocked. With no list, 0 gives true and 1 and 2 give false.
     */
    fun isStepUnlocked(index: Int): Boolean {
        return when (index) {
            0 -> sectionList.value?.get(0)?.state != "start"
            1 -> sectionList.value?.get(0)?.state == "complete"
            2 -> sectionList.value?.get(1)?.state == "complete"
            else -> true
        }
    }

    fun getViewState(): MutableLiveData<Int> {
        return viewState
    }

    fun getSuitabilityData(): MutableLiveData<PaperlessRiskAssessmentDao> {
        return suitabilityData
    }

    fun getScoreStatus(): MutableLiveData<Int> {
        return scoreStatus
    }

    fun getScoreLiveData(): MutableLiveData<Int> {
        return scoreLiveData
    }

    fun getScore(): Int? {
        return scoreLiveData.value
    }

    fun loadRiskScoreInfo(context: Context, lifecycleOwner: LifecycleOwner) {
        // Reads on the Default dispatcher and switches to Main for every LiveData write. An
        // exception is only logged and leaves the LiveData as it was.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                when (userId.value.isNullOrEmpty()) {
                    true -> {
                        val data = readRoomDataPaperRisk(context, lifecycleOwner).await()
                        withContext(Dispatchers.Main) {
                            // When no record is stored, an empty record and the default sections
                            // are used, and the score becomes null.
                            suitabilityData.value = data ?: PaperlessRiskAssessmentDao()
                            sectionList.value = data?.timeLine ?: createDefaultSections()
                            scoreLiveData.value = data?.riskScore
                        }
                    }
                    else -> {
                        val info = readRoomDataSG(context, lifecycleOwner).await()
                        withContext(Dispatchers.Main) {
                            // toRiskInfo runs on three separate new records. Only this first one
                            // is kept as suitabilityData; the other two supply the score and the
                            // timeline.
                            suitabilityData.value = PaperlessRiskAssessmentDao().apply {
                                toRiskInfo(info)
                            }
                            scoreLiveData.value = PaperlessRiskAssessmentDao().apply {
                                toRiskInfo(info)
                            }.riskScore
                            // ✅ อัปเดต section list
                            val score = scoreLiveData.value ?: 0
                            sectionList.value = if (score > 0) {
                                RiskMenuFactory.buildMenuItems()
                            } else {
                                PaperlessRiskAssessmentDao().apply {
                                    toRiskInfo(info)
                                }.timeLine ?: createDefaultSections()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e(tag, "getSegregateInfoData : ${e.message}")
            }
        }
    }

    fun getMessage(): MutableLiveData<String> {
        return message
    }

    fun getUserId(): String? {
        return userId.value
    }

    fun getStepIndex(): MutableLiveData<Int> {
        return stepIndex
    }

    fun getSectionList(): MutableLiveData<ArrayList<TimeLine>> {
        return sectionList
    }

    /**
     * Builds one TimeLine per title in risk_assessment_menu, numbered from "1" and set to "start".
     * Three titles give ids "1", "2" and "3". It takes resources from Contextor, not from a passed
     * context.
     */
    fun createDefaultSections(): ArrayList<TimeLine> {
        val array = arrayListOf<TimeLine>()
        val context = Contextor.getInstance().context
        context.resources.getStringArray(R.array.risk_assessment_menu)
            .forEachIndexed { index, title ->
                array.add(
                    TimeLine("${index + 1}",
                    "start",
                    title))
            }
        return array
    }

    /**
     * Returns false when no list is set.
     */
    fun isSectionComplete(index: Int): Boolean {
        return sectionList.value?.get(index)?.state == "complete"
    }

    /**
     * Sets step 0, score 0, default sections, an empty record and viewState 0. userId and
     * rawScoreList keep their values.
     */
    fun resetState() {
        stepIndex.value = 0
        scoreLiveData.value = 0
        sectionList.value = createDefaultSections()
        suitabilityData.value = PaperlessRiskAssessmentDao()
        viewState.value = 0
    }

    /**
     * coroutineScope waits for its async child before returning, so the Deferred handed to the
     * caller has already finished.
     */
    private suspend fun readRoomDataPaperRisk(context: Context, owner: LifecycleOwner): Deferred<PaperlessRiskAssessmentDao?> {
        return coroutineScope {
            async(Dispatchers.Default) {
                AppDatabase.getInstance(context)?.notificationDao?.getRiskAssessment()
            }
        }
    }

    private suspend fun readRoomDataSG(context: Context, owner: LifecycleOwner): Deferred<SuitabilityTest?> {
        return coroutineScope {
            async(Dispatchers.Default) {
                AppDatabase.getInstance(context)?.cartDao?.requiredInfo?.suitabilityTest
            }
        }
    }

    fun submit(context: Context) {
        saveRiskAssessment(context)
    }

    /**
     * Score, viewState and rawScoreList are set even when no record is held. The record's lists
     * are replaced wholesale; investmentExp [1, 2, 3] is stored as [3, 2, 1].
     */
    fun applyScores(rawScoreList: ArrayList<Int>, score: Int, investmentExp: ArrayList<Int>) {
        this.scoreLiveData.value = score
        this.viewState.value = 2
        this.rawScoreList.value = rawScoreList

        val data = this.suitabilityData.value
        if (data != null) {
            data.riskScoreList.clear()
            rawScoreList.forEach { data.riskScoreList.add(it) }

            data.investmentExpList.clear()
            // reverses the caller's list in place
            investmentExp.reverse()
            investmentExp.forEach { data.investmentExpList.add(it) }

            data.riskScore = score
        }
    }

    /**
     * Keeps the risk level picked in RiskLevelFragment, 1 for the first entry of risk_level_list.
     */
    fun setRiskLevel(position: Int) {
        suitabilityData.value?.riskLevel = position + 1
    }

    /**
     * Any step change, null included, sets viewState to 1.
     */
    fun setStepIndex(stepIndex: Int?) {
        this.stepIndex.value = stepIndex
        this.viewState.value = 1
    }
}
