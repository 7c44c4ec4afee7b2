/*
 * Holds a named amount with a note and passes it between screens as a Parcelable. Only the name
 * and the formatted initial amount are shown, as label and value pairs, and only the name and
 * initial amount can be edited through updateFromBundle.
 */
package com.evnovel.evnovel.goal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.InitialAmountItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class GoalValueItem implements Parcelable, InitialAmountItem {

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The order initial, name, note must match the Parcel constructor.
   */
  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeLong(initial);
    parcel.writeString(name);
    parcel.writeString(note);
  }

  public static final Parcelable.Creator<GoalValueItem> CREATOR = new Parcelable.Creator<GoalValueItem>() {
    @Override
    public GoalValueItem createFromParcel(Parcel parcel) {
      return new GoalValueItem(parcel);
    }

    @Override
    public GoalValueItem[] newArray(int i) {
      return new GoalValueItem[i];
    }
  };

  public GoalValueItem() {

  }

  public GoalValueItem(long initial, String name, String note) {
    this.initial = initial;
    this.name = name;
    this.note = note;
  }

  protected GoalValueItem(Parcel parcel) {
    initial = parcel.readLong();
    name = parcel.readString();
    note = parcel.readString();
  }

  // goal item name
  private String name;
  @Override
  public String getName(){
    return name;
  }
  // end

  // goal item initial
  private long initial;
  @Override
  public long getInitial(){
    return initial;
  }
  public String formatInitial(){
    return AppHelper.getInstance().formatWholeNumber(this.initial, true);
  }
  @Override
  public void setInitial(long initial){
    this.initial = initial;
  }
  // end

  // goal item note
  private String note;
  public String getNote(){
    return note;
  }
  public void setNote(String note){
    this.note = note;
  }
  // end

  public List<Pair<String, String>> buildDisplayPairs() {
    // Needs gar_title_array to have at least two entries; the note is not among the pairs.
    List list = new ArrayList<Pair<String, String>>();

    // Mapping
    String[] item_titles = Contextor.getInstance().getContext().getResources().getStringArray(R.array.gar_title_array);
    list.add(Pair.create(item_titles[0], this.getName()));
    list.add(Pair.create(item_titles[1], formatInitial()));

    return list;
  }

  public void setName(String name){
    this.name = name;
  }

  /**
   * Returns true only when the initial amount changes; a name is set yet returns false, and other
   * keys, including note, change nothing. A missing long value reads as 0, and a null key throws
   * NullPointerException in the switch.
   */
  public boolean updateFromBundle(Bundle b) {
    String key = b.getString("key");
    boolean updated = false;
    switch (key) {
      case "initial":
        long _initial = b.getLong("value");
        if (_initial != this.getInitial()){
          this.setInitial(_initial);
          updated = true;
        }
        break;
      case "name":
        this.setName(b.getString("value"));
        break;
    }
    return updated;
  }
}
