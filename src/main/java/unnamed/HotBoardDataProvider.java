/*
 * Saves and restores hot board state per index in the preference store "hotBoardInfo". Each index
 * has three keys made by appending the index to a prefix, so index 2 uses "SelectHotTab2",
 * "SelectHotList2" and "bottomButtonType2". saveHotBoardData writes all three keys, each getter
 * reads one, and clearHotBoardData removes all three.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;

import java.util.List;

public class HotBoardDataProvider {
    private static final String EMPTY_STRING = "";
    private static final String HOT_BUTTON_TYPE_PREFIX = "bottomButtonType";
    private static final String KEY_SELECT_HOT_LIST = "SelectHotList";
    private static final String KEY_SELECT_HOT_TAB = "SelectHotTab";
    private static final String TAG = "HotBoardDataProvider";

    /**
     * Returns the value saved from getSelectedIndex, or -1 when nothing was saved for this index.
     */
    public static int getBottomButtonType(int index) {
        return SharedPrefsUtil.getInt("hotBoardInfo", HOT_BUTTON_TYPE_PREFIX + index, -1);
    }

    public static void saveHotBoardData(int index, HotSearchState state) {
        // The tab and the word list are stored as fastjson strings. If serialization throws, the
        // remaining writes are skipped and the keys already written keep their new values.
        try {
            SharedPrefsUtil.putString("hotBoardInfo", KEY_SELECT_HOT_TAB + index, com.alibaba.fastjson.JSON.toJSONString(state.getSelectedTab()));
            SharedPrefsUtil.putString("hotBoardInfo", KEY_SELECT_HOT_LIST + index, com.alibaba.fastjson.JSON.toJSONString(state.getHotWords()));
            SharedPrefsUtil.putInt("hotBoardInfo", HOT_BUTTON_TYPE_PREFIX + index, state.getSelectedIndex());
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "saveHotBoardData error");
        }
    }

    public static HotSearchTab getHotSearchTab(int index) {
        try {
            String hotTabJson = SharedPrefsUtil.getString("hotBoardInfo", KEY_SELECT_HOT_TAB + index, EMPTY_STRING);
            // A missing key yields the empty default and so null, the same result as JSON that
            // fails to parse.
            if (TextUtils.isEmpty(hotTabJson)) {
                return null;
            }
            return com.alibaba.fastjson.JSON.parseObject(hotTabJson, HotSearchTab.class);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "getHotSearchTab json error");
            return null;
        }
    }

    /**
     * Same rules as getHotSearchTab, with the stored value parsed as a JSON array of words.
     */
    public static List<HotWordEx> getHotWordList(int index) {
        try {
            String hotListJson = SharedPrefsUtil.getString("hotBoardInfo", KEY_SELECT_HOT_LIST + index, EMPTY_STRING);
            if (TextUtils.isEmpty(hotListJson)) {
                return null;
            }
            return com.alibaba.fastjson.JSON.parseArray(hotListJson, HotWordEx.class);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "getHotWordList json error");
            return null;
        }
    }

    public static void clearHotBoardData(int index) {
        SharedPrefsUtil.removePreferences("hotBoardInfo", HOT_BUTTON_TYPE_PREFIX + index, KEY_SELECT_HOT_TAB + index, KEY_SELECT_HOT_LIST + index);
    }
}
