/*
 * Static helpers that turn API response lists into the app's display and order lists: filtering
 * title lists, building batch-trade and order-transaction lists, giving portfolio categories their
 * pie colours, building per-asset rows and picking the funds that match held orders. Each list
 * method returns an empty list for a null input, except the two title methods, which return null
 * for null. toPortfolioAssets looks colours up in a pieCategories list of the kind toPieCategories
 * builds, through OrderTransactionFactory.toAssetData. Order transactions come from
 * JsonSerializer.toOrderTransaction.
 */
package com.evnovel.evnovel.util.format;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import android.content.Context;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortCategoriesDataDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDataLegacy;
import com.evnovel.evnovel.data.internal.CategoryDao;
import com.evnovel.evnovel.data.internal.PortCategoryItemDao;
import com.evnovel.evnovel.data.internal.postbody.BatchOrderTradeAbleDao;
import com.evnovel.evnovel.manager.Contextor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

public final class AmountUtil {

    /**
     * Returns a new mutable copy of the list, minus its first two entries when any entry's Thai
     * title equals either of the two titles tested below. For example, five titles with one match
     * give the last three. A null list gives null, and an empty list gives an empty copy.
     */
    public static final List<TitleIndividualResponse> filterIndividualTitles(
            List<TitleIndividualResponse> list) {
        String titleTh;
        boolean hasChildTitle = false;
        if (list != null) {
            // A list that contains a child title (boy or girl) is shortened
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator<TitleIndividualResponse> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        TitleIndividualResponse titleIndividualResponse = it.next();
                        titleTh = titleIndividualResponse.getTitleTh();
                        // A null title is compared as an empty string. The second test reads the
                        // getter again, and Intrinsics.areEqual is null-safe, so a null title
                        // matches neither.
                        if (titleTh == null) {
                            titleTh = "";
                        }
                        if (Intrinsics.areEqual(titleTh, "เด็กชาย")
                                || Intrinsics.areEqual(titleIndividualResponse.getTitleTh(), "เด็กหญิง")) {
                            hasChildTitle = true;
                            // One match is enough, so the scan stops at the first.
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (hasChildTitle) {
                List<TitleIndividualResponse> shortened = CollectionsKt.toMutableList(CollectionsKt.drop(list, 2));
                return shortened;
            }
        }
        if (list != null) {
            return CollectionsKt.toMutableList(list);
        }
        return null;
    }

    /**
     * Needs at least five entries, because slice over an explicit range reads those indices and
     * throws on a shorter list. For example, [a, b, c, d, e, f] becomes [a, b, c, e]. A null list
     * gives null.
     */
    public static final List<TitleIndividualResponse> takeFirstFour(
            List<TitleIndividualResponse> list) {
        List<TitleIndividualResponse> sliced;
        List<TitleIndividualResponse> titles;
        // Keeps indices 0..4, then drops the entry at index 3
        if (list != null && (sliced = CollectionsKt.slice(list, new IntRange(0, 4))) != null) {
            titles = CollectionsKt.toMutableList(sliced);
        } else {
            titles = null;
        }
        if (titles != null) {
            titles.remove(3);
        }
        return titles;
    }

    /**
     * Maps each order, in order and one to one, to a batch trade built from its initial amount,
     * asset code and uid.
     */
    public static final List<BatchOrderTradeAbleDao> toBatchOrderTrades(
            List<OrderTransaction> list) {
        List<BatchOrderTradeAbleDao> trades = new ArrayList<>();
        if (list != null) {
            int index = 0;
            for (Object item : list) {
                // Kotlin's indexed-iteration guard: throwIndexOverflow throws once the counter
                // wraps negative, so the throw null after it is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                OrderTransaction orderTransaction = (OrderTransaction) item;
                trades.add(new BatchOrderTradeAbleDao(
                        orderTransaction.getInitialAmount(),
                        orderTransaction.getAssetCode(),
                        orderTransaction.getUid()));
                index++;
            }
        }
        return trades;
    }

    /**
     * Colours come from the colorPie integer array, read through the context held by the Contextor
     * singleton, so that singleton needs a context. With n colours, a list of n + 1 categories
     * makes intArray[index] throw ArrayIndexOutOfBoundsException.
     */
    public static final List<CategoryDao> toPieCategories(
            List<? extends PortCategoriesDataDAO> list) {
        Contextor instance = Contextor.getInstance();
        Context context = instance.getContext();
        int[] intArray = context.getResources()
                .getIntArray(R.array.colorPie);
        List<CategoryDao> categories = new ArrayList<>();
        if (list != null) {
            int index = 0;
            for (Object item : list) {
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Each category takes the pie colour at its position
                PortCategoriesDataDAO portCategoriesDataDAO =
                        (PortCategoriesDataDAO) item;
                categories.add(new CategoryDao(portCategoriesDataDAO.getCategory(),
                        Integer.valueOf(intArray[index]),
                        portCategoriesDataDAO.getPercent()));
                index++;
            }
        }
        return categories;
    }

    /**
     * Builds one row per asset through OrderTransactionFactory.toAssetData and passes the same
     * asset as both of its first two arguments. pieCategories supplies each row's colour by
     * category name, and initialAmount turns each percentage into an amount.
     */
    public static final List<PortCategoryItemDao> toPortfolioAssets(
            List<? extends PortAssetsDataDAO> list, List<CategoryDao> pieCategories,
            long initialAmount) {
        List<PortCategoryItemDao> assets = new ArrayList<>();
        if (list != null) {
            int index = 0;
            for (Object item : list) {
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                PortAssetsDataDAO portAssetsDataDAO = (PortAssetsDataDAO) item;
                assets.add(OrderTransactionFactory.toAssetData(portAssetsDataDAO,
                        portAssetsDataDAO, pieCategories, initialAmount));
                index++;
            }
        }
        return assets;
    }

    /**
     * Each holding becomes an OrderTransaction through JsonSerializer.toOrderTransaction, so
     * missing uid, code or name fields arrive as empty strings.
     */
    public static final List<OrderTransaction> toOrderTransactions(
            List<OutstandingDataDAO> list) {
        List<OrderTransaction> transactions = new ArrayList<>();
        if (list != null) {
            int index = 0;
            for (Object item : list) {
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                transactions.add(JsonSerializer
                        .toOrderTransaction((OutstandingDataDAO) item));
                index++;
            }
        }
        return transactions;
    }

    /**
     * Returns, in the orders' order, the fund matched by each order's asset code. An order with no
     * match adds nothing, so the result can be shorter than the orders, and two orders with the
     * same code add the same fund twice. A null fund list matches nothing.
     */
    public static final List<TWSFundDataLegacy> matchTwsFunds(
            List<OrderTransaction> list, List<TWSFundDataLegacy> twsFunds) {
        TWSFundDataLegacy matchedFund;
        List<TWSFundDataLegacy> matchedFunds = new ArrayList<>();
        if (list != null) {
            int index = 0;
            for (Object item : list) {
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                OrderTransaction orderTransaction = (OrderTransaction) item;
                if (twsFunds != null) {
                    // Takes the last fund whose name matches the asset code
                    ListIterator<TWSFundDataLegacy> listIterator = twsFunds
                            .listIterator(twsFunds.size());
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            matchedFund = null;
                            break;
                        }
                        matchedFund = listIterator.previous();
                        if (Intrinsics.areEqual(orderTransaction.getAssetCode(), matchedFund.getFund_name())) {
                            break;
                        }
                    }
                } else {
                    matchedFund = null;
                }
                if (matchedFund != null) {
                    matchedFunds.add(matchedFund);
                }
                index++;
            }
        }
        return matchedFunds;
    }
}
