/*
 * Describes one dashboard action button: the Action it triggers, an optional icon, its label text
 * and whether it is enabled.
 */
package com.evnovel.evnovel.data.api.response.dashboard

data class DashboardAction(
    var action: Action? = null,
    var actionIcon: Int? = null,
    var actionText: String = "",
    var isEnabled: Boolean = true
) {
    enum class Action {
        ADD_PLAN, TRADE, RETURN, HELP, DCA, ORDER_HISTORY, PENDING_ORDER
    }
}
