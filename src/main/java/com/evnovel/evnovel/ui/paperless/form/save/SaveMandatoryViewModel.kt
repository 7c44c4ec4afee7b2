/*
 * Sends the paperless account-opening data to the server, uploads identity photos, fetches the OA
 * status and mirrors local database records into LiveData for the save screen. Each network call
 * builds a new PaperlessLegacyManager, runs the request on the Rx io scheduler and delivers the
 * callback on the Android main thread, where it writes either the result or the error LiveData of
 * its pair. Photo uploads write the returned server path into the object held by cardPhoto, so
 * observeCardPhoto must have delivered a record first or the path is not kept. Upload failures and
 * status failures both land in oaStatusError.
 */
package com.evnovel.evnovel.ui.paperless.form.save

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse
import com.evnovel.evnovel.data.api.response.paperless.PaperlessCreateAccountResponse
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountDao
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountOptionalDao
import com.evnovel.evnovel.data.api.response.paperless.UploadPhotoResponse
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager
import com.evnovel.evnovel.util.HttpLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import java.io.File
import java.io.FileNotFoundException

class SaveMandatoryViewModel : ViewModel() {

    private val logTag = SaveMandatoryViewModel::class.java.simpleName

    /**
     * Each server call publishes into its own result/error pair, so the screen can tell which
     * request answered and whether it failed.
     */
    val createAccountResult = MutableLiveData<PaperlessCreateAccountResponse>()
    val createAccountError = MutableLiveData<BaseErrorResponseLegacy>()

    val createAccountOptionalResult = MutableLiveData<PaperlessCreateAccountResponse>()
    val createAccountOptionalError = MutableLiveData<BaseErrorResponseLegacy>()

    /**
     * oaStatusError is shared: uploadPhoto failures are written here too, not only getUserOAStatus
     * failures.
     */
    val oaStatus = MutableLiveData<OAStatusResponse>()
    val oaStatusError = MutableLiveData<BaseErrorResponseLegacy>()

    /**
     * Local copies filled by the observe methods and getPersonalRiskInfo; of these, only
     * optionalInfo is ever set back to null.
     */
    val personalInfo = MutableLiveData<PaperlessPersonalInfoDao>()
    val riskAssessment = MutableLiveData<PaperlessRiskAssessmentDao?>()
    val cardPhoto = MutableLiveData<PaperlessPersonalCardPhotoDao>()
    val optionalInfo = MutableLiveData<PaperlessOptionalInfoDao?>()

    /**
     * Each is set only when the server reports success for the matching photoType.
     */
    val idFrontUpload = MutableLiveData<UploadPhotoResponse>()
    val idBackUpload = MutableLiveData<UploadPhotoResponse>()
    val selfieUpload = MutableLiveData<UploadPhotoResponse>()

