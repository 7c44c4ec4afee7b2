package com.evnovel.evnovel.data.database.entity;

import com.evnovel.evnovel.data.internal.address.AddressDao;

import k.h0.d.l_2;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Converts lists of AddressDao to and from a JSON string for storage in a single column.
 */
public final class DataItemListConverter {
   private g.f.b.f_2 gson;

   public DataItemListConverter() {
      this.gson = new g.f.b.f_2();
   }

   public final String serialize(ArrayList<AddressDao> someObjects) {
      l_2.g(someObjects, "someObjects");
      String json = this.gson.r(someObjects);
      l_2.c(json, "gson.toJson(someObjects)");
      return json;
   }

   public final ArrayList<AddressDao> deserialize(String data) {
      // A null column yields a new empty list, so this path never returns null.
      if (data == null) {
         return new ArrayList();
      } else {
         // The token subclass supplies the element type, which erasure removes from a plain
         // ArrayList class literal.
         Type listType = (new DataItemListTypeToken()).e();
         Object parsed = this.gson.j(data, listType);
         l_2.c(parsed, "gson.fromJson(data, listType)");
         return (ArrayList)parsed;
      }
   }
}
