/*
 * Turns a list of SegregateChild into a JSON string with Gson and back, passing null straight
 * through both ways. The type token supplies the generic list type that Gson needs to rebuild
 * SegregateChild elements.
 */
package com.evnovel.evnovel.data.database.converters;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Converter to serialise or deserialise SegregateChild to a json string.
 */
public final class ChildrenConverter {
    private Gson gson = new Gson();

    public final String toJson(ArrayList<SegregateChild> children) {
        if (children == null) return null;
        return gson.toJson(children);
    }

    public final ArrayList<SegregateChild> fromJson(String json) {
        if (json == null) return null;

        Type type = (new ChildListTypeToken()).getType();
        return gson.fromJson(json, type);
    }
}
