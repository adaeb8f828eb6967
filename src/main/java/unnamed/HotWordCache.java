package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.ResultTabHotWordList;
import com.huawei.search.model.server.ResultTabHotWordRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Locally kept hot words: the rotating inner-box word, the guess-search words per start-page tab,
 * the real-time list cursor, and the hot word switch.
 */
public final class HotWordCache {
    private static final String SP = "HotWordCache";
    private static final String KEY_GUESS = "guessSearch";
    private static final String KEY_GUESS_TIME = "guessSearchTime";
    private static final String KEY_NEXT_INDEX = "realTimeNextIndex";
    private static final long GUESS_VALID_MS = 30 * 60 * 1000L;
    private static final HotWordCache INSTANCE = new HotWordCache();

    private HotWordCache() {
    }

    public static HotWordCache getInstance() {
        return INSTANCE;
    }

    /** Clears one hot word preference file. */
    public void remove(String name) {
        SharedPrefsUtil.clearPreferences(name);
    }

    /** The next inner-box word of the rotation; the preference file name is the inner list's. */
    public HotWord readHotWord(String name) {
        return HotWordDao.getCurrentHotWord();
    }

    public String getCachedHotWord() {
        return HotWordDao.getCurrentHotWord().getName();
    }

    public static boolean isHotWordEnabled(Context context) {
        return DeviceUtil5.isHotWordEnabled();
    }

    public static boolean isEnabled(Context context) {
        return isHotWordEnabled(context);
    }

    public static String getDisplayName(List<NameConfig> names) {
        return HotWordUtil.getDisplayName(names);
    }

    /** Shows the word's icon from its URL; a word without one hides the view. */
    public static void loadIcon(HotWordEx hotWord, ImageView view, boolean keepSpace) {
        if (view == null) {
            return;
        }
        String url = hotWord == null ? null : hotWord.getIconUrl();
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(view).load(url).into(view);
    }

    public static void loadHotIcon(HotWordEx hotWord, ImageView view, boolean keepSpace) {
        loadIcon(hotWord, view, keepSpace);
    }

    public static int getNextIndex() {
        return SharedPrefsUtil.getInt(SP, KEY_NEXT_INDEX, 0);
    }

    public static void saveNextIndex(int index) {
        SharedPrefsUtil.putInt(SP, KEY_NEXT_INDEX, index);
    }

    public static void saveGuessSearch(ResultTabHotWordRes res) {
        SharedPrefsUtil.putString(SP, KEY_GUESS, JSON.toJSONString(res));
        SharedPrefsUtil.putLong(SP, KEY_GUESS_TIME, System.currentTimeMillis());
    }

    /** True when no guess-search words were saved in the last half hour. */
    public static boolean shouldRequest() {
        long saved = SharedPrefsUtil.getLong(SP, KEY_GUESS_TIME, 0L);
        return Math.abs(System.currentTimeMillis() - saved) > GUESS_VALID_MS;
    }

    public static List<HotWordEx> getHotWordsByTab(String tabKey) {
        String json = SharedPrefsUtil.getString(SP, KEY_GUESS, "");
        ResultTabHotWordRes res = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, ResultTabHotWordRes.class);
        if (res != null && res.getResultTabHotWordList() != null) {
            for (ResultTabHotWordList list : res.getResultTabHotWordList()) {
                if (list != null && TextUtils.equals(tabKey, list.getTabKey()) && list.getHotWordList() != null) {
                    return list.getHotWordList();
                }
            }
        }
        return new ArrayList<>();
    }
}
