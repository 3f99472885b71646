package com.mingle.twine.data;

import com.mingle.twine.models.User;

/**
 * Holds the signed-in user. Sign-in itself is outside this project and not rebuilt: setCurrentUser
 * is the plain stand-in for it.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    /**
     * Null until setCurrentUser is called, and again after it is called with null.
     */
    private User currentUser;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User user) {
        currentUser = user;
    }
}
