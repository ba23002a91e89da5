/*
 * Callback that receives one int value.
 */
package app.nodes;

/**
 *监听int值
 */
public interface IntValueListener {
    public void onValue(int value);
}
