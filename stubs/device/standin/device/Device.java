/*
 * Stand-in for the device and the Android host (the host's part and no more): starts the stand-in
 * server, points the app at it, launches the manifest's launcher activity under Robolectric, follows
 * the activities that the app starts and finishes, performs taps, typing, back presses and activity
 * results by view id name, turns a dialog's option wheel, and prints each screen: the activity, its visible
 * texts, dialogs (with their wheels' lines) and toasts. Its gallery (the media store) holds one photo.
 *
 * Start command (README): Main standin.device.Device [step ...], run through RoboMain. Steps:
 *   click:ID  type:ID=TEXT  wheel:TEXT  back  wait:MS  result:OK|CANCELED[:EXTRA=VALUE]  wx:login:CODE|wx:pay:ERRCODE (not 0)
 * In TEXT, {code:TEL} stands for the SMS code that the stand-in server sent to TEL.
 */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

public final class Device {
    public final StandInServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsSeen;
    private Activity asker; // the screen waiting for another app's result, and its request
    private org.robolectric.shadows.ShadowActivity.IntentForResult outside;

    private Device(StandInServer server) {
        this.server = server;
    }

    /** Starts a stand-in server and the app's launcher activity. */
    public static Device start() throws Exception {
        return start(StandInServer.start());
    }

