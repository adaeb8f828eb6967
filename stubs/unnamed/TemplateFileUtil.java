package unnamed;

import android.content.Context;

/**
 * Stand-in for the ability kit SDK's store of card templates synced from the ability service: no
 * template is ever synced here, so there is no file name and no content ("").
 */
public final class TemplateFileUtil {
    private TemplateFileUtil() {
    }

    public static String getTemplateFileName(Context context, String intentName, String materialType) {
        return "";
    }

    public static String readTemplate(String fileName) {
        return "";
    }
}
