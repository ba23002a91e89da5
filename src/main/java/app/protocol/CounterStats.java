/*
 * Five public int counters that start at zero, with no update logic.
 */
package app.protocol;

public class CounterStats
{
    public int total;
    public int success;
    public int failure;
    public int retries;
    public int duration;
}
