/*
 * Converts a list of Integers to JSON text and back using one Gson instance; for example, [3, 1]
 * serializes to [3,1]. Null text deserializes to a new empty list. IntegerListTypeToken makes Gson
 * build Integer elements instead of the Double values it produces for untyped numbers.
 */
package com.evnovel.evnovel.data.database.entity;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import com.google.gson.Gson;

public final class IntegerListConverter {
   private Gson gson = new Gson();

   public final String serialize(ArrayList<Integer> someObjects) {
      Intrinsics.checkParameterIsNotNull(someObjects, "someObjects");
      String json = gson.toJson(someObjects);
      Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(someObjects)");
      return json;
   }

   public final ArrayList<Integer> deserialize(String data) {
      if (data == null) {
         return new ArrayList();
      } else {
         Type listType = (new IntegerListTypeToken()).getType();
         Object parsed = gson.fromJson(data,listType);
         Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson(data,listType)");
         return (ArrayList)parsed;
      }
   }
}
