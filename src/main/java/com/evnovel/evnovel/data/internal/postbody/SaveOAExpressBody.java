/*
 * Delivery request body built from a Bundle: it copies the goal slot, delivery type, address
 * parts, receiver, phone, email, objective and express flag by key.
 */
package com.evnovel.evnovel.data.internal.postbody;

import android.os.Bundle;

public class SaveOAExpressBody {
    private String deliverType;
    private String deliverDate;
    private String deliverTime;
    private String addressType;
    private String address;
    private String receiver;
    private String subDistrict;
    private String district;
    private String province;
    private String postalId;
    private String tel;
    private String email;
    private int goalSlot;
    private String objective;
    private String isExpress;

    public SaveOAExpressBody(Bundle dataBundle) {
        // A missing goalSlot key becomes 0; a missing string key becomes null.
        this.goalSlot = dataBundle.getInt("goalSlot");
        this.deliverType = dataBundle.getString("deliverType");
        // Delivery date and time are always set to empty strings, whatever the Bundle holds.
        this.deliverDate = "";
        this.deliverTime = "";
        this.addressType = dataBundle.getString("addressType");
        this.address = dataBundle.getString("address");
        this.receiver = dataBundle.getString("receiver");
        this.subDistrict = dataBundle.getString("subDistrict");
        this.district = dataBundle.getString("district");
        this.province = dataBundle.getString("province");
        this.postalId = dataBundle.getString("postalId");
        this.tel = dataBundle.getString("tel");
        this.email = dataBundle.getString("email");
        this.objective = dataBundle.getString("objective");
        // Read as a string, not a boolean, so the Bundle must store it with putString or the field
        // comes back null.
        this.isExpress = dataBundle.getString("isExpress");
    }
}
