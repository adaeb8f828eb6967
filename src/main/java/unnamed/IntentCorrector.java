/*
 * Loads four query-understanding text files from app assets and prepends the asset text to
 * optional offline and online extensions. It then hands the result to SuggesterFacade, and
 * initialize does this on an IO thread unless DeviceUtil3 reports a restricted device. After
 * setup, correctQuery fetches entities from OdmfManager, turns them into deduplicated
 * IntentCorrection items and lets SuggesterFacade rank them. recognizeIntent separately classifies
 * a query as contacts or mms through IntentDictionary. The singleton keeps the config strings and
 * mCustomWords as shared state: correctQuery empties the word list, and addCustomWords adds to it.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;

public class IntentCorrector {
    /**
     * Single shared instance; all config fields and the custom word list live here, so every
     * caller sees the same state.
     */
    public static IntentCorrector instance = new IntentCorrector();
    public String mCorrectListString;
    public String mIntentRulerString;
    public String mMmsIntentString;
    public String mContactIntentString;
    /**
     * Emptied at the start of each correctQuery call and filled through addCustomWords;
     * getCustomWords hands out this same list, not a copy.
     */
    public List<String> mCustomWords = new ArrayList<>(10);

    public static IntentCorrector getInstance() {
        return instance;
    }

    public static void initialize() {
        if (DeviceUtil3.isRestricted()) {
            return;
        }
        // The asset reads and suggester setup run off the calling thread; initialize returns
        // before they finish.
        ThreadPoolManager.getInstance().executeIo(() -> {
            IntentCorrector.getInstance().initSuggester();
        });
    }

    public static boolean isSupported() {
        return SuggesterFacade.isInitialized();
    }

    /**
     * Returns the whole asset file, or an empty string after logging the reason when the context
     * or asset manager is null or any exception occurs.
     */
    public final String loadAssetText(Context context, String fileName) {
        String message;
        if (context == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("loadLocalAiModel failed by context is null:");
            builder.append(fileName);
            message = builder.toString();
        } else {
            AssetManager assets = context.getAssets();
            if (assets != null) {
                try {
                    // try-with-resources closes the reader on every exit, and an exception from
                    // closing also reaches the catch blocks below.
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName), StandardCharsets.UTF_8))) {
                        StringBuilder content = new StringBuilder(16);
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                return content.toString();
                            }
                            // readLine drops the original line endings, so each line gets the
                            // platform separator instead: a file holding "a\r\nb" comes back as
                            // "a", separator, "b", separator.
                            content.append(readLine);
                            content.append(System.lineSeparator());
                        }
                    }
                } catch (IOException e) {
                    message = "bufferedReader.readLine IOException";
                } catch (Exception e) {
                    message = "assets.open Exception";
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("loadLocalAiModel failed by assets is null:");
                builder.append(fileName);
                message = builder.toString();
            }
        }
        HiSearchLog.logErrorMessage("PIU", message);
        return "";
    }

    /**
     * Contacts is tested first, so a query that matches both dictionaries yields "contacts"; a
     * query that matches neither yields an empty string.
     */
    public String recognizeIntent(String query) {
        if (IntentDictionary.getInstance().isContactsIntent(query)) {
            HiSearchLog.logVerbose("PIU", "PoissonIntentUtil current intent:contacts", new Object[0]);
            return "contacts";
        }
        if (IntentDictionary.getInstance().isMmsIntent(query)) {
            HiSearchLog.logVerbose("PIU", "PoissonIntentUtil current intent:mms", new Object[0]);
            return "mms";
        }
        HiSearchLog.logVerbose("PIU", "PoissonIntentUtil current intent: null", new Object[0]);
        return "";
    }

    public List<String> getCustomWords() {
        return mCustomWords;
    }

    public List<IntentCorrection> correct(String query, List<String> list) {
        // The third argument is always a fresh empty list.
        return SuggesterFacade.predictIntent(query, list, new ArrayList(10));
    }

    public List<IntentCorrection> correctQuery(String query, boolean[] flags) {
        // Clearing first means words from the previous query do not carry over into this one.
        this.mCustomWords.clear();
        long currentTimeMillis = System.currentTimeMillis();
        List searchEntities = OdmfManager.getInstance().searchEntities(query, "text4");
        // The logged time covers only the entity search, not the ranking below.
        HiSearchLog.logInfo("PIU", "poissonCorrect:" + (System.currentTimeMillis() - currentTimeMillis), new Object[0]);
        if (searchEntities == null) {
            HiSearchLog.logErrorMessage("PIU", "OdmfItem null");
            // A null search result becomes an empty list, so callers need no null check.
            return Collections.emptyList();
        }
        HiSearchLog.logInfo("PIU", "OdmfItem size:" + searchEntities.size(), new Object[0]);
        return SuggesterFacade.rankByOdmf(query, toCorrectItems(searchEntities), flags);
    }

    public final List<IntentCorrection> toCorrectItems(List<SearchIntentWrapper> list) {
        List<IntentCorrection> items = new ArrayList<>(10);
        // Tracks names already taken, so only the first entity with a given name can produce an
        // item.
        Set seenNames = new HashSet<>(16);
        for (SearchIntentWrapper searchIntentWrapper : list) {
            // skip dotted names (two or more dots) and duplicates
            if (!Pattern.matches(".*\\..*\\..*", searchIntentWrapper.getName()) && !seenNames.contains(searchIntentWrapper.getName())) {
                // The name is recorded before its business type is parsed, so if "x" fails to
                // parse, a later "x" with a valid type is still skipped as a duplicate.
                seenNames.add(searchIntentWrapper.getName());
                try {
                    // Every item gets the fixed score 1.0f, and its type comes from the entity's
                    // business type string; entities whose type is not an integer are logged and
                    // dropped.
                    items.add(new IntentCorrection(searchIntentWrapper.getName(), 1.0f, Integer.parseInt(searchIntentWrapper.getBusinessType())));
                } catch (NumberFormatException e) {
                    HiSearchLog.logErrorMessage("PIU", "PoissonIntent parseInt NumberFormatException");
                }
            }
        }
        return items;
    }

    /**
     * Returns true only when the intent rule, mms and contact files are all non-empty. An empty
     * block list is logged but does not fail setup, and each later file is read only if the one
     * before it loaded.
     */
    public boolean initConfig(Context context) {
        String message;
        if (context == null) {
            message = "context is null";
        } else {
            this.mCorrectListString = loadAssetText(context, "queryunderstandconfig/hisearch_correct_blockList.dat");
            if (TextUtils.isEmpty(this.mCorrectListString)) {
                HiSearchLog.logErrorMessage("PIU", "mCorrectListString is empty,init failed");
            }
            this.mIntentRulerString = loadAssetText(context, "queryunderstandconfig/hisearch_intent_rule.dat");
            if (TextUtils.isEmpty(this.mIntentRulerString)) {
                message = "mIntentRulerString is empty,init failed";
            } else {
                this.mMmsIntentString = loadAssetText(context, "queryunderstandconfig/hisearch_mms_intent_dic.dat");
                if (TextUtils.isEmpty(this.mMmsIntentString)) {
                    message = "mMmsIntentString is empty,init failed";
                } else {
                    this.mContactIntentString = loadAssetText(context, "queryunderstandconfig/hisearch_contact_intent_dic.dat");
                    if (TextUtils.isEmpty(this.mContactIntentString)) {
                        message = "mContactIntentString is empty,init failed";
                    } else {
                        Optional<StringBuilder> opOfflineName = OfflineConfigReader.readConfig(OfflineConfigReader.getOfflineName());
                        if (opOfflineName.isPresent()) {
                            StringBuilder builder = opOfflineName.get();
                            if (builder.length() > 0) {
                                // insert at 0 puts the asset text in front of the extension: asset
                                // "x\n" plus extension "y" becomes "x\ny".
                                this.mCorrectListString = builder.insert(0, this.mCorrectListString).toString();
                            }
                        }
                        Optional<StringBuilder> onlineConfig = PackageUrlUtils.getIntentRuleExtension();
                        if (onlineConfig.isPresent()) {
                            StringBuilder builder = onlineConfig.get();
                            if (builder.length() > 0) {
                                this.mIntentRulerString = builder.insert(0, this.mIntentRulerString).toString();
                            }
                        }
                        // Extensions are optional, and a missing or empty one leaves the asset
                        // text unchanged.
                        return true;
                    }
                }
            }
        }
        // On failure, fields loaded before the failing file keep their new values.
        HiSearchLog.logErrorMessage("PIU", message);
        return false;
    }

    /**
     * Reads the bundled block list only, without the offline extension that initConfig adds.
     */
    public String loadBlockListText() {
        return loadAssetText(HwSearchApp.getInstance(), "queryunderstandconfig/hisearch_correct_blockList.dat");
    }

    /**
     * initSuggester reloads this field through initConfig, so a value set here is replaced on the
     * next initSuggester run.
     */
    public void setCorrectBlockList(String correctList) {
        this.mCorrectListString = correctList;
    }

    public void addCustomWords(List<String> list) {
        if (list != null) {
            this.mCustomWords.addAll(list);
        }
    }

    public String loadIntentRuleText() {
        return loadAssetText(HwSearchApp.getInstance(), "queryunderstandconfig/hisearch_intent_rule.dat");
    }

    /**
     * As with the block list, the next initSuggester run overwrites this value with the asset text
     * plus any online extension.
     */
    public void setIntentRule(String intentRule) {
        this.mIntentRulerString = intentRule;
    }

    /**
     * Passes the four config strings to SuggesterFacade only after initConfig succeeds. Exceptions
     * from setup are logged and not rethrown, so callers cannot tell whether it succeeded except
     * through isSupported.
     */
    public final void initSuggester() {
        if (!initConfig(HwSearchApp.getInstance())) {
            HiSearchLog.logErrorMessage("PIU", "getSettingsInfo error");
            return;
        }
        try {
            SuggesterFacade.init(this.mCorrectListString, this.mIntentRulerString, this.mMmsIntentString, this.mContactIntentString);
            FilterManager.getInstance();
            HiSearchLog.logInfo("PIU", "SuggesterInit success", new Object[0]);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("PIU", "SuggesterInit exception");
        }
    }
}
