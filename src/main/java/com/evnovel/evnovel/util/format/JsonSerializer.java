/*
 * Builds plan-type and order data objects, either from fixed values or from an outstanding holding
 * record. createDiyPlanType and toJson return a new DIY plan type filled with constant texts on
 * each call. toOrderTransaction copies a holding's uid, asset code and Thai name into an
 * OrderTransaction and leaves the other fields zero or empty. AmountUtil.toOrderTransactions
 * applies it to whole lists.
 */
package com.evnovel.evnovel.util.format;

import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;

public final class JsonSerializer {

    // The given plan type is not read; a fixed DIY plan type is built
    public static final PlanSelectTypeData createDiyPlanType(PlanSelectTypeData source) {
        PlanSelectTypeData planSelectTypeData = new PlanSelectTypeData();
        // Each call builds a new object with the same constant plan, name, texts, popular flag and
        // image.
        planSelectTypeData.setPlan("SPACE");
        planSelectTypeData.setName("DIY");
        planSelectTypeData.setShortDesc("จัดพอร์ตด้วยตัวคุณเอง ");
        planSelectTypeData.setPopular(true);
        planSelectTypeData.setLongDesc("ลงทุนรายกอง หรือจัดพอร์ตด้วยตัวคุณเอง โดยทาง FUNDWISE "
                + "มีเครื่องมือช่วยวิเคราะห์ และรีวิวกองทุนเสริมให้ท่าน");
        planSelectTypeData.setImg("https://storage.googleapis"
                + ".com/fundapp-static/port/type-select/img/TypeSelect-BG-DIY%403x.jpg");
        return planSelectTypeData;
    }

    public static final OrderTransaction toOrderTransaction(OutstandingDataDAO outstandingDataDAO) {
        String uid;
        String assetCode;
        String fullNameTh;
        OrderTransaction.Companion companion = OrderTransaction.Companion;
        // A null record or a null field becomes an empty string, so these three fields never hold
        // null here; OrderTransactionFactory.buildTradeTransaction keeps nulls instead.
        if (outstandingDataDAO == null || (uid = outstandingDataDAO.getUid()) == null) {
            uid = "";
        }
        if (outstandingDataDAO == null || (assetCode = outstandingDataDAO.getAssetCode()) == null) {
            assetCode = "";
        }
        if (outstandingDataDAO == null || (fullNameTh = outstandingDataDAO.getFullNameTh()) == null) {
            fullNameTh = "";
        }
        // The three numbers are zero and the five trailing strings empty. The positions that
        // buildTradeTransaction fills with trade, order and action type stay empty here.
        return new OrderTransaction(uid, assetCode, fullNameTh, 0, 0, 0, "", "", "", "", "");
    }

    // createDiyPlanType under the name the invest screen uses.
    public static final PlanSelectTypeData toJson(PlanSelectTypeData source) {
        return createDiyPlanType(source);
    }
}
