package com.syvotor.liangqing;

import static org.junit.Assert.assertTrue;

import com.syvotor.liangqing.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

/** Job 1: app start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Device device;

    @After
    public void stop() {
        device.server.stop();
    }

    @Test
    public void withoutSavedUserSplashOpensLogin() throws Exception {
        device = Device.start();
        assertTrue(device.screen().startsWith("== SplashActivity"));
        device.idleUntil(() -> device.current() instanceof LoginActivity, 5000);
    }
}
