package com.evnovel.evnovel.interfaces

import com.evnovel.evnovel.callback.ResultHolderProvider

/** An activity that holds the plan form's result bus. */
typealias RxBusActivity = ResultHolderProvider
