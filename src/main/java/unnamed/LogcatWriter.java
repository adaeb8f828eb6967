/*
 * Writes text to logcat at debug level under its tag, one log entry per line: characters gather in
 * the buffer until a newline, flush or close sends them.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogcatWriter extends Writer {
    public StringBuilder buffer = new StringBuilder(128);
    public final String tag;

    public LogcatWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    public final void flushBuffer() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; ++i) {
            char c = cbuf[off + i];
            // The newline itself is never logged, and a blank line logs nothing because
            // flushBuffer skips an empty buffer.
            if (c == '\n') {
                flushBuffer();
            } else {
                buffer.append(c);
            }
        }
    }
}
