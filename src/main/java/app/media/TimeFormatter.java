/*
 * Formats a second count as a zero-padded clock; for example, 3725 gives 01:02:05.
 */
package app.media;

import java.util.Locale;

public class TimeFormatter {

    /** Formats seconds as HH:mm:ss. */
    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
