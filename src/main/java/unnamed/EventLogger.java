/*
 * Accepts start, end and error messages and does nothing with any of them.
 */
package unnamed;

public class EventLogger {
    public void logStart(String str) {
    }

    public void logEnd(String str) {
    }

    public void logError(String str) {
    }
}
