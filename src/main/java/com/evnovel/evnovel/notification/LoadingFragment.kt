package com.evnovel.evnovel.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evnovel.evnovel.R

/**
 * A full-screen spinner that screens put in their content container while they load; the loaded
 * page replaces it.
 */
class LoadingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_loading, container, false)

    companion object {
        @JvmStatic
        fun newInstance(): LoadingFragment = LoadingFragment()
    }
}
