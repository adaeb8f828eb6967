/*
 * Ranks and filters local app search suggestions. sortSuggestions puts apps into buckets: last
 * clicked for a keyword, name equal to a keyword, name equal to a query key, name containing a
 * keyword, and the rest. It sorts each bucket with clickTimeComparator or matchComparator, moves
 * white-listed packages to the front of each bucket, and joins the buckets. The inputs are lazily
 * loaded shared state: click records kept in memory and in ClickRecordDao, two package white lists
 * and polyphone pinyin rules read from a config cache or a bundled asset, and a ranking map
 * decoded from an asset. Each loaded flag blocks a reload until reset clears it.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.LocalAppRankWhiteData;
import com.huawei.search.model.server.LocalAppRankWhiteInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.searching.appsearcher.LocalAppSortConfig;
import com.huawei.search.searching.appsearcher.ParcelableUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class AppSortManager {
    /**
     * Maps each query keyword (the record's label) to its latest ItemRecord. The record's value is
     * the clicked package and its sort order is the click time in milliseconds. The map is filled
     * from clickRecordStore when it is empty.
     */
    public final ConcurrentHashMap<String, ItemRecord> clickRecords = new ConcurrentHashMap(16);
    /**
     * Set true after any attempt to apply white list text, even empty or invalid text, so
     * loadWhiteListIfNeeded does not retry. Only reset sets it back to false.
     */
    public AtomicBoolean whiteListLoaded = new AtomicBoolean(false);
    /**
     * Same role as whiteListLoaded, for the pinyin rules applied by updatePinyinConfig.
     */
    public AtomicBoolean pinyinLoaded = new AtomicBoolean(false);
    public final ClickRecordDao clickRecordStore = new ClickRecordDao();
    /**
     * Collator for the default locale, used only to break ties in matchComparator.
     */
    public final Collator collator = Collator.getInstance();
    /**
     * Package white lists from the rank config. Apps in the first list are moved ahead of apps in
     * the second. Both stay null until a valid config supplies them.
     */
    public List<String> huaweiPkgNames;
    public List<String> outPkgNames;
    /**
     * Polyphone rules keyed by Chinese text, for rule ids 0 and 2. filterByPinyin chooses between
     * them by its switch value.
     */
    public HashMap<String, String> pinyinMap;
    public HashMap<String, String> altPinyinMap;
    public AtomicBoolean rankingLoaded = new AtomicBoolean(false);
    /**
     * Maps an app name to "first&second" ranking numbers. The first number feeds matchComparator's
     * score and the second breaks its ties. loadRankingIfNeeded replaces this map with the one
     * decoded from the asset.
     */
    public HashMap<String, String> appRankingMapping = new HashMap();
    /**
     * Newest click first. isLastClicked copies each app's click time before this list is sorted.
     */
    public final Comparator<Suggestion> clickTimeComparator = (item1, item2) -> {
        if (item1 instanceof AppSuggestionData && item2 instanceof AppSuggestionData) {
            AppSuggestionData app1 = (AppSuggestionData)item1;
            AppSuggestionData app2 = (AppSuggestionData)item2;
            if (app1.getClickTime() > app2.getClickTime()) {
                return -1;
            }
        }

        return 1;
    };
    // Orders by a weighted score of match index and ranking position, then by match index, then by collation.
    public final Comparator<Suggestion> matchComparator = (item1, item2) -> {
        if (item1 instanceof AppSuggestionData && item2 instanceof AppSuggestionData) {
            AppSuggestionData app1 = (AppSuggestionData)item1;
            AppSuggestionData app2 = (AppSuggestionData)item2;
            // Non-app items and blank names give 1, so the first item is placed after the second.
            if (this.collator == null) {
                return 1;
            } else {
                String appName1 = app1.getSuggestionText1();
                String appName2 = app2.getSuggestionText1();
                if (!TextUtils.isEmpty(appName1) && !TextUtils.isEmpty(appName2)) {
                    appName1 = appName1.trim();
                    appName2 = appName2.trim();
                    if (!TextUtils.isEmpty(appName1) && !TextUtils.isEmpty(appName2)) {
                        int minIndex1 = app1.getIndex();
                        int minIndex2 = app2.getIndex();
                        int pinyinIndex1 = this.getPinyinPosition(appName1, 0);
                        int pinyinIndex2 = this.getPinyinPosition(appName2, 0);
                        // A lower score sorts first. Example: match index 2 with ranking 100 gives
                        // 1.2 + 0.4 × (10 − 1) = 4.8, while index 3 with no ranking entry (0)
                        // gives 1.8 + 4.0 = 5.8, so the first app goes ahead. The no-match index
                        // 1000 alone adds 600.
                        double initialIndex1 = 0.6D * (double)minIndex1 + 0.4D * (10.0D - 0.01D * (double)pinyinIndex1);
                        double initialIndex2 = 0.6D * (double)minIndex2 + 0.4D * (10.0D - 0.01D * (double)pinyinIndex2);
                        // Scores are compared by their decimal text, so only scores that print the
                        // same count as a tie and fall through to the match index.
                        if (!Double.toString(initialIndex1).equals(Double.toString(initialIndex2))) {
                            HiSearchLog.logVerbose("LocalAppSortUtil", "%f index is %d; %s index is %f", new Object[]{initialIndex1, minIndex1, appName2, initialIndex2});
                            return this.compareDouble(initialIndex1, initialIndex2);
                        } else if (minIndex1 != minIndex2) {
                            HiSearchLog.logVerbose("LocalAppSortUtil", "%s index is %d; %s index is %d", new Object[]{appName1, minIndex1, appName2, minIndex2});
                            return this.compareInt(minIndex1, minIndex2);
                        } else {
                            // With equal indexes, the collator decides, and compareByPinyin can
                            // override it by the second ranking number or by letter or digit
                            // initials.
                            int result = this.collator.compare(appName1, appName2);
                            result = this.compareByPinyin(appName1, appName2, result);
                            HiSearchLog.logVerbose("LocalAppSortUtil", "%s index equals %s, Collator compare result is %d", new Object[]{appName1, appName2, result});
                            return result;
                        }
                    } else {
                        return 1;
                    }
                } else {
                    return 1;
                }
            }
        } else {
            return 1;
        }
    };

    public AppSortManager() {
    }

    public static AppSortManager getInstance() {
        return AppSortManager.InstanceHolder.getInstance();
    }

    /**
     * Ascending order, except that -1.0 on either side sorts last.
     */
    public final int compareDouble(double a, double b) {
        if ((double)-1.0F == a) {
            return 1;
        } else if ((double)-1.0F == b) {
            return -1;
        } else {
            return a > b ? 1 : -1;
        }
    }

    /**
     * Integer form of compareDouble: ascending, with -1 sorted last.
     */
    public final int compareInt(int a, int b) {
        if (-1 == a) {
            return 1;
        } else if (-1 == b) {
            return -1;
        } else {
            return a > b ? 1 : -1;
        }
    }

    /**
     * Reads the ranking entry for the exact app name. The value must split on "&" into two parts,
     * so "12&34" gives 12 for index 0 and 34 for index 1. A missing name, an empty map or any
     * other shape gives 0, and a non-numeric part throws NumberFormatException.
     */
    public final int getPinyinPosition(String appName, int index) {
        if (!this.appRankingMapping.isEmpty() && this.appRankingMapping.containsKey(appName)) {
            String[] pinyinArr = this.appRankingMapping.get(appName).split("&");
            return pinyinArr.length != 2 ? 0 : Integer.parseInt(pinyinArr[index]);
        } else {
            return 0;
        }
    }

    /**
     * Differing second ranking numbers (index 1) decide through compareInt. Otherwise the collator
     * result is kept, unless it places a name that starts with a letter or digit after one that
     * does not: 1 becomes -1, and -1 becomes 1. Callers pass trimmed non-empty names, so
     * substring(0, 1) always has a character.
     */
    public final int compareByPinyin(String appName1, String appName2, int result) {
        int appName1FullPinyinRanking = this.getPinyinPosition(appName1, 1);
        int appName2FullPinyinRanking = this.getPinyinPosition(appName2, 1);
        if (appName1FullPinyinRanking != appName2FullPinyinRanking) {
            return this.compareInt(appName1FullPinyinRanking, appName2FullPinyinRanking);
        } else if (result == 1 && this.startsWithAlnum(appName1.substring(0, 1)) && !this.startsWithAlnum(appName2.substring(0, 1))) {
            return -1;
        } else {
            return result == -1 && !this.startsWithAlnum(appName1.substring(0, 1)) && this.startsWithAlnum(appName2.substring(0, 1)) ? 1 : result;
        }
    }

    /**
     * Lowest position of any query key in the app name, its full pinyin or its pinyin initials
     * (spaces removed). It stays 1000 when nothing matches. Example: name "Music" with key "si"
     * gives "music".indexOf("si") = 2.
     */
    public final int minMatchIndex(LinkedHashSet<String> queryKeys, String appName) {
        String pinAppName = PinyinUtil.getFullPinyin(appName).replace(" ", "");
        String pinYinyInitialAppName = PinyinUtil.getPinyinInitials(appName).replace(" ", "");
        int minIndex = 1000;

        for (String queryKey : queryKeys) {
            // Keys that mix Chinese and Latin letters are turned into pinyin and initials, so both
            // sides are compared in the same form.
            if (LanguageUtil.containsChinese(queryKey) && LanguageUtil.containsLetter(queryKey)) {
                String pinQueryKey = PinyinUtil.getFullPinyin(queryKey).replace(" ", "");
                String pinyinInitialQueryKey = PinyinUtil.getPinyinInitials(queryKey).replace(" ", "");
                int index1 = pinAppName.indexOf(pinQueryKey);
                int index2 = pinYinyInitialAppName.indexOf(pinyinInitialQueryKey);
                if (index1 >= 0 && minIndex > index1) {
                    minIndex = index1;
                }

                if (index2 >= 0 && minIndex > index2) {
                    minIndex = index2;
                }
            }

            // When LanguageUtil.getLanguage2() ends with "zh", a key of only Latin letters is
            // searched for directly in the name's pinyin and initials.
            if (LanguageUtil.getLanguage2().endsWith("zh") && queryKey.matches("[a-zA-Z]+")) {
                int index1 = pinAppName.indexOf(queryKey);
                int index2 = pinYinyInitialAppName.indexOf(queryKey);
                if (index1 >= 0 && minIndex > index1) {
                    minIndex = index1;
                }

                if (index2 >= 0 && minIndex > index2) {
                    minIndex = index2;
                }
            }

            // Case-insensitive substring match on the name itself, applied to every key.
            int index = appName.toLowerCase(Locale.ENGLISH).indexOf(queryKey.toLowerCase(Locale.ENGLISH));
            if (index >= 0 && minIndex > index) {
                minIndex = index;
            }
        }

        HiSearchLog.logInfo("LocalAppSortUtil", "The min index of %s is %s", new Object[]{appName, minIndex});
        return minIndex;
    }

    /**
     * Keeps only suggestions whose suggest_text_1 passes matchesPinyinQuery. Switch 0 selects
     * pinyinMap and 2 selects altPinyinMap. Any other switch leaves an empty map, and an empty map
     * returns the input list unfiltered. So do an empty list and input that fails the letters-only
     * check.
     */
    public List<ContentValues> filterByPinyin(String input, List<ContentValues> localSearchAppSuggestion, int polyPnlcSearchSwitch) {
        if (!CollectionUtils2.isEmpty2(localSearchAppSuggestion) && RegexUtil.matches(input, "[a-zA-Z]+")) {
            // Makes sure the rule maps are filled from the cache or the asset before one is
            // picked.
            this.loadPinyinIfNeeded();
            HashMap<String, String> pinyinMap = new HashMap();
            if (polyPnlcSearchSwitch == 0) {
                pinyinMap = this.pinyinMap;
            }

            if (polyPnlcSearchSwitch == 2) {
                pinyinMap = this.altPinyinMap;
            }

            if (CollectionUtils2.isEmpty(pinyinMap)) {
                return localSearchAppSuggestion;
            }

            List<ContentValues> resultList = new ArrayList(10);
            for (ContentValues temp : localSearchAppSuggestion) {
                Object object = temp.get("suggest_text_1");
                // Entries without a name never reach the result list.
                if (object != null) {
                    String tempString = object.toString();
                    String lowerInput = StringUtils.toLowerCase(input);
                    if (this.matchesPinyinQuery(StringUtils.toLowerCase(tempString), lowerInput, pinyinMap)) {
                        resultList.add(temp);
                    }
                }
            }

            return resultList;
        }

        return localSearchAppSuggestion;
    }

    /**
     * Skips null infos and null package names and returns a new list in input order.
     */
    public final List<String> extractPkgNames(List<LocalAppRankWhiteInfo> infoList) {
        return (List)infoList.stream().filter(Objects::nonNull).map(LocalAppRankWhiteInfo::getPkgName).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Items that are not AppSuggestionData are dropped. Each kept app gets an appQueryType (0
     * exact keyword, 1 contains a keyword, 2 exact or contains a query key, 3 other) and an index
     * from minMatchIndex before sorting. An empty input is returned as it is.
     */
    public List<Suggestion> sortSuggestions(List<Suggestion> data, LinkedHashSet<String> queryKeys, String[] keywords) {
        if (CollectionUtils2.isEmpty2(data)) {
            return data;
        } else {
            HiSearchLog.logInfo("LocalAppSortUtil", "print unSort list start--------------", new Object[0]);
            this.logSuggestionList(data);
            HiSearchLog.logInfo("LocalAppSortUtil", "print unSort list end--------------", new Object[0]);
            List<Suggestion> lastClickList = new ArrayList(16);
            List<Suggestion> highPriorityMatchedList = new ArrayList(16);
            List<Suggestion> middlePriorityMatchedList = new ArrayList(16);
            List<Suggestion> lowPriorityMatchedList = new ArrayList(16);
            List<Suggestion> otherList = new ArrayList(16);
            String[] keywordsArray = StringUtils.toLowerCaseArray(keywords);
            String[] lowCaseQueryKeys = StringUtils.toLowerCaseList(queryKeys);

            for (Suggestion suggestion : data) {
                if (!(suggestion instanceof AppSuggestionData)) {
                    continue;
                }

                AppSuggestionData target = (AppSuggestionData)suggestion;
                String appName = target.getSuggestionText1();
                String targetLowercase = StringUtils.toLowerCase(appName);
                // Apps last clicked for one of the keywords are taken out and go first.
                if (this.isValidAppType(target.getAppType()) && this.addIfLastClicked(lastClickList, keywordsArray, target)) {
                    continue;
                }

                // The branches are tried in order, so an app that fits several buckets goes to the
                // first one that fits.
                if (CollectionUtils2.contains(keywordsArray, targetLowercase)) {
                    target.setAppQueryType(0);
                    target.setIndex(this.minMatchIndex(queryKeys, appName));
                    highPriorityMatchedList.add(target);
                } else if (CollectionUtils2.contains(lowCaseQueryKeys, targetLowercase)) {
                    target.setAppQueryType(2);
                    target.setIndex(this.minMatchIndex(queryKeys, appName));
                    lowPriorityMatchedList.add(target);
                    HiSearchLog.logInfo("LocalAppSortUtil", "The query and app names are the same, appName is %s", new Object[]{appName});
                } else if (this.containsAny(targetLowercase, keywordsArray)) {
                    target.setAppQueryType(1);
                    target.setIndex(this.minMatchIndex(queryKeys, appName));
                    middlePriorityMatchedList.add(target);
                } else {
                    target.setAppQueryType(this.containsAny(targetLowercase, lowCaseQueryKeys) ? 2 : 3);
                    target.setIndex(this.minMatchIndex(queryKeys, appName));
                    otherList.add(target);
                }
            }

            // White-listed apps are moved after sorting, so they stay ahead within their bucket
            // whatever their score.
            lastClickList.sort(this.clickTimeComparator);
            highPriorityMatchedList.sort(this.matchComparator);
            lowPriorityMatchedList.sort(this.matchComparator);
            middlePriorityMatchedList.sort(this.matchComparator);
            otherList.sort(this.matchComparator);
            this.moveWhiteListedToFront(highPriorityMatchedList);
            this.moveWhiteListedToFront(middlePriorityMatchedList);
            this.moveWhiteListedToFront(lowPriorityMatchedList);
            this.moveWhiteListedToFront(otherList);
            lastClickList.addAll(highPriorityMatchedList);
            // When no app matches a keyword exactly, the best keyword-substring app is lifted
            // ahead of the query-key bucket. Final order: last clicked, exact keyword, that lifted
            // app, exact query key, rest of the substring bucket, others.
            if (!middlePriorityMatchedList.isEmpty() && highPriorityMatchedList.isEmpty()) {
                lastClickList.add(middlePriorityMatchedList.remove(0));
            }

            lastClickList.addAll(lowPriorityMatchedList);
            lastClickList.addAll(middlePriorityMatchedList);
            lastClickList.addAll(otherList);
            HiSearchLog.logInfo("LocalAppSortUtil", "print sorted list start--------------", new Object[0]);
            this.logSuggestionList(lastClickList);
            HiSearchLog.logInfo("LocalAppSortUtil", "print sorted list end--------------", new Object[0]);
            return lastClickList;
        }
    }

    /**
     * Only types 0, 1 and 3 can enter the last-click bucket. Other types are bucketed by name
     * alone.
     */
    public final boolean isValidAppType(int type) {
        return 3 == type || 0 == type || 1 == type;
    }

    /**
     * Callers pass one character, which must be a single letter or digit to match.
     */
    public final boolean startsWithAlnum(String appNameFirst) {
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]");
        return pattern.matcher(appNameFirst).matches();
    }

    /**
     * segment is a string of digits, each the length of one syllable in pronunciation. The loop
     * walks the syllables and returns true when one starts with input. Example: "weixin" with "33"
     * checks "wei" and then "xin", so input "xi" matches. The digits must not add up past the
     * pronunciation length, or substring throws.
     */
    public final boolean matchPinyinSegment(String pronunciation, String segment, String input) {
        int start = 0;

        for(int i = 0; i < segment.length(); ++i) {
            if (pronunciation.substring(start, start + Integer.parseInt(String.valueOf(segment.charAt(i)))).startsWith(input)) {
                return true;
            }

            start += Integer.parseInt(String.valueOf(segment.charAt(i)));
        }

        return false;
    }

    // Checks the input against the app name's letters and the pinyin readings of its Chinese characters,
    // narrowing the readings by the polyphone rules.
    public boolean matchesPinyinQuery(String appName, String input, HashMap<String, String> polyPinyinMap) {
        // Splits the name into Chinese characters and Latin letters. Input found in the letters
        // alone matches at once.
        String pinyinStr = "";
        String hanziStr = "";

        for (int i = 0; i < appName.length(); ++i) {
            if (Pattern.matches("[一-龥]+", String.valueOf(appName.charAt(i)))) {
                hanziStr = hanziStr + appName.charAt(i);
            }

            if (Pattern.matches("[a-zA-Z]+", String.valueOf(appName.charAt(i)))) {
                pinyinStr = pinyinStr + appName.charAt(i);
            }
        }

        if (pinyinStr.contains(input)) {
            return true;
        } else {
            // Only the first 8 Chinese characters are looked up in PinyinDictionary.
            if (hanziStr.length() > 8) {
                hanziStr = hanziStr.substring(0, 8);
            }

            // pinyinMappings maps each pronunciation to syllable-length digits as read by
            // matchPinyinSegment. mapWordSet holds strings searched for the input and indexed by
            // character position below.
            Map<String, String> pinyinMappings = PinyinDictionary.getInstance().getPinyinMappings(hanziStr);
            Set<String> mapWordSet = PinyinDictionary.getInstance().getWordSet(hanziStr);
            int replacedCount = 0;
            for (String temp : mapWordSet) {
                if (temp.contains(input)) {
                    ++replacedCount;
                }
            }

            int filterCount = 0;
            for (Map.Entry<String, String> temp : pinyinMappings.entrySet()) {
                if (this.matchPinyinSegment(temp.getKey(), temp.getValue(), input)) {
                    ++filterCount;
                }
            }

            // If every word or every pronunciation matches, the name matches. That includes both
            // sets empty, where 0 equals 0.
            if (replacedCount != mapWordSet.size() && filterCount != pinyinMappings.size()) {
                // Each rule whose key occurs in hanziStr narrows both sets at the key's first
                // position. Values must look like "key=pinyin1&pinyin2", as parsePinyinLine stores
                // them, and other shapes are skipped.
                for (String polyPinyin : polyPinyinMap.keySet()) {
                    if (!hanziStr.contains(polyPinyin)) {
                        continue;
                    }

                    String value = polyPinyinMap.get(polyPinyin);
                    if (StringUtils.isNullOrBlankText(value)) {
                        continue;
                    }

                    int index = hanziStr.indexOf(polyPinyin);
                    String[] parts = value.split("&");
                    if (parts.length != 2) {
                        continue;
                    }

                    String[] polyParts = parts[0].split("=");
                    if (polyParts.length != 2) {
                        continue;
                    }

                    // Example: the value "x=b&c" splits into parts "x=b" and "c", then polyParts
                    // "x" and "b", giving pinyin1 "b" and pinyin2 "c".
                    String pinyin1 = polyParts[1];
                    String pinyin2 = parts[1];
                    Iterator<String> wordIterator = mapWordSet.iterator();
                    while (wordIterator.hasNext()) {
                        String word2 = wordIterator.next();
                        // Keeps only words that hold pinyin2 at character offset index. Words too
                        // short for that offset are removed as well.
                        if (index > word2.length() || index + pinyin2.length() > word2.length() || !word2.substring(index, pinyin2.length() + index).equals(pinyin2)) {
                            wordIterator.remove();
                        }
                    }

                    Iterator<Map.Entry<String, String>> entryIterator = pinyinMappings.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry<String, String> entry = entryIterator.next();
                        String pinyinReal = entry.getKey();
                        String pinyinSeg = entry.getValue();
                        int indexReal = 0;

                        // Turns the character offset into a letter offset by adding the first
                        // index syllable lengths, so segment "33" with index 1 gives 3. Only
                        // pronunciations with pinyin1 starting there are kept.
                        for (int i = 0; i < index; ++i) {
                            if (i < pinyinSeg.length()) {
                                indexReal += Integer.parseInt(String.valueOf(pinyinSeg.charAt(i)));
                            }
                        }

                        if (index > pinyinReal.length() || indexReal + pinyin1.length() > pinyinReal.length() || !pinyinReal.substring(indexReal, indexReal + pinyin1.length()).equals(pinyin1)) {
                            entryIterator.remove();
                        }
                    }
                }

                // After narrowing, the result is false only when exactly one word and one
                // pronunciation remain and neither contains the input. Several remaining readings,
                // or none, still count as a match.
                return mapWordSet.size() != 1 || mapWordSet.iterator().next().contains(input) || pinyinMappings.size() != 1
                        || this.matchPinyinSegment(pinyinMappings.entrySet().iterator().next().getKey(), pinyinMappings.entrySet().iterator().next().getValue(), input);
            } else {
                return true;
            }
        }
    }

    /**
     * An empty source gives false. An empty target matches any non-empty source, since
     * contains("") is true.
     */
    public final boolean containsAny(String source, String[] targets) {
        if (TextUtils.isEmpty(source)) {
            return false;
        } else {
            for (String target : targets) {
                if (source.contains(target)) {
                    return true;
                }
            }

            return false;
        }
    }

    public final boolean addIfLastClicked(List<Suggestion> lastClickList, String[] keywordsArray, AppSuggestionData target) {
        if (this.isLastClicked(keywordsArray, target)) {
            target.setLastClick(true);
            lastClickList.add(target);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keywords are checked in order, and the first whose record names the target's package wins.
     * Its sort order is copied into the click time. Empty keywords are only logged. This method
     * reads the in-memory map without loading it, so the records come from initAll or
     * insertClickRecord.
     */
    public final boolean isLastClicked(String[] keywordsArray, AppSuggestionData target) {
        for (String keyword : keywordsArray) {
            if (TextUtils.isEmpty(keyword)) {
                HiSearchLog.logErrorMessage("LocalAppSortUtil", "isLastClick query is null");
            } else if (this.clickRecords.containsKey(keyword)) {
                ItemRecord itemRecord = this.clickRecords.get(keyword);
                if (itemRecord != null && TextUtils.equals(itemRecord.getValue(), target.getPackageName())) {
                    target.setClickTime(itemRecord.getSortOrder());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Changes data in place and returns it: first-list apps, then second-list apps, then the rest,
     * each group in its earlier order. A package in both lists counts for the first. Every element
     * is cast to AppSuggestionData, so the list must hold only those, as sortSuggestions' buckets
     * do.
     */
    public final List<Suggestion> moveWhiteListedToFront(List<Suggestion> data) {
        this.loadWhiteListIfNeeded();
        if (!CollectionUtils2.isEmpty2(this.huaweiPkgNames) || !CollectionUtils2.isEmpty2(this.outPkgNames)) {
            List<Suggestion> inHuaweiWhiteListAppList = new ArrayList(16);
            List<Suggestion> inOutWhiteListAppList = new ArrayList(16);
            Iterator iter = data.iterator();

            while(true) {
                while(iter.hasNext()) {
                    AppSuggestionData next = (AppSuggestionData)iter.next();
                    String appPkgName = next.getPackageName();
                    if (!TextUtils.isEmpty(appPkgName)) {
                        if (!CollectionUtils2.isEmpty2(this.huaweiPkgNames) && this.huaweiPkgNames.contains(appPkgName)) {
                            inHuaweiWhiteListAppList.add(next);
                        } else if (!CollectionUtils2.isEmpty2(this.outPkgNames) && this.outPkgNames.contains(appPkgName)) {
                            inOutWhiteListAppList.add(next);
                        } else {
                            continue;
                        }

                        iter.remove();
                    }
                }

                // The second group is inserted at 0 before the first group, which leaves the first
                // group in front.
                data.addAll(0, inOutWhiteListAppList);
                data.addAll(0, inHuaweiWhiteListAppList);
                return data;
            }
        } else {
            return data;
        }
    }

    /**
     * Stored records are loaded before the put because a non-empty map stops
     * loadClickRecordsIfNeeded from ever filling it. Memory keeps one record per label, with the
     * newest replacing the older, and the same record also goes to the store. An empty label or
     * value is only logged.
     */
    public void insertClickRecord(String label, String value) {
        if (this.clickRecords.size() == 0) {
            this.loadClickRecordsIfNeeded();
        }

        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            ItemRecord itemRecord = new ItemRecord();
            itemRecord.setLabel(label);
            itemRecord.setValue(value);
            // This time becomes the click time, so newer clicks sort earlier.
            itemRecord.setSortOrder(System.currentTimeMillis());
            this.clickRecords.put(label, itemRecord);
            this.clickRecordStore.insert(itemRecord);
        } else {
            HiSearchLog.logErrorMessage("LocalAppSortUtil", "insertClickRecord query or packageName is null");
        }
    }

    /** Forgets the clicks on an app that was removed, in memory and in the store. */
    public void removeClickRecords(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // Removes every label whose record names this package, since several keywords can
            // point to the same app.
            this.clickRecords.values().removeIf(item -> packageName.equals(item.value));
            this.clickRecordStore.deleteByValue(packageName);
        }
    }

    /**
     * Clears memory only. The store keeps its rows, so the next load restores them.
     */
    public final void clearClickRecords() {
        if (this.clickRecords != null) {
            this.clickRecords.clear();
        }

    }

    /**
     * Text last applied that gave at least one rule. It is null after clearPinyinMaps.
     */
    public String lastPinyinConfig;
    /**
     * Every branch sets pinyinLoaded, so the lazy loader does not retry after empty or unusable
     * text. Text equal to the last applied text is not parsed again. Text that gives no rule
     * clears both maps and forgets the last text.
     */
    public void updatePinyinConfig(String text) {
        if (TextUtils.isEmpty(text)) {
            this.pinyinLoaded.set(true);
            this.clearPinyinMaps();
        } else if (TextUtils.equals(this.lastPinyinConfig, text)) {
            this.pinyinLoaded.set(true);
        } else {
            this.parsePinyinRules(text);
            if (!this.pinyinMap.isEmpty() || !this.altPinyinMap.isEmpty()) {
                this.pinyinLoaded.set(true);
                this.lastPinyinConfig = text;
            } else {
                this.pinyinLoaded.set(true);
                this.clearPinyinMaps();
            }
        }

    }

    /**
     * White list text last applied with isValid "1". It is null after clearWhiteList.
     */
    public String lastRankConfig;
    /**
     * Same pattern as updatePinyinConfig. A JSON parse failure leaves util null and clears the
     * lists, just as empty text does. A list the config omits is cleared in place, and the text is
     * recorded so the same text is not parsed again.
     */
    public void loadRankWhiteList(String text) {
        if (TextUtils.isEmpty(text)) {
            this.whiteListLoaded.set(true);
            this.clearWhiteList();
        } else if (TextUtils.equals(this.lastRankConfig, text)) {
            this.whiteListLoaded.set(true);
        } else {
            LocalAppRankWhiteData util = null;

            try {
                util = JSON.parseObject(text, LocalAppRankWhiteData.class);
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage("LocalAppSortUtil", "initLocalAppRankWhiteList Exception");
            }

            if (util == null) {
                this.whiteListLoaded.set(true);
                this.clearWhiteList();
            } else if (!TextUtils.equals(util.getIsValid(), "1")) {
                this.whiteListLoaded.set(true);
                this.clearWhiteList();
            } else {
                this.whiteListLoaded.set(true);
                this.lastRankConfig = text;
                List<LocalAppRankWhiteInfo> huaweiRankList = util.getHuaweiAppList();
                if (!CollectionUtils2.isEmpty2(huaweiRankList)) {
                    this.huaweiPkgNames = this.extractPkgNames(huaweiRankList);
                } else if (this.huaweiPkgNames != null) {
                    this.huaweiPkgNames.clear();
                }

                List<LocalAppRankWhiteInfo> outAppRankList = util.getOutAppList();
                if (!CollectionUtils2.isEmpty2(outAppRankList)) {
                    this.outPkgNames = this.extractPkgNames(outAppRankList);
                } else if (this.outPkgNames != null) {
                    this.outPkgNames.clear();
                }

            }
        }
    }

    /**
     * Clears the lists in place, so lists already created stay non-null, and forgets the last
     * text.
     */
    public void clearWhiteList() {
        if (this.huaweiPkgNames != null) {
            this.huaweiPkgNames.clear();
        }

        if (this.outPkgNames != null) {
            this.outPkgNames.clear();
        }

        this.lastRankConfig = null;
    }

    public final void clearRankingMapping() {
        if (this.appRankingMapping != null) {
            this.appRankingMapping.clear();
        }

    }

    /**
     * Positions count every item, including non-app ones, though only apps are logged.
     */
    public final void logSuggestionList(List<Suggestion> suggestions) {
        for(int index = 0; index < suggestions.size(); ++index) {
            Suggestion suggestion = suggestions.get(index);
            if (suggestion instanceof AppSuggestionData) {
                HiSearchLog.logInfo("LocalAppSortUtil", "position %d app is %s", new Object[]{index, suggestion.getSuggestionText1()});
            }
        }

    }

    /**
     * Lines of 500 or more characters are skipped with a log. Fresh maps are built and then both
     * fields are swapped, so a map reference taken earlier keeps the old rules.
     */
    public final void parsePinyinRules(String text) {
        HashMap<String, String> polyPinyinMap = new HashMap(16);
        HashMap<String, String> altPolyPinyinMap = new HashMap(16);
        String[] lines = text.split(String.valueOf('\n'));

        for (String line : lines) {
            if (line.length() >= 500) {
                HiSearchLog.logErrorMessage("LocalAppSortUtil", "poly pinyin input file line too long");
            } else {
                this.parsePinyinLine(line, polyPinyinMap, altPolyPinyinMap);
            }
        }

        this.pinyinMap = polyPinyinMap;
        this.altPinyinMap = altPolyPinyinMap;
    }

    /**
     * Splitting on "=" and on ":" must each give two parts. Example: "x=b&c:0" gives key "x" and
     * value "x=b&c", the whole lowercased text before the colon, stored in pinyinMap for id 0 or
     * altPinyinMap for id 2. Other ids are ignored, and a later line overwrites the same key. A
     * non-numeric id throws NumberFormatException.
     */
    public final void parsePinyinLine(String line, Map<String, String> polyPinyinMap, Map<String, String> altPolyPinyinMap) {
        String config = line.trim();
        if (!config.isEmpty()) {
            String[] configArray = config.split("=");
            if (configArray.length == 2) {
                String[] pinyinArray = config.split(":");
                if (pinyinArray.length == 2) {
                    int requestId = Integer.parseInt(pinyinArray[1].trim().toLowerCase(Locale.ENGLISH));
                    String poly = configArray[0].trim().toLowerCase(Locale.ENGLISH);
                    String pinyin = pinyinArray[0].trim().toLowerCase(Locale.ENGLISH);
                    if (!poly.isEmpty() && !pinyin.isEmpty()) {
                        if (requestId == 0) {
                            polyPinyinMap.put(poly, pinyin);
                        }

                        if (2 == requestId) {
                            altPolyPinyinMap.put(poly, pinyin);
                        }

                    }
                }
            }
        }
    }

    /**
     * Clears in-memory state and loaded flags, so the next lazy load reads the cache or asset
     * again. Stored click records stay, and release deletes them.
     */
    public void reset() {
        this.clearClickRecords();
        this.clearWhiteList();
        this.whiteListLoaded.set(false);
        this.clearPinyinMaps();
        this.pinyinLoaded.set(false);
        this.clearRankingMapping();
        this.rankingLoaded.set(false);
    }

    public void clearPinyinMaps() {
        if (this.pinyinMap != null) {
            this.pinyinMap.clear();
        }

        if (this.altPinyinMap != null) {
            this.altPinyinMap.clear();
        }

        this.lastPinyinConfig = null;
    }

    /**
     * Deletes the stored click records first, then resets memory.
     */
    public void release() {
        if (this.clickRecordStore != null) {
            this.clickRecordStore.deleteAll();
        }

        this.reset();
    }

    public HashMap<String, String> getPinyinMap() {
        return this.pinyinMap;
    }

    /**
     * Each loader skips its work when its state is already loaded.
     */
    public void initAll() {
        this.loadClickRecordsIfNeeded();
        this.loadWhiteListIfNeeded();
        this.loadPinyinIfNeeded();
        this.loadRankingIfNeeded();
    }

    /**
     * The cache is tried first. The asset text is saved to the cache so later loads read it from
     * there.
     */
    public void loadPinyinIfNeeded() {
        if (!this.pinyinLoaded.get()) {
            String localPinyinListString = PinyinConfigCache.getConfig();
            if (localPinyinListString == null) {
                HiSearchLog.logInfo("LocalAppSortUtil", "initLocalAppPinyinList: load local default app pinyin list config", new Object[0]);
                localPinyinListString = FileUtils.readAssetTextWithLines(HwSearchApp.getInstance(), "sort/hisearch_polyphpnic_rule.dat");
                PinyinConfigCache.saveConfig(localPinyinListString);
            }

            this.updatePinyinConfig(localPinyinListString);
        }
    }

    public void loadWhiteListIfNeeded() {
        if (!this.whiteListLoaded.get()) {
            String localWhiteListString = WhiteListConfigCache.getConfig();
            if (localWhiteListString == null) {
                HiSearchLog.logInfo("LocalAppSortUtil", "initLocalAppRankWhiteList: load local default app white list config", new Object[0]);
                localWhiteListString = FileUtils.readAssetAsString(HwSearchApp.getInstance(), "sort/hw_app_white_list.json");
                WhiteListConfigCache.saveConfig(localWhiteListString);
            }

            this.loadRankWhiteList(localWhiteListString);
        }
    }

    /**
     * Decodes the parcel asset into LocalAppSortConfig, replaces the mapping, then sets the flag.
     */
    public void loadRankingIfNeeded() {
        if (!this.rankingLoaded.get()) {
            byte[] rankingData = FileUtils.getAssetBytes(HwSearchApp.getInstance(), "sort/ag_app_data");
            LocalAppSortConfig localAppSortConfig = ParcelableUtil.decode(rankingData, LocalAppSortConfig.CREATOR);
            this.appRankingMapping = localAppSortConfig.getAppRankingMapping();
            this.rankingLoaded.set(true);
        }
    }

    /**
     * Null records are skipped, and a later record with the same label overwrites an earlier one.
     */
    public void loadClickRecordsIfNeeded() {
        if (this.clickRecords.size() == 0) {
            List<ItemRecord> itemRecords = this.clickRecordStore.queryAll();
            if (!CollectionUtils2.isEmpty2(itemRecords)) {
                for (ItemRecord itemRecord : itemRecords) {
                    if (itemRecord != null) {
                        this.clickRecords.put(itemRecord.getLabel(), itemRecord);
                    }
                }
            }

        }
    }

    /**
     * Unlike loadPinyinIfNeeded, this always rereads the asset and overwrites the cache, whatever
     * the flag says. updatePinyinConfig still skips parsing when the text equals the last applied
     * text.
     */
    public void loadDefaultPinyinRules() {
        String localPinyinListString = FileUtils.readAssetTextWithLines(HwSearchApp.getInstance(), "sort/hisearch_polyphpnic_rule.dat");
        PinyinConfigCache.saveConfig(localPinyinListString);
        this.updatePinyinConfig(localPinyinListString);
        HiSearchLog.logInfo("LocalAppSortUtil", "loadDefAppPinyinList: load local default app pinyin list config", new Object[0]);
    }

    /**
     * Always rereads the white list asset and overwrites the cache. Applying it follows
     * loadRankWhiteList's rules.
     */
    public void loadDefaultWhiteList() {
        String localWhiteListString = FileUtils.readAssetAsString(HwSearchApp.getInstance(), "sort/hw_app_white_list.json");
        WhiteListConfigCache.saveConfig(localWhiteListString);
        this.loadRankWhiteList(localWhiteListString);
        HiSearchLog.logInfo("LocalAppSortUtil", "loadDefAppWhiteList: load local default app white list config", new Object[0]);
    }

    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call. The JVM runs that initialization once.
     */
    public static final class InstanceHolder {
        public static final AppSortManager INSTANCE = new AppSortManager();

        public static AppSortManager getInstance() {
            return AppSortManager.InstanceHolder.INSTANCE;
        }
    }
}
