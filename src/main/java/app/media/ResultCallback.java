/*
 * Single-method callback that receives one int result and returns nothing.
 */
package app.media;

public interface ResultCallback {
    void onResult(int result);
}
