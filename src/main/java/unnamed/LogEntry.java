/*
 * Builds one log line. The constructor records the time, thread name and process id, append
 * gathers message parts, and toString joins a bracketed header and the message. buildMessage and
 * formatHeader each return one of the two parts.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {

    public long timestamp = 0L;
    public String threadName;
    public int pid;
    public String tag = null;
    /**
     * Stays "HA" when the constructor receives a null module.
     */
    public String module = "HA";
    public int level = 0;
    public final StringBuilder message = new StringBuilder();

    public LogEntry(String tag, int level, String module) {
        this.tag = tag;
        this.level = level;
        if (module != null) {
            this.module = module;
        }
        // The context is captured on the thread that creates the entry, so the header reflects
        // creation, not the moment of printing.
        captureContext();
    }

    /**
     * Uses StringBuilder.append(Object), so a null argument adds the text "null".
     */
    public <T> LogEntry append(T t) {
        message.append(t);
        return this;
    }


    public String buildMessage() {
        StringBuilder sb = new StringBuilder();
        appendMessage(sb);
        return sb.toString();
    }


    public final StringBuilder appendMessage(StringBuilder sb) {
        // The leading space separates the message from the header, so buildMessage output also
        // starts with a space.
        sb.append(' ');
        sb.append(this.message);
        return sb;
    }

    /**
     * Can be called again to restamp the time, thread and pid; it returns this so calls can be
     * chained.
     */
    public final LogEntry captureContext() {
        this.timestamp = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
        this.pid = android.os.Process.myPid();
        return this;
    }

    public final java.lang.StringBuilder appendHeader(java.lang.StringBuilder sb) {
        // A new SimpleDateFormat is made for each call, because instances of that class are not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        // Produces text shaped like "[yyyy-MM-dd HH:mm:ss.SSS LEVEL/tag/module pid:thread]".
        sb.append('[');
        sb.append(simpleDateFormat.format(Long.valueOf(this.timestamp)));
        String levelName = LogLevel.levelName(this.level);
        sb.append(' ');
        sb.append(levelName);
        sb.append('/');
        sb.append(this.tag);
        sb.append('/');
        sb.append(this.module);
        sb.append(' ');
        sb.append(this.pid);
        sb.append(':');
        sb.append(this.threadName);
        sb.append(']');
        return sb;
    }

    public String formatHeader() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        appendMessage(sb);
        return sb.toString();
    }
}
