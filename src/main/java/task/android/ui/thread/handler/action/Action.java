/*
 * A task with no arguments, run by MainThreadRunner on the main looper.
 */
package task.android.ui.thread.handler.action;

public interface Action {
    void call();
}
