package unnamed;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads a line either through {@link BufferedReader#readLine()} or character by character
 * up to '\n', depending on the mode that it is using.
 *
 */
public class LineReader {
    public final BufferedReader reader;
    public final boolean charMode;

    public LineReader(BufferedReader reader, boolean charMode) {
        this.reader = reader;
        this.charMode = charMode;
    }

    public String readLine() throws IOException {
        // In char mode only '\n' ends a line; BufferedReader.readLine also ends lines at '\r' or
        // "\r\n".
        return charMode ? readCharLine() : reader.readLine();
    }

    // Returns null at the end of the stream when no characters were read
    public final String readCharLine() throws IOException {
        StringBuilder lineBuilder = new StringBuilder(1024);
        int value;
        while (true) {
            value = reader.read();
            // A '\r' before '\n' stays in the returned text.
            if ((value <= -1) || (value == '\n')) {
                break;
            }
            lineBuilder.append((char) value);
        }
        return (lineBuilder.length() > 0 || value == '\n') ? lineBuilder.toString() : null;
    }
}
