package com.fenvatia.utility.touch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 長押しで繰り返し処理
 */
public class RepeatingTouchListener implements View.OnTouchListener {

    /**
     * Created on the constructing thread, which must have a Looper; callbacks run on that thread.
     */
    private Handler handler = new Handler();

    private int delay;
    private final int interval;
    private final Callback callback;
    private View touchedView;
    /**
     * Timing: first repeat at delay after press, then every interval. With delay 500 and interval
     * 100, repeats fire at 500, 600, 700 ms and so on.
     */
    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts before calling back, so the chain keeps going even if onRepeat is slow; only
            // removeCallbacks stops it.
            handler.postDelayed(this, interval);
            callback.onRepeat(touchedView);
        }
    };

    public RepeatingTouchListener(int delay, int interval, Callback callback) {
        if (null == callback) throw new IllegalArgumentException("null runnable");
        // Zero is allowed; an interval of 0 repeats on every pass of the message loop.
        if (delay < 0 || interval < 0) throw new IllegalArgumentException("negative interval");

        this.delay = delay;
        this.interval = interval;
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any chain still pending so a second press never runs two chains at once.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, delay);
                touchedView = v;
                callback.onPress(v);
                // Consuming the down event is what makes the view deliver the matching up or
                // cancel.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stopping the chain before onRelease guarantees no onRepeat follows the release.
                handler.removeCallbacks(repeatRunnable);
                callback.onRelease(v);
                touchedView = null;
                return true;
        }
        // Move and other actions are not consumed and do not affect the running chain.
        return false;
    }

    public interface Callback {
        void onPress(View v);

        void onRepeat(View v);

        void onRelease(View v);
    }
}
