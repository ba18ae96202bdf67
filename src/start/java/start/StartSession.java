/*
 * The engine's and the float page's part of a run: the Application from the manifest, then
 * UnityPlayerActivity through create/start/resume, with the backend stand-in serving on the
 * address that assets/game_info.properties names. Each line of standard input is one call the
 * game engine makes into the activity: the method name and its string arguments separated by tabs.
 * "float<TAB>URL" opens DKContainerActivity on a page, and "js<TAB>method<TAB>args..." is a call
 * that page makes into its JS bridge. After each line the main looper runs until pending work
 * (HTTP answers included) is done, and the new log lines are printed: what the game was told
 * (tag "Unity") and the SDK's own.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridetra.platform.ui.DKContainerActivity;
import com.cyvatix.thelastknight.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartSession {
    /**
     * Name under which the float page's WebView registers its JavaScript interface; js lines look
     * the bridge up by this name.
     */
    private static final String JS_BRIDGE = "BaiDuMobileGameJsBridge";
    /**
     * Number of ShadowLog entries already printed; print advances it, so each entry appears once
     * across settle calls and the shutdown hook.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        Properties gameInfo = new Properties();
        gameInfo.load(RuntimeEnvironment.getApplication().getAssets().open("game_info.properties"));
        // Started before the activity is built, so any request sent during create, start or resume
        // finds the server already listening.
        BackendServer backend = BackendServer.start(gameInfo.getProperty("url"));
        // the emulated device has no Android id of its own: it gets one, stable for this machine
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", (long) InetAddress.getLocalHost().getHostName().hashCode() * 0x9E3779B97F4A7C15L));
        // ExitGame ends the process: what it logged is printed on the way out
        Runtime.getRuntime().addShutdownHook(new Thread(this::print));
        // setup() drives create, start, postCreate, resume and visible in order, so the
        // Application from the manifest and the adapter exist before the first input line.
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Activity floatPage = null;
        // Drains the work that startup posted and prints its log before any input is read.
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input; each non-blank line is echoed with a "> " prefix and then
        // acted on.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // Limit -1 keeps trailing empty fields: "Login\t" gives ["Login", ""], so one empty
            // argument is passed rather than none.
            String[] parts = line.split("\t", -1);
            try {
                if (parts[0].equals("float")) {
                    Intent intent = new Intent(game, DKContainerActivity.class)
                            .putExtra("function_code", 10001).putExtra("dk_operate_url", parts[1]);
                    // Only the latest float page is kept; a new float line replaces it, and later
                    // js lines act on that one.
                    floatPage = Robolectric.buildActivity(DKContainerActivity.class, intent).setup().get();
                } else if (parts[0].equals("js")) {
                    // A js line with no float page before it fails here, and the loop reports it
                    // as a "!" line.
                    Object bridge = shadowOf(findWebView(floatPage.getWindow().getDecorView()))
                            .getJavascriptInterface(JS_BRIDGE);
                    Object answer = call(bridge, parts[1], Arrays.copyOfRange(parts, 2, parts.length));
                    // The bridge method's return value is printed after "= ", including null and
                    // void results.
                    System.out.println("= " + answer);
                } else {
                    // Any other line names a public string-only method on the game activity, and
                    // the rest of the fields become its arguments.
                    call(game, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                }
            } catch (Exception e) {
                // Reflection wraps a method's own exception in InvocationTargetException, so the
                // cause is printed; other failures print themselves, and the loop goes on with the
                // next line.
                System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
            }
            // Runs after every line, failed ones too, so posted work and HTTP replies land before
            // the next call.
            settle();
        }
        // Reached only at end of input; a call that ends the process skips it, and the shutdown
        // hook prints the remaining logs instead.
        backend.stop();
    }

    /** Calls the public method of that name whose parameters are all strings; missing ones are "". */
    private static Object call(Object target, String name, String[] args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A method qualifies when it has at least as many parameters as arguments and all of
            // them are String. Among several matches, the first one that getMethods returns wins,
            // and that order is unspecified.
            if (method.getName().equals(name) && types.length >= args.length
                    && Arrays.stream(types).allMatch(String.class::equals)) {
                // copyOf pads with nulls up to the parameter count, and the next line turns those
                // into empty strings: args [a] for a three-parameter method become [a, "", ""].
                String[] values = Arrays.copyOf(args, types.length);
                Arrays.setAll(values, i -> values[i] == null ? "" : values[i]);
                // The cast to Object[] spreads the array as the argument list instead of passing
                // it as one argument.
                return method.invoke(target, (Object[]) values);
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " string arguments");
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until it and the log stay quiet for a while, then prints the new logs. */
    private void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10000;
        int seen = ShadowLog.getLogs().size();
        // Stops once 1000 ms pass with no new log entry and an idle looper, or 10000 ms after the
        // start regardless. Example: a reply logged at 300 ms restarts the quiet window, so settle
        // returns near 1300 ms.
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1000) {
            // idle runs every task due now on the main looper; the sleep gives other threads, such
            // as HTTP clients, time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            int now = ShadowLog.getLogs().size();
            // A new log entry or work still queued counts as activity and restarts the quiet
            // window.
            if (now != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
        print();
    }

    /**
     * Synchronized because the main thread and the shutdown hook thread may both print; with the
     * shared counter, no entry is printed twice.
     */
    private synchronized void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.flush();
    }
}
