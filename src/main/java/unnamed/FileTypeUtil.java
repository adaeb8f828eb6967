package unnamed;

import com.huawei.search.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Icon and time text of file results.
 */
public class FileTypeUtil {
    private static final FileTypeUtil INSTANCE = new FileTypeUtil();

    public static FileTypeUtil getInstance() {
        return INSTANCE;
    }

    /** The file icon for a file type; every type shows the file icon the app ships. */
    public int getIconResId(String type) {
        return R.drawable.ic_search_file_folder;
    }

    /** Date and time of a file, in the short form of the current locale. */
    public static String formatTime(long timeMillis) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(timeMillis));
    }
}
