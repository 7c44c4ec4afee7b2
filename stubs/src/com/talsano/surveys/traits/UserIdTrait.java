// Stand-in for the Talsano survey SDK's trait that carries the user id.
package com.talsano.surveys.traits;

public class UserIdTrait extends UserTrait {
    public UserIdTrait(String userId) {
        super("userId", userId);
    }
}
