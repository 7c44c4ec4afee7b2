/*
 * Builds portfolio asset rows and order transactions from API response records. toAssetData copies
 * an asset's fields into a PortCategoryItemDao, adds the colour of the pie category with the same
 * category name and turns the asset's percentage into a share of initialAmount;
 * AmountUtil.toPortfolioAssets calls it for each asset. buildTradeTransaction and its two aliases
 * wrap an outstanding holding into an OrderTransaction that carries the given trade, order and
 * action types.
 */
package com.evnovel.evnovel.util.format;

import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO;
import com.evnovel.evnovel.data.internal.CategoryDao;
import com.evnovel.evnovel.data.internal.PortCategoryItemDao;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTransactionFactory {

    /**
     * Every field is read from allList and response is never read; AmountUtil.toPortfolioAssets
     * passes the same record as both. A null allList gives null fields, with percent and amount 0.
     */
    public static final PortCategoryItemDao toAssetData(PortAssetsDataDAO response,
                                                        PortAssetsDataDAO allList,
                                                        List<CategoryDao> pieCategories, long initialAmount) {
        PortCategoryItemDao resultAsset = new PortCategoryItemDao();
        resultAsset.setAimcRiskLevel(allList != null ? allList.getAimcRiskLevel() : null);
        resultAsset.setAssetCode(allList != null ? allList.getAssetCode() : null);
        resultAsset.setBelowMinimum(allList != null ? allList.getBelowMinimum() : null);
        resultAsset.setCategory(allList != null ? allList.getCategory() : null);
        // The colour stays 0 when pieCategories is null or no category name matches.
        Integer color = 0;
        if (pieCategories != null) {
            // Colour of the first pie category with the same name
            CategoryDao candidate;
            Iterator<CategoryDao> it = pieCategories.iterator();
            while (true) {
                if (!it.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it.next();
                if (Intrinsics.areEqual(candidate.getCategory(), allList != null ? allList.getCategory()
                        : null)) {
                    break;
                }
            }
            CategoryDao matchedCategory = candidate;
            // A matched category whose colour is null also gives 0.
            if (matchedCategory != null && (color = matchedCategory.getColor()) == null) {
                color = 0;
            }
        }
        resultAsset.setColor(color != null ? color : 0);
        resultAsset.setCurrencyProtection(allList != null ? allList.getCurrencyProtection() : null);
        resultAsset.setFrontendFee(allList != null ? allList.getFrontendFee() : null);
        resultAsset.setHasDividend(allList != null ? allList.getHasDividend() : null);
        resultAsset.setIsWarn(allList != null ? allList.getIsWarn() : null);
        resultAsset.setNameEn(allList != null ? allList.getNameEN() : null);
        resultAsset.setNameTh(allList != null ? allList.getNameTH() : null);
        resultAsset.setPaymentSettlement(allList != null ? allList.getPaymentSettlement() : null);
        String percent;
        // Integer.parseInt throws NumberFormatException for text that is not a whole number, such
        // as "12.5". A missing percent gives 0.
        resultAsset.setPercent(allList != null && (percent = allList.getPercent()) != null
                ? Integer.parseInt(percent) : 0);
        // The product is taken before dividing, and the result is truncated. For example,
        // percentInt 25 with initialAmount 10000 gives 2500, and 33 with 1001 gives 33033 / 100 =
        // 330.
        resultAsset.setPercentAmount((int) (((allList != null ? allList.getPercentInt() : 0) * initialAmount)
                / 100));
        resultAsset.setRiskLevel(allList != null ? allList.getRiskLevel() : null);
        resultAsset.setSubCategory(allList != null ? allList.getSubCategory() : null);
        resultAsset.setTotalExpense(allList != null ? allList.getTotalExpense() : null);
        resultAsset.setUid(allList != null ? allList.getFundUid() : null);
        return resultAsset;
    }

    /**
     * A null record or field stays null in the transaction, unlike in
     * JsonSerializer.toOrderTransaction. The numbers are zero and the last two strings empty.
     */
    public static final OrderTransaction buildTradeTransaction(OutstandingDataDAO outstandingDataDAO, String tradeType, String orderType, String actionType) {
        OrderTransaction.Companion companion = OrderTransaction.Companion;
        String assetCode = outstandingDataDAO != null ? outstandingDataDAO.getAssetCode() : null;
        String uid = outstandingDataDAO != null ? outstandingDataDAO.getUid() : null;
        String fullNameTh = outstandingDataDAO != null ? outstandingDataDAO.getFullNameTh() : null;
        return new OrderTransaction(uid, assetCode, fullNameTh, 0, 0, 0, tradeType,
                orderType, actionType, "", "");
    }

    // buildTradeTransaction under the names the trade screens use.
    public static final OrderTransaction createOrderTransaction(OutstandingDataDAO outstandingDataDAO, String tradeType, String orderType, String actionType) {
        return buildTradeTransaction(outstandingDataDAO, tradeType, orderType, actionType);
    }

    /**
     * Gives the same result as createOrderTransaction, since both only forward to
     * buildTradeTransaction.
     */
    public static final OrderTransaction create(OutstandingDataDAO outstandingDataDAO, String tradeType, String orderType, String actionType) {
        return buildTradeTransaction(outstandingDataDAO, tradeType, orderType, actionType);
    }
}
