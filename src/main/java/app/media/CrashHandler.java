/*
 * Uncaught-exception handler that passes each crash on to the default handler installed at the
 * time it was constructed, or prints the stack trace when there was none.
 */
package app.media;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CustomExceptionHandler";
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String message = "------------ uncaughtException ------------ " + e.getMessage();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            e.printStackTrace();
        }
    }

}
