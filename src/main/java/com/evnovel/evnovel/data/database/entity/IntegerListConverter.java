package com.evnovel.evnovel.data.database.entity;

import k.h0.d.l_2;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Converts a list of Integer to and from a JSON string for a single column.
 */
public final class IntegerListConverter {
   private g.f.b.f_2 gson = new g.f.b.f_2();

   public final String serialize(ArrayList<Integer> someObjects) {
      l_2.g(someObjects, "someObjects");
      String json = gson.r(someObjects);
      l_2.c(json, "gson.toJson(someObjects)");
      return json;
   }

   public final ArrayList<Integer> deserialize(String data) {
      // A null column yields a new empty list rather than null.
      if (data == null) {
         return new ArrayList();
      } else {
         // The token subclass carries the Integer element type that erasure would otherwise drop.
         Type listType = (new IntegerListTypeToken()).e();
         Object parsed = gson.j(data,listType);
         l_2.c(parsed, "gson.fromJson(data,listType)");
         return (ArrayList)parsed;
      }
   }
}
