/*
 * Request body holding a single goal_slot number that defaults to 0.
 */
package com.evnovel.evnovel.data.internal.postbody

data class SwitchTempPlanBody(
    var goal_slot: Int? = 0
)
