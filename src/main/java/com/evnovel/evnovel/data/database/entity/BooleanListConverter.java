package com.evnovel.evnovel.data.database.entity;

import k.h0.d.l_2;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Converts a list of Boolean to and from a JSON string for a single column.
 */
public final class BooleanListConverter {
   private g.f.b.f_2 gson;

   public BooleanListConverter() {
      gson = new g.f.b.f_2();
   }

   public final String serialize(ArrayList<Boolean> someObjects) {
      l_2.g(someObjects, "someObjects");
      String json = gson.r(someObjects);
      l_2.c(json, "gson.toJson(someObjects)");
      return json;
   }

   public final ArrayList<Boolean> deserialize(String data) {
      // A null column yields a new empty list, so callers get an empty list rather than null.
      if (data == null) {
         return new ArrayList();
      } else {
         // The token subclass carries the Boolean element type that a plain class literal would
         // lose.
         Type listType = (new BooleanListTypeToken()).e();
         Object parsed = gson.j(data, listType);
         l_2.c(parsed, "gson.fromJson(data,listType)");
         return (ArrayList)parsed;
      }
   }
}
