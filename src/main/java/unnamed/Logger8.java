/*
 * Chained logger that prints each entry to Android's log and then forwards it to the next logger
 * in the chain, if there is one.
 */
package unnamed;

import android.util.Log;

public final class Logger8 extends ChainedLogger {

    public static Logger3 create() {
        return new Logger8();
    }

    /**
     * Log types 3 to 6 match android.util.Log's DEBUG, INFO, WARN and ERROR constants. Any other
     * value, such as 2, logs at info. A null message prints nothing.
     */
    public final void printLog(String message, int logType, String tag) {
        if (message == null) {
            return;
        }
        switch (logType) {
            case 3:
                Log.d(tag, message);
                break;
            case 4:
                Log.i(tag, message);
                break;
            case 5:
                Log.w(tag, message);
                break;
            case 6:
                Log.e(tag, message);
                break;
            default:
                Log.i(tag, message);
                break;
        }
    }

    @Override
    public Logger3 append(String key, String value) {
        Logger3 oneItemLogger = next;
        if (oneItemLogger != null) {
            oneItemLogger.append(key, value);
        }
        return this;
    }

    @Override
    public void write(LogEntry logEntry, int logType, String logFilter) {
        // A null entry stops the chain here, so later loggers never see it.
        if (logEntry == null) {
            return;
        }

        printLog(logEntry.buildMessage(), logType, logFilter);

        Logger3 oneItemLogger = next;
        if (oneItemLogger != null) {
            oneItemLogger.write(logEntry, logType, logFilter);
        }
    }
}
