/*
 * Converts a list of Booleans to JSON text and back using one Gson instance per converter; for
 * example, [true, false] serializes to [true,false]. serialize throws on a null list. deserialize
 * returns a new empty list for null text and otherwise uses BooleanListTypeToken, so that Gson
 * builds Boolean elements.
 */
package com.evnovel.evnovel.data.database.entity;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import com.google.gson.Gson;

public final class BooleanListConverter {
   private Gson gson;

   public BooleanListConverter() {
      gson = new Gson();
   }

   public final String serialize(ArrayList<Boolean> someObjects) {
      Intrinsics.checkParameterIsNotNull(someObjects, "someObjects");
      String json = gson.toJson(someObjects);
      Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(someObjects)");
      return json;
   }

   public final ArrayList<Boolean> deserialize(String data) {
      if (data == null) {
         return new ArrayList();
      } else {
         Type listType = (new BooleanListTypeToken()).getType();
         Object parsed = gson.fromJson(data, listType);
         // Gson yields null for the JSON text null, so that input makes this check throw.
         Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson(data,listType)");
         return (ArrayList)parsed;
      }
   }
}
