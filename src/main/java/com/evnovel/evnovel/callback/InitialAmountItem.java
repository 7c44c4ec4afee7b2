/*
 * Parcelable named item whose initial long amount can be read and replaced.
 */
package com.evnovel.evnovel.callback;

import android.os.Parcelable;

public abstract interface InitialAmountItem
  extends Parcelable
{
  public abstract long getInitial();
  
  public abstract void setInitial(long initial);
  
  public abstract String getName();
}
