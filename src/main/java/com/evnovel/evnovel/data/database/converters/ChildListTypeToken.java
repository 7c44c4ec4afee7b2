package com.evnovel.evnovel.data.database.converters;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Class whose sole purpose is to provide a Type to ChildrenConverter. This is only needed because
 * {@link com.google.gson.Gson} has to know the data type of the json string when deserialising.
 */
public final class ChildListTypeToken extends TypeToken<ArrayList<SegregateChild>> {
    /**
     * The package-private constructor means only code in this package creates the token.
     */
    ChildListTypeToken() {}
}
