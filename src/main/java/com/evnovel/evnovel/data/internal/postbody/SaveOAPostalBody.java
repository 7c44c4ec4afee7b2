/*
 * Smaller delivery body that keeps only the goal slot, delivery type, email, objective and express
 * flag from a Bundle.
 */
package com.evnovel.evnovel.data.internal.postbody;

import android.os.Bundle;

public class SaveOAPostalBody {
    private String deliverType;
    private String email;
    private int goalSlot;
    private String objective;
    private String isExpress;

    public SaveOAPostalBody(Bundle dataBundle) {
        // The same key rules apply: a missing goalSlot gives 0 and missing strings give null.
        goalSlot = dataBundle.getInt("goalSlot");
        deliverType = dataBundle.getString("deliverType");
        email = dataBundle.getString("email");
        objective = dataBundle.getString("objective");
        isExpress = dataBundle.getString("isExpress");
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null string prints as 'null'.
        return "SaveOAPostalBody{" +
                "deliverType='" + deliverType + '\'' +
                ", email='" + email + '\'' +
                ", goalSlot=" + goalSlot +
                ", objective='" + objective + '\'' +
                ", isExpress='" + isExpress + '\'' +
                '}';
    }
}
