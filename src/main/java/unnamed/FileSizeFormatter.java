package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import java.util.Locale;

/**
 * File sizes as text, such as "12.3 MB".
 */
public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** Empty for a size of 0 or less. */
    public static String format(long bytes) {
        if (bytes <= 0) {
            return "";
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.1f %s", size, UNITS[unit]);
    }

    /** With isShort, the system's shorter form. */
    public static CharSequence format(Context context, long bytes, boolean isShort) {
        return isShort ? Formatter.formatShortFileSize(context, bytes) : Formatter.formatFileSize(context, bytes);
    }
}
