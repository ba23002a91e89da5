/*
 * Interface whose single method returns a time reading as a long.
 */
package app.video.frame;

public interface TimeSource
{
	public abstract long getTimeMillis();

}
