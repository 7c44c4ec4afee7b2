package com.evnovel.evnovel.data.internal.dca

import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData

/**
 * What the DCA form reads of a fund: its order-type detail and the customer's holding in it.
 * MasterDataDcaOrderDao, the combined DCA master data, provides it.
 */
interface DcaFundDetail {
    val orderTypeData: TWSFundDetailOrderTypeData?
    val fundHolding: TWSCustomerFundHoldingData?
}
