package com.branefen.sdk.user.view;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;

/**
 * The account shown in the user center; an empty cache refills from UserManager.
 */
public class AccountInfoView {

    private static XUser userCache;

    public static XUser getUserCache() {
        // Refills only while null; once set, later changes in UserManager are not seen until
        // setUserCache(null) clears it.
        if (userCache == null) {
            userCache = UserManager.getInstance().getUser();
        }
        return userCache;
    }

    public static void setUserCache(XUser user) {
        userCache = user;
    }
}
