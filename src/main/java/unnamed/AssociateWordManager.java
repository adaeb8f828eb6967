/*
 * Process-wide singleton for associate-word state. updateTabNames fills the type-name map under
 * the instance lock, and getTypeNameMap returns a copy, so callers cannot change the shared map.
 * Support checks go through CategoryUtils: a category counts as supported only when a tab is found
 * for it. isEnabled ignores its switch id.
 */
package unnamed;

import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.ResultTabConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * State of the associate (suggested) words: the last query and word, the tab names shown for
 * suggestion types, and the cloud configuration. Associate words show on every known category.
 */
public final class AssociateWordManager {
    private static final AssociateWordManager INSTANCE = new AssociateWordManager();

    private final HashMap<String, String> typeNameMap = new HashMap<>();
    private CommonConfigRsp config;
    /**
     * The query and words start as empty strings, not null, so getters never return null before
     * anything is set.
     */
    private String query = "";
    private String currentWord = "";
    private String fromAssWord = "";
    private boolean allCategoryExpanded;
    private boolean dataReset;

    private AssociateWordManager() {
    }

    public static AssociateWordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateConfig(CommonConfigRsp config) {
        this.config = config;
    }

    /** Maps each tab key to its tab name, for naming the types of suggestions. */
    public synchronized void updateTabNames(List<ResultTabConfig> tabs) {
        if (tabs == null) {
            return;
        }
        for (ResultTabConfig tab : tabs) {
            // A tab with no key is skipped. A repeated key overwrites the earlier name, so the
            // last tab with that key wins.
            if (tab != null && tab.getTabKey() != null) {
                typeNameMap.put(tab.getTabKey(), CategoryUtils.getTabDisplayName(tab));
            }
        }
    }

    public synchronized HashMap<String, String> getTypeNameMap() {
        // The copy is taken under the same lock, so a caller iterating it never races a concurrent
        // updateTabNames.
        return new HashMap<>(typeNameMap);
    }

    public boolean isEnabled(int switchId) {
        return isAvailable();
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isSupported(int categoryId) {
        return CategoryUtils.findTabByCategory(categoryId) != null;
    }

    public boolean isNeedShowAssWords(int categoryId) {
        return isSupported(categoryId);
    }

    public boolean isAllCategoryExpanded() {
        return allCategoryExpanded;
    }

    public boolean isDataReset() {
        return dataReset;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public String getFromAssWord() {
        return fromAssWord;
    }

    /**
     * Read from the default locale on each call, so a locale change shows up at once; for the US
     * English locale this gives "en-US".
     */
    public String getCurrentLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
