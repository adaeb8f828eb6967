/*
 * Chainable log builder that appends text or other contexts and writes to an entry.
 */
package unnamed;

public interface Logger3 {
    Logger3 append(String formateString, String content);

    Logger3 append(Logger3 logContext);

    void write(LogEntry response, int offset, String text);
}
