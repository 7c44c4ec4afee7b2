package com.evnovel.evnovel.ui.error

import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.isValidJson
import com.google.gson.JsonParser

/**
 * What the error screen shows for the extras it was started with: the given title and message, or
 * the general error text where they are empty. A message given as an error response in JSON shows
 * that response's message.
 */
class ErrorViewModel : ViewModel() {

    data class ErrorDetailUI(val title: String, val message: String, val icon: Int)

    fun toErrorDetail(title: String?, response: String?): ErrorDetailUI {
        val context = Contextor.getInstance().context
        val message = if (response.isValidJson()) {
            val json = JsonParser().parse(response).asJsonObject
            if (json.has("message") && !json.get("message").isJsonNull) json.get("message").asString else ""
        } else {
            response ?: ""
        }
        return ErrorDetailUI(
            if (title.isNullOrEmpty()) context.getString(R.string.txt_dialog_error_base_title) else title,
            if (message.isEmpty()) context.getString(R.string.txt_dialog_error_base_message) else message,
            R.drawable.ic_system_down
        )
    }
}
