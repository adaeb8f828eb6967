package unnamed;

import com.huawei.search.model.server.TypeSwitch;
import com.huawei.search.model.server.home.CardResult;
import com.huawei.search.model.server.home.PersonalizedHomePage;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the personalized home page config of the common config answer, and asks for it again by
 * its stored version.
 */
public final class PersonalizedHomePageManager {
    private static final String SP_FILE = "PersonalizedHomePageConfig";

    /** Config type of the personalized home page in the common config request (numbered here). */
    private static final int TYPE = 22;

    private PersonalizedHomePageManager() {
    }

    public static TypeSwitch createTypeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(TYPE);
        typeSwitch.setVersion(SharedPrefsUtil.getString(SP_FILE, "version", "1"));
        return typeSwitch;
    }

    /** An answer without the config leaves the stored one. */
    public static void saveConfig(PersonalizedHomePage page) {
        if (page == null) {
            return;
        }
        SharedPrefsUtil.putString(SP_FILE, "config", JsonUtil.toJson(page));
        SharedPrefsUtil.putString(SP_FILE, "version", page.getVersion());
    }

    /** The stored config, or null when none was saved. */
    private static PersonalizedHomePage loadConfig() {
        return JsonUtil.fromJson(SharedPrefsUtil.getString(SP_FILE, "config", null), PersonalizedHomePage.class);
    }

    /** The home cards of the stored config in their order; empty without one. */
    public static List<CardResult> getHomeCards() {
        PersonalizedHomePage page = loadConfig();
        if (page == null || page.getPersonalizedHomePage() == null
                || page.getPersonalizedHomePage().getCardResults() == null) {
            return Collections.emptyList();
        }
        return page.getPersonalizedHomePage().getCardResults();
    }

    /** The update time of the stored config; 0 without one or when it is not a number. */
    public static long getUpdateTime() {
        PersonalizedHomePage page = loadConfig();
        try {
            return page == null || page.getUpdateTime() == null ? 0L : Long.parseLong(page.getUpdateTime());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
