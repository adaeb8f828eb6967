package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.ResultTabHotWordRes;

import java.util.List;

/**
 * Locally kept hot words: the rotating inner-box word, the guess-search words per start-page tab,
 * the real-time list cursor, and the hot word switch.
 */
public final class HotWordCache {
    private static final String SP = "HotWordCache";
    private static final String KEY_NEXT_INDEX = "realTimeNextIndex";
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

    /** The start page's guess-search words are kept where GuessSearchUtils keeps them (the section reads them there). */
    public static void saveGuessSearch(ResultTabHotWordRes res) {
        GuessSearchUtils.saveGuessSearch(res);
    }

    /** True when the guess-search words are due again (GuessSearchUtils' period). */
    public static boolean shouldRequest() {
        return GuessSearchUtils.shouldRequest();
    }

    public static List<HotWordEx> getHotWordsByTab(String tabKey) {
        return GuessSearchUtils.getHotWordsByTab(tabKey);
    }
}
