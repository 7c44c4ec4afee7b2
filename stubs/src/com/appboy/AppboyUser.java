// Stand-in for the Braze (Appboy) SDK's user: holds the user id given to Appboy.changeUser.
package com.appboy;

public class AppboyUser {
    private final String userId;

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
