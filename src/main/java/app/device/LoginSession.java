/*
 * Runs as a thread that appends this process's logcat output to session.log under
 * PlayNodeUtils.LOG_DIR. Each run first writes a dated header line and then copies the output line
 * by line until stopRequested is set or logcat ends. Another thread stops it by setting the
 * volatile flag.
 */
package app.device;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Date;

import app.media.Logger;

/**
 * The session started at launch: keeps this run's log in a file (sent with feedback) until a stop is
 * requested.
 */
public class LoginSession extends Thread {
    public static boolean autoLogin;
    public static volatile boolean stopRequested;

    public static String getFilePath() throws FileNotFoundException {
        return PlayNodeUtils.LOG_DIR + "session.log";
    }

    @Override
    public void run() {
        FileUtils.createDirs(PlayNodeUtils.LOG_DIR);
        try (FileWriter out = new FileWriter(getFilePath(), true)) {
            out.write("session " + new Date() + "\n");
            out.flush();
            // Filters logcat to this app's own pid and asks for time-stamped lines.
            Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
            try (BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()))) {
                String line;
                // The flag is checked only between lines, and readLine blocks, so a stop takes
                // effect when the next line arrives.
                while (!stopRequested && (line = in.readLine()) != null) {
                    out.write(line + "\n");
                    out.flush();
                }
            } finally {
                // Kills the logcat process however the copy loop ends.
                logcat.destroy();
            }
        } catch (Exception e) {
            Logger.log("session log: " + e);
        }
    }
}
