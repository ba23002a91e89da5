/*
 * Mutable wrapper around one integer slot, set in the constructor or through setSlot.
 */
package app.event;

public class Index {
    private int slot;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public Index(int slot) {
        this.slot = slot;
    }
}