    /**
     * The response data goes to createAccountResult; any failure reported to the subscriber goes
     * to createAccountError, which getErrorMessages later reads.
     */
    fun createPaperlessAccount(paperlessOpenAccountDao : PaperlessOpenAccountDao) {
        // subscribeOn puts the request on an io thread and observeOn moves the callbacks to the
        // main thread, which the value setters below require.
        PaperlessLegacyManager().createPaperlessAccount(paperlessOpenAccountDao)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<PaperlessCreateAccountResponse>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<PaperlessCreateAccountResponse>) {
                        createAccountResult.value = response.data
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                        createAccountError.value = errorResponse
                    }
                })
    }

    /**
     * Same flow as createPaperlessAccount, but for the optional data and with its own LiveData
     * pair, so getErrorMessages never sees these errors.
     */
    fun createPaperlessAccountOptional(paperlessOpenAccountOptionalDao : PaperlessOpenAccountOptionalDao) {
        PaperlessLegacyManager().createPaperlessAccountOptional(paperlessOpenAccountOptionalDao)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<PaperlessCreateAccountResponse>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<PaperlessCreateAccountResponse>) {
                    createAccountOptionalResult.value = response.data
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    createAccountOptionalError.value = errorResponse
                }
            })
    }

    /**
     * Checks that the local file exists, then sends it as a multipart upload tagged with
     * photoType; the response is routed by photoType.
     */
    fun uploadPhoto(filePath: String?, photoType: String) {
        var photoFile: File? = null

        try {
            // A null path is turned into the same FileNotFoundException as a missing file, so both
            // cases end in one debug log and no request or LiveData update.
            val file = File(filePath ?: throw FileNotFoundException("No file path given"))
            if (!file.exists()) throw FileNotFoundException(file.path)
            photoFile = file
        } catch (ex: FileNotFoundException) {
            HttpLogger.logger.logDebugWithTag(logTag, "File not found : ${ex.message}")
        }

        if (photoFile != null) {
            // The part is always labelled image/jpeg whatever the file holds, and is sent under
            // the form field "file" with the local file name.
            val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), photoFile!!)
            val body = MultipartBody.Part.createFormData("file", photoFile!!.name, requestFile)
            val paramsFindString = LinkedHashMap<String, String>()
            paramsFindString["type"] = photoType

            // photoType also travels as a separate text part of the request.
            val mPhotoTypePart = RequestBody.create(MediaType.parse("multipart/form-data"), photoType)

            PaperlessLegacyManager().uploadPhoto(body, mPhotoTypePart)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<UploadPhotoResponse>>() {
                        override fun onResponseSuccess(response: BaseResponseLegacy<UploadPhotoResponse>) {
                            // The uploaded path is kept on the stored card photo record
                            when (photoType) {
                                "photo_id_front" -> {
                                    if (response.success!!) {
                                        val paperlessPersonalCardPhoneDao = cardPhoto.value
                                        // For the front photo a missing filePath is stored as an
                                        // empty string, while back and selfie store null. The
                                        // object is changed in place, so cardPhoto observers are
                                        // not notified; only idFrontUpload fires.
                                        paperlessPersonalCardPhoneDao?.onlineIdPhotoFront = response.data?.filePath ?: ""

                                        idFrontUpload.value = response.data
                                    }
                                }

                                "photo_id_back" -> {
                                    if (response.success!!) {
                                        val paperlessPersonalCardPhoneDao = cardPhoto.value
                                        paperlessPersonalCardPhoneDao?.onlineIdPhotoBack = response.data?.filePath

                                        idBackUpload.value = response.data
                                    }
                                }

                                "photo_selfie" -> {
                                    if (response.success!!) {
                                        val paperlessPersonalCardPhoneDao = cardPhoto.value
                                        paperlessPersonalCardPhoneDao?.onlineSelfie = response.data?.filePath

                                        selfieUpload.value = response.data
                                    }
                                }
                            }
                        }

                        // Upload failures are logged when a throwable is present and handed to
                        // oaStatusError, whose observer opens the error screen.
                        override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                            if (throwable != null) {
                                HttpLogger.logger.logDebugWithTag(logTag, "uploadPhoto : ${throwable.message}")
                            }
                            oaStatusError.value = errorResponse
                        }
                    })
        }
    }

    /**
     * Turns the field errors of the last createPaperlessAccount failure into display lines; for
     * example, messages "A" and "B" give ["- A", "- B"].
     */
    fun getErrorMessages(): ArrayList<String> {
        if (createAccountError.value != null) {
            val messagesList = ArrayList<String>()
            // orEmpty makes a null error list produce an empty result instead of entering the
            // loop.
            for (i in createAccountError.value!!.data.orEmpty().indices) {
                messagesList.add("- ${createAccountError.value!!.data!![i].message}")
            }

            return messagesList
        }

        // No create error recorded yet, so there is nothing to show.
        return ArrayList<String>()
    }

    /**
     * A success writes the status to oaStatus; a failure goes to oaStatusError.
     */
    fun getUserOAStatus() {
        PaperlessLegacyManager().getOaStatus()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<OAStatusResponse>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<OAStatusResponse>) {
                        oaStatus.value = response.data
                    }

                    // This failure is both logged and handed to oaStatusError.
                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                        HttpLogger.logger.logDebugWithTag(logTag, "getUserOAStatus")
                        oaStatusError.value = errorResponse
                    }
                })
    }

    /**
     * Binds to the database query for the lifetime of lifecycleOwner; if the database or userDao
     * is null nothing is observed and personalInfo stays unset.
     */
    fun observePersonalInfo(mContext: Context, lifecycleOwner: LifecycleOwner) {
        val mDb = AppDatabase.getInstance(mContext)
        val info = mDb?.userDao?.observeEmploymentInfo()
        info?.observe(lifecycleOwner

            , object : Observer<PaperlessPersonalInfoDao> {
                override fun onChanged(personalInfoResult: PaperlessPersonalInfoDao?) {
                    // Null emissions are ignored, so personalInfo keeps its last non-null value.
                    if (personalInfoResult != null) {
                        personalInfo.value = personalInfoResult
                    }
                }
            })
    }

    /**
     * Unlike the personal info and card photo observers, this one forwards null, so optionalInfo
     * is cleared when the query returns no record.
     */
    fun observeOptionalInfo(mContext: Context, lifecycleOwner: LifecycleOwner) {
        val mDb = AppDatabase.getInstance(mContext)
        val info = mDb?.storeDao?.observeItems()
        info?.observe(lifecycleOwner

            , object : Observer<PaperlessOptionalInfoDao?> {
                override fun onChanged(optionalInfoResult: PaperlessOptionalInfoDao?) {
                    if (optionalInfoResult != null) {
                        optionalInfo.value = optionalInfoResult
                    } else {
                        optionalInfo.value = null
                    }
                }
            })
    }

    // Reads the record off the main thread, then publishes it on the main thread
    fun getPersonalRiskInfo(mContext: Context, lifecycleOwner: LifecycleOwner) {
        // The read runs on the Default dispatcher and only the LiveData write switches to Main,
        // because setting value off the main thread is not allowed.
        GlobalScope.launch(Dispatchers.Default) {
            val defer = readRoomDataPaperRisk(mContext,lifecycleOwner)

            val personalRiskResult = defer.await()
            withContext(Dispatchers.Main) {
                // A null read leaves any earlier riskAssessment value in place.
                if (personalRiskResult != null) {
                    riskAssessment.value = personalRiskResult
                }
            }
        }
    }

    /**
     * Returns a Deferred already started on the Default dispatcher; the caller awaits it for the
     * risk assessment record, or null when the database or notificationDao is null.
     */
    private suspend fun readRoomDataPaperRisk(context: Context,
                lifecycleOwner: LifecycleOwner) = coroutineScope {
        async(Dispatchers.Default) {
            val mDb = AppDatabase.getInstance(context)
            mDb?.notificationDao?.getRiskAssessment()
        }
    }

    /**
     * Must run before any uploadPhoto success arrives, since the upload callbacks only write paths
     * into a card photo record that is already held here.
     */
    fun observeCardPhoto(mContext: Context, lifecycleOwner: LifecycleOwner) {
        val mDb = AppDatabase.getInstance(mContext)
        val info = mDb?.fundDao?.observeAll()
        info?.observe(lifecycleOwner

            , object : Observer<PaperlessPersonalCardPhotoDao> {
                override fun onChanged(cardPhotoResult: PaperlessPersonalCardPhotoDao?) {
                    // As with personal info, null emissions keep the previous record.
                    if (cardPhotoResult != null) {
                        cardPhoto.value = cardPhotoResult
                    }
                }
            })
    }
}
