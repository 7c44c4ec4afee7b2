/*
 * Loads and saves one SegregateRequiredInfo record through the Room database's cartDao and exposes
 * it, plus a save status, as LiveData. Loading reads on a background dispatcher, falls back to a
 * default record when nothing is returned, then sets the LiveData on the main thread. Saving
 * replaces the stored record and reports "success" once the write has completed. markAsChecked
 * sets the fatca flag before a caller saves.
 */
package com.evnovel.evnovel.ui.paperless.segregate.form.fatca

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.util.HttpLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FatcaFormViewModel : ViewModel() {
    private val tag = FatcaFormViewModel::class.java.simpleName
    /**
     * Stays null until the first load completes.
     */
    private val segregateInfo: MutableLiveData<SegregateRequiredInfo> = MutableLiveData()
    /**
     * Set to "success" only after a save; failures only log.
     */
    private val status: MutableLiveData<String> = MutableLiveData()

    fun getStatus(): MutableLiveData<String> {
        return status
    }

    fun getSegregateInfo(): MutableLiveData<SegregateRequiredInfo> {
        return segregateInfo
    }

    fun loadSegregateInfoData(context: Context, lifecycleOwner: LifecycleOwner) {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                // coroutineScope in readRoomData waits for its async child before returning, so
                // this await gets an already finished result; a null from a missing database or
                // empty table becomes a default record.
                val result = readRoomData(context, lifecycleOwner).await() ?: SegregateRequiredInfo()
                // LiveData.value must be set on the main thread.
                withContext(Dispatchers.Main) {
                    segregateInfo.value = result
                    HttpLogger.logger.logWithTag(tag, "getSegregateInfoData : ${segregateInfo.value}")
                }
            } catch (e: Exception) {
                HttpLogger.logger.logDebugWithTag(tag, "getSegregateInfoData : ${e.message}")
            }
        }
    }

    fun currentSegregateInfo(): SegregateRequiredInfo? {
        return segregateInfo.value
    }

    suspend fun readRoomData(context: Context, lifecycleOwner: LifecycleOwner): Deferred<SegregateRequiredInfo?> =
        coroutineScope {
            async(Dispatchers.Default) {
                val appDatabase = AppDatabase.getInstance(context)
                val data = appDatabase?.cartDao?.getRequiredInfo()
                return@async data
            }
        }

    fun saveSegregateInfoData(nullableAppDatabase: AppDatabase?, nullableSegregateInfo: SegregateRequiredInfo?) {
        // With a null database nothing is written and status is not set.
        nullableAppDatabase?.let { appDatabase ->
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val result = async(SupervisorJob()) {
                        writeSegregateToRoom(appDatabase, nullableSegregateInfo ?: SegregateRequiredInfo())
                    }
                    // coroutineScope in writeSegregateToRoom returns only after its launched
                    // replace finishes, so status changes after the write.
                    HttpLogger.logger.log("saveSegregateInfoData : ${result.await()}")
                    status.value = "success"
                } catch (e: Exception) {
                    HttpLogger.logger.logDebugWithTag(tag, "saveSegregateInfoData : ${e.message}")
                }
            }
        }
    }

    /**
     * Mutates and returns the same instance rather than a copy.
     */
    fun markAsChecked(data: SegregateRequiredInfo): SegregateRequiredInfo {
        return data.apply {
            fatca = true
        }
    }

    suspend fun writeSegregateToRoom(appDatabase: AppDatabase, segregateRequiredInfo: SegregateRequiredInfo): Job =
        coroutineScope {
            launch(Dispatchers.Default) {
                appDatabase.cartDao.replace(segregateRequiredInfo)
            }
        }

}