    public static Device start(StandInServer server) {
        Device d = new Device(server);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ContentValues gallery = new ContentValues(); // the phone's gallery holds one photo
        gallery.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_0001.jpg");
        gallery.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        photo(app, app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery));
        d.open(launch);
        d.idle(300);
        return d;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Creates and shows the activity that an intent names, over the current one. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.push(c);
            c.setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for about ms milliseconds of real and virtual time, following activities. */
    public void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds, or fails after the timeout. */
    public void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + screen());
            step();
        }
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(next, 0);
                if (!r.isEmpty() && r.get(0).activityInfo.packageName.equals(app.getPackageName())) next.setClassName(app, r.get(0).activityInfo.name);
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                if (current() != null && shadowOf(current()).peekNextStartedActivityForResult() != null
                        && shadowOf(current()).peekNextStartedActivityForResult().intent == next) {
                    asker = current(); // it waits for that app's result (result: step)
                    outside = shadowOf(asker).getNextStartedActivityForResult();
                }
                System.out.println("(intent for another app: " + next + ")");
                continue;
            }
            open(next);
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity child = done.get();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                Activity parent = stack.peek().get();
                org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(parent).peekNextStartedActivityForResult();
                if (req != null && req.intent.getComponent() != null
                        && req.intent.getComponent().getClassName().equals(child.getClass().getName())) {
                    shadowOf(parent).getNextStartedActivityForResult();
                    shadowOf(parent).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                }
                stack.peek().restart().resume(); // restart() starts it too, as the host does
            }
        }
        // A screen that finished under the top one is destroyed too, as the host does.
        stack.removeIf(c -> c != stack.peek() && c.get().isFinishing() && c.destroy() != null);
    }

    public View view(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier(idName, "id", "android"); // a dialog's own buttons
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (v == null) v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    public Device click(String idName) {
        View v = view(idName);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent(); // as a touch goes to the clickable parent
        if (!v.performClick()) v.callOnClick();
        idle(500);
        return this;
    }

    public Device type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        idle(100);
        return this;
    }

    /** Turns the showing dialog's wheel that lists TEXT to that line, as a finger would. */
    public Device wheel(String text) {
        NumberPicker p = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (p == null) throw new IllegalArgumentException("no wheel lists " + text);
        int old = p.getValue();
        p.setValue(p.getMinValue() + Arrays.asList(p.getDisplayedValues()).indexOf(text));
        NumberPicker.OnValueChangeListener l = shadowOf(p).getOnValueChangeListener();
        if (l != null && old != p.getValue()) l.onValueChange(p, old, p.getValue());
        idle(100);
        return this;
    }

    private static NumberPicker wheel(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof NumberPicker) {
            String[] lines = ((NumberPicker) v).getDisplayedValues();
            return lines != null && Arrays.asList(lines).contains(text) ? (NumberPicker) v : null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                NumberPicker p = wheel(g.getChildAt(i), text);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Presses the back key: down, then up, through the screen's own key handling. */
    public Device back() {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        return this;
    }

    /**
     * Answers the screen that asked another app for a result (the camera: a plain JPEG written to its
     * EXTRA_OUTPUT; the permission dialog: OK grants all, else none), or else finishes the current
     * activity with that result, as a picker would.
     */
    public Device result(int code, Intent data) {
        if (outside != null && asker == current()) {
            Intent req = outside.intent;
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(req.getAction()) && code == Activity.RESULT_OK) {
                photo(asker, req.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(req.getAction())) {
                String[] names = req.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] grants = new int[names.length];
                Arrays.fill(grants, code == Activity.RESULT_OK ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (code == Activity.RESULT_OK) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                data.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants);
                code = Activity.RESULT_OK;
            }
            outside = null;
            shadowOf(asker).receiveResult(req, code, data);
        } else {
            current().setResult(code, data);
            current().finish();
        }
        idle(500);
        return this;
    }

    /** Writes a small plain JPEG (one colour; smaller ones broke the crop) to uri, and records it in the media store. */
    private static void photo(Context c, Uri uri) {
        Bitmap photo = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(70, 130, 180));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (OutputStream out = c.getContentResolver().openOutputStream(uri)) {
            jpeg.writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (MediaStore.AUTHORITY.equals(uri.getAuthority())) { // the phone's media store records it
            ContentValues v = new ContentValues();
            v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            v.put(MediaStore.MediaColumns.SIZE, jpeg.size());
            v.put(MediaStore.MediaColumns.WIDTH, photo.getWidth());
            v.put(MediaStore.MediaColumns.HEIGHT, photo.getHeight());
            c.getContentResolver().update(uri, v, null, null);
        }
    }

    /** Text of the latest toast, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen as a person sees it: the activity, visible texts, a showing dialog and new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        if (a != null) texts(a.getWindow().getDecorView(), sb, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), sb, "    ");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toastsSeen < toasts.size()) sb.append("  [toast] ").append(lastToast()).append('\n');
        toastsSeen = toasts.size();
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof NumberPicker && ((NumberPicker) v).getDisplayedValues() != null) {
            // Robolectric keeps a wheel's lines apart from its input field, which shows only the index.
            NumberPicker p = (NumberPicker) v;
            String[] lines = p.getDisplayedValues();
            sb.append(indent).append("[wheel] ").append(String.join(" | ", lines))
                    .append(" (chosen: ").append(lines[p.getValue() - p.getMinValue()]).append(")\n");
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = v.getId() > 0 && v.getResources() != null ? name(v) : "";
            CharSequence s = t.getText();
            if (s.length() == 0 && t.getHint() != null) s = "(" + t.getHint() + ")";
            if (s.length() > 0) sb.append(indent).append(id).append(s.toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb, indent);
        }
    }

    private static String name(View v) {
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void main(String[] args) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo camera = new ResolveInfo(); // the phone's camera app, which answers through result:
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "standin.camera";
        camera.activityInfo.name = "standin.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Device d = start();
        System.out.print(d.screen());
        List<String> steps = new ArrayList<>();
        for (String s : args) steps.add(s);
        for (String s : steps) {
            System.out.println("> " + s);
            d.run(s);
            System.out.print(d.screen());
        }
        d.server.stop();
    }

    private void run(String s) {
        if (s.equals("back")) {
            back();
        } else if (s.startsWith("click:")) {
            click(s.substring(6));
        } else if (s.startsWith("type:")) {
            int eq = s.indexOf('=');
            type(s.substring(5, eq), expand(s.substring(eq + 1)));
        } else if (s.startsWith("wheel:")) {
            wheel(s.substring(6));
        } else if (s.startsWith("wait:")) {
            idle(Long.parseLong(s.substring(5)));
        } else if (s.startsWith("result:")) {
            String[] p = s.substring(7).split(":", 2);
            Intent data = new Intent();
            if (p.length > 1) {
                String[] kv = p[1].split("=", 2);
                data.putExtra(kv[0], kv[1]);
            }
            result(p[0].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        } else if (s.startsWith("wx:")) {
            String[] p = s.split(":");
            try {
                wechatReply(p[1], p[2]);
            } catch (IllegalArgumentException e) {
                System.out.println("(" + e.getMessage() + ")");
            }
        } else {
            throw new IllegalArgumentException("unknown step " + s);
        }
    }

    private String expand(String text) {
        int i = text.indexOf("{code:");
        if (i < 0) return text;
        int j = text.indexOf('}', i);
        return text.substring(0, i) + server.api.lastCode(text.substring(i + 6, j)) + text.substring(j + 1);
    }

    /**
     * Delivers WeChat's reply to the app's wxapi activity, as the WeChat app would. WeChat Pay is
     * billing and never pays here: a pay reply is cancelled (-2) or failed (-1, other non-zero codes).
     */
    public Device wechatReply(String kind, String value) {
        android.os.Bundle b = new android.os.Bundle();
        String cls;
        if (kind.equals("login")) {
            com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
            resp.errCode = 0;
            resp.code = value;
            resp.toBundle(b);
            cls = ".wxapi.WXEntryActivity";
        } else {
            com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
            resp.errCode = Integer.parseInt(value);
            if (resp.errCode == 0) throw new IllegalArgumentException("wx:pay:0 refused: WeChat Pay never pays here; give -2 (cancelled), -1 (failed) or another non-zero code");
            resp.toBundle(b);
            cls = ".wxapi.WXPayEntryActivity";
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent().setClassName(app, app.getPackageName() + cls).putExtras(b);
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_sdkVersion", sdk);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"));
        open(i);
        idle(500);
        return this;
    }
}
