/*
 * Request body with one nullable oa_id field; toString prints it as oa_id=value, or oa_id=null.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class CancelOaAppointment {

    Integer oa_id;

    public CancelOaAppointment(Integer oa_id) {
        this.oa_id = oa_id;
    }

    @Override
    public String toString() {
        return "CancelOaAppointment{" +
                "oa_id=" + oa_id +
                '}';
    }
}
