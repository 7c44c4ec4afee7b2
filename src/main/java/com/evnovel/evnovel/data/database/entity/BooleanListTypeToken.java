/*
 * Subclassing TypeToken captures ArrayList<Boolean> for Gson at runtime.
 */
package com.evnovel.evnovel.data.database.entity;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public final class BooleanListTypeToken extends TypeToken<ArrayList<Boolean>> {
   BooleanListTypeToken() {
   }
}
