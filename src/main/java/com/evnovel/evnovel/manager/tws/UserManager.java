package com.evnovel.evnovel.manager.tws;

/**
 * The name most callers use for the signed-in user's session: it is AuthManager, and the one shared
 * instance (AuthManager.getInstance) is this class.
 */
public class UserManager extends AuthManager {

    UserManager() {
    }

    public static UserManager getInstance() {
        return (UserManager) AuthManager.getInstance();
    }
}
