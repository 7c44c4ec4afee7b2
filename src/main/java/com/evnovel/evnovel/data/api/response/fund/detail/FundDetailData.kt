/*
 * Bundles a fund's detail, fee info, 3D data and followed-fund list into one mutable holder. The
 * follow list defaults to an empty list, and the other fields default to null.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import com.evnovel.evnovel.data.api.response.fundFinder.FollowFundData
import com.evnovel.evnovel.data.api.response.fundFinder.FundDetailFeeInfo
import com.evnovel.evnovel.data.api.response.plan.Fund3DDAO
import com.evnovel.evnovel.data.api.response.plan.FundDetailDAO

data class FundDetailData(
    var fundDetail: FundDetailDAO? = null,
    var fundFeeInfo: FundDetailFeeInfo? = null,
    var fund3D: Fund3DDAO? = null,
    var fundFollow: List<FollowFundData> = emptyList()
)
