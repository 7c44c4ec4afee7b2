package com.evnovel.evnovel.ui.paperless.form.risk

import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.manager.Contextor

/**
 * The risk sections of a questionnaire that already has a score: every section of
 * risk_assessment_menu is complete.
 */
object RiskMenuFactory {
    @JvmStatic
    fun buildMenuItems(): ArrayList<TimeLine> {
        val items = arrayListOf<TimeLine>()
        Contextor.getInstance().context.resources.getStringArray(R.array.risk_assessment_menu)
            .forEachIndexed { index, title -> items.add(TimeLine("${index + 1}", "complete", title)) }
        return items
    }
}
