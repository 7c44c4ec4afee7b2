/*
 * Pairs a name with a float value under the JSON keys name and values; the constructor's key
 * argument is stored as name, which getKey returns.
 */
package com.evnovel.evnovel.data.api.response.plan;

import com.google.gson.annotations.SerializedName;

public class MmListObject {
    @SerializedName("name")
    private String name;
    @SerializedName("values")
    private float values;

    public MmListObject(String key, float values){
        this.name = key;
        this.values = values;
    }

    public String getKey() {
        return name;
    }

    public float getValues() {
        return values;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(float values) {
        this.values = values;
    }
}
