/*
 * Holds a title, a detail text, an icon id and a flag that Gson fills from JSON, with equals,
 * hashCode and toString based on the values of all four fields.
 */
package com.evnovel.evnovel.data.internal;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class SimpleListDao {
    @SerializedName("detail")
    private String detail;

    @SerializedName("icon_id")
    private Integer iconId;

    @SerializedName("title")
    private String title;

    /**
     * Because this is a primitive boolean it is never null, and a JSON null for value_flag leaves
     * it unchanged. It has no getter.
     */
    @SerializedName("value_flag")
    private boolean valueFlag;

    public SimpleListDao ( String detail, Integer iconId, String title, boolean valueFlag ) {
        this.detail = detail;
        this.iconId = iconId;
        this.title = title;
        this.valueFlag = valueFlag;
    }

    public SimpleListDao () {
        // Gson uses this constructor, so missing keys leave detail and title empty, iconId 0 and
        // valueFlag false.
        this( "", 0, "", false );
    }

    public String getDetail () {
        return detail;
    }

    public Integer getIconId () {
        return iconId;
    }

    public String getTitle () {
        return title;
    }

    @Override
    public boolean equals ( Object obj ) {
        if ( obj == null ) {
            return false;
        } else if ( this == obj ) {
            return true;
        } else if ( !(obj instanceof SimpleListDao) ) {
            return false;
        } else {
            SimpleListDao simpleListDao = (SimpleListDao) obj;
            return Objects.equals( detail, simpleListDao.detail ) &&
                    Objects.equals( iconId, simpleListDao.iconId ) &&
                    Objects.equals( title, simpleListDao.title ) &&
                    valueFlag == simpleListDao.valueFlag;
        }
    }

    @Override
    public int hashCode () {
        int result = Objects.hashCode( detail );
        result = 31 * result + Objects.hashCode( iconId );
        result = 31 * result + Objects.hashCode( title );
        // The flag adds 1 when true and 0 when false. With detail, iconId and title all null, the
        // hash is 1 for true and 0 for false.
        result = 31 * result + (valueFlag ? 1 : 0);
        return result;
    }

    @Override
    public String toString () {
        return "SimpleListDao(" +
                "detail=" + detail + ", " +
                "iconId=" + iconId + ", " +
                "title=" + title + ", " +
                "valueFlag=" + valueFlag
                + ")";
    }
}
