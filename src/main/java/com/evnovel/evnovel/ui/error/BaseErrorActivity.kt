package com.evnovel.evnovel.ui.error

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.evnovel.evnovel.R
import com.evnovel.evnovel.util.AppHelper

/**
 * The error screen the base activity and fragment open for a failed request: extras "errorType"
 * (also the request code), "errorResponse" and "error_title". Its button closes it with RESULT_OK;
 * for a deprecated app version (1009) it opens the app's store page first.
 */
class BaseErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_error)
        val viewModel = ViewModelProvider(this).get(ErrorViewModel::class.java)
        val errorType = intent.getIntExtra("errorType", ERROR_GENERAL)
        val detail = viewModel.toErrorDetail(intent.getStringExtra("error_title"), intent.getStringExtra("errorResponse"))

        findViewById<ImageView>(R.id.img_error_type).setImageDrawable(ContextCompat.getDrawable(this, detail.icon))
        findViewById<TextView>(R.id.txt_error_title).text = detail.title
        findViewById<TextView>(R.id.txt_error).text = detail.message
        if (errorType == ERROR_DEPRECATED_VERSION) findViewById<TextView>(R.id.btn_next).setText(R.string.text_error_deprecate_version_btn)
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            if (errorType == ERROR_DEPRECATED_VERSION) AppHelper.getInstance().openMarket(packageName)
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<android.view.View>(R.id.btn_cancel).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        const val ERROR_GENERAL = 1001
        const val ERROR_DEPRECATED_VERSION = 1009
    }
}
