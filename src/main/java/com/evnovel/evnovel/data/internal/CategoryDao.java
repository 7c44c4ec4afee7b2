/*
 * Holds one category entry with its color and a percent string, with Gson names that match the
 * JSON keys. It compares, hashes and prints by value over all three fields.
 */
package com.evnovel.evnovel.data.internal;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryDao {
  @SerializedName("category")
  private String category;

  @SerializedName("color")
  private Integer color;

  @SerializedName("percent")
  private String percent;

  /**
   * The third argument is stored as percent, so callers pass the percent text as value.
   */
  public CategoryDao(String category, Integer color, String value) {
    super();
    this.category = category;
    this.color = color;
    this.percent = value;
  }

    public CategoryDao() {
        // The defaults are an empty category, color 0 and an empty percent.
        this("", 0, "");
    }

  // Each set bit in mask replaces the matching argument with its default value.
  public CategoryDao(String category, Integer color, String value, int mask, DefaultConstructorMarker marker) {
    // For example, mask 5 (bits 1 and 4) sets category to "" and percent to "" and keeps color as
    // passed. The marker is not read.
    this((mask & 1) != 0 ? "" : category, (mask & 2) != 0 ? Integer.valueOf(0) : color, (mask & 4) != 0 ? "" : value);
  }

  public final String getCategory() {
    return category;
  }

  public final Integer getColor() {
    return color;
  }

  @Override
  public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CategoryDao) {
                CategoryDao categoryDao = (CategoryDao) o;
                // Intrinsics.areEqual treats two nulls as equal, so a field that is null on both
                // sides still compares equal.
                return Intrinsics.areEqual(category, categoryDao.category) && Intrinsics.areEqual(color, categoryDao.color) && Intrinsics.areEqual(percent, categoryDao.percent);
            }else{
                return false;
            }
        }else{
            return true;
        }

  }

  @Override
  public int hashCode() {
    int categoryHash = category != null ? category.hashCode() : 0;
    int colorHash = color != null ? color.hashCode() : 0;
    // The fields are folded in with a multiplier of 31, and a null counts as 0. For example,
    // category "" (hash 0), color 2 and percent "" give (0*31+2)*31+0 = 62.
    return (((categoryHash * 31) + colorHash) * 31) + (percent != null ? percent.hashCode() : 0);
  }

  public String toString() {
    return "CategoryDao(category=" + category + ", color=" + color + ", percent=" + percent + ")";
  }
}
