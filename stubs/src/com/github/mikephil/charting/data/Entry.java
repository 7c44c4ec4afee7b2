/* Stand-in for MPAndroidChart (not served by Maven Central): only the members this app calls. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/** One point: an x and a y value, with an optional icon and data object. */
public class Entry implements Parcelable {
    private float x;
    private float y;
    private Drawable icon;
    private Object data;

    public Entry() { }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        this(x, y, data);
        this.icon = icon;
    }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public Drawable getIcon() { return icon; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only x and y, so the data object is lost in this stub, while the library also
        // writes a Parcelable data object.
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel source) { return new Entry(source.readFloat(), source.readFloat()); }

        @Override
        public Entry[] newArray(int size) { return new Entry[size]; }
    };

    @Override
    public String toString() { return "Entry, x: " + x + " y: " + y; }
}
