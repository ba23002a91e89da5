/*
 * Carries no data; an instance tells its receiver something only through its type.
 */
package app.event;

public class Sentinel {

    public Sentinel() {
    }
}
