/*
 * Told the index of the window that has just become selected.
 */
package media.player.widget;

public interface SelectChangeListener {
    public void onSelectChanged(int index);
}
