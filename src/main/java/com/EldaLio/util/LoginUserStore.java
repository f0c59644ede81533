/*
 * Lists the stored users, which is at most the one in the user file.
 */
package com.EldaLio.util;

import com.EldaLio.user.User;
import com.EldaLio.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The users stored on this device (the stored user file that each login writes).
 */
public class LoginUserStore {
    public static List<User> getLoginUsers() {
        List<User> users = new ArrayList<>();
        // The list is empty when readUser returns null, otherwise it has exactly one entry.
        User user = UserManager.getInstance().readUser();
        if (user != null) {
            users.add(user);
        }
        return users;
    }
}
