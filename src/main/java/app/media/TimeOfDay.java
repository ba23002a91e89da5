/*
 * Mutable holder for a time of day as hour, minute and second.
 */
package app.media;

public final class TimeOfDay {
    public int hour;
    public int minute;
    public int second;
}
