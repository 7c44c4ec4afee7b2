/*
 * Converts a list of TimeLine objects to a JSON string and back with one shared Gson instance. A
 * null input string reads back as a new empty list rather than null.
 */
package com.evnovel.evnovel.data.database.entity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.evnovel.evnovel.data.internal.TimeLine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class GsonListConverter {
    private Gson gson = new Gson();

    public final String serialize(ArrayList<TimeLine> someObjects) {
        String json = this.gson.toJson(someObjects);
        return json;
    }

    public final ArrayList<TimeLine> deserialize(String data) {
        if (data == null) {
            return new ArrayList<>();
        }
        // The anonymous generic supertype of this subclass gives Gson the element type, so entries
        // come back as TimeLine objects.
        Type listType = new ListTypeToken().getType();
        Object list = this.gson.fromJson(data, listType);
        return (ArrayList) list;
    }

    static final class ListTypeToken extends TypeToken<ArrayList<TimeLine>> {
    }
}
