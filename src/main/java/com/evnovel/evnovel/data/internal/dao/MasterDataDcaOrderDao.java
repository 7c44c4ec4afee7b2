/*
 * Holds a DCA order's master data in four Gson-mapped parts: fund detail, fund holding, a fund
 * minimum fee and a base minimum fee. It exposes the detail and the holding through the
 * DcaFundDetail interface. The no-argument constructor leaves all four fields null, so every
 * getter may return null. equals and hashCode cover all four fields, so two instances match only
 * when each part matches.
 */
package com.evnovel.evnovel.data.internal.dao;

import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData;
import com.evnovel.evnovel.data.api.response.tws.TWSFundMinimumFee;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaBaseMinimumFeeDao;
import com.evnovel.evnovel.data.internal.dca.DcaFundDetail;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MasterDataDcaOrderDao implements DcaFundDetail {

	/**
	 * Read from the JSON key "fund_detail"; getFundDetail, getOrderTypeData and component1 all
	 * return this same reference.
	 */
	@SerializedName("fund_detail")
	private TWSFundDetailOrderTypeData fundDetail;

	/**
	 * Mapped from the key "fund_outstanding" and returned by both getFundHolding and component2.
	 */
	@SerializedName("fund_outstanding")
	private TWSCustomerFundHoldingData fundOutstanding;

	/**
	 * Compared in equals and hashCode and printed by toString, but no getter returns it.
	 */
	@SerializedName("fund_minimum_fee")
	private TWSFundMinimumFee fundMinimumFee;

	@SerializedName("base_minimum_fee")
	private TwsDcaBaseMinimumFeeDao baseMinimumFee;

	public MasterDataDcaOrderDao(TWSFundDetailOrderTypeData fundDetail, TWSCustomerFundHoldingData fundOutstanding, TWSFundMinimumFee fundMinimumFee, TwsDcaBaseMinimumFeeDao baseMinimumFee) {
		this.fundDetail = fundDetail;
		this.fundOutstanding = fundOutstanding;
		this.fundMinimumFee = fundMinimumFee;
		this.baseMinimumFee = baseMinimumFee;
	}

	public MasterDataDcaOrderDao() {
        this(null, null, null, null);
	}

	public final TwsDcaBaseMinimumFeeDao getBaseMinimumFee() {
		return baseMinimumFee;
	}

	public final TWSFundDetailOrderTypeData getFundDetail() {
		return fundDetail;
	}

	/**
	 * Interface view of the fund detail, identical to getFundDetail.
	 */
	@Override
	public final TWSFundDetailOrderTypeData getOrderTypeData() {
		return fundDetail;
	}

	@Override
	public final TWSCustomerFundHoldingData getFundHolding() {
		return fundOutstanding;
	}

	/**
	 * The positional accessors cover only the first two fields, fundDetail and fundOutstanding.
	 */
	public final TWSFundDetailOrderTypeData component1() {
		return fundDetail;
	}

	public final TWSCustomerFundHoldingData component2() {
		return fundOutstanding;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof MasterDataDcaOrderDao) {
				MasterDataDcaOrderDao other = (MasterDataDcaOrderDao) o;
				// Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the
				// first argument.
				if (Intrinsics.areEqual(this.fundDetail, other.fundDetail) && Intrinsics.areEqual(this.fundOutstanding, other.fundOutstanding) && Intrinsics.areEqual(this.fundMinimumFee, other.fundMinimumFee) && Intrinsics.areEqual(this.baseMinimumFee, other.baseMinimumFee)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		int fundDetailHash = this.fundDetail != null ? this.fundDetail.hashCode() : 0;
		// Each step multiplies by 31 and adds the next field's hash, with 0 for null; field hashes
		// 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
		int result = (fundDetailHash * 31 + (this.fundOutstanding != null ? this.fundOutstanding.hashCode() : 0)) * 31 + (this.fundMinimumFee != null ? this.fundMinimumFee.hashCode() : 0);
		return result * 31 + (this.baseMinimumFee != null ? this.baseMinimumFee.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "MasterDataDcaOrderDao(fundDetail=" + this.fundDetail + ", fundOutStanding=" + this.fundOutstanding + ", fundMinimumFee=" + this.fundMinimumFee + ", baseMinimumFee=" + this.baseMinimumFee + ")";
	}
}
