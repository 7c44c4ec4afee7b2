/*
 * Holds an id, a state and a title, and carries them across Android Parcels. writeToParcel writes
 * the three strings in that order, and the Parcel constructor, called from TimeLineCreator, reads
 * them back in the same order. Only state can change after construction, through setState. equals
 * and hashCode compare all three fields.
 */
package com.evnovel.evnovel.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class TimeLine implements Parcelable {
    private String id;
    private String state;
    private String title;

    public TimeLine ( String id, String state, String title ) {
        this.id = id;
        this.state = state;
        this.title = title;
    }

    /**
     * Reads id, state and title in the order writeToParcel writes them. A null field is read
     * back as null, so a TimeLine written with a null field comes back equal to the original.
     */
    public TimeLine ( Parcel parcel ) {
        this( parcel.readString(),
                parcel.readString(),
                parcel.readString() );
    }

    public TimeLine () {
        this( "", "", "" );
    }

    public String getId () {
        return id;
    }

    public String getState () {
        return state;
    }

    public String getTitle () {
        return title;
    }

    /**
     * Changing state changes equals and hashCode, so leave state alone while the object is a hash
     * key or sits in a HashSet.
     */
    public void setState ( String state ) {
        this.state = state;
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
        } else if ( !(obj instanceof TimeLine) ) {
            return false;
        } else {
            TimeLine timeLine = (TimeLine) obj;
            return Objects.equals( id, timeLine.id ) &&
                    Objects.equals( state, timeLine.state ) &&
                    Objects.equals( title, timeLine.title );
        }
    }

    @Override
    public int hashCode () {
        // Folds id, state and title with multiplier 31, null as 0. Hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        int result = Objects.hashCode( id );
        result = 31 * result + Objects.hashCode( state );
        result = 31 * result + Objects.hashCode( title );
        return result;
    }

    @Override
    public String toString () {
        return "TimeLine(" +
                "id=" + id + ", " +
                "state=" + state + ", " +
                "title=" + title
                + ")";
    }

    @Override
    public void writeToParcel ( Parcel parcel, int i ) {
        // This order must match the three readString calls in the Parcel constructor.
        parcel.writeString( id );
        parcel.writeString( state );
        parcel.writeString( title );
    }

    public static final class TimeLineCreator implements Creator<TimeLine> {
        /**
         * The constructor is private, so the CREATOR field below holds the only instance the code
         * creates.
         */
        private TimeLineCreator () {
        }

        @Override
        public TimeLine createFromParcel ( Parcel parcel ) {

            return new TimeLine( parcel );
        }

        @Override
        public TimeLine[] newArray ( int i ) {
            return new TimeLine[i];
        }
    }

    /**
     * Android rebuilds a TimeLine by finding this public static field named CREATOR. Each element
     * that TimeLineDao reads from a parcel is rebuilt through it.
     */
    public static final TimeLineCreator CREATOR = new TimeLineCreator();
}
