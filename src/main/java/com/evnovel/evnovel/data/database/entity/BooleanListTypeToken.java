package com.evnovel.evnovel.data.database.entity;

import java.util.ArrayList;

/**
 * Fixing the type arguments here keeps ArrayList<Boolean> visible at runtime despite erasure.
 */
public final class BooleanListTypeToken extends g.f.b.a0.a<ArrayList<Boolean>> {
   BooleanListTypeToken() {
   }
}
