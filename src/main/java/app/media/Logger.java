/*
 * Static logging facade that appends timestamped, tagged lines to a per-session log file.
 * openLogFile, or init, picks or creates the file and installs a file-writing sink. The colored
 * log methods, and log and debug, which use the default tag, pass color, tag and content to that
 * sink while enabled is true. Because sink starts null, anything logged before openLogFile runs is
 * discarded. logFile is static state shared by the sink, getLogPath and notifyMediaScanner.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import app.player.util.AppSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
	public static String tag = "keymatch";
	/**
	 * When false, every colored log method returns before reaching the sink.
	 */
	public static boolean enabled = true;
	public static String jarName="NewLivePlayer.jar";
	/**
	 * Null until openLogFile assigns it, and still null if file creation fails before the
	 * assignment.
	 */
	private static File logFile;
	/**
	 * Receives each log call's color, tag and content; replaced on every openLogFile call.
	 */
	public static EventListener sink;

	/**
	 * Sends opaque blue (ARGB 0xff0000ff); the file sink installed by openLogFile ignores the
	 * color argument.
	 */
	public static void logBlue(String tag, String content) {
		if (enabled) {
			String s = tag + "----->" + content;
			int color = 0xff0000ff;
			if (sink != null)
				sink.onEvent(color, tag, content);
		}
	}

	public static void init(Context context) {
		// Passing no file makes openLogFile build a new timestamped file under the app's root
		// path.
		openLogFile(context, null);
	}

	@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
	public static void openLogFile(Context context, File file) {
		try {
			if (file != null && file.exists())
				logFile = file;
			else {
				String packageName;
				if (AppSettings.useUserLog)
					packageName = "UserLog";
				else
					packageName = context.getPackageName();
				String path = AppSettings.getRootPath(context);
				path = path + "/" + packageName + "/";
				File folder = new File(path);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// drop empty log files left by earlier sessions
				File[] files = folder.listFiles();
				if (files != null && files.length > 0) {
					for (File f : files) {
						if (f.length() == 0)
							f.delete();
					}
				}
				// The name is the current time in the pattern yyyyMMddHHmmssss plus .log; two
				// opens in the same second get the same name, and createNewFile then leaves the
				// existing file as it is.
				path = path
						+ new SimpleDateFormat("yyyyMMddHHmmssss").format(new Date(
								System.currentTimeMillis())) + ".log";
				logFile = new File(path);
				logFile.createNewFile();
			}
		} catch (Exception e) {
			// Failures are only printed; the sink below is still installed and skips writing while
			// logFile is null.
			e.printStackTrace();
		}

		// Each event opens the file in append mode, writes one line and closes it again, so
		// nothing stays buffered between calls.
		sink = new EventListener() {
			@Override
			public void onEvent(int arg, String tag, String s) {
				// Events arriving with no file or with empty content produce no output.
				if (getLogFile() == null)
					return;

				if (TextUtils.isEmpty(s))
					return;

				FileOutputStream fos = null;
				BufferedWriter writer = null;
				try {
					fos = new FileOutputStream(getLogFile(), true);
					writer = new BufferedWriter(new OutputStreamWriter(
							fos));
					// Line layout is the millisecond timestamp, a colon, the tag, "-> ", the
					// content, then CRLF.
					writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date(System.currentTimeMillis())) + ":" + tag + "-> " +s);
					writer.write("\r\n");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						// Closing the writer first flushes its buffered text to the stream before
						// the stream itself is closed.
						if (writer != null)
							writer.close();
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		};
	}

	/**
	 * Requires a prior successful openLogFile; with logFile null this throws NullPointerException.
	 */
	public static String getLogPath() {
		return logFile.getAbsolutePath();
	}

	public static void traceCreate(Context context, String methodName) {
		if (enabled)
			context.getClass().getSimpleName();
	}

	public static void traceStart(Context context, String methodName) {
		if (enabled)
			context.getClass().getSimpleName();
	}

	public static void traceDestroy(Context context, String methodName) {
		if (enabled)
			context.getClass().getSimpleName();
	}

	public static void traceStop(Context context, String methodName) {
		if (enabled)
			context.getClass().getSimpleName();
	}

	public static void checkEnabled(String tag) {
		if (enabled) {
		}
	}

	public static void logOrange(String tag, String content) {
		if (enabled) {
			String s = tag + "----->" + content;
			int color = Color.rgb(172, 116, 3);
			if (sink != null)
				sink.onEvent(color, tag, content);
		}
	}


	public static void logRed(String tag, String content) {
		if (enabled) {
			String s = tag + "----->" + content;
			int color = 0xffff0000;
			if (sink != null)
				sink.onEvent(color, tag, content);
		}
	}
	public static void logGreen(String tag, String content) {
		if (enabled) {
			String s = tag + "----->" + content;
			int color = 0xff00ff00;
			if (sink != null)
				sink.onEvent(color, tag, content);
		}
	}

	/**
	 * Default-tag shortcut that logs in blue.
	 */
	public static void log(String content) {
		logBlue(tag, content);
	}

	/**
	 * Default-tag shortcut that logs in green.
	 */
	public static void debug(String content) {
		logGreen(tag, content);
	}

	public static void debug(String tag, String content) {
		logGreen(tag, content);
	}

	/**
	 * Broadcasts the media-scanner scan intent for the log file so the system indexes it; does
	 * nothing when no file was opened.
	 */
	public static void notifyMediaScanner(Context context) {
		if (logFile != null) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(logFile);
			intent.setData(uri);
			context.sendBroadcast(intent);


		}
	}

	/**
	 * Returns null until openLogFile has set a file.
	 */
	public static File getLogFile() {
		return logFile;
	}
}
