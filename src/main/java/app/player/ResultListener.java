/*
 * A callback reporting whether an operation succeeded, along with a message.
 */
package app.player;

public interface ResultListener {
    void onResult(boolean success, String message);
}
