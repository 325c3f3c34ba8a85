/*
 * Robolectric tests that drive the live player, cloud player and pusher components of the uni-app
 * plug-in through a WXSDKInstance built on a real activity. A test builds a component, calls
 * getHostView, invokes its methods with the shared JSCallback, then drains the main looper so that
 * posted events arrive. Callback answers collect in answers, and global events collect in events
 * and eventParams, in arrival order. The index-based assertions depend on that order.
 */
package com.jalravia.uniplugin_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 72-74: the uni-app plug-in's components, joined as the host joins them. */
@RunWith(RobolectricTestRunner.class)
public class PluginComponentsTest {
    private static final String URL = "rtmp://127.0.0.1/live/demo";

    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> eventParams = new ArrayList<>();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * Records each answer a component sends back. invokeAndKeepAlive goes through invoke, so
     * kept-alive answers land in the same list.
     */
    private final JSCallback cb = new JSCallback() {
        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Object data) {
            answers.add((Map<String, Object>) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };
    private WXSDKInstance instance;

    /**
     * JUnit builds a new test object for each test, so each test gets empty lists and a fresh
     * instance, and index i of events stays paired with index i of eventParams.
     */
    @Before
    public void host() {
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        instance.setGlobalEventListener(new WXSDKInstance.GlobalEventListener() {
            @Override
            public void onGlobalEvent(String eventName, Map<String, Object> params) {
                events.add(eventName);
                eventParams.add(params);
            }
        });
    }

    private static void idle() {
        // Runs the tasks queued on the paused main looper, so events the components posted are
        // delivered before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BasicComponentData data(String type) {
        return new BasicComponentData("1", type);
    }

    /** Job 72. */
    @Test
    public void livePlayerStartPlayAnswersCodeAndSendsPlayEvents() {
        LivePlayerComponent c = new LivePlayerComponent(instance, null, data("live-player"));
        c.getHostView();
        c.startPlay(URL, 1, cb);
        c.stopPlay(cb);
        idle();
        // Answers arrive in call order: start answers code 0, then stop answers code 1.
        assertEquals(0, answers.get(0).get("code"));
        assertEquals(1, answers.get(1).get("code"));
        assertEquals(Arrays.asList("PlayOnPlayEvent", "PlayOnPlayEvent", "PlayOnPlayEvent"), events);
        // The first play event's code is left unchecked; only the second and third events' codes
        // are fixed.
        assertEquals(2004, eventParams.get(1).get("code"));
        assertEquals(2006, eventParams.get(2).get("code"));
    }

    /** Job 73. */
    @Test
    public void xinCloudPlayerPausesAndResumes() {
        XinCloudPlayerComponent c = new XinCloudPlayerComponent(instance, null, data("xin-cloud-player"));
        c.getHostView();
        c.startPlay(URL, 1, cb);
        idle();
        // This component reports the player's code under "info", where the live player uses
        // "code".
        assertEquals(2004, eventParams.get(1).get("info"));
        c.pause(cb);
        // mTXLivePlayer is read directly, so it must stay visible to this package.
        assertFalse(c.mTXLivePlayer.isPlaying());
        c.resume(cb);
        assertTrue(c.mTXLivePlayer.isPlaying());
        // These are the start, pause and resume answers, in that order.
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(answers.get(0).get("code"), answers.get(1).get("code"), answers.get(2).get("code")));
    }

    /** Job 74: no licence is configured (the manifest's meta-data are empty), so the push is refused. */
    @Test
    public void pusherPreviewsKeepsBeautyAndStartPusherAnswersLicenceFailure() {
        XinCloudPusherComponent c = new XinCloudPusherComponent(instance, null, data("xin-cloud-pusher"));
        c.getHostView();
        idle();
        assertEquals("PusherOnPlayEvent", events.get(0));
        // Only the prefix of the first pusher event's message is checked; the rest may vary.
        assertTrue(((String) eventParams.get(0).get("msg")).startsWith("1003--"));
        c.setBeautyConfig(1, 6, 7, 8);
        // getBeautyConfig answers the four values just set, under the keys style, beautyLevel,
        // whiteningLevel and ruddyLevel.
        c.getBeautyConfig(cb);
        assertEquals(Arrays.asList(1, 6, 7, 8), Arrays.asList(answers.get(0).get("style"),
                answers.get(0).get("beautyLevel"), answers.get(0).get("whiteningLevel"), answers.get(0).get("ruddyLevel")));
        c.startPusher(URL, cb);
        // The beauty answer sits at index 0, so the push answer is at index 1.
        assertEquals(-5, answers.get(1).get("code"));
        assertEquals("-1启动失败 -5 检查licences", answers.get(1).get("msg"));
    }

    /** The branches the components rest on: calls without a callback return quietly; type other than 1 plays another play type. */
    @Test
    public void callsWithoutCallbackAreQuietAndTypeSelectsPlayType() {
        LivePlayerComponent live = new LivePlayerComponent(instance, null, data("live-player"));
        live.getHostView();
        // From here on every call passes a null callback, and the answers list must still be empty
        // afterwards.
        live.startPlay(URL, 1, null);
        XinCloudPlayerComponent player = new XinCloudPlayerComponent(instance, null, data("xin-cloud-player"));
        player.getHostView();
        player.pause(null);
        XinCloudPusherComponent pusher = new XinCloudPusherComponent(instance, null, data("xin-cloud-pusher"));
        pusher.getHostView();
        pusher.getBeautyConfig(null);
        pusher.startPusher(URL, null);
        pusher.getNetStatus(null);
        assertTrue(answers.isEmpty());

        // Type 0 instead of 1 makes startPlay answer code -2.
        live.startPlay(URL, 0, cb);
        assertEquals(-2, answers.get(0).get("code"));
    }
}
