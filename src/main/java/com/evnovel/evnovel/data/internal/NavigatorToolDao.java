/*
 * Holds six string fields that Gson fills from JSON by their @SerializedName keys, and carries
 * them across Android Parcels. writeToParcel writes the fields in declaration order, and
 * NavigatorToolDaoCreator reads them back in that same order into the six-argument constructor, so
 * the two lists must change together. equals and hashCode cover all six fields, so an object
 * rebuilt from a parcel is equal to the one written.
 */
package com.evnovel.evnovel.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class NavigatorToolDao implements Parcelable {
    @SerializedName("navigate")
    private String navigate;

    @SerializedName("active")
    private String active;

    @SerializedName("agent_account_id")
    private String agentAccountId;

    @SerializedName("url")
    private String url;

    @SerializedName("mstar_id")
    private String mStarFundId;

    @SerializedName("goal_user_id")
    private String goalUserId;

    public NavigatorToolDao ( String navigate, String active, String agentAccountId, String url, String mStarFundId, String goalUserId ) {
        this.navigate = navigate;
        this.active = active;
        this.agentAccountId = agentAccountId;
        this.url = url;
        this.mStarFundId = mStarFundId;
        this.goalUserId = goalUserId;
    }

    /**
     * Sets every field to an empty string. Gson uses this constructor, so keys missing from the
     * JSON keep that value instead of null.
     */
    public NavigatorToolDao () {
        this( "", "", "", "", "", "" );
    }

    public String getActive () {
        return active;
    }

    public String getNavigate () {
        return navigate;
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
        } else if ( !(obj instanceof NavigatorToolDao) ) {
            return false;
        } else {
            NavigatorToolDao navigatorToolDao = (NavigatorToolDao) obj;
            return Objects.equals( navigate, navigatorToolDao.navigate ) &&
                    Objects.equals( active, navigatorToolDao.active ) &&
                    Objects.equals( agentAccountId, navigatorToolDao.agentAccountId ) &&
                    Objects.equals( url, navigatorToolDao.url ) &&
                    Objects.equals( mStarFundId, navigatorToolDao.mStarFundId ) &&
                    Objects.equals( goalUserId, navigatorToolDao.goalUserId );
        }
    }

    @Override
    public int hashCode () {
        // Folds the six field hashes with multiplier 31, counting null as 0. With hashes a to f
        // the result is ((((a*31+b)*31+c)*31+d)*31+e)*31+f, and int overflow wraps.
        int result = Objects.hashCode( navigate );
        result = 31 * result + Objects.hashCode( active );
        result = 31 * result + Objects.hashCode( agentAccountId );
        result = 31 * result + Objects.hashCode( url );
        result = 31 * result + Objects.hashCode( mStarFundId );
        result = 31 * result + Objects.hashCode( goalUserId );
        return result;
    }

    @Override
    public String toString () {
        // goalUserId is printed under the label planId.
        return "NavigatorToolDao(" +
                "navigate=" + navigate + ", " +
                "active=" + active + ", " +
                "agentAccountId=" + agentAccountId + ", " +
                "url=" + url + ", " +
                "mStarFundId=" + mStarFundId + ", " +
                "planId=" + goalUserId
                + ")";
    }

    @Override
    public void writeToParcel ( Parcel parcel, int i ) {
        // The write order must match the read order in createFromParcel. The flags argument is not
        // read.
        parcel.writeString( navigate );
        parcel.writeString( active );
        parcel.writeString( agentAccountId );
        parcel.writeString( url );
        parcel.writeString( mStarFundId );
        parcel.writeString( goalUserId );
    }

    /**
     * Android rebuilds a Parcelable by looking up a public static field named CREATOR. This one
     * has the raw Creator type, so createFromParcel returns Object.
     */
    @SuppressWarnings ( "unused" )
    public static final Creator CREATOR = new NavigatorToolDaoCreator();

    public static final class NavigatorToolDaoCreator implements Creator {
        @Override
        public Object createFromParcel ( Parcel parcel ) {
            // Java evaluates arguments left to right, so the six reads land in navigate, active,
            // agentAccountId, url, mStarFundId and goalUserId in that order.
            return new NavigatorToolDao( parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString() );
        }

        @Override
        public Object[] newArray ( int size ) {
            return new NavigatorToolDao[size];
        }
    }
}
