/*
 * Callback that receives one int status result.
 */
package app.nodes;

/**
 *监听结果
 */
public interface IntResultListener {
    public void onResult(int status);
}
