/*
 * Stores and reads search hot words in the "NewInnerHotWordsListInfo" shared-preferences file.
 * From the server results, only the first entry of type 1 is used: its inner hot-word list is
 * saved as JSON with its update time, and its per-channel hot words go under a separate key. Reads
 * parse that JSON, and fall back to indexed per-item keys counted by HotWordsListSize when the
 * JSON is absent or unusable. getCurrentHotWord rotates through the stored list with a persisted
 * HotWordsIndex, handing out one word per call.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.model.report.ValueActionHotList;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.ChannelHotWord;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.HotWordExResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * hot word dao
 */
public class HotWordDao {
    private static final String TAG = "HotWordDao";

    private static final String CHANNEL_HOT_WORD_PREFERENCE = "innerChannelHotWordList";

    /**
     * Converts the stored word with its own index, adds its SEAD info, and passes index + 1
     * onward; for example, stored index 0 is passed as 1.
     */
    public static ValueActionHotList toActionHotList(HotWordEx hotWordEx, int type) {
        HotWord enHotWord = toHotWord(hotWordEx, hotWordEx.getIndex());
        enHotWord.setSeadInfo(hotWordEx.getSEADInfo());
        return HotWordMapper.toActionHotList(enHotWord, enHotWord.getIndex() + 1, type);
    }

    /**
     * Reads item idx from keys built by appending the index, so idx 2 reads "HotWordsItem2".
     * Missing keys default to 0 or to empty strings.
     */
    public static HotWordEx readHotWordEx(SharedPreferences sharedPreferences, int idx) {
        HotWordEx hotWordEx = new HotWordEx();
        hotWordEx.setId(sharedPreferences.getInt("HotWordsItemId" + idx, 0));
        hotWordEx.setName(sharedPreferences.getString("HotWordsItem" + idx, ""));
        hotWordEx.setAction(sharedPreferences.getInt("HotWordsItemAction" + idx, 0));
        hotWordEx.setUrl(sharedPreferences.getString("HotWordsItemUrl" + idx, ""));
        hotWordEx.setIcon(sharedPreferences.getInt("HotWordsItemIcon" + idx, 0));
        hotWordEx.setSlogan(sharedPreferences.getString("HotWordsItemSlogan" + idx, ""));
        String actions = sharedPreferences.getString("HotWordsItemActions" + idx, "");
        // actionInfo stays null when the stored string is empty or fails to parse, so the
        // resulting HotWordEx can carry a null action list.
        List<ActionInfo> actionInfo = null;
        if (!TextUtils.isEmpty(actions)) {
            try {
                actionInfo = JSON.parseArray(actions, ActionInfo.class);
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage(TAG, "hotResult fromJson error");
            }
        }
        hotWordEx.setActionInfo(actionInfo);
        return hotWordEx;
    }

    public static void removeChannelHotWords() {
        SharedPrefsUtil.removePreference("NewInnerHotWordsListInfo", CHANNEL_HOT_WORD_PREFERENCE);
    }

    public static void saveLastUpdateTime(long updateTime) {
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor("NewInnerHotWordsListInfo");
        if (editor == null) {
            return;
        }
        // clear() drops every key in the file before the time is written, including the hot-word
        // list, the channel list and the rotation index.
        editor.clear().putLong("newLastUpdateTime", updateTime).apply();
    }

    /**
     * Save channel hot word
     *
     * @param hotResult list of hot result
     */
    public static void saveChannelHotWord(List<HotResult> hotResult) {
        // An empty or null response leaves the file holding only a zero update time, which also
        // erases any saved channel hot words.
        if (CollectionUtils2.isEmpty2(hotResult)) {
            saveLastUpdateTime(0L);
            HiSearchLog.logErrorMessage(TAG, "saveChannelHotWord hotWord from net is empty");
            return;
        }

        // Takes the first non-null result of type 1 whose info and channel list are both non-null.
        // If there is none, an empty list is used.
        List<ChannelHotWord> hotWordByChannel = hotResult.stream().filter(Objects::nonNull)
            .filter(result -> result.getType() == 1)
            .map(HotResult::getHotWordExInfos).filter(Objects::nonNull)
            .map(HotWordExResult::getHotWordByChannel).filter(Objects::nonNull).findFirst()
            .orElse(Collections.emptyList());

        // An empty channel list deletes the stored key rather than writing an empty JSON array.
        if (CollectionUtils2.isEmpty2(hotWordByChannel)) {
            HiSearchLog.logVerbose(TAG, "saveChannelHotWord channel hotWord empty");
            removeChannelHotWords();
        } else {
            saveChannelHotWords(hotWordByChannel);
        }
    }

