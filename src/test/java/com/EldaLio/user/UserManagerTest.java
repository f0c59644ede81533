/*
 * Saves users through the UserManager singleton and reads them back from storage.
 */
package com.EldaLio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void savedUserIsStoredAndReadBack() {
        UserManager manager = UserManager.getInstance();
        // Clears any stored user first; saving with an empty user name must then leave readUser
        // returning null.
        manager.cleanUser();
        manager.saveUser("", "pwd", "u1");
        assertNull(manager.readUser());

        // A full save logs the user in and round-trips name, password and uid.
        manager.saveUser("alice", "secret", "u1001");
        assertTrue(manager.isLogin());
        User stored = manager.readUser();
        assertEquals("alice", stored.getUserName());
        assertEquals("secret", stored.getPwd());
        assertEquals("u1001", stored.getUid());
    }
}
