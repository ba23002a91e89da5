/*
 * Callback that receives one int index.
 */
package app.nodes;

/**
 *监听int索引
 */
public interface IntIndexListener {
    public void onIndex(int index);
}
