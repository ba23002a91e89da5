/*
 * Every ten seconds, while running is true, posts ClientCore.getInstance().connectToBestServer("",
 * handler) to a Handler created with this object, so the call runs on the constructing thread's
 * Looper.
 */
package app.client.core;

import android.os.Handler;

public class HeartbeatThread extends Thread {

    private boolean running = true;

    private Handler handler = new Handler();

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            // Wakes the sleep so the loop exits without a further post.
            interrupt();
        }
    }

    @Override
    public void run() {
        while (running) {

            try {
                sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (running) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ClientCore.getInstance().connectToBestServer("", handler);
                    }
                });

            }
        }
    }
}
