/*
 * Backs the segregate-account form screen. It reads the saved required info from Room, lets the
 * screen put photo paths into its ekyc part, uploads each ID or selfie photo, writes the info back
 * to Room and submits it to the server. Network calls are RxJava observables that subscribe on the
 * io scheduler and deliver on the main thread. Room reads and writes run as coroutines on
 * GlobalScope. No method returns its outcome; each result or failure lands in its own
 * MutableLiveData, which the screen observes through the getters.
 */
package com.evnovel.evnovel.ui.paperless.segregate.form.send

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseErrorResult
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepShowMenuDAO
import com.evnovel.evnovel.data.api.response.paperless.UploadPhotoResponse
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.manager.service.PaperlessServiceManager
import com.evnovel.evnovel.manager.tws.PortAggregatedManager
import com.evnovel.evnovel.util.HttpLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SubmitSegregateAccountViewModel : ViewModel() {

    private val tag: String = SubmitSegregateAccountViewModel::class.java.simpleName

    /**
     * Within this class only resetForm sets this, using the ekyc object from paperlessSegregate or
     * a fresh default.
     */
    val formLiveData = MutableLiveData<PaperlessPersonalCardPhotoDao>()

    /**
     * Filled by getSegregateInfoData from Room. Until that finishes, resetForm and
     * getSegregateValue fall back to new default objects.
     */
    private val paperlessSegregate = MutableLiveData<SegregateRequiredInfo>()
    /**
     * Receives the server's response data after a successful submitSegregateData, which may be
     * null.
     */
    private val savedSegregate = MutableLiveData<SegregateRequiredInfo>()

    private val dashboardData = MutableLiveData<DashboardData>()

    /**
     * Set to "success" only after the Room write in saveSegregateInfoData completes. Failures are
     * only logged.
     */
    private val saveResult = MutableLiveData<String>()
    private val segregateSuccessData = MutableLiveData<SegregateStepShowMenuDAO>()

    /**
     * Each of these three receives upload data only for its own photo type, and only when the
     * server reports success.
     */
    val idFrontUpload = MutableLiveData<UploadPhotoResponse>()
    val idBackUpload = MutableLiveData<UploadPhotoResponse>()
    val selfieUpload = MutableLiveData<UploadPhotoResponse>()

    /**
     * Set only when submitSegregateData fails. parseErrorMessages turns it into display lines.
     */
    private val errorResponse = MutableLiveData<BaseErrorResponse>()
    /**
     * Set to true on a step-menu failure and never reset to false here.
     */
    private val menuLoadFailed = MutableLiveData<Boolean>()

    /**
     * Only fetchDashboardData's failure path writes here.
     */
    private val exception = MutableLiveData<Throwable>()
    private val uploadError = MutableLiveData<String>()

    /**
     * Builds a new service manager per call. submitSegregateData applies the same schedulers
     * again, so threading stays io for the request and main for the result.
     */
    private fun submitSegregate(segregateData: SegregateRequiredInfo): Observable<BaseResponse<SegregateRequiredInfo>> {
        return PaperlessServiceManager()
            .setSegregateAccount(segregateData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchSegregateStepMenu(): Observable<BaseResponse<SegregateStepShowMenuDAO>> {
        return PaperlessServiceManager()
            .getSegregateStepMenu()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    // read data (coroutines)
    private suspend fun readRoomData(context: Context, lifecycleOwner: LifecycleOwner): Deferred<SegregateRequiredInfo?> =
        coroutineScope {
            // coroutineScope waits for this child before returning, so the Deferred it hands back
            // is already complete and await only unwraps it.
            async(Dispatchers.Default) {
                // Yields null if there is no database instance or no stored row.
                // getSegregateInfoData maps null to a default object.
                AppDatabase.getInstance(context)?.getCartDao()?.getRequiredInfo()
            }
        }

    fun getSegregateLiveData(): MutableLiveData<SegregateRequiredInfo> {
        return paperlessSegregate
    }

    fun getExceptionLiveData(): MutableLiveData<Throwable> {
        return exception
    }

    fun getSavedSegregateLiveData(): MutableLiveData<SegregateRequiredInfo> {
        return savedSegregate
    }

    fun getUploadErrorLiveData(): MutableLiveData<String> {
        return uploadError
    }

    fun getErrorResponseLiveData(): MutableLiveData<BaseErrorResponse> {
        return errorResponse
    }

    /**
     * Null until a submit has failed.
     */
    fun getErrorResponse(): BaseErrorResponse? {
        return errorResponse.value
    }

    fun fetchDashboardData() {
        PortAggregatedManager()
            .customerDashboard
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<DashboardData>>() {

                override fun onResponseSuccess(response: BaseResponse<DashboardData>) {
                    // dashboard data is not published for this agent
                    response.data?.crmData?.agent?.lowercase(Locale.ROOT).let {
                        if(it != "nomura") {
                            dashboardData.value = response.data
                        }
                    }
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
                    // The error body is ignored; only the throwable is published.
                    exception.value = e
                }
            })
    }

    fun getDashboardDataLiveData(): MutableLiveData<DashboardData> {
        return dashboardData
    }

    fun getDashboardData(): DashboardData? {
        return dashboardData.value
    }

    fun saveSegregateInfoData(appDb: AppDatabase?, segregateData: SegregateRequiredInfo?) {
        // With a null database nothing runs and saveResult is never set.
        appDb?.let {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // The SupervisorJob makes this async a non-child of the launched coroutine, so
                    // its failure surfaces only through await and is caught below.
                    val result = async(SupervisorJob()) {
                        // A null input writes a default, empty info object.
                        writeSegregateToRoom(appDb, segregateData ?: SegregateRequiredInfo())
                    }

                    // writeSegregateToRoom returns only after its launched write finishes, so
                    // await here marks the end of the write. The logged value is the Job.
                    HttpLogger.log("saveSegregateInfoData : ${result.await()}")
                    saveResult.value = "success"
                } catch (e: Exception) {
                    HttpLogger.logDebugWithTag(
                        tag, "saveSegregateInfoData : ${e.message}"
                    )
                }
            }
        }
    }

    fun submitSegregateData(segregateData: SegregateRequiredInfo) {
        submitSegregate(segregateData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<SegregateRequiredInfo>>() {

                override fun onResponseSuccess(response: BaseResponse<SegregateRequiredInfo>) {
                    savedSegregate.value = response.data
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
                    // Only the error body is kept; the throwable is dropped.
                    this@SubmitSegregateAccountViewModel.errorResponse.value = errorResponse
                }
            })
    }

    fun uploadPhoto(path: String?, mPhotoType: String) {

        var imageFile: File? = null

        try {
            imageFile = path?.let { File(it) }
        } catch (e: FileNotFoundException) {
            HttpLogger.logDebugWithTag(tag, "File not found : ${e.message}")
        }
        // A null path skips the upload entirely, and no uploadError is posted.
        imageFile?.apply {

            val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), this)

            // The image goes in a part named "file", using the file's own name.
            val multipartImage = MultipartBody.Part.createFormData("file", this.name, requestFile)

            val params: MutableMap<String, String> = LinkedHashMap()
            params["type"] = mPhotoType

            // The photo type travels as a separate request body next to the image part.
            val bodyType = RequestBody.create(MediaType.parse("multipart/form-data"), mPhotoType)

            PaperlessServiceManager().uploadPhoto(multipartImage, bodyType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<UploadPhotoResponse>>() {

                    override fun onResponseSuccess(response: BaseResponseLegacy<UploadPhotoResponse>) {
                        // The photo type chooses which LiveData gets the result. Unknown types,
                        // and responses whose success is false, post nothing.
                        when (mPhotoType) {
                            "photo_id_front" -> {
                                if(response.success!!) idFrontUpload.value = response.data
                            }
                            "photo_id_back" -> {
                                if(response.success!!) idBackUpload.value = response.data
                            }
                            "photo_selfie" -> {
                                if(response.success!!) selfieUpload.value = response.data
                            }
                            else -> Unit
                        }
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        // The value is the photo type, so the screen can tell which of the three
                        // uploads failed.
                        uploadError.value = mPhotoType
                        e?.let {
                            HttpLogger.logDebugWithTag(
                                tag, "uploadPhoto : ${e?.message}"
                            )
                        }
                    }
                })
        }
    }

    // write data (coroutines)
    private suspend fun writeSegregateToRoom(appDb: AppDatabase, segregateData: SegregateRequiredInfo) =
        coroutineScope {
            // Running inside coroutineScope makes the caller suspend until the write ends, and any
            // exception reaches the caller's await.
            launch(Dispatchers.Default) {
                appDb.getCartDao().replace(segregateData)
            }
        }

    fun resetForm() {
        // The form gets the same ekyc instance held in paperlessSegregate, not a copy, so edits to
        // the form change that object as well.
        formLiveData.value = paperlessSegregate.value?.ekyc ?: PaperlessPersonalCardPhotoDao()
    }

    fun getSegregateStepMenu(): SegregateStepShowMenuDAO {
        // Returns a fresh default while the menu is not loaded or when the response had no data.
        return segregateSuccessData.value ?: SegregateStepShowMenuDAO()
    }

    fun getSegregateStepMenuLiveData(): MutableLiveData<SegregateStepShowMenuDAO> {
        return segregateSuccessData
    }

    fun getSaveResultLiveData(): MutableLiveData<String> {
        return saveResult
    }

    fun getSegregateValue(): SegregateRequiredInfo {
        return paperlessSegregate.value ?: SegregateRequiredInfo()
    }

    fun getMenuLoadFailedLiveData(): MutableLiveData<Boolean> {
        return menuLoadFailed
    }

    /**
     * Mutates the passed object's ekyc in place and returns that same object. A null ekyc, a null
     * type or an unknown type leaves it unchanged. The front photo stores "" for a null path,
     * while back and selfie store null.
     */
    fun applyPhotoPath(
        segregateData: SegregateRequiredInfo,
        filePath: String?,
        mPhotoType: String?
    ): SegregateRequiredInfo {
        val ekyc: PaperlessPersonalCardPhotoDao? = segregateData.ekyc
        if (ekyc != null && mPhotoType != null) {
            when (mPhotoType) {
                "photo_id_front" -> {
                    ekyc.onlineIdPhotoFront = filePath ?: ""
                }
                "photo_id_back" -> {
                    ekyc.onlineIdPhotoBack = filePath
                }
                "photo_selfie" -> {
                    ekyc.onlineSelfie = filePath
                }
            }
        }
        return segregateData
    }

    fun getSegregateInfoData(context: Context, lifecycleOwner: LifecycleOwner) {
        // Reads off the main thread, then switches to Main because LiveData.value may only be set
        // there. On an exception, paperlessSegregate keeps its old value.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val result = readRoomData(context, lifecycleOwner).await()

                withContext(Dispatchers.Main) {
                    paperlessSegregate.value = result ?: SegregateRequiredInfo()
                }
            } catch (e: Exception) {
                HttpLogger.logDebugWithTag(
                    tag, "getSegregateInfoData : ${e.message}"
                )
            }
        }
    }

    fun loadSegregateStepMenu() {
        fetchSegregateStepMenu()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<SegregateStepShowMenuDAO>>() {
                override fun onResponseSuccess(response: BaseResponse<SegregateStepShowMenuDAO>) {
                    // response.data may be null; getSegregateStepMenu then falls back to a
                    // default.
                    segregateSuccessData.value = response.data
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
                    menuLoadFailed.value = true
                }

            })
    }

    /**
     * A null errorResponse gives an empty list.
     */
    fun parseErrorMessages(errorResponse: BaseErrorResponse?): ArrayList<String> {
        val errorMessages = ArrayList<String>()
        errorResponse?.let { errResponse ->
            when (errResponse.errorCode) {
                "01",
                "02" -> {
                    // For codes "01" and "02", data holds a JSON array of error results. For
                    // example, data [{"message":"Name required"},{"message":"Bad ID"}] gives ["-
                    // Name required", "- Bad ID"].
                    val errors = Gson().fromJson<List<BaseErrorResult>>(
                        errResponse.data, object : TypeToken<List<BaseErrorResult?>?>() {
                        }.type
                    )
                    // Gson returns null for null input, and this null-safe apply then adds
                    // nothing.
                    errors?.apply {
                        for (index in this.indices) {
                            errorMessages.add("- ${this[index].message}")
                        }
                    }
                }
                else -> {
                    // Any other code gives one entry. A null errorMessage becomes the text "null"
                    // through Kotlin's nullable toString.
                    errorMessages.add(errResponse.errorMessage.toString())
                }
            }
        }
        return errorMessages
    }
}
