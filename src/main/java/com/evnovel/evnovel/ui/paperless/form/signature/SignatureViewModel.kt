/*
 * Backs the signature step of the paperless form: network results (disclaimer, account-opening
 * status, photo upload) arrive through RxJava on the main thread, and Room reads and writes run
 * through coroutines or Anko doAsync, all feeding LiveData that the screen observes. A typical
 * path loads required info from Room with getSegregateInfoData, writes the drawn signature to a
 * JPEG with saveBitmapToFile, sends it with uploadPhoto, then persists it with
 * syncSegregateToRoom. segregateEntity is the shared state: uploadPhoto changes its fields in
 * place and syncSegregateToRoom writes it back. The upload must therefore succeed before the sync
 * for the signature paths to be stored.
 */
package com.evnovel.evnovel.ui.paperless.form.signature

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2
import com.evnovel.evnovel.data.api.response.paperless.PaperlessDisclaimerDao
import com.evnovel.evnovel.data.api.response.paperless.UploadPhotoResponse
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.database.converters.SegregateChild
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.tws.PaperlessServiceManager
import com.evnovel.evnovel.util.HttpLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onComplete
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.LinkedHashMap
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SignatureViewModel : ViewModel() {
    private val logTag = SignatureViewModel::class.java.simpleName

    companion object {
        /**
         * This is the only photo type whose successful upload response uploadPhoto acts on; other
         * types are still sent, but their responses are ignored.
         */
        const val photoSignature = "photo_signature"
    }

    /**
     * This is a getter, so each access builds a new request from a new PaperlessServiceManager,
     * and fetchUserOAStatus gets a fresh call every time.
     */
    private val oAStatusRequest: Observable<BaseResponse<OAStatusV2>>
        get() = PaperlessServiceManager().oaStatusV2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

    val agreementData = MutableLiveData<PaperlessDisclaimerDao>()
    val signatureAgreement = MutableLiveData<Boolean>()
    /**
     * Filled from Room by observeSegregateEntity or getSegregateInfoData, whichever sets it last.
     * uploadPhoto changes its fields in place, which does not notify observers.
     */
    val segregateEntity = MutableLiveData<PaperlessPersonalCardPhotoDao>()
    /**
     * A null or empty path makes syncSegregateToRoom overwrite the fundDao table instead of
     * merging into the cartDao record.
     */
    private val photoPath = MutableLiveData<String>()
    val segregateInfo = MutableLiveData<SegregateRequiredInfo>()
    private val oaStatus = MutableLiveData<OAStatusV2>()
    /**
     * Set to "success" only by syncSegregateToRoom, after its database write has run.
     */
    val statusText = MutableLiveData<String>()
    val uploadPhotoData = MutableLiveData<UploadPhotoResponse>()
    val uploadError = MutableLiveData<BaseErrorResponseLegacy>()
    val accountInfo = MutableLiveData<PaperlessPersonalInfoDao>()
    val segregateList = MutableLiveData<ArrayList<SegregateChild>>()
    val oaStatusData = MutableLiveData<OAStatusV2>()
    val userOAStatusError = MutableLiveData<BaseErrorResponse>()
    val signatureSubmitted = MutableLiveData<Boolean>()


    /**
     * Seeds the flag from persistent storage, so a new instance starts with the choice last saved
     * by setSignatureAgreement.
     */
    init {
        signatureAgreement.value = MemoryCard.INSTANCE.isAgreeDisclaimerSignature()
    }

    /**
     * Both callbacks run on the main thread, so setting value directly is allowed. A failed load
     * posts null, letting observers tell a failure apart from a result.
     */
    fun requestAgreement() {
        PaperlessServiceManager().oaDisclaimer
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Action1<BaseResponseLegacy<PaperlessDisclaimerDao>> {
                    override fun call(resp: BaseResponseLegacy<PaperlessDisclaimerDao>) {
                        agreementData.value = resp.data
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        Log.e(logTag, "requestAgreement : ${throwable.message}")
                        agreementData.value = null
                    }
                })
    }

    /**
     * A null db does nothing. A null info is replaced by an empty SegregateRequiredInfo, which
     * overwrites the stored record with defaults. The coroutine starts on Main, but the write
     * itself runs on Dispatchers.Default.
     */
    fun saveSegregateInfo(db: AppDatabase?, segregateRequired: SegregateRequiredInfo?) {
        db?.let {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // coroutineScope returns only after cartDao.replace has finished, because
                    // writeSegregateToRoom waits for its own launch; a failed write lands in the
                    // catch below.
                    val result = coroutineScope {
                        writeSegregateToRoom(db, segregateRequired ?: SegregateRequiredInfo())
                    }
                    // The logged result is the already-finished Job returned by
                    // writeSegregateToRoom.
                    HttpLogger.log("saveSegregateInfoData : $result")
                } catch (e: Exception) {
                    HttpLogger.logDebugWithTag(logTag, "saveSegregateInfoData : ${e.message}")
                }
            }
        }
    }

    /**
     * Updates the LiveData and the persistent flag together, so the screen and later instances
     * agree.
     */
    fun setSignatureAgreement(agreed: Boolean) {
        signatureAgreement.value = agreed
        MemoryCard.INSTANCE.setAgreeDisclaimerSignature(agreed)
    }

    fun isSignatureAgreed(): Boolean {
        // Relies on init having stored a value; if the value is null, the !! throws.
        return signatureAgreement.value!!
    }

    fun setPhotoPath(path: String?) {
        this.photoPath.value = path
    }

    /**
     * Does nothing, and never sets statusText, when segregateEntity holds no value. The database
     * work runs off the main thread.
     */
    fun syncSegregateToRoom(mContext: Context) {
        val db = AppDatabase.getInstance(mContext)
        segregateEntity.value?.let { entity ->
            doAsync {
                if (getPhotoPath().isNullOrEmpty()) {
                    // remove all and overwrite
                    db?.fundDao?.deleteAll()
                    db?.fundDao?.insert(entity)
                } else {
                    // synchrony info
                    val requiredData = db?.cartDao?.requiredInfo ?: SegregateRequiredInfo()
                    requiredData.ekyc?.onlineSignature = entity.onlineSignature
                    requiredData.ekyc?.onlineSignatureTemp = entity.onlineSignatureTemp
                    // Written here, on this background thread, so the record holds the signature
                    // before statusText lets the caller read it back.
                    db?.cartDao?.replace(requiredData)
                }

                // statusText turns "success" once this block, and so its write, ends.
                onComplete {
                    uiThread {
                        statusText.value = "success"
                    }
                }
            }
        }
    }

    fun setSignatureSubmitted(boolean: Boolean) {
        signatureSubmitted.value = boolean
    }

    /**
     * Builds a multipart request: the image goes under "file" as image/jpeg, and the photo type is
     * sent as a separate text part.
     */
    fun uploadPhoto(filePath: String?, mPhotoType: String) {
        var file: File? = null
        try {
            //Creating a file by passing path of image
            file = File(filePath)
        } catch (e: FileNotFoundException) {
            HttpLogger.logDebugWithTag(logTag, "File not found : ${e.message}")
        }

        file?.let {
            val mimeType = MediaType.parse("image/jpeg")
            val requestFile = RequestBody.create(mimeType, it)

            val multipartBody = MultipartBody.Part.createFormData("file", it.name, requestFile)
            LinkedHashMap<String, String>()
                    .put("type", mPhotoType)

            val mPhotoTypePart = RequestBody.create(MediaType.parse("multipart/form-data"), mPhotoType)

            PaperlessServiceManager().uploadPhoto(multipartBody, mPhotoTypePart)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<UploadPhotoResponse>>() {
                        // Reports the failure through uploadError for the screen to show.
                        override fun onResponseError(errorResponse: BaseErrorResponseLegacy, t: Throwable?) {
                            HttpLogger.logDebugWithTag(logTag, "uploadPhoto : ${t!!.message}")
                            uploadError.value = errorResponse
                        }

                        override fun onResponseSuccess(response: BaseResponseLegacy<UploadPhotoResponse>) {
                            // When the success flag is false, nothing is posted and
                            // segregateEntity stays unchanged.
                            when (mPhotoType) {
                                photoSignature -> {
                                    if (response.success!!) {
                                        // Stores the server path and the local path on the entity.
                                        // Observers learn of the upload through uploadPhotoData,
                                        // because this change does not notify them.
                                        segregateEntity.value?.onlineSignature = response.data?.filePath
                                        segregateEntity.value?.onlineSignatureTemp = filePath

                                        uploadPhotoData.value = response.data
                                    }
                                }
                            }

                        }
                    })
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 85 into the app-private files directory, under a name
     * like "<current millis>_signature.jpg". Returns a file Uri, or null when the bitmap is null,
     * the write fails, or the file is missing afterwards.
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap?): Uri? {
        if (bitmap == null) return null
        val height = bitmap.getHeight()
        val width = bitmap.getWidth()
        val fileName = System.currentTimeMillis().toString() + "_signature.jpg"

        var filePath: String?
        try {
            // Scaling to the bitmap's own width and height gives a copy of the same size.
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val mFile = File(context.filesDir, fileName)
            // openFileOutput writes into filesDir under the same name, so mFile points at the file
            // being written.
            val os = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, os)
            os.flush()
            os.close()

            filePath = mFile.absolutePath
        } catch (e: Exception) {
            HttpLogger.logDebugWithTag("Your Error Message", e.message ?: "")
            filePath = null
        } catch (e: Throwable) {
            // any other failure also yields no file
            filePath = null
        }

        if (filePath == null) {
            return null
        } else {
            val mFile = File(filePath)
            if (mFile.exists()) {
                return Uri.fromFile(mFile)
            }
        }

        return null
    }


    /**
     * coroutineScope waits for its child, so the returned Job has already finished, and any
     * failure in replace is rethrown to the caller.
     */
    suspend fun writeSegregateToRoom(db: AppDatabase, segregate: SegregateRequiredInfo): Job = coroutineScope {
        return@coroutineScope launch(Dispatchers.Default) {
            db.cartDao.replace(segregate)
        }
    }

    fun getSegregateAccountStatus(): Int? {
        // account status
        return oaStatus.value?.firstSegregateAccountStatus
    }

    fun getPhotoPath(): String? {
        return photoPath.value
    }

    /**
     * Forwards only non-null emissions. The subscription lives as long as lifecycleOwner, and
     * getAccountSummary reads the result.
     */
    fun observeAccountInfo(mContext: Context, lifecycleOwner: LifecycleOwner) {
        val db = AppDatabase.getInstance(mContext)
        db?.let {
            db.userDao?.observeEmploymentInfo()?.observe(lifecycleOwner, Observer {
                it?.let { accountInfo.value = it }
            })
        }
    }

    /**
     * Forwards only non-null emissions into segregateEntity. This can replace a value set by
     * getSegregateInfoData, since both write the same LiveData.
     */
    fun observeSegregateEntity(mContext: Context, lifecycleOwner: LifecycleOwner) {
        val db = AppDatabase.getInstance(mContext)
        db?.let {
            db.fundDao?.observeAll()?.observe(lifecycleOwner, Observer {
                it?.let { segregateEntity.value = it }
            })
        }
    }

    /**
     * Posts the response data to oaStatusData, or the error body to userOAStatusError. The results
     * are observed on the main thread.
     */
    fun fetchUserOAStatus() {
        oAStatusRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<BaseResponse<OAStatusV2>>() {
                    override fun onResponseSuccess(response: BaseResponse<OAStatusV2>) {
                        oaStatusData.value = response.data
                    }

                    override fun onResponseError(resp: BaseErrorResponse?, t: Throwable?) {
                        HttpLogger.logDebugWithTag(logTag, "getUserOAStatus")
                        userOAStatusError.value = resp;
                    }
                })
    }

    /**
     * The Deferred has already completed when this returns, because coroutineScope waits for it.
     * It holds null when there is no database or no stored record.
     */
    suspend fun readRoomData(context: Context, lifecycleOwner: LifecycleOwner): Deferred<SegregateRequiredInfo?> = coroutineScope {
        return@coroutineScope async(Dispatchers.Default) {
            return@async AppDatabase.getInstance(context)?.cartDao?.requiredInfo
        }
    }

    /**
     * A missing record still produces values: an empty entity, an empty list and an empty info.
     * Observers therefore always receive non-null data. The LiveData values are set on Main.
     */
    fun getSegregateInfoData(context: Context, lifecycleOwner: LifecycleOwner) {
        GlobalScope.launch(Dispatchers.Default) {
            var result: SegregateRequiredInfo?
            try {
                result = readRoomData(context, lifecycleOwner).await()
                withContext(Dispatchers.Main) {
                    segregateEntity.value = result?.ekyc ?: PaperlessPersonalCardPhotoDao()
                    segregateList.value = result?.children ?: arrayListOf()
                    segregateInfo.value = result ?: SegregateRequiredInfo()
                    HttpLogger.logWithTag(logTag, "getSegregateInfoData : ${segregateInfo.value}")
                }
            } catch (e: Exception) {
                HttpLogger.logDebugWithTag(logTag, "getSegregateInfoData : ${e.message}")
            }
        }
    }

    /**
     * String concatenation turns each missing part into the text "null". For example, prefix "Mr"
     * with names "A" and "B" gives "(Mr  A  B)", and no account info gives "(null  null  null)".
     */
    fun getAccountSummary(): String {
        return ("(" + (accountInfo.value?.personalInfo?.namePrefix + "  "
                + accountInfo.value?.personalInfo?.firstNameTh
                + "  " + accountInfo.value?.personalInfo?.lastNameTh) + ")")
    }
}
