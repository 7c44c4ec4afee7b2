/*
 * Body pairing an appointment id with a tracking id, both held as strings.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class SaveTrackingNo {

    private String oa_id;
    private String tracking_id;

    public SaveTrackingNo(String oa_id, String tracking_id) {
        this.oa_id = oa_id;
        this.tracking_id = tracking_id;
    }

}
