/* Part of the device stand-in: runs Device.main inside a Robolectric sandbox from a plain JVM. */
package standin.device;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs any class's static main(String[]) inside a Robolectric sandbox, from a plain JVM:
 *
 *   java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
 *        standin.device.RoboMain standin.device.Device [steps...]
 *
 * JUnitCore is only the vehicle: it hands Sandboxed.run to RobolectricTestRunner, which builds the
 * sandbox (SDK from robolectric.properties, resources from com/android/tools/test_config.properties).
 * Arguments travel as system properties because the sandbox loads its own copy of every class.
 */
public final class RoboMain {
    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: RoboMain <class with main(String[])> [args...]");
            System.exit(2);
        }
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        System.setProperty("robomain.class", args[0]);
        System.setProperty("robomain.args", String.join("\u0000", Arrays.copyOfRange(args, 1, args.length)));
        Result result = new JUnitCore().run(Request.method(Sandboxed.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Loaded by Robolectric's sandbox class loader; not picked up by surefire (nested class). */
    @RunWith(RobolectricTestRunner.class)
    public static class Sandboxed {
        @Test
        public void run() throws Throwable {
            String joined = System.getProperty("robomain.args", "");
            String[] args = joined.isEmpty() ? new String[0] : joined.split("\u0000", -1);
            try {
                Class.forName(System.getProperty("robomain.class"))
                        .getMethod("main", String[].class).invoke(null, (Object) args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private RoboMain() {}
}
