/*
 * Keeps the contact dictionary's keywords as one string set in shared preferences and rebuilds
 * ContactRuleEntry objects from it on every read. Nothing is held in memory, so each getAll, find
 * or save reads the preferences again. Writes use apply, so they go to disk asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keywords of the contact dictionary, kept in shared preferences after the first asset read.
 */
public class ContactRuleCache {
    private static final String SP = "contact_rule_cache";
    private static final String KEY = "keywords";
    private static final ContactRuleCache INSTANCE = new ContactRuleCache();

    public static ContactRuleCache getInstance() {
        return INSTANCE;
    }

    /**
     * A new list each call; its order follows the stored set and is not kept between calls.
     */
    public List<ContactRuleEntry> getAll() {
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SP);
        // Missing preferences and a key never written both give an empty list.
        Set<String> keywords = sp == null ? null : sp.getStringSet(KEY, null);
        List<ContactRuleEntry> rules = new ArrayList<>();
        if (keywords != null) {
            for (String keyword : keywords) {
                ContactRuleEntry rule = new ContactRuleEntry();
                rule.setKeyword(keyword);
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * Keeps only the map's keys; the values are dropped, empty or null keys are skipped, and the
     * stored set is replaced as a whole.
     */
    public void saveAll(Map<String, String> rules) {
        Set<String> keywords = new HashSet<>();
        for (String keyword : rules.keySet()) {
            if (!TextUtils.isEmpty(keyword)) {
                keywords.add(keyword);
            }
        }
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SP);
        if (editor != null) {
            editor.putStringSet(KEY, keywords).apply();
        }
    }

    /** The stored rule of a keyword, or null. */
    public ContactRuleEntry find(String keyword) {
        // A linear scan over a freshly rebuilt list; null when no keyword matches.
        for (ContactRuleEntry rule : getAll()) {
            if (TextUtils.equals(rule.getKeyword(), keyword)) {
                return rule;
            }
        }
        return null;
    }

    /** Adds one rule to the stored keywords. */
    public void save(ContactRuleEntry rule) {
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SP);
        // A copy is edited instead of the set the preferences return, which must not be changed in
        // place.
        Set<String> keywords = new HashSet<>(sp == null ? new HashSet<>() : sp.getStringSet(KEY, new HashSet<>()));
        // add returns false for a keyword already stored, so a duplicate or empty keyword causes
        // no write. Adding "bob" to {"amy"} stores {"amy", "bob"}; adding "amy" again writes
        // nothing.
        if (rule != null && !TextUtils.isEmpty(rule.getKeyword()) && keywords.add(rule.getKeyword())) {
            SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(SP);
            if (editor != null) {
                editor.putStringSet(KEY, keywords).apply();
            }
        }
    }

    /**
     * Removes the whole preference file, so getAll then returns an empty list.
     */
    public void clear() {
        SharedPrefsUtil.clearPreferences(SP);
    }
}
