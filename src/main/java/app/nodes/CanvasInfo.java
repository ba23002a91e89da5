/*
 * Holds the four edges of a rectangle as public ints, and toString prints all four on one line.
 */
package app.nodes;

public class CanvasInfo {
    public int left;
    public int right;
    public int top;
    public int bottom;

    @Override
    public String toString() {
        return "CanvasInfo [left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + "]";
    }
}
