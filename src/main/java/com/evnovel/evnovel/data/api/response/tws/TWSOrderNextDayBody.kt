/*
 * Plain mutable holder for order, user, agent account and agent identifiers, each null until set.
 */
package com.evnovel.evnovel.data.api.response.tws;

class TWSOrderNextDayBody(
    var orderId: String? = null,
    var userId: String? = null,
    var agentAccountId: String? = null,
    var agent: String? = null
)
