package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Overview of one fund: identity, facts shown in the info sheet, and per-period performance.
 * For each period X, totalReturnX/stdX/... is the fund's value, the P field its percentile rank in
 * the category and the Avg field the category average. Missing keys stay null.
 */
@Parcelize
data class FundOverallInfoData(
    @SerializedName("fund_id")
    val fundId: String? = null,
    @SerializedName("short_code")
    val shortCode: String? = null,
    @SerializedName("fund_tax_type")
    val fundTaxType: String? = null,
    @SerializedName("fund_fact_sheet")
    val fundFactSheet: String? = null,
    @SerializedName("aimc_fund_id")
    val aimcFundId: String? = null,
    @SerializedName("amc_name_en")
    val amcNameEn: String? = null,
    @SerializedName("aimc_category_name_en")
    val aimcCategoryNameEn: String? = null,
    @SerializedName("risk_spectrum")
    val riskSpectrum: String? = null,
    @SerializedName("exchange_rate_risk_spectrum")
    val exchangeRateRiskSpectrum: String? = null,
    @SerializedName("main_feeder_fund")
    val mainFeederFund: String? = null,
    @SerializedName("feeder_fund_link")
    val feederFundLink: String? = null,
    @SerializedName("dividend_policy")
    val dividendPolicy: String? = null,
    @SerializedName("minimum_initial")
    val minimumInitial: Double? = null,
    @SerializedName("inception_date")
    val inceptionDate: String? = null,
    @SerializedName("net_assets")
    val netAssets: Double? = null,
    @SerializedName("total_return_3m")
    val totalReturn3m: Double? = null,
    @SerializedName("total_return_p_3m")
    val totalReturnP3m: Int? = null,
    @SerializedName("total_return_avg_3m")
    val totalReturnAvg3m: Double? = null,
    @SerializedName("total_return_6m")
    val totalReturn6m: Double? = null,
    @SerializedName("total_return_p_6m")
    val totalReturnP6m: Int? = null,
    @SerializedName("total_return_avg_6m")
    val totalReturnAvg6m: Double? = null,
    @SerializedName("total_return_1y")
    val totalReturn1y: Double? = null,
    @SerializedName("total_return_p_1y")
    val totalReturnP1y: Int? = null,
    @SerializedName("total_return_avg_1y")
    val totalReturnAvg1y: Double? = null,
    @SerializedName("total_return_3y")
    val totalReturn3y: Double? = null,
    @SerializedName("total_return_p_3y")
    val totalReturnP3y: Int? = null,
    @SerializedName("total_return_avg_3y")
    val totalReturnAvg3y: Double? = null,
    @SerializedName("total_return_5y")
    val totalReturn5y: Double? = null,
    @SerializedName("total_return_p_5y")
    val totalReturnP5y: Int? = null,
    @SerializedName("total_return_avg_5y")
    val totalReturnAvg5y: Double? = null,
    @SerializedName("total_return_10y")
    val totalReturn10y: Double? = null,
    @SerializedName("total_return_p_10y")
    val totalReturnP10y: Int? = null,
    @SerializedName("total_return_avg_10y")
    val totalReturnAvg10y: Double? = null,
    @SerializedName("std_3m")
    val std3m: Double? = null,
    @SerializedName("std_p_3m")
    val stdP3m: Int? = null,
    @SerializedName("std_avg_3m")
    val stdAvg3m: Double? = null,
    @SerializedName("std_6m")
    val std6m: Double? = null,
    @SerializedName("std_p_6m")
    val stdP6m: Int? = null,
    @SerializedName("std_avg_6m")
    val stdAvg6m: Double? = null,
    @SerializedName("std_1y")
    val std1y: Double? = null,
    @SerializedName("std_p_1y")
    val stdP1y: Int? = null,
    @SerializedName("std_avg_1y")
    val stdAvg1y: Double? = null,
    @SerializedName("std_3y")
    val std3y: Double? = null,
    @SerializedName("std_p_3y")
    val stdP3y: Int? = null,
    @SerializedName("std_avg_3y")
    val stdAvg3y: Double? = null,
    @SerializedName("std_5y")
    val std5y: Double? = null,
    @SerializedName("std_p_5y")
    val stdP5y: Int? = null,
    @SerializedName("std_avg_5y")
    val stdAvg5y: Double? = null,
    @SerializedName("std_10y")
    val std10y: Double? = null,
    @SerializedName("std_p_10y")
    val stdP10y: Int? = null,
    @SerializedName("std_avg_10y")
    val stdAvg10y: Double? = null,
    @SerializedName("sharpe_ratio_1y")
    val sharpeRatio1y: Double? = null,
    @SerializedName("sharpe_ratio_p_1y")
    val sharpeRatioP1y: Int? = null,
    @SerializedName("sharpe_ratio_avg_1y")
    val sharpeRatioAvg1y: Double? = null,
    @SerializedName("sharpe_ratio_3y")
    val sharpeRatio3y: Double? = null,
    @SerializedName("sharpe_ratio_p_3y")
    val sharpeRatioP3y: Int? = null,
    @SerializedName("sharpe_ratio_avg_3y")
    val sharpeRatioAvg3y: Double? = null,
    @SerializedName("sharpe_ratio_5y")
    val sharpeRatio5y: Double? = null,
    @SerializedName("sharpe_ratio_p_5y")
    val sharpeRatioP5y: Int? = null,
    @SerializedName("sharpe_ratio_avg_5y")
    val sharpeRatioAvg5y: Double? = null,
    @SerializedName("sharpe_ratio_10y")
    val sharpeRatio10y: Double? = null,
    @SerializedName("sharpe_ratio_p_10y")
    val sharpeRatioP10y: Int? = null,
    @SerializedName("sharpe_ratio_avg_10y")
    val sharpeRatioAvg10y: Double? = null,
    @SerializedName("max_drawdown_1y")
    val maxDrawdown1y: Double? = null,
    @SerializedName("max_drawdown_p_1y")
    val maxDrawdownP1y: Int? = null,
    @SerializedName("max_drawdown_avg_1y")
    val maxDrawdownAvg1y: Double? = null,
    @SerializedName("max_drawdown_3y")
    val maxDrawdown3y: Double? = null,
    @SerializedName("max_drawdown_p_3y")
    val maxDrawdownP3y: Int? = null,
    @SerializedName("max_drawdown_avg_3y")
    val maxDrawdownAvg3y: Double? = null,
    @SerializedName("max_drawdown_5y")
    val maxDrawdown5y: Double? = null,
    @SerializedName("max_drawdown_p_5y")
    val maxDrawdownP5y: Int? = null,
    @SerializedName("max_drawdown_avg_5y")
    val maxDrawdownAvg5y: Double? = null,
    @SerializedName("max_drawdown_10y")
    val maxDrawdown10y: Double? = null,
    @SerializedName("max_drawdown_p_10y")
    val maxDrawdownP10y: Int? = null,
    @SerializedName("max_drawdown_avg_10y")
    val maxDrawdownAvg10y: Double? = null,
    @SerializedName("unit_change_3m")
    val unitChange3m: Double? = null,
    @SerializedName("unit_change_6m")
    val unitChange6m: Double? = null,
    @SerializedName("unit_change_1y")
    val unitChange1y: Double? = null,
    @SerializedName("unit_change_3y")
    val unitChange3y: Double? = null,
    @SerializedName("unit_change_5y")
    val unitChange5y: Double? = null,
    @SerializedName("unit_change_10y")
    val unitChange10y: Double? = null
) : Parcelable
