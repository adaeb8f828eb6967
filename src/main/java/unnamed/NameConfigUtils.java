package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.NameConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class NameConfigUtils {
    public NameConfigUtils() {
    }

    /**
     * Only the first element is looked at. A failed list check or a null first element gives "".
     */
    public static String getFirstText(List<NameConfig> list) {
        if (DeviceUtil5.isEmptyList(list)) {
            return "";
        }
        NameConfig nameConfig = list.get(0);
        return nameConfig != null ? nameConfig.getText() : "";
    }

    /**
     * Returns the text of the first non-null entry whose lang is exactly "zh_Hans" when isChinese is true,
     * or "en" otherwise. A null list or no match gives "".
     */
    public static String getTextForLocale(List<NameConfig> list, boolean isChinese) {
        if (list == null) {
            return "";
        }
        String text = "";
        String lang = isChinese ? "zh_Hans" : "en";
        Iterator<NameConfig> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            NameConfig next = it.next();
            if (next != null && lang.equals(next.getLang())) {
                text = next.getText();
                break;
            }
        }
        return text;
    }

    public static String getLocalizedText(List<NameConfig> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        // With no language tag, the result is "" and the "default" entry is not tried.
        String languageWithScript = LanguageUtil.getLanguageWithScript();
        if (TextUtils.isEmpty(languageWithScript)) {
            return "";
        }
        String text = "";
        for (NameConfig nameConfig : list) {
            if (nameConfig != null && languageWithScript.equals(nameConfig.getLang())) {
                return nameConfig.getText();
            }
        }
        // text is still "" at this point, so the "default" fallback always runs when no exact match
        // was found.
        if (TextUtils.isEmpty(text)) {
            Optional<NameConfig> defaultConfig = list.stream().filter(Objects::nonNull)
                .filter(config -> "default".equals(config.getLang())).findFirst();
            if (defaultConfig.isPresent()) {
                text = defaultConfig.get().getText();
            }
        }
        return text;
    }
}
