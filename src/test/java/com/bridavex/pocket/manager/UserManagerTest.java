/*
 * Shows that a user given to resetUser outlives the UserManager that stored it. A new instance
 * reads the user back as logged in, with the head image returned by getImgUrl. resetUser(null)
 * logs out for later instances too, and those then return a bean with a null id rather than null.
 */
package com.bridavex.pocket.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridavex.pocket.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void userSurvivesANewInstanceAndResetToNullLogsOut() {
        UserBean user = new UserBean();
        user.setId("7");
        user.setToken("t-7");
        user.setHeadImg("http://img/7.png");
        new UserManager().resetUser(user);

        // A separate instance, so these values must come from somewhere outside the first
        // instance's fields.
        UserManager restarted = new UserManager();
        assertTrue(restarted.isLogin());
        assertEquals("7", restarted.getUserBean().getId());
        assertEquals("http://img/7.png", restarted.getUserBean().getImgUrl());

        restarted.resetUser(null);
        assertFalse(restarted.isLogin());
        assertFalse(new UserManager().isLogin());
        assertNull(new UserManager().getUserBean().getId());
    }
}
