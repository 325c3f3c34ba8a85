/* Part of the device stand-in: the uni-app host's part for the plug-in's three components (jobs 72-74), run inside Robolectric through RoboMain. */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalravia.uniplugin_live.LivePlayerComponent;
import com.jalravia.uniplugin_live.XinCloudPlayerComponent;
import com.jalravia.uniplugin_live.XinCloudPusherComponent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Drives each of the three live components in turn on one Weex instance inside Robolectric: it
 * builds the host view, starts, toggles, stops and destroys each one, printing every callback
 * answer and every global event. idle() runs the main looper's queued tasks so that posted
 * callbacks fire before the next call.
 */
public final class PluginExample {
    private static final String URL = "rtmp://127.0.0.1/live/demo";

    public static void main(String[] args) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity);
        instance.setGlobalEventListener(new WXSDKInstance.GlobalEventListener() {
            @Override
            public void onGlobalEvent(String eventName, Map<String, Object> params) {
                System.out.println("event " + eventName + " " + params);
            }
        });

        LivePlayerComponent live = new LivePlayerComponent(instance, null, new BasicComponentData("1", "live-player"));
        live.getHostView();
        live.startPlay(URL, 1, new Printer("LivePlayer.startPlay"));
        idle();
        live.change(false, new Printer("LivePlayer.change"));
        live.stopPlay(new Printer("LivePlayer.stopPlay"));
        idle();
        live.destroy();

        XinCloudPlayerComponent player = new XinCloudPlayerComponent(instance, null, new BasicComponentData("2", "xin-cloud-player"));
        player.getHostView();
        player.startPlay(URL, 1, new Printer("XinCloudPlayer.startPlay"));
        idle();
        player.pause(new Printer("XinCloudPlayer.pause"));
        player.resume(new Printer("XinCloudPlayer.resume"));
        player.stopPlay(new Printer("XinCloudPlayer.stopPlay"));
        idle();
        player.destroy();

        XinCloudPusherComponent pusher = new XinCloudPusherComponent(instance, null, new BasicComponentData("3", "xin-cloud-pusher"));
        pusher.getHostView();
        idle();
        pusher.setBeautyConfig(1, 6, 7, 8);
        pusher.getBeautyConfig(new Printer("XinCloudPusher.getBeautyConfig"));
        pusher.startPusher(URL, new Printer("XinCloudPusher.startPusher"));
        idle();
        pusher.getNetStatus(new Printer("XinCloudPusher.getNetStatus"));
        pusher.stopPusher(new Printer("XinCloudPusher.stopPusher"));
        idle();
        pusher.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Printer implements JSCallback {
        private final String method;

        Printer(String method) {
            this.method = method;
        }

        @Override
        public void invoke(Object data) {
            System.out.println(method + " -> " + data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    }

    private PluginExample() {}
}
