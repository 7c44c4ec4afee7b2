package com.evnovel.evnovel.util.format;

public final class BooleanUtils {
    // Returns true only for a non-null value that is true
    public static final boolean isTrue(Boolean bool) {
        // The null check runs before unboxing, so null cannot throw here.
        return bool != null && bool.booleanValue();
    }
}
