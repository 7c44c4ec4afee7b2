/*
 * Converts a list of AddressDao objects to JSON text and back using one Gson instance per
 * converter. serialize throws on a null list and turns an empty list into []. deserialize returns
 * a new empty list for null text; otherwise it uses DataItemListTypeToken so that Gson builds
 * AddressDao elements rather than generic maps.
 */
package com.evnovel.evnovel.data.database.entity;

import com.evnovel.evnovel.data.internal.address.AddressDao;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import com.google.gson.Gson;

public final class DataItemListConverter {
   private Gson gson;

   public DataItemListConverter() {
      this.gson = new Gson();
   }

   public final String serialize(ArrayList<AddressDao> someObjects) {
      Intrinsics.checkParameterIsNotNull(someObjects, "someObjects");
      String json = this.gson.toJson(someObjects);
      Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(someObjects)");
      return json;
   }

   public final ArrayList<AddressDao> deserialize(String data) {
      if (data == null) {
         return new ArrayList();
      } else {
         Type listType = (new DataItemListTypeToken()).getType();
         Object parsed = this.gson.fromJson(data, listType);
         Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson(data, listType)");
         return (ArrayList)parsed;
      }
   }
}
