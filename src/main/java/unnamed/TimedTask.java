package unnamed;

/**
 * startTime is taken at construction. Unless a timeout is given, it defaults to 1500 ms, and the
 * one-argument form has no callback.
 */
public class TimedTask {
    public int type;
    public DownloadParams callback;
    public long startTime;
    public long timeoutMs;

    public TimedTask(int type) {
        this.type = type;
        this.callback = null;
        this.startTime = System.currentTimeMillis();
        this.timeoutMs = 1500L;
    }

    public TimedTask(int type, DownloadParams callback) {
        this.type = type;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        this.timeoutMs = 1500L;
    }

    public TimedTask(int type, DownloadParams callback, long timeoutMs) {
        this.type = type;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        this.timeoutMs = timeoutMs;
    }
}
