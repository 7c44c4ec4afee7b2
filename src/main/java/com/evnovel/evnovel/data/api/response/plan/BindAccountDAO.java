package com.evnovel.evnovel.data.api.response.plan;

import com.google.gson.annotations.SerializedName;

/**
 * Result of binding an account number to the user; only the outcome is read.
 */
public class BindAccountDAO {

    @SerializedName("success")
    boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
