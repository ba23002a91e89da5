package app.client.core;

/**
 * Single-method callback that signals an operation has finished.
 */
public interface ProbeCallback {
    void onFinished();
}
