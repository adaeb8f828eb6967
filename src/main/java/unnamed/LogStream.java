package unnamed;

import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * The bytes an HTTP connection writes, echoed to logcat at debug level when that level is on for
 * the tag.
 */
public class LogStream {
    private final String tag;

    public LogStream(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void write(int b) {
        write(new byte[] {(byte) b});
    }

    public void write(byte[] bytes) {
        write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int off, int len) {
        Log.d(tag, ">> " + new String(bytes, off, len, StandardCharsets.UTF_8));
    }
}
