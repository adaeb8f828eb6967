/*
 * Schedules killing the app's own process five minutes after startKillSelfCountdown, on a
 * dedicated handler thread started on first use; cancelKillSelf removes any pending kill.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class KillSelfManager {
    public static final HandlerThread killSelfThread = new HandlerThread("KillSelfThread");
    public static Handler handler;

    public static final Runnable killSelfTask = () -> {
        HiSearchLog.logInfo("KillSelfManager", "killSelf", new Object[0]);
        android.os.Process.killProcess(android.os.Process.myPid());
    };

    /**
     * Does nothing if no countdown was ever started, since the handler is created lazily.
     */
    public static void cancelKillSelf() {
        if (handler != null) {
            boolean needKillSelf = handler.hasCallbacks(killSelfTask);
            HiSearchLog.logInfo("KillSelfManager", "has kill self runnable: " + needKillSelf, new Object[0]);
            if (needKillSelf) {
                handler.removeCallbacks(killSelfTask);
            }
        }
    }

    public static void startKillSelfCountdown() {
        if (!killSelfThread.isAlive()) {
            killSelfThread.start();
        }
        if (handler == null) {
            Looper looper = killSelfThread.getLooper();
            // getLooper returns null when the thread is not alive, and then no kill is scheduled.
            if (looper == null) {
                HiSearchLog.logInfo("KillSelfManager", "kill self thread looper is null", new Object[0]);
                return;
            }
            handler = new Handler(looper);
        }
        HiSearchLog.logInfo("KillSelfManager", "start kill self count down", new Object[0]);
        // 300000 ms is five minutes. Each call posts another copy, and removeCallbacks in
        // cancelKillSelf removes every pending copy of the same Runnable.
        handler.postDelayed(killSelfTask, 300000L);
    }
}
