/*
 * Holds a single subject id that Gson maps to the JSON key "SubjectID".
 */
package com.evnovel.evnovel.data.api.response.plan;

import com.google.gson.annotations.SerializedName;

public class StockSubscriptIDDAO {
    @SerializedName(value = "SubjectID")
    public String subjectID;

    public StockSubscriptIDDAO(String subjectID) {
        this.subjectID = subjectID;
    }
}
