/*
 * Subclassing TypeToken carries ArrayList<Integer> to Gson at runtime.
 */
package com.evnovel.evnovel.data.database.entity;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public final class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
   IntegerListTypeToken() {
   }
}
