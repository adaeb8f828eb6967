package unnamed;

import com.huawei.search.application.HwSearchApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;

/**
 * Reads a correction-list extension stored in the app's files directory (an offline config
 * update). Empty when the file is absent or cannot be read.
 */
public class OfflineConfigReader {
    public static String getOfflineName() {
        return "queryunderstandconfig_correct_list_ext.dat";
    }

    public static Optional<StringBuilder> readConfig(String name) {
        HwSearchApp app = HwSearchApp.getInstance();
        File file = app == null ? null : new File(app.getFilesDir(), name);
        if (file == null || !file.isFile()) {
            return Optional.empty();
        }
        try {
            return Optional.of(new StringBuilder(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            HiSearchLog.logErrorMessage("OfflineConfigReader", "read failed: " + name);
            return Optional.empty();
        }
    }
}
