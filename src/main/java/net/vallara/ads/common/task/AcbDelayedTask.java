package net.vallara.ads.common.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task on the main looper after a delay, unless cancelled first.
 */
public class AcbDelayedTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    public void schedule(Runnable runnable, long delayMs) {
        cancel();
        task = runnable;
        handler.postDelayed(runnable, delayMs);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
