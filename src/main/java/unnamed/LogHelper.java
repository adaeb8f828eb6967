/*
 * Starts a log line with a prefix, then appends an exception's message and sends the line to a
 * Logger2 as a warning or an error; the builder keeps appended text, so reusing it repeats earlier
 * messages.
 */
package unnamed;

import java.io.IOException;

public class LogHelper {
    
    public static StringBuilder newLogBuilder(String prefix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        return builder;
    }
    
    public static void logIoWarning(IOException exp, StringBuilder builder,
                                    Logger2 logger) {
        builder.append(exp.getMessage());
        logger.warn(builder.toString());
    }
    
    public static void logException(Exception exp, StringBuilder builder,
                                    Logger2 logger) {
        builder.append(exp.getMessage());
        logger.error(builder.toString());
    }
	
}
