/*
 * Request body carrying one name string, set only by the constructor.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class FundName {
    String name;
    public FundName(String name){
        this.name = name;
    }
}
