package com.evnovel.evnovel.data.api.response.paperless;

import com.google.gson.Gson;

/**
 * Converts a SuitabilityTest to JSON text and back. A null input gives null in both directions,
 * never the text "null".
 */
public final class SuitabilityTestConverter {

    private Gson gson = new Gson();

    public final SuitabilityTest stringToSuit(String json) {
        SuitabilityTest typeOfT = (SuitabilityTest) null;
        return json == null ? typeOfT : gson.fromJson(json, SuitabilityTest.class);
    }

    public final String suitToString(SuitabilityTest suitabilityTest) {
        String str = (String) null;

        if ((suitabilityTest == null)) {
            return str;
        } else {
            return gson.toJson(suitabilityTest);
        }
    }

    public final Gson getGson() {
        return this.gson;
    }

    public final void setGson(Gson gson) {

        this.gson = gson;
    }
}
