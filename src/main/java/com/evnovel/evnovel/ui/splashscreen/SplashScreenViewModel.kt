/*
 * Backs a splash screen: it fetches version info over an Rx call, builds a report when the device
 * is judged rooted, and stores a referral code in the locally saved employment info. Version
 * results and API errors go out through separate LiveData fields. The referral flow reads the Room
 * record on the IO dispatcher and switches to Main to edit it, or to build a fresh one. It then
 * clears and reinserts the record on IO. Exceptions caught in that coroutine work reach observers
 * as text on messageLiveData.
 */
package com.evnovel.evnovel.ui.splashscreen

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.version.VersionInfoDao
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.data.internal.TimeLineDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.AppServiceManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.Util
import com.scottyab.rootbeer.RootBeer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashScreenViewModel : ViewModel() {

    val versionInfoLiveData = MutableLiveData<VersionInfoDao>()
    val errorLiveData = MutableLiveData<BaseErrorResponseLegacy>()
    val messageLiveData = MutableLiveData<String>()

    /**
     * Numbers each entry of the personal_form_menu array from 1, each with status "start"; a
     * three-item array gives ids "1", "2", "3". It uses the Contextor context, not a caller's.
     */
    private fun buildPersonalFormMenu(): TimeLineDao {
        val listTimeLineDao = arrayListOf<TimeLine>()
        val context = Contextor.getInstance().context
        context.resources.getStringArray(R.array.personal_form_menu)
            .forEachIndexed { index, value ->
                listTimeLineDao.add(TimeLine((index + 1).toString(), "start", value))
            }
        return TimeLineDao(listTimeLineDao)
    }

    /**
     * Does nothing when database is null. It launches on Main so the catch can assign
     * messageLiveData.value directly; writeMandatory moves the actual write to IO.
     */
    private fun launchMandatoryWrite(
        database: AppDatabase?,
        employmentInfo: PaperlessPersonalInfoDao?
    ) {
        database?.let {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    async { writeMandatory(it, employmentInfo) }.await()
                } catch (ex: Exception) {
                    messageLiveData.value = ex.message
                }
            }
        }
    }

    /**
     * The request runs on the Rx io scheduler and is observed on the main thread, so both
     * callbacks can assign LiveData values directly.
     */
    fun fetchVersionInfo() {
        AppServiceManager()
            .fetchVersionInfo()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<VersionInfoDao?>() {
                override fun onResponseSuccess(response: VersionInfoDao?) {
                    versionInfoLiveData.value = response
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, t: Throwable?) {
                    errorLiveData.value = errorResponse
                }
            })
    }

    /**
     * Each RootBeer check that returns true appends one reason, in this fixed order. If only the
     * su binary and test keys checks hit, the message reads "ROOT DEVICE REASON IS : Found SU
     * Command, Detect Test Keys". The Bundle is returned only when isRooted() is true, otherwise
     * null, so the collected reasons are dropped in that case.
     */
    fun collectRootReport(rootBeer: RootBeer): Bundle? {
        val rootReport = arrayListOf<String>()

        if (rootBeer.detectRootManagementApps()) {
            rootReport.add("Detect Root Management Apps")
        }

        if (rootBeer.detectPotentiallyDangerousApps()) {
            rootReport.add("Detect Potentially Dangerous Apps")
        }

        if (rootBeer.checkForBinary("su")) {
            rootReport.add("Found SU Command")
        }

        if (rootBeer.checkForDangerousProps()) {
            rootReport.add("Check For Dangerous Props")
        }

        if (rootBeer.checkForRWPaths()) {
            rootReport.add("Check For RWPaths")
        }

        if (rootBeer.detectTestKeys()) {
            rootReport.add("Detect Test Keys")
        }

        if (rootBeer.checkSuExists()) {
            rootReport.add("Check SU Exists")
        }

        if (rootBeer.checkForRootNative()) {
            rootReport.add("Check For Root Native")
        }

        if (rootBeer.isRootedWithBusyBoxCheck()) {
            rootReport.add("Rooted With Busy Box Check")
        }

        return if (rootBeer.isRooted()) Bundle().apply {
            // The user id is added only when an account exists. The keys keep their literal label
            // text, including the spaces and colon.
            if (UserManager.getInstance().hasAccount()) {
                putString("USER ID : ", UserManager.getInstance().userId)
            }
            putString("OS VERSION : ", Util.getInstance().sdkVersion)
            putString("APP VERSION : ", Util.getInstance().appVersionName)
            putString("DEVICES NAME : ", Build.MODEL)
            putString("android_fail_message", rootReport.joinToString(
                prefix = "ROOT DEVICE REASON IS : ",
                separator = ", "
            ))
        } else null
    }

    /**
     * coroutineScope waits for its async child before returning, so the Deferred is already
     * complete when the caller awaits it. The value is null when either the database instance or
     * the stored record is null.
     */
    suspend fun readRoomData(context: Context): Deferred<PaperlessPersonalInfoDao?> {
        return coroutineScope {
            async(Dispatchers.IO) {
                AppDatabase.getInstance(context)?.getUserDao()?.getEmploymentInfo()
            }
        }
    }

    /**
     * An existing record only gets its referral code changed. With no record, a new one is built
     * with the form menu timeline. In both cases the code is not stored when personalInfo is null.
     */
    fun setRefCodeToPersonalInfoData(context: Context, database: AppDatabase?, code: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                readRoomData(context).await().let { data ->
                    withContext(Dispatchers.Main) {
                        if (data != null) {
                            data.personalInfo?.referralCode = code
                            launchMandatoryWrite(
                                database = database,
                                employmentInfo = data
                            )
                        } else {
                            PaperlessPersonalInfoDao().apply {
                                personalInfo?.referralCode = code
                                timeLine = buildPersonalFormMenu().timeLineList
                                launchMandatoryWrite(
                                    database = database,
                                    employmentInfo = this
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // postValue is used because this catch runs on an IO thread.
                messageLiveData.postValue(ex.message)
            }
        }
    }

    /**
     * Clearing before inserting leaves the given record as the only stored one. A null
     * employmentInfo skips both steps and keeps existing data. coroutineScope waits for the
     * launched job, so the returned Job has already finished.
     */
    private suspend fun writeMandatory(
        database: AppDatabase,
        employmentInfo: PaperlessPersonalInfoDao?
    ): Job {
        return coroutineScope {
            launch(Dispatchers.IO) {
                employmentInfo?.run {
                    database.getUserDao().clearEmploymentInfo()
                    database.getUserDao().insertEmploymentInfo(employmentInfo)
                }
            }
        }
    }
}
