package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.view.activity.LoginActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.device.Device;

/** Job 1: app start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void stop() {
        close(device);
        device.server.stop();
    }

    @Test
    public void withoutSavedUserSplashOpensLogin() throws Exception {
        device = Device.start();
        assertTrue(device.screen().startsWith("== SplashActivity"));
        // idleUntil throws after 5000 ms with the printed screen, so this line is the test's real
        // check.
        device.idleUntil(() -> device.current() instanceof LoginActivity, 5000);
    }

    @Test
    public void backDuringSplashLeavesTheAppClosed() throws Exception {
        device = Device.start();
        // The extra 1500 ms gives any pending splash navigation time to run, so a screen it opened
        // would show up in current().
        device.back().idle(1500);
        assertNull(device.current());
    }

    @Test
    public void savedUserLogsIntoImAndOpensMain() throws Exception {
        // A separate server is started first so the user can be seeded on it before the app
        // launches.
        StandInServer s = StandInServer.start();
        UserInfo user = seedUser(s, "13900000001", "小周", null);
        UserManager.getInstance().saveUserInfo(user);
        device = Device.start(s);
        device.idleUntil(() -> device.current() instanceof MainActivity, 5000);
        assertEquals(user.id, V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void savedUserWithRejectedSigToastsAndOpensLogin() throws Exception {
        StandInServer s = StandInServer.start();
        UserInfo user = seedUser(s, "13900000002", "小吴", null);
        // The user keeps its seeded id but carries a signature that IM login rejects.
        user.UserSig = "expired";
        UserManager.getInstance().saveUserInfo(user);
        device = Device.start(s);
        device.idleUntil(() -> device.current() instanceof LoginActivity, 5000);
        assertTrue(device.lastToast().startsWith("登录失败, errCode = 70001"));
    }
}
