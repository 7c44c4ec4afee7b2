/*
 * Tracks a three-step identity photo flow (front of ID, back of ID, selfie) and keeps the captured
 * paths, upload statuses, step timeline and stored photo values in LiveData. initSteps builds the
 * timeline from a string resource, and loadPhotoData fills paperlessPhoto from Room before
 * markCompletedSteps marks the steps whose photo value is already set. setPhotoUploadResult writes
 * an uploaded value into paperlessPhoto and calls saveToDatabase. The paperless key decides where
 * both loading and saving go: a missing or empty key uses the fundDao table, and a set key uses
 * the ekyc field of the cartDao required-info record. Set the key before loading or saving, and
 * load paperlessPhoto before calling the photo getters or setters, because they dereference it
 * with !!.
 */
package com.evnovel.evnovel.ui.paperless.form.photo

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.data.internal.TimeLineDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.HttpLogger
import retrofit2.HttpException
import rx.Observable
import rx.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoPaperlessStateViewModel: ViewModel() {

    private val tag = PhotoPaperlessStateViewModel::class.java.simpleName
    /**
     * A null or empty key routes loading and saving to the fundDao table instead of the
     * required-info record.
     */
    private val paperlessKey = MutableLiveData<String>()
    val steps: MutableLiveData<TimeLineDao> = MutableLiveData()
    private val frontPhotoPath: MutableLiveData<String> = MutableLiveData()
    private val backPhotoPath: MutableLiveData<String> = MutableLiveData()
    private val selfiePhotoPath: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds 1 after the front photo is taken, and 2 after the back photo or the selfie.
     */
    val photoStatus: MutableLiveData<Int> = MutableLiveData()
    val paperlessPhoto: MutableLiveData<PaperlessPersonalCardPhotoDao> = MutableLiveData()
    val errorResponse = MutableLiveData<BaseErrorResponseLegacy>()
    val frontStatus: MutableLiveData<String> = MutableLiveData()
    val backStatus: MutableLiveData<String> = MutableLiveData()
    val selfieStatus: MutableLiveData<String> = MutableLiveData()

    /**
     * Records the path only if the file exists, so a missing file leaves every field unchanged,
     * and an unknown photoType is ignored. For example, an existing file with "photo_id_back" sets
     * backPhotoPath and sets photoStatus to 2. It sets LiveData values directly, so it must run on
     * the main thread.
     */
    fun setPhotoResult(mFilePath: String, photoType: String) {
        try {
            val imgFile = File(mFilePath)
            if (imgFile.exists()) {
                Log.d(tag, "mFilePath : $mFilePath is exist!!")

                when (photoType) {
                    "photo_id_front" -> {
                        frontPhotoPath.value = mFilePath
                        photoStatus.value = 1
                    }
                    "photo_id_back" -> {
                        backPhotoPath.value = mFilePath
                        photoStatus.value = 2
                    }
                    "photo_selfie" -> {
                        selfiePhotoPath.value = mFilePath
                        photoStatus.value = 2
                    }
                }
            } // if

        } catch (e : FileNotFoundException) {
            Log.e(tag, "setPhotoResult : " + e.message)
        }
    }

    fun setPaperlessKey(key: String?) {
        this.paperlessKey.value = key
    }

    fun getPaperlessKey(): String? = paperlessKey.value

    /**
     * Requires paperlessPhoto and all three temp fields to be non-null, and steps to hold at least
     * as many entries as there are non-empty fields. States are changed inside the existing list
     * without reassigning steps.
     */
    fun markCompletedSteps() {
        val photoData = paperlessPhoto.value!!

        if (photoData.onlineIdPhotoFrontTemp!!.isNotEmpty()) {
            steps.value?.timeLineList?.get(0)?.state = "complete"
        }

        if (photoData.onlineIdPhotoBackTemp!!.isNotEmpty()) {
            steps.value?.timeLineList?.get(1)?.state = "complete"
        }

        if (photoData.onlineSelfieTemp!!.isNotEmpty()) {
            steps.value?.timeLineList?.get(2)?.state = "complete"
        }
    }

    /**
     * Out-of-range indexes and a null steps value are ignored. For example, with three steps,
     * index 3 changes nothing. Assigning the same object back to steps is what notifies its
     * observers.
     */
    fun setStepState(index: Int, state: String) {
        val partOfSteps = steps.value
        if (null != partOfSteps) {
            val size = partOfSteps.timeLineList.size
            if ((index >= 0) && (size > index)) {
                partOfSteps.timeLineList[index].state = state
                steps.value = partOfSteps
            }
        }
    }

    /**
     * Each step is allowed only when the one before it is complete, and step 0 is allowed once it
     * has left "start". When steps is null, index 0 returns true, because null != "start", and
     * indexes 1 and 2 return false.
     */
    fun checkStepStatus(index: Int): Boolean {
        when (index) {
            0 -> return (steps.value?.timeLineList?.get(0)?.state != "start")
            1 -> return (steps.value?.timeLineList?.get(0)?.state == "complete")
            2 -> return (steps.value?.timeLineList?.get(1)?.state == "complete")
            else -> return true
        }
    }

    /**
     * A throwable that is not an HttpException fails the cast, and that failure is caught and
     * logged.
     */
    fun handleError(ex : Throwable) {
        try {
            var error = ex as HttpException
        } catch (e: Exception) {
            Log.e(tag, "errorHandler : " + e.message)
        }
    }

    /**
     * Without a key, it observes the table for as long as lifecycleOwner lives, so each emission
     * replaces paperlessPhoto. A null emission stores an empty object and skips
     * markCompletedSteps. With a key, it does a single read on the IO dispatcher and switches to
     * Main to set the LiveData. Any exception there is only logged.
     */
    fun loadPhotoData(mContext: Context, lifecycleOwner: LifecycleOwner) {
        val db = AppDatabase.getInstance(mContext)

        // Without a paperless key the photo data is kept in its own table
        if (paperlessKey.value.isNullOrEmpty()) {
            db?.fundDao?.observeAll()?.observe(lifecycleOwner, Observer<PaperlessPersonalCardPhotoDao?> { photo ->
                if (photo != null) {
                    paperlessPhoto.value = photo
                    markCompletedSteps()
                } else {
                    paperlessPhoto.value = PaperlessPersonalCardPhotoDao()
                }
            })
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val resultData = readRoomDataAsync(mContext, lifecycleOwner).await()
                    withContext(Dispatchers.Main) {
                        if (resultData != null) {
                            paperlessPhoto.value = resultData
                        } else {
                            paperlessPhoto.value = PaperlessPersonalCardPhotoDao()
                        }
                        markCompletedSteps()
                    }
                } catch (e: Exception) {
                    HttpLogger.logDebugWithTag(tag, "getSegregateInfoData : " + e.message)
                }
            }
        }
    }

    /**
     * Returns null for an unknown type, and throws if paperlessPhoto has not been loaded.
     */
    fun getPhotoValue(mPhotoType: String): String? {
        when (mPhotoType) {
            "photo_id_front" -> return paperlessPhoto.value!!.onlineIdPhotoFrontTemp
            "photo_id_back" -> return paperlessPhoto.value!!.onlineIdPhotoBackTemp
            "photo_selfie" -> return paperlessPhoto.value!!.onlineSelfieTemp
            else -> return null
        }
    }

    /**
     * Treats an empty string as no photo. A null field or an unloaded paperlessPhoto throws
     * instead of returning false.
     */
    fun hasPhotoValue(mPhotoType: String): Boolean {
        when (mPhotoType) {
            "photo_id_front" -> return paperlessPhoto.value!!.onlineIdPhotoFrontTemp!!.isNotEmpty()
            "photo_id_back" -> return paperlessPhoto.value!!.onlineIdPhotoBackTemp!!.isNotEmpty()
            "photo_selfie" -> return paperlessPhoto.value!!.onlineSelfieTemp!!.isNotEmpty()
            else -> return false
        }
    }

    /**
     * Creates one TimeLine per string in photo_type_list, with 1-based string ids and the state
     * "start". For example, three entries give ids "1", "2" and "3". The stored and the returned
     * TimeLineDao wrap the same list, so a state change made through either one is seen by both.
     */
    fun initSteps(): TimeLineDao  {
        var timeLineList = arrayListOf<TimeLine>()
        val photoTypeList: Array<out String> = Contextor.getInstance().context.resources.getStringArray(R.array.photo_type_list)

        for ((i, e) in photoTypeList.asList().withIndex()) {
            timeLineList.add(TimeLine("${i + 1}", "start", e))
        }
        steps.value = TimeLineDao(timeLineList)
        return TimeLineDao(timeLineList)
    }

    fun isStepComplete(index: Int): Boolean {
        // There is no bounds check, so an index outside the list throws. A null steps value gives
        // false.
        return steps.value?.timeLineList?.get(index)?.state == "complete"
    }

    /**
     * Returns the ekyc part of the required-info record, or null when no record exists.
     */
    private suspend fun readRoomDataAsync(mContext: Context, lifecycleOwner: LifecycleOwner) : Deferred<PaperlessPersonalCardPhotoDao?> = coroutineScope {
        async(Dispatchers.IO) {
            val db = AppDatabase.getInstance(mContext)
            val requireInfoDao = db?.cartDao?.getRequiredInfo()

            if (requireInfoDao != null) {
                return@async requireInfoDao.ekyc
            }
            return@async null
        }
    }

    /**
     * Runs on the RxJava IO scheduler and reads paperlessPhoto.value from that thread. Without a
     * key, it deletes all rows before inserting, so the table keeps only the current photo data.
     * With a key, it updates ekyc on the existing record, or replaces in a new
     * SegregateRequiredInfo that carries only ekyc. Failures are logged and passed to handleError.
     */
    fun saveToDatabase(mContext: Context) {
        Observable.just(AppDatabase.getInstance(mContext))
                .subscribeOn(Schedulers.io())
                .subscribe({ db ->
                    if (paperlessKey.value.isNullOrEmpty()) {
                        db?.fundDao?.deleteAll()
                        db?.fundDao?.insert(paperlessPhoto.value!!)
                    } else {
                        val requireInfoDao = db?.cartDao?.getRequiredInfo()
                        if (requireInfoDao != null) {
                            requireInfoDao.ekyc = paperlessPhoto.value
                            db?.cartDao?.replace(requireInfoDao)
                        } else {
                            val segregateRequiredInfo = SegregateRequiredInfo()
                            segregateRequiredInfo.ekyc = paperlessPhoto.value
                            db?.cartDao?.replace(segregateRequiredInfo)
                        }
                    }
                }, { error ->
                    Log.e(tag, "requestSavePhotoData : " + error.message)
                    handleError(error)
                })
    }

    /**
     * Uses the same status codes as setPhotoResult, but does not record a path. A selfie leaves
     * photoStatus unchanged.
     */
    fun updatePhotoStatus(photoType: String) {
        when (photoType) {
            "photo_id_front" -> {
                photoStatus.value = 1
            }
            "photo_id_back" -> {
                photoStatus.value = 2
            }
        }
    }

    /**
     * An unknown type returns before anything is saved. The value is written into the current
     * paperlessPhoto object in place, which does not notify its observers, and then the whole
     * object is persisted.
     */
    fun setPhotoUploadResult(mContext: Context, photoValue: String?, mPhotoType: String) {
        when (mPhotoType) {
            "photo_id_front" -> {
                frontStatus.value = "success"
                paperlessPhoto.value!!.onlineIdPhotoFrontTemp  = photoValue
            }
            "photo_id_back" -> {
                backStatus.value = "success"
                paperlessPhoto.value!!.onlineIdPhotoBackTemp = photoValue
            }
            "photo_selfie" -> {
                selfieStatus.value = "success"
                paperlessPhoto.value!!.onlineSelfieTemp = photoValue
            }
            else -> return
        }
        saveToDatabase(mContext)
    }

}
