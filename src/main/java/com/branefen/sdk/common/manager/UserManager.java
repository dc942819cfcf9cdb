/*
 * Lazily created singleton that holds the current account in one field; getUser and getLoginUser
 * return that same reference, and saveUser(null) clears it.
 */
package com.branefen.sdk.common.manager;

import com.branefen.sdk.common.bean.XUser;

/**
 * Holds the signed-in account; null when none.
 */
public class UserManager {

    private static UserManager instance;
    private XUser user;

    public static UserManager getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public XUser getUser() {
        return user;
    }

    public void saveUser(XUser user) {
        this.user = user;
    }

    public XUser getLoginUser() {
        return user;
    }
}
