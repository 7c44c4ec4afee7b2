/*
 * Acts as the combiner for Observable.zip, turning the array of results that zip gathers (one per
 * source, in source order) into an ArrayList of TWSCreatOrder. One stateless INSTANCE is shared
 * across zip calls.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart;

import com.facebook.internal.Utility;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import rx.functions.FuncN;

// Collects the zipped create-order results into a list, skipping anything that is not a TWSCreatOrder.
final class CreateOrderListCollector implements FuncN<ArrayList<TWSCreatOrder>> {
    public static final CreateOrderListCollector INSTANCE = new CreateOrderListCollector();

    @NotNull
    @Override
    public final ArrayList<TWSCreatOrder> call(Object... args) {
        ArrayList<TWSCreatOrder> orders;
        // A varargs parameter is an Object[] whenever it is non-null, so only a null array reaches
        // the else branch and yields an empty list.
        if (args instanceof Object[]) {
            orders = Utility.arrayList(new TWSCreatOrder[0]);
            for (Object element : args) {
                if (element instanceof TWSCreatOrder) {
                    orders.add((TWSCreatOrder) element);
                }
            }
        } else {
            orders = new ArrayList<>();
        }
        return orders;
    }
}
