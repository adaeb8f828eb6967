/*
 * Reads, writes and clears the system clipboard through the application context, and decides
 * whether clipboard text may be used for a command. isClipboardUsable rejects a clip older than
 * the given interval, and rejects one already accepted for the same command text. For the second
 * check it records the clip timestamp per command in a shared static map, which isRecentlyUsed
 * reads through getTimestampCache. isValidByRules parses JSON filter rules from
 * WidgetTriggerConfig and hands them to checkInputRules, which rejects input that is too long or
 * holds too many of the listed characters.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ClipboardUtils {

    public static final String TAG = "zp3";

    /**
     * A "len" rule only applies when its maximum length is above this value, so a maximum of zero
     * or less turns that rule off.
     */
    private static final int LIMIT = 0;

    /**
     * Maps each command text to the timestamp of the clip last accepted for it; one entry per
     * distinct command text, shared by every caller.
     */
    public static HashMap<String, Long> clipboardTimestamps = new HashMap<>();

    /**
     * 清理剪贴板内容
     *
     */
    public static void clearClipboard() {
        ClipboardManager clipboard =
                (ClipboardManager)
                        HwSearchApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // With no primary clip this throws NullPointerException, which the catch below
                // turns into a log line, so nothing is cleared.
                ClipData data = Objects.requireNonNull(clipboard.getPrimaryClip());
                clipboard.setPrimaryClip(data);
                // Replaces the primary clip with empty text, so a later getClipboardText returns
                // "".
                clipboard.setText("");
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "clearClipboard fail");
            }
        }
    }

    /**
     * 复制内容至剪贴板
     *
     * @param copiedContent 复制的内容
     */
    public static void copyToClipboard(String copiedContent) {
        Context context = HwSearchApp.getInstance();
        // A null content returns before the clipboard is touched, so the current clip is kept.
        if (copiedContent == null) {
            HiSearchLog.logErrorMessage(TAG, "HwSearchApp.getApplication is null");
            return;
        }
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip =
                    ClipData.newPlainText("Label", copiedContent);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 是否可用剪贴板内容
     *
     * @param commandText 命令文本
     * @param intervalTime 间隔时间
     * @return boolean
     */
    public static boolean isClipboardUsable(String commandText, int intervalTime) {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            return false;
        }
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean flag = clipboard == null || TextUtils.isEmpty(commandText);
        if (flag) {
            HiSearchLog.logInfo(TAG, "clipboard or commandText is null");
            return false;
        }
        boolean intervalFlag = false;
        boolean reusedFlag = false;
        // When there is no description, neither check runs, no timestamp is recorded and the
        // method returns true.
        ClipDescription description = clipboard.getPrimaryClipDescription();
        if (description != null) {
            long clipboardTimestamp = description.getTimestamp();
            // 如果间隔时间大于给定的间隔时间，则intervalFlag为true
            intervalFlag = System.currentTimeMillis() - clipboardTimestamp > intervalTime;
            reusedFlag = isRecentlyUsed(commandText, clipboardTimestamp);
            if (intervalFlag || reusedFlag) {
                return false;
            }
            // Recording the timestamp makes the next call with the same clip return false through
            // isRecentlyUsed, so each clip is accepted at most once per command text.
            clipboardTimestamps.put(commandText, clipboardTimestamp);
        }
        if (intervalFlag || reusedFlag) {
            return false;
        }
        return true;
    }

    /**
     * True only when the cache holds this command text with exactly this timestamp; a newer clip
     * carries a different timestamp and counts as unused.
     */
    public static boolean isRecentlyUsed(String commandText, long clipboardTimestamp) {
        boolean isRecentlyUsed = false;
        HashMap<String, Long> cache = getTimestampCache();
        if (cache != null) {
            Long lastTimestamp = cache.get(commandText);
            if (lastTimestamp != null) {
                isRecentlyUsed = clipboardTimestamp == lastTimestamp;
            }
        }
        return isRecentlyUsed;
    }

    /**
     * 检查剪贴板相关命令配置项
     *
     * @param input 字符串
     * @param rules 规则
     * @return boolean
     */
    public static boolean checkInputRules(String input, List<FilterRule> rules) {
        // Rules are checked in list order and the first failing rule returns false; an empty list
        // accepts any input.
        for (int i = 0; i < rules.size(); i++) {
            FilterRule task = rules.get(i);
            String type = task.getType();
            if ("len".equals(type)) {
                int maxCount = task.getMaxLength();
                // Example: maxLength 10 rejects an input of length 10 because of >=, so the
                // longest accepted input has 9 chars.
                if (maxCount > LIMIT && input.length()
                >= maxCount) {
                    return false;
                }
            } else if ("specCharMaxNum".equals(type)) {
                List<FilterRule.CharLimit> list = task.getCharLimits();
                if (CollectionUtils2.isEmpty2(list)) {
                    continue;
                }
                // Only the first CharLimit of a rule is checked; any further limits in the list
                // are ignored.
                FilterRule.CharLimit object = list.get(0);
                String value = object.getChars();
                int num = object.getMaxNum();
                // 如果为-1则代表不控制数量
                if (num == -1) {
                    continue;
                }
                for (int j = 0; j < value.length(); j++) {
                    char c = value.charAt(j);
                    // Counts occurrences by removing the char and comparing lengths: "a#b#c"
                    // without '#' is "abc", so 5 - 3 = 2, which fails a limit of 1.
                    int count = input.length() - input.replace(String.valueOf(c),"").length();
                    if (count > num) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * 获取剪贴板的文本信息
     *
     * @return 剪贴板的文本信息
     */
    public static String getClipboardText() {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard
                = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        ClipData clipData = clipboard.getPrimaryClip();
        // Only the first item's text is read; a clip whose first item has no text yields "".
        if (clipData != null && clipData.getItemCount() >= 1 && clipData.getItemAt(0).getText() != null) {
            return Utilities.trimToEmpty(clipData.getItemAt(0).getText().toString());
        }
        return "";
    }

    /**
     * 输入非法性检查
     *
     * @param input 输入字符串
     * @return 所有规则校验通过后，返回true，否则false
     */
    public static boolean isValidByRules(String input) {
        String rules = WidgetTriggerConfig.getGuessSearchFilterReg();
        // No configured rules means every input is accepted.
        if (TextUtils.isEmpty(rules)) {
            return true;
        }
        List<FilterRule> list = JsonUtil.parseList(rules, FilterRule.class);
        return checkInputRules(input, list);
    }

    public static HashMap<String, Long> getTimestampCache() {
        return clipboardTimestamps;
    }
}
