/*
 * Counts down on a background java.util.Timer and delivers each step on the handler's thread.
 * Every period the task subtracts period from a running value and posts it; the handler calls
 * onTick for values of zero or more and onFinish, ending the timer, on the first value at or below
 * -period (and above -2 * period). finish() posts
 * -period directly and cancels the timer, while stop() cancels for good, so a stopped instance
 * never starts again.
 */
package app.wifi.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器的基础类
 */
public abstract class TickTimer {
    private long startValue;
    private long period;
    private long startDelay;
    private Timer timer;
    /**
     * Built with the Handler(Callback) constructor, so it binds to the looper of the thread that
     * creates the timer; that thread must have a looper, and both callbacks run on it.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Drops messages still queued when stop() ran, so no callback fires after stopping.
            if (TickTimer.this.stopped) {
                return true;
            }

            // Example: startValue 3000 and period 1000 post 2000, 1000 and 0 as ticks, then -1000
            // triggers onFinish; values between -period and 0 match neither branch.
            long value = (long) msg.obj;
            if (value <= -period && value > -2 * period) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                onFinish();
            } else if ((long) msg.obj >= 0) {
                onTick((long) msg.obj);
            }
            return true;
        }
    });
    private boolean stopped;

    public TickTimer(long startDelay, long period, long startValue) {
        this.startDelay = startDelay;
        this.period = period;
        this.startValue = startValue;
    }

    /**
     * 停止定时器
     */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开始启动定时器
     */
    public void start() {
        if (timer == null && !stopped) {
            // A one-element array lets the anonymous task change the count, and a new array on
            // each start() restarts the count from startValue.
            long[] values = new long[1];
            values[0] = startValue;

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    values[0] -= period;
                    message.obj = values[0];
                    handler.sendMessage(message);
                }
            }, startDelay, period);
        }
    }

    /**
     * 强制结束定时器
     */
    public void finish() {
        // Does not set stopped, so start() may run again after finish().
        if (timer != null && !stopped) {
            Message message = Message.obtain();
            message.obj = -period;
            handler.sendMessage(message);

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * 定时结束执行此回调
     */
    public abstract void onFinish();

    /**
     * 定时执行此回调
     *
     * @param millisUntilFinished millisUntilFinished剩余时间
     */
    public abstract void onTick(long millisUntilFinished);
}
