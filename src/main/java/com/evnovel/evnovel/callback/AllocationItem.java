/*
 * Read-only item exposing a category and its percentage, both as strings.
 */
package com.evnovel.evnovel.callback;

public abstract interface AllocationItem
{
  public abstract String getPercent();
  
  public abstract String getCategory();
}
