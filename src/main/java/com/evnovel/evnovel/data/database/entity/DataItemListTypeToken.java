/*
 * Subclassing TypeToken keeps ArrayList<AddressDao> available to Gson despite type erasure.
 */
package com.evnovel.evnovel.data.database.entity;

import com.evnovel.evnovel.data.internal.address.AddressDao;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public final class DataItemListTypeToken extends TypeToken<ArrayList<AddressDao>> {
   DataItemListTypeToken() {
   }
}