    /**
     * Save inner hot words and their update time
     *
     * @param newHotWordList list of hotword
     * @param newUpdateTime new update time
     */
    public static void saveInnerHotWords(List<HotWordEx> newHotWordList, long newUpdateTime) {
        SharedPreferences.Editor sharedPreferencesEditor = SharedPrefsUtil.getEditor("NewInnerHotWordsListInfo");
        if (sharedPreferencesEditor == null) {
            HiSearchLog.logErrorMessage(TAG, "saveHotWordsExToSharedPreference error, editor is null");
            return;
        }
        // Clearing first makes the new list replace everything, including the saved channel hot
        // words; outside overseas mode, the rotation index is dropped too, so rotation restarts at
        // 0.
        sharedPreferencesEditor.clear();
        // If it is in overseas, do not clear the HotWordsIndex.
        if (Utilities.isOverseas()) {
            // This read still sees the old index, because the editor's clear() takes effect only
            // at apply() below.
            int index = SharedPrefsUtil
                .getInt("NewInnerHotWordsListInfo", "HotWordsIndex", 0);
            sharedPreferencesEditor.putInt("HotWordsIndex", index);
        }

        sharedPreferencesEditor.putLong("newLastUpdateTime", newUpdateTime);
        try {
            // If serialization throws, the editor is still applied, which leaves the file cleared
            // apart from the update time and any kept index.
            sharedPreferencesEditor.putString("innerHotWordList", JSON.toJSONString(newHotWordList));
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "saveHotWordsExToSharedPreference error");
        }

