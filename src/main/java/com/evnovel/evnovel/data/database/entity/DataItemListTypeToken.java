package com.evnovel.evnovel.data.database.entity;

import com.evnovel.evnovel.data.internal.address.AddressDao;

import java.util.ArrayList;

/**
 * Fixing the type arguments here keeps ArrayList<AddressDao> visible at runtime despite erasure.
 */
public final class DataItemListTypeToken extends g.f.b.a0.a<ArrayList<AddressDao>> {
   DataItemListTypeToken() {
   }
}
