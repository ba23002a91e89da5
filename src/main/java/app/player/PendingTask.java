/*
 * A no-argument callback, run when some piece of work is finished.
 */
package app.player;

public interface PendingTask {
    void onFinished();
}
