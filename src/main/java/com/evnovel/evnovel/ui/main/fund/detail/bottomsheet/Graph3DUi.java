/*
 * Parcelable holder for three lists of radar chart entries, named background, average and fund,
 * each of which may be null. Equality and hashing compare the three lists by value, and toString
 * prints them. writeToParcel and Creator.createFromParcel share one layout, written and read in
 * the order background, average, fund, so the two must change together.
 */
package com.evnovel.evnovel.ui.main.fund.detail.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.mikephil.charting.data.RadarEntry;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Graph3D
 */
public final class Graph3DUi implements Parcelable {

    /**
     * Parcelable.Creator that Android uses to rebuild instances written by writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    private ArrayList<RadarEntry> entriesBg;

    public final ArrayList<RadarEntry> getEntriesBg() {
        return this.entriesBg;
    }

    private ArrayList<RadarEntry> entriesAvg;

    public final ArrayList<RadarEntry> getEntriesAvg() {
        return this.entriesAvg;
    }

    private ArrayList<RadarEntry> entriesFund;

    public final ArrayList<RadarEntry> getEntriesFund() {
        return this.entriesFund;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Graph3DUi(
            ArrayList<RadarEntry> entriesBg,
            ArrayList<RadarEntry> entriesAvg,
            ArrayList<RadarEntry> entriesFund) {
        this.entriesBg = entriesBg;
        this.entriesAvg = entriesAvg;
        this.entriesFund = entriesFund;
    }

    // Each bit of the mask replaces the matching list with null
    public Graph3DUi(
            ArrayList bg, ArrayList avg, ArrayList fund, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) passes null for bg and fund and keeps avg.
        this((mask & 1) != 0 ? null : bg,
                (mask & 2) != 0 ? null : avg,
                (mask & 4) != 0 ? null : fund);
    }

    public Graph3DUi() {
        // Mask 7 sets all three bits, so every list starts as null.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal; otherwise the other object must be a Graph3DUi whose three
        // lists are each either both null or equal by ArrayList.equals.
        if (this != other) {
            if (other instanceof Graph3DUi) {
                Graph3DUi graph = (Graph3DUi) other;
                if (Intrinsics.areEqual(this.entriesBg, graph.entriesBg) && Intrinsics.areEqual(this.entriesAvg, graph.entriesAvg) && Intrinsics.areEqual(this.entriesFund, graph.entriesFund)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "Graph3DUi(EntriesBG=" + this.entriesBg + ", EntriesAvg=" + this.entriesAvg + ", EntriesFund=" + this.entriesFund + ")";
    }

    @Override
    public int hashCode() {
        ArrayList<RadarEntry> entries = this.entriesBg;
        // Combines the three list hashes with the multiplier 31, and a null list counts as 0; for
        // example, three null lists give (0*31 + 0)*31 + 0 = 0.
        int result = (entries != null ? entries.hashCode() : 0) * 31;
        entries = this.entriesAvg;
        result = (result + (entries != null ? entries.hashCode() : 0)) * 31;
        entries = this.entriesFund;
        return result + (entries != null ? entries.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        ArrayList<RadarEntry> entries = this.entriesBg;
        // Each list is written as a presence int, 1 or 0. When the list is present, its size
        // follows and then each entry by writeParcelable. A null list takes one int and an empty
        // list takes two.
        if (entries != null) {
            parcel.writeInt(1);
            // writeParcelable records each entry's class, so reading needs a class loader that can
            // find RadarEntry.
            parcel.writeInt(entries.size());

            for (RadarEntry entry : entries) {
                parcel.writeParcelable(entry, flags);
            }
        } else {
            parcel.writeInt(0);
        }

        entries = this.entriesAvg;
        if (entries != null) {
            parcel.writeInt(1);
            parcel.writeInt(entries.size());

            for (RadarEntry entry : entries) {
                parcel.writeParcelable(entry, flags);
            }
        } else {
            parcel.writeInt(0);
        }

        entries = this.entriesFund;
        if (entries != null) {
            parcel.writeInt(1);
            parcel.writeInt(entries.size());

            for (RadarEntry entry : entries) {
                parcel.writeParcelable(entry, flags);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class Creator implements android.os.Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {

            // Reads the three blocks in the order writeToParcel wrote them; a 0 flag yields null
            // rather than an empty list, so null survives the round trip.
            int bgPresent = in.readInt();
            ArrayList<RadarEntry> entriesFund;
            ArrayList<RadarEntry> entries;

            if (bgPresent != 0) {
                int count = in.readInt();
                // count also sizes the list, and a negative count makes the ArrayList constructor
                // throw. Each loop pass reads one entry with this class's loader, so the parcel
                // must hold exactly count entries.
                entries = new ArrayList<>(count);

                while (count != 0) {

                    entries.add((RadarEntry) in.readParcelable(Graph3DUi.class.getClassLoader()));
                    --count;
                }
            } else {
                entries = null;
            }

            ArrayList<RadarEntry> entriesBg = entries;

            int avgPresent = in.readInt();
            if (avgPresent != 0) {
                int count = in.readInt();
                entries = new ArrayList<>(count);

                while (count != 0) {

                    entries.add((RadarEntry) in.readParcelable(Graph3DUi.class.getClassLoader()));
                    --count;
                }
            } else {
                entries = null;
            }

            ArrayList<RadarEntry> entriesAvg = entries;

            int fundPresent = in.readInt();
            if (fundPresent != 0) {
                int count = in.readInt();
                entriesFund = new ArrayList<>(count);

                while (count != 0) {

                    entriesFund.add((RadarEntry) in.readParcelable(Graph3DUi.class.getClassLoader()));
                    --count;
                }
            } else {
                entriesFund = null;
            }

            return new Graph3DUi(entriesBg, entriesAvg, entriesFund);
        }

        @Override
        public final Object[] newArray(int size) {

            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new Graph3DUi[size];
        }
    }
}
