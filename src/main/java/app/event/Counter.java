/*
 * Mutable holder for one integer level, set at construction and changeable through setLevel.
 */
package app.event;

public class Counter {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Counter(int level) {
        this.level = level;
    }
}
