package com.huawei.search.utils;

import android.content.Context;

import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.HotWordsRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import unnamed.HotRequestUtil;
import unnamed.HotWordDao;
import unnamed.OuterHotWordDao;
import unnamed.SharedPrefsUtil;

/**
 * The hot words of the home boxes as kept on the device: the outer box's words (the stored hot
 * search tabs) and the inner box's list. Each box rotates through its words; one server answer
 * carries both lists, and a list is asked for again at most every ten minutes.
 */
public final class HotWordRepository {
    private static final String OUTER_LIST = "OuterHotWordsListInfo";
    private static final String KEY_INDEX = "HotWordsIndex";
    private static final String KEY_LAST_REQUEST = "lastRequestTime";
    private static final HotWordRepository INSTANCE = new HotWordRepository();

    private HotWordRepository() {
    }

    public static HotWordRepository getInstance() {
        return INSTANCE;
    }

    /** True when the outer box has stored words. */
    public static boolean hasHotWords(Context context) {
        return !outerHotWords().isEmpty();
    }

    /** The next word of the named list's rotation, or null when the list is empty. */
    public HotWord pollHotWord(String listName) {
        List<HotWordEx> words = OUTER_LIST.equals(listName) ? outerHotWords() : HotWordDao.getInnerHotWords();
        if (words == null || words.isEmpty()) {
            return null;
        }
        int index = SharedPrefsUtil.getInt(listName, KEY_INDEX, 0) % words.size();
        SharedPrefsUtil.putInt(listName, KEY_INDEX, index + 1);
        return HotWordDao.toHotWord(words.get(index), index);
    }

    /** True unless the named list was asked for within the last ten minutes. */
    public boolean needsUpdate(String listName) {
        return HotRequestUtil.shouldRequestByKey(listName, KEY_LAST_REQUEST);
    }

    /**
     * Asks the server for hot words and saves the answer (type 0: for the inner list, 1: the outer;
     * the same answer holds both). True when an answer was saved.
     */
    public boolean requestAndSave(int type, String listName) {
        Optional<HotWordsRsp> rsp = HotRequestUtil.requestHotWordsDefault("1000000000");
        if (!rsp.isPresent() || rsp.get().getRtnCode() != 0) {
            return false;
        }
        HotRequestUtil.handleHotResult(rsp.get());
        SharedPrefsUtil.putLong(listName, KEY_LAST_REQUEST, System.currentTimeMillis());
        return true;
    }

    private static List<HotWordEx> outerHotWords() {
        List<HotWordEx> words = new ArrayList<>();
        HotResult result = OuterHotWordDao.getOuterHotWordFromSp();
        if (result != null && result.getHotSearchTabs() != null) {
            for (HotSearchTab tab : result.getHotSearchTabs()) {
                if (tab != null && tab.getHotSearchWords() != null) {
                    words.addAll(tab.getHotSearchWords());
                }
            }
        }
        return words;
    }
}
