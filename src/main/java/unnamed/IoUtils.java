package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /** Closes the stream, ignoring a null one and any failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.warn("IoUtils", "close failed: " + e.getMessage());
        }
    }
}
