/*
 * Body carrying a watch list that is already encoded as one string.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class UpdateWatchListData {

    String watchArr;

    public UpdateWatchListData(String watchArr) {
        this.watchArr = watchArr;
    }
}
