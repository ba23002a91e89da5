/*
 * Mutable holder for a date-time split into fields, year through millisecond.
 */
package app.media;

public final class DateTimeParts {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
