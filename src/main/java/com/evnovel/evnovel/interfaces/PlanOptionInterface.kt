package com.evnovel.evnovel.interfaces

import com.evnovel.evnovel.callback.InitialAmountItem

/** The plan option handed from the plan forms to saving: the initial-amount item. */
typealias PlanOptionInterface = InitialAmountItem
