/*
 * Mutable holder for user, agent account and agent identifiers, each null until set.
 */
package com.evnovel.evnovel.data.api.response.tws;

class TWSOrderValidateBody(
    var userId: String? = null,
    var agentAccountId: String? = null,
    var agent: String? = null
)
