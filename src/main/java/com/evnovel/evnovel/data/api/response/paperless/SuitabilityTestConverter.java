/*
 * Converts a SuitabilityTest to and from a JSON string with one Gson instance, mapping null to
 * null in both directions.
 */
package com.evnovel.evnovel.data.api.response.paperless;

import com.google.gson.Gson;

public final class SuitabilityTestConverter {

    private Gson gson = new Gson();

    public final SuitabilityTest stringToSuit(String json) {
        return json == null ? null : gson.fromJson(json, SuitabilityTest.class);
    }

    public final String suitToString(SuitabilityTest suitabilityTest) {
        if ((suitabilityTest == null)) {
            return null;
        } else {
            return gson.toJson(suitabilityTest);
        }
    }

    public final Gson getGson() {
        return this.gson;
    }

    /**
     * Replacing the Gson instance changes how both stringToSuit and suitToString map fields.
     */
    public final void setGson(Gson gson) {

        this.gson = gson;
    }
}
