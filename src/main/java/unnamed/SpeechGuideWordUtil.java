/*
 * Caches speech guide words from a common-config response in one SharedPreferences file and hands
 * them out one at a time for each display position. saveGuideWords stores the version, the word
 * list as JSON and the request period. getGuideWord reads the list, keeps the words whose pos
 * matches, returns the word at that position's stored index and advances the index. shouldRequest
 * and getRequestTypeSwitch use the stored period and last request time to decide whether to ask
 * the server again, sending the cached version. An empty list from the server wipes the whole
 * file.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.SpeechGuideWord;
import com.huawei.search.model.server.SpeechGuideWordRes;
import com.huawei.search.model.server.SysParam;
import com.huawei.search.model.server.SysParamRes;
import com.huawei.search.model.server.TypeSwitch;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONException;

public class SpeechGuideWordUtil {
    private static final String KEY_LAST_TIME_REQUEST_SPEECH_GUIDE_WORD = "last_time_request_speech_guide_word";
    private static final String KEY_SPEECH_GUIDE_WORD_LIST = "speech_guide_word_list";
    private static final String KEY_SPEECH_GUIDE_WORD_VERSION = "speech_guide_word_version";
    private static final String KEY_VOICE_GUIDE_WORD_REQUEST_PERIOD = "voiceGuideWordReqPeriod";
    private static final String SPEECH_GUIDE_WORD_FILE = "speechGuideWordFile";
    private static final String TAG = "SpeechGuideWordUtil";
    /**
     * Prefix for the cursor key of each position; position 2 gives
     * "voice_guide_word_next_index_2".
     */
    private static final String VOICE_GUIDE_WORD_NEXT_INDEX = "voice_guide_word_next_index_";

    /**
     * Always builds the switch with type 13 and the cached version, unlike getRequestTypeSwitch,
     * which returns null when no request is due.
     */
    public static TypeSwitch getTypeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        typeSwitch.setType(13);
        typeSwitch.setVersion(getSpeechGuideWordVersion());
        return typeSwitch;
    }

    public static String getRequestPeriod(CommonConfigRsp commonConfigRsp) {
        SysParamRes sysParamRes = commonConfigRsp.getSysParamRes();
        if (sysParamRes == null) {
            HiSearchLog.error(TAG, "getRequestPeriod sysParamRes is null");
            return "";
        }
        List<SysParam> sysParamList = sysParamRes.getSysParam();
        if (DeviceUtil5.isEmpty(sysParamList)) {
            HiSearchLog.error(TAG, "getRequestPeriod sysParamList is null");
            return "";
        }
        String requestPeriod = "";
        // The loop has no break, so if several entries share the name the last one wins; with no
        // match the result stays empty.
        for (SysParam sysParam : sysParamList) {
            if (sysParam != null && "voiceGuideWordReqPeriod".equals(sysParam.getName())) {
                requestPeriod = sysParam.getValue();
            }
        }
        return requestPeriod;
    }

    public static void saveGuideWords(CommonConfigRsp commonConfigRsp) {
        // Only a response with return code 0 is stored; any other case is logged and leaves the
        // cache as it was.
        if (HwSearchApp.getInstance() != null && commonConfigRsp != null && commonConfigRsp.getRtnCode() == 0) {
            SpeechGuideWordRes guideWordRes = commonConfigRsp.getSpeechGuideWordRes();
            if (guideWordRes == null) {
                HiSearchLog.info(TAG, "saveGuideWords res is null", new Object[0]);
                return;
            }
            List<SpeechGuideWord> speechGuideWordList = guideWordRes.getSpeechGuideWordList();
            if (DeviceUtil5.isEmpty(speechGuideWordList)) {
                // removeGuideWords clears every key in the file, so the version, the period and
                // all position cursors reset too.
                removeGuideWords();
                HiSearchLog.info(TAG, "saveGuideWords list is null", new Object[0]);
                return;
            }
            SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
            if (sp == null) {
                HiSearchLog.info(TAG, "saveGuideWords sp is null", new Object[0]);
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            if (editor == null) {
                HiSearchLog.info(TAG, "saveGuideWords editor is null", new Object[0]);
                return;
            }
            try {
                editor.putString(KEY_SPEECH_GUIDE_WORD_VERSION, guideWordRes.getVersion());
                editor.putString(KEY_SPEECH_GUIDE_WORD_LIST, JsonUtil.toJson(speechGuideWordList));
                // Stored as text; getVoiceGuideWordReqPeriod parses it back and treats an empty
                // value as the default of 60 minutes.
                editor.putString("voiceGuideWordReqPeriod", getRequestPeriod(commonConfigRsp));
                editor.apply();
                HiSearchLog.info(TAG, "saveGuideWords apply", new Object[0]);
            } catch (JSONException e) {
                HiSearchLog.error(TAG, "saveGuideWords Exception");
            }
            return;
        }
        HiSearchLog.error(TAG, "saveGuideWords context or dataBody is null");
    }

    public static void removeGuideWords() {
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
        if (sp == null) {
            HiSearchLog.error(TAG, "removeGuideWords sp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            HiSearchLog.error(TAG, "removeGuideWords editor is null");
            return;
        }
        // After clearing, getSpeechGuideWordVersion falls back to "0" and getNextIndex to 0 for
        // every position.
        editor.clear();
        editor.apply();
    }

    public static void saveNextIndex(int index, int position) {
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.error(TAG, "saveNextIndex context is null");
            return;
        }
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
        if (sp == null) {
            HiSearchLog.error(TAG, "saveNextIndex sp is null");
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            HiSearchLog.error(TAG, "saveNextIndex editor is null");
            return;
        }
        // The list is needed only for its size; an empty filtered list still leads to storing 0.
        List<SpeechGuideWord> list = getGuideWords(position);
        if (list == null) {
            HiSearchLog.error(TAG, "saveNextIndex guideWords is null");
            return;
        }
        // Advance to the following word, wrapping around to the first one
        int realIndex = index + 1;
        // Example: with three words, index 2 gives 3, which is out of range and becomes 0; a
        // negative index also restarts at 0.
        if (index < 0 || realIndex >= list.size()) {
            realIndex = 0;
        }
        editor.putInt(VOICE_GUIDE_WORD_NEXT_INDEX + position, realIndex);
        editor.apply();
    }

    public static int getNextIndex(int position) {
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.error(TAG, "getNextIndex context is null");
            return 0;
        }
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
        if (sp != null) {
            return sp.getInt(VOICE_GUIDE_WORD_NEXT_INDEX + position, 0);
        }
        HiSearchLog.error(TAG, "getNextIndex sp is null");
        return 0;
    }

    public static List<SpeechGuideWord> getGuideWords(int position) {
        List<SpeechGuideWord> list = null;
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.error(TAG, "getSpeechGuideWordVersion appContext is null");
            return list;
        }
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
        if (sp == null) {
            return list;
        }
        // With no stored list, the empty string goes to the parser; any parse failure is caught
        // and gives null.
        String guideWordsJson = sp.getString(KEY_SPEECH_GUIDE_WORD_LIST, "");
        try {
            // Gives null when the parsed list is empty, otherwise a possibly empty list holding
            // only this position's words.
            return filterGuideWordsByPos(JsonUtil.fromJson(guideWordsJson, List.class, SpeechGuideWord.class), position);
        } catch (Exception e) {
            HiSearchLog.error(TAG, "getGuideWords error");
            return list;
        }
    }

    /**
     * Example: with three words and a stored cursor of 1, this returns the second word and stores
     * 2. A stale cursor of 5, left after the list shrank, falls back to index 0 and stores 1.
     */
    public static String getGuideWord(int position) {
        List<SpeechGuideWord> guideWordsByPos = getGuideWords(position);
        if (DeviceUtil5.isEmpty(guideWordsByPos)) {
            return "";
        }
        int nextIndex = getNextIndex(position);
        if (nextIndex < 0 || nextIndex >= guideWordsByPos.size()) {
            nextIndex = 0;
        }
        SpeechGuideWord guideWord = guideWordsByPos.get(nextIndex);
        if (guideWord == null) {
            return "";
        }
        String word = guideWord.getWord();
        // A non-empty localized text from moreLangs replaces the base word.
        String guideWordMoreLangs = NameConfigUtils.getLocalizedText(guideWord.getMoreLangs());
        if (!TextUtils.isEmpty(guideWordMoreLangs)) {
            word = guideWordMoreLangs;
        }
        // The cursor advances on every call that finds a word, so repeated calls rotate through
        // the position's words.
        saveNextIndex(nextIndex, position);
        return word;
    }

    public static List<SpeechGuideWord> filterGuideWordsByPos(List<SpeechGuideWord> wordList, int position) {
        if (DeviceUtil5.isEmpty(wordList)) {
            return null;
        }
        List<SpeechGuideWord> guideWordList = new ArrayList(10);
        for (SpeechGuideWord speechGuideWord : wordList) {
            if (speechGuideWord != null && position == speechGuideWord.getPos()) {
                guideWordList.add(speechGuideWord);
            }
        }
        return guideWordList;
    }

    public static String getSpeechGuideWordVersion() {
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.error(TAG, "getSpeechGuideWordVersion appContext is null");
            return "";
        }
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
        if (sp == null) {
            return "";
        }
        // "0" means nothing has been saved yet, while the empty string above means the context or
        // preferences were unavailable.
        return sp.getString(KEY_SPEECH_GUIDE_WORD_VERSION, "0");
    }

    public static long getVoiceGuideWordReqPeriod() {
        HwSearchApp appContext = HwSearchApp.getInstance();
        // In minutes, since shouldRequest compares it with elapsed minutes; also returned when the
        // stored text is empty or not a number.
        long DEFAULT_REQUEST_PERIOD = 60;
        if (appContext == null) {
            HiSearchLog.info(TAG, "getVoiceGuideWordReqPeriod context null", new Object[0]);
            return 60;
        }
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
        if (sp == null) {
            HiSearchLog.info(TAG, "getVoiceGuideWordReqPeriod sp null", new Object[0]);
            return 60;
        }
        String requestPeriod = sp.getString(KEY_VOICE_GUIDE_WORD_REQUEST_PERIOD, "");
        if (TextUtils.isEmpty(requestPeriod)) {
            HiSearchLog.info(TAG, "getVoiceGuideWordReqPeriod requestPeriod isEmpty", new Object[0]);
            return 60;
        }
        try {
            return Long.parseLong(requestPeriod);
        } catch (NumberFormatException e) {
            HiSearchLog.error(TAG, "NumberFormatException");
            return DEFAULT_REQUEST_PERIOD;
        }
    }

    /**
     * Returns null when shouldRequest says no request is due.
     */
    public static TypeSwitch getRequestTypeSwitch() {
        TypeSwitch typeSwitch = new TypeSwitch();
        if (!shouldRequest()) {
            return null;
        }
        typeSwitch.setType(13);
        typeSwitch.setVersion(getSpeechGuideWordVersion());
        return typeSwitch;
    }

    public static boolean shouldRequest() {
        // Child mode turns requests off before any preference is read.
        if (ChildModeUtil.isEnabled()) {
            HiSearchLog.info(TAG, "shouldRequest: is not support ", new Object[0]);
            return false;
        } else if (HwSearchApp.getInstance() == null) {
            HiSearchLog.info(TAG, "shouldRequest appContext is null", new Object[0]);
            return false;
        } else {
            SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(SPEECH_GUIDE_WORD_FILE);
            if (sp == null) {
                HiSearchLog.info(TAG, "shouldRequest sp is null", new Object[0]);
                return false;
            }
            // A missing timestamp reads as 0, which makes the elapsed minutes very large, so the
            // check passes.
            long lastReqTime = sp.getLong(KEY_LAST_TIME_REQUEST_SPEECH_GUIDE_WORD, 0);
            // Whole minutes by integer division; e.g. 3,599,999 ms elapsed gives 59, which stays
            // below a period of 60, so no request is made.
            long currentReqPeriod = (System.currentTimeMillis() - lastReqTime) / 60000;
            long period = getVoiceGuideWordReqPeriod();
            HiSearchLog.info(TAG, "shouldRequest voiceGuideWordReqPeriod " + period, new Object[0]);
            HiSearchLog.info(TAG, "shouldRequest currentReqPeriod " + currentReqPeriod, new Object[0]);
            if (currentReqPeriod >= period) {
                HiSearchLog.info(TAG, "Should request config", new Object[0]);
                return true;
            }
            HiSearchLog.info(TAG, "Should not request config", new Object[0]);
            return false;
        }
    }
}
