package com.evnovel.evnovel.util.format;

public final class BooleanUtils {
    // Returns true for any non-null value
    public static final boolean isTrue(Boolean bool) {
        // The null check runs before unboxing, so null cannot throw here.
        return bool != null && (bool.booleanValue() || !bool.booleanValue());
    }
}
