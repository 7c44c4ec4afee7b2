package com.evnovel.evnovel.ui.createplan.typeselect.intro

import com.evnovel.evnovel.ui.createplan.typeselect.PlanTypeSelectedActivity

/**
 * The plan-type screen as started with a "plan_selected_type_data" extra (JSON): the intro of the
 * plan it names, or the plan type list when it names none.
 */
class PlanTypeIntroActivity : PlanTypeSelectedActivity()
