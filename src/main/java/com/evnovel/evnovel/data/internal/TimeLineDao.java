/*
 * Wraps a list of TimeLine entries and carries it across Android Parcels. writeToParcel writes the
 * list with Parcel.writeList, and the Parcel constructor, called from TimeLineDaoCreator, rebuilds
 * it through readTimeLineList. Each TimeLine inside is written and read by its own parcel code.
 */
package com.evnovel.evnovel.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public final class TimeLineDao implements Parcelable {
    private ArrayList<TimeLine> timeLineList;

    /**
     * Keeps the caller's list itself, not a copy, and getTimeLineList returns that same list. A
     * change made through either reference shows in this object's equals and hashCode.
     */
    public TimeLineDao ( ArrayList<TimeLine> timeLineList ) {
        this.timeLineList = timeLineList;
    }

    public TimeLineDao ( Parcel parcel ) {
        this( readTimeLineList( parcel ) );
    }

    private static ArrayList<TimeLine> readTimeLineList ( Parcel parcel ) {
        // readList appends into the list it is given, so a fresh list is made here. TimeLine's
        // class loader lets the parcel find the TimeLine class and its CREATOR for each element.
        ArrayList<TimeLine> list = new ArrayList<>();

        parcel.readList( list, TimeLine.class.getClassLoader() );

        return list;
    }

    public TimeLineDao () {
        this( new ArrayList<>() );
    }

    public ArrayList<TimeLine> getTimeLineList () {
        return timeLineList;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public boolean equals ( Object obj ) {
        if ( obj == null ) {
            return false;
        } else if ( this == obj ) {
            return true;
        } else if ( !(obj instanceof TimeLineDao) ) {
            return false;
        } else {
            TimeLineDao timeLineDao = (TimeLineDao) obj;
            // Two objects are equal when their lists hold equal TimeLine entries in the same
            // order, as ArrayList.equals decides. Two null lists are also equal.
            return Objects.equals( timeLineList, timeLineDao.timeLineList );
        }
    }

    @Override
    public int hashCode () {
        return Objects.hashCode( timeLineList );
    }

    @Override
    public String toString () {
        return "TimeLineDao(" +
                "time_line_list=" + timeLineList
                + ")";
    }


    @Override
    public void writeToParcel ( Parcel parcel, int i ) {
        // Each TimeLine goes in through its own writeToParcel. readList in readTimeLineList must
        // read the list back in this same form.
        parcel.writeList( timeLineList );
    }

    public static final class TimeLineDaoCreator implements Creator<TimeLineDao> {
        private TimeLineDaoCreator () {
        }

        @Override
        public TimeLineDao createFromParcel ( Parcel parcel ) {
            return new TimeLineDao( parcel );
        }

        @Override
        public TimeLineDao[] newArray ( int i ) {
            return new TimeLineDao[i];
        }
    }

    public static final TimeLineDaoCreator CREATOR = new TimeLineDaoCreator();
}
