/*
 * Queues an Action on a Handler bound to the main looper, so call() runs later on the UI thread,
 * even when post is called from that thread.
 */
package task.android.ui.thread.handler;

import android.os.Handler;
import android.os.Looper;

import task.android.ui.thread.handler.action.Action;

/** Runs an action on the main thread. */
public class MainThreadRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(final Action action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        });
    }
}
