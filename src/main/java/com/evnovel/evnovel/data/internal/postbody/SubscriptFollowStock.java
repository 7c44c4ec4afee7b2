/*
 * Body that stores the given JSONObject in its string form; a null argument throws
 * NullPointerException.
 */
package com.evnovel.evnovel.data.internal.postbody;

import org.json.JSONObject;

public class SubscriptFollowStock {
    String Subjects;

    public SubscriptFollowStock(JSONObject Subjects) {
        this.Subjects = Subjects.toString();
    }
}
