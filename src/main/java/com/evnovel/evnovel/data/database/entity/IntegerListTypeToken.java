package com.evnovel.evnovel.data.database.entity;

import java.util.ArrayList;

/**
 * Fixing the type arguments here keeps ArrayList<Integer> visible at runtime despite erasure.
 */
public final class IntegerListTypeToken extends g.f.b.a0.a<ArrayList<Integer>> {
   IntegerListTypeToken() {
   }
}
