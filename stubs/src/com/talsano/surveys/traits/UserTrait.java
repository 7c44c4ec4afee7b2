// Stand-in for the Talsano survey SDK's user trait: a named value describing the user.
package com.talsano.surveys.traits;

public class UserTrait {
    private final String name;
    private final String value;

    public UserTrait(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
