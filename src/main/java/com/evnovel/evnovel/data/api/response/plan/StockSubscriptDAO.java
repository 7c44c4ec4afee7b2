/*
 * Carries a list of SubscriptFollowList entries under the JSON key "Subjects" through a public
 * field and accessors; unlike most classes here it is not Parcelable.
 */
package com.evnovel.evnovel.data.api.response.plan;

import com.evnovel.evnovel.data.internal.postbody.SubscriptFollowList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockSubscriptDAO {
    @SerializedName(value = "Subjects")
    public List<SubscriptFollowList> Subjects;

    public StockSubscriptDAO(List<SubscriptFollowList> subjects) {
        Subjects = subjects;
    }

    public List<SubscriptFollowList> getSubjects() {
        return Subjects;
    }

    public void setSubjects(List<SubscriptFollowList> subjects) {
        Subjects = subjects;
    }

}
