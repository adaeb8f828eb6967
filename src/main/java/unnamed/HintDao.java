/*
 * Picks the search-box hint text by trying sources in a fixed order, and stores the
 * server-supplied hints that feed them. saveDefaultHint and saveChannelHint write server hot-word
 * results to shared preferences, and the default, goods-URL and channel values are later read back
 * from the same preference file. getHintByQuery and getHintByQueryAndType build an ordered array
 * of HintSource objects and return the first non-empty text. String resources from the static type
 * table, the channel mapping or the offline text serve as fallbacks. Each source is gated by
 * isEnabled, which by default depends on device feature support and the child-usage state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ChannelHint;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotWordExResult;
import com.huawei.search.model.server.NameConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class HintDao {
    /**
     * Keys are input types and values are string resource ids. A missing key reads back as 0,
     * which getHintText treats as "no hint for this type".
     */
    public static final SparseIntArray HINT_TEXT_RES_IDS = new SparseIntArray();

    static {
        HINT_TEXT_RES_IDS.put(0, R.string.hint_text_hololens);
        HINT_TEXT_RES_IDS.put(3, 2131821139);
        HINT_TEXT_RES_IDS.put(4, 2131821145);
        HINT_TEXT_RES_IDS.put(5, 2131821141);
        HINT_TEXT_RES_IDS.put(7, R.string.hint_text_interact_by_voice);
    }

    public static String getDefaultHintText() {
        return SharedPrefsUtil.getString("NewInnerHotWordsListInfo", "DefaultHintText", "");
    }

    /**
     * Get the hint text used when no other hint is available.
     *
     * @param context  context
     * @return offLineHintText
     */
    public static String getOffLineHintText(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("HintDao", "getOffLineHintText context null ");
            return "";
        }
        // Starts from the app name, which stays the result when the language is not Chinese and
        // child usage time is off.
        int resId = R.string.app_name;
        // During child usage time the old search hint wins, whatever the language or region.
        if (!HmsAccountLogic.isChildUsingTime()) {
            if (LanguageUtil.isChineseLanguage()) {
                resId = Utilities.isOverseas() ? R.string.old_search_hint_text : 2131821138;
            }
        } else {
            resId = R.string.old_search_hint_text;
        }
        return context.getString(resId);
    }

    /**
     * Get the hint text for the input type, falling back to the offline hint text.
     *
     * @param context Context
     * @param type    Input type
     * @return hint text
     */
    public static String getHintText(Context context, int type) {
        int hintResId = HINT_TEXT_RES_IDS.get(type);
        // The channel lookup is only a fallback for unmapped types, and only when the current page
        // type is 100 or above.
        if (hintResId == 0 && CategoryUtils.getCurrentPageType() >= 100) {
            hintResId = getResIdByChannel(CategoryUtils.getFirstKeyForCategory(type));
        }
        if (hintResId != 0) {
            return context.getString(hintResId);
        } else {
            return getOffLineHintText(context);
        }
    }

    /**
     * Get docker button text.
     *
     * @param context Context
     * @param type    button type
     * @return returns docker button text
     */
    public static String getDockerButtonText(Context context, String type) {
        // Guards the string switch below, which would throw on null.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        int resId;
        // Only these two keys have texts. Any other key yields null, so the next source in the
        // chain is tried.
        switch (type) {
            case "dockerButtonVideo":
                resId = 2131821145;
                break;
            case "dockerButtonShopping":
                resId = 2131821143;
                break;
            default:
                return null;
        }
        return context.getString(resId);
    }

    /**
     * The order sets priority: the channel hint, then the docker text for the query key, then the
     * stored default, then the offline text.
     */
    public static String getHintByQuery(String query, String channel) {
        return getFirstNonEmptyHint(new HintSource[] {
                new ChannelHintSource(channel),
                new QueryHintSource(query),
                new DefaultHintSource(),
                new OfflineHintSource()
        });
    }

    public static String getHintByQueryAndType(String query, String channel, int type) {
        return getFirstNonEmptyHint(new HintSource[] {
                new ChannelHintSource(channel),
                new QueryHintSource(query),
                new IndexHintSource(type),
                new DefaultHintSource(),
                new OfflineHintSource()
        });
    }

    /**
     * The stream is lazy, so sources after the first non-empty one are never asked. If every
     * source yields null or empty, the result is "".
     */
    public static String getFirstNonEmptyHint(HintSource[] hintSources) {
        return Arrays.stream(hintSources)
                .map(HintSource::getHint)
                .filter(hintText -> !TextUtils.isEmpty(hintText))
                .findFirst()
                .orElse("");
    }

    public static List<NameConfig> getHintByChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return Collections.emptyList();
        }
        // Reads the JSON list written by saveChannelHint; if nothing is stored, there is no
        // channel hint.
        final String hintInfoChannel =  SharedPrefsUtil.getString("NewInnerHotWordsListInfo", "innerChannelHintList", "");
        if (TextUtils.isEmpty(hintInfoChannel)) {
            return Collections.emptyList();
        }
        List<ChannelHint> hintList = null;
        try {
            hintList = JSON.parseArray(hintInfoChannel, ChannelHint.class);
        } catch (JSONException e) {
            // A parse failure is only logged, and hintList stays null.
            HiSearchLog.logErrorMessage("HintDao", "getHintByChannel json parse error");
        }
        if (!CollectionUtils2.isEmpty2(hintList)) {
            // Only the first entry whose channel key matches exactly is used.
            return hintList.stream()
                    .filter(channelHint -> TextUtils.equals(channel, channelHint.getChannelKey()))
                    .map(ChannelHint::getHintList)
                    .findFirst()
                    .orElse(Collections.emptyList());
        }
        return Collections.emptyList();
    }

    public static void saveChannelHint(List<HotResult> hotResults) {
        if (CollectionUtils2.isEmpty2(hotResults)) {
            HiSearchLog.logErrorMessage("HintDao", "saveChannelHint list empty");
            return;
        }
        // Takes the channel hint list from the first type 1 result that carries one. Null results,
        // extras and lists are skipped.
        List<ChannelHint> hintList = hotResults.stream()
                .filter(Objects::nonNull)
                .filter(result -> result.getType() == 1)
                .map(HotResult::getHotWordExInfos)
                .filter(Objects::nonNull)
                .map(HotWordExResult::getHintByChannel)
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(Collections.emptyList());
        // An empty list leaves the previously stored JSON untouched.
        if (CollectionUtils2.isEmpty2(hintList)) {
            return;
        }
        try {
            SharedPrefsUtil.putString("NewInnerHotWordsListInfo", "innerChannelHintList", JSON.toJSONString(hintList));
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("HintDao", "saveChannelHint fail");
        }
    }

    public static int getResIdByChannel(String channel) {
        // The match is case-insensitive, so "Shopping" and "NEWS" both match. Any other channel,
        // null included, gives 0.
        if ("shopping".equalsIgnoreCase(channel)) {
            return 2131821143;
        } else if ("news".equalsIgnoreCase(channel)) {
            return R.string.hint_text_edu_info;
        } else {
            return 0;
        }
    }

    public static String getGoodsRequestUrl() {
        return SharedPrefsUtil.getString("NewInnerHotWordsListInfo", "GOODS_REQUEST_URL", "");
    }

    /**
     * Save DefaultHintText to shared preferences.
     *
     * @param hotResults params
     */
    public static void saveDefaultHint(List<HotResult> hotResults) {
        String defaultHint = "";
        // Only the first hot result is read. An empty or null list, or a first result with no
        // extras, leaves defaultHint empty and nothing is written.
        if (!CollectionUtils2.isEmpty2(hotResults) && hotResults.get(0) != null) {
            HotWordExResult hotWordExInfo = hotResults.get(0).getHotWordExInfos();
            if (hotWordExInfo != null) {
                defaultHint = hotWordExInfo.getDefaultHint();
            }
        }
        if (TextUtils.isEmpty(defaultHint)) {
            return;
        }
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor("NewInnerHotWordsListInfo");
        if (editor == null) {
            HiSearchLog.logErrorMessage("HintDao", "saveDefaultHintToSharedPreference error, sp editor is null");
            return;
        }
        // The value may carry a hint and a goods URL separated by '|'. For example, "a|url" stores
        // hint "a" and URL "url", and "|url" keeps the old hint and stores only the URL. "a|"
        // splits to ["a"] because trailing empty parts are dropped, so only the hint is saved.
        if (defaultHint.contains("|")) {
            final String[] splitHintInformation = defaultHint.split("\\|");
            // With three or more parts, only the first two are used.
            if (splitHintInformation.length >= 2) {
                if (!splitHintInformation[0].isEmpty()) {
                    editor.putString("DefaultHintText", splitHintInformation[0]);
                }
                editor.putString("GOODS_REQUEST_URL", splitHintInformation[1]);
            }
            if (splitHintInformation.length == 0) {
                // defaultHint consists only of '|' here
                return;
            } else if (splitHintInformation.length == 1 && defaultHint.endsWith("|")) {
                // defaultHint can and can only end with '|' here
                defaultHint = splitHintInformation[0];
                editor.putString("DefaultHintText", defaultHint);
            }
        } else {
            editor.putString("DefaultHintText", defaultHint);
        }
        // apply writes asynchronously. The early returns above skip it only when nothing has been
        // queued on the editor.
        editor.apply();
    }

    /**
     * This is the final fallback: it is always enabled, so it ignores feature support and child
     * usage.
     */
    public static class OfflineHintSource extends HintSource {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public String resolveText() {
            return getOffLineHintText(HwSearchApp.getInstance());
        }
    }

    public static class IndexHintSource extends HintSource {
        public final int index;

        public IndexHintSource(int index) {
            this.index = index;
        }

        @Override
        public String resolveText() {
            // Index 1 has no type hint and is skipped. Other types resolve through getHintText,
            // which itself ends at the offline text.
            return index == 1
                    ? null
                    : HintDao.getHintText(HwSearchApp.getInstance(), index);
        }
    }

    public static class DefaultHintSource extends HintSource {
        @Override
        public String resolveText() {
            return HintDao.getDefaultHintText();
        }
    }

    public static class ChannelHintSource extends HintSource {
        public final String channel;

        public ChannelHintSource(String channel) {
            this.channel = channel;
        }

        @Override
        public String resolveText() {
            // Picks the localized name from the channel's stored hint list; with no list the
            // result is null.
            List<NameConfig> nameConfigList = getHintByChannel(channel);
            if (!CollectionUtils2.isEmpty2(nameConfigList)) {
                return NameConfigUtils.getLocalizedText(nameConfigList);
            }
            return null;
        }
    }

    public static class QueryHintSource extends HintSource {
        public final String query;

        public QueryHintSource(String query) {
            this.query = query;
        }

        @Override
        public String resolveText() {
            // The query string is used as a docker button key, so only the two known keys produce
            // a text.
            return HintDao.getDockerButtonText(HwSearchApp.getInstance(), query);
        }
    }

    /**
     * A source of hint text; sources are tried in order until one yields a non-empty text.
     */
    public abstract static class HintSource {
        public final String getHint() {
            // A disabled source returns null, which the chain skips just like an empty text.
            if (isEnabled()) {
                return resolveText();
            }
            return null;
        }

        public boolean isEnabled() {
            return DeviceUtil5.isFeatureSupported() && !HmsAccountLogic.isChildUsingTime();
        }

        public abstract String resolveText();
    }
}
