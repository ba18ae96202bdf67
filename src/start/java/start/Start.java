/*
 * The start: runs the app in Robolectric the way Android does (see StartSession) and passes the
 * game engine's calls from standard input on to it. Run it with `mvn -q test-compile exec:java`.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        // Set before any Robolectric class loads, so the runner instruments the Android jars
        // itself instead of using pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs the one session test in this process, then prints the stack trace of every failure
        // to standard error.
        Result result = JUnitCore.runClasses(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the session passed; System.exit ends the process even if
        // other threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
