/*
 * Subscription body with one subject id that Gson writes under the key "SubjectID"; a getter and a
 * setter allow reading or replacing it.
 */
package com.evnovel.evnovel.data.internal.postbody;

import com.google.gson.annotations.SerializedName;

public class SubscriptFollowList {
    @SerializedName("SubjectID")
    String SubjectID;

    public SubscriptFollowList(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }


}
