/*
 * Runs a task on the main thread by posting it to a Handler bound to the main Looper, so it runs
 * later even when the caller is already on that thread.
 */
package ks.sdk.common.api_new.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /** Posts the task to the main thread. */
    public static void runInUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