        sharedPreferencesEditor.apply();
    }

    /**
     * Copies the displayed fields and stamps the given index. SEAD info is not copied here;
     * toActionHotList sets it separately.
     */
    public static HotWord toHotWord(HotWordEx hotWordEx, int index) {
        HotWord hotWord = new HotWord();
        hotWord.setName(hotWordEx.getName());
        hotWord.setId(hotWordEx.getId());
        hotWord.setAction(hotWordEx.getAction());
        hotWord.setIcon(hotWordEx.getIcon());
        hotWord.setUrl(hotWordEx.getUrl());
        hotWord.setActionInfo(hotWordEx.getActionInfo());
        hotWord.setSlogan(hotWordEx.getSlogan());
        hotWord.setWordId(hotWordEx.getWordId());
        hotWord.setAdId(hotWordEx.getAdId());
        hotWord.setIndex(index);
        return hotWord;
    }

    /**
     * get channel hot words
     *
     * @return List<ChannelHotWord>
     */
    public static List<ChannelHotWord> getChannelHotWords() {
        // An absent or empty string returns an empty list, and invalid JSON is logged and also
        // returns an empty list.
        String key = SharedPrefsUtil.getString("NewInnerHotWordsListInfo", CHANNEL_HOT_WORD_PREFERENCE, "");
        if (TextUtils.isEmpty(key)) {
            return Collections.emptyList();
        }
        try {
            return JSON.parseArray(key, ChannelHotWord.class);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "getHotWordByChannel parser json error");
            return Collections.emptyList();
        }
    }

    public static void saveChannelHotWords(List<ChannelHotWord> hotWordByChannel) {
        try {
            // Writes only this one key, unlike saveInnerHotWords, so the other stored values are
            // kept.
            SharedPrefsUtil.putString(
                "NewInnerHotWordsListInfo",
                CHANNEL_HOT_WORD_PREFERENCE,
                JSON.toJSONString(hotWordByChannel));
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "saveChannelHotWordsExToSP channel hotWord json error");
        }
    }

    /**
     * Gets current hotword content
     *
     * @return HotWord instance which current hot word
     */
    public static HotWord getCurrentHotWord() {
        HotWord currentHotWord = new HotWord();
        // When shouldSkipHotWord is true, an empty HotWord is returned and the index does not
        // move.
        if (CacheCleaner.shouldSkipHotWord()) {
            return currentHotWord;
        }

        List<HotWordEx> items = getInnerHotWords();
        // Example: with three items and a stored index of 1, item 1 is returned and the index
        // becomes 2. At index 3, the else-if branch returns item 0 and stores 1, so the next call
        // returns item 1.
        int index = SharedPrefsUtil.getInt("NewInnerHotWordsListInfo", "HotWordsIndex", 0);
        if (items != null && items.size() > index) {
            HotWordEx hotWordEx = items.get(index);
            currentHotWord = toHotWord(hotWordEx, index);
        } else if (items != null && items.size() > 0) {
            SharedPrefsUtil.putInt("NewInnerHotWordsListInfo", "HotWordsIndex", 1);
            HotWordEx hotWordEx = items.get(0);
            currentHotWord = toHotWord(hotWordEx, 0);
            return currentHotWord;
        }

        // The index only advances when the returned word has a non-empty name.
        if (!TextUtils.isEmpty(currentHotWord.getName())) {
            SharedPrefsUtil.putInt("NewInnerHotWordsListInfo", "HotWordsIndex", index + 1);
        }
        return currentHotWord;
    }

    /**
     * Inner update function
     *
     * @param hotResultList get hotResultList
     */
    public static void updateInnerHotWords(List<HotResult> hotResultList) {
        // Empty input clears the file and stores a zero update time, in the same way as
        // saveChannelHotWord.
        if (CollectionUtils2.isEmpty2(hotResultList)) {
            saveLastUpdateTime(0L);
            HiSearchLog.logErrorMessage(TAG, "hotWord from net is empty");
            return;
        }

        List<HotWordEx> serverHotWords = new ArrayList<>(10);
        long updateTime = 0L;
        for (HotResult hotResult : hotResultList) {
            if (hotResult == null || hotResult.getType() != 1) {
                continue;
            }

            // Only the first result of type 1 is used.
            HotWordExResult hotWordExResult = hotResult.getHotWordExInfos();
            if (hotWordExResult != null) {
                serverHotWords = hotWordExResult.getInnerHotWordList();
                updateTime = hotWordExResult.getInnerUpdateTime();
            }
            break;
        }

        // A type-1 result with no inner list still records its update time, after
        // saveLastUpdateTime has cleared the file.
        if (CollectionUtils2.isEmpty2(serverHotWords)) {
            saveLastUpdateTime(updateTime);
            HiSearchLog.logErrorMessage(TAG, "hotWord from net is empty, update time:" + updateTime);
            return;
        }

        long lastUpdateTime = SharedPrefsUtil.getLong("NewInnerHotWordsListInfo", "newLastUpdateTime", 0L);
        // A server time of zero always saves. Otherwise the list is saved only when it is strictly
        // newer: with 100 stored, a server time of 100 is skipped and 101 is saved.
        if (updateTime != 0L && updateTime <= lastUpdateTime) {
            HiSearchLog.logErrorMessage(TAG, "hotWord has not been updated on server");
            return;
        }

        saveInnerHotWords(serverHotWords, updateTime);
        HiSearchLog.logInfo(TAG, "update inner hotWord success");
    }

    /**
     * get inner hot words
     *
     * @return hot words
     */
    public static List<HotWordEx> getInnerHotWords() {
        String hotWordList = SharedPrefsUtil
            .getString("NewInnerHotWordsListInfo", "innerHotWordList", "");

        List<HotWordEx> hotWordExList = null;
        if (!TextUtils.isEmpty(hotWordList)) {
            try {
                hotWordExList = JSON.parseArray(hotWordList, HotWordEx.class);
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage(TAG, "getHotWordList json parser");
            }
        }
        // Falls back to the per-item keys when the JSON is empty, unparsable, or parses to an
        // empty list.
        return CollectionUtils2.isEmpty2(hotWordExList) ? readHotWordsFromPreferences() : hotWordExList;
    }

    public static List<HotWordEx> readHotWordsFromPreferences() {
        SharedPreferences settings =
            SharedPrefsUtil.getSharedPreferences("NewInnerHotWordsListInfo");
        if (settings == null) {
            return Collections.emptyList();
        }

        // HotWordsListSize is the number of indexed items; zero or a negative value means nothing
        // is stored in that layout.
        int size = settings.getInt("HotWordsListSize", 0);
        if (size <= 0) {
            return Collections.emptyList();
        }

        List<HotWordEx> hotWordExList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            HotWordEx hotWordEx = readHotWordEx(settings, i);
            hotWordExList.add(hotWordEx);
        }
        return hotWordExList;
    }
}
