/*
 * Callback with two channels: one receives text, the other an Integer count.
 */
package app.nodes;

public interface TextCountListener {
    public void onText(String text);

    public void onCount(Integer count);
}
