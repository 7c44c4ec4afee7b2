/*
 * Callback for a named profile field being updated, validated or cleared, each with a nullable
 * Integer value.
 */
package com.evnovel.evnovel.callback;

public interface ProfileFieldCallback {
    public void onFieldUpdated(String field, Integer value);

    public void onFieldValidated(String field, Integer value);

    public void onFieldCleared(String field, Integer value);
}
