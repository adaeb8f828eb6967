/*
 * Turns a FlatBuffers hot-word payload into the app's server model objects. genHotResultJson wraps
 * the payload bytes, reads the root table and passes it to the HotResult convert. From there the
 * work descends through tabs, words, actions, book details and localized names, using the other
 * convert overloads and the set helpers. Each convert returns null for null input, and each helper
 * fills a new list from a vector by index, so an absent vector gives an empty list rather than
 * null. Any exception during this walk is caught at the top and discards the whole result.
 */
package com.huawei.flatbuffers.hotword.convert;

import com.huawei.flatbuffers.hotword.I18NText;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.BookInfo;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.NameConfig;

import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HotResultFbDeserializer {
    public static final String TAG = "HotResultFbDeserializer";

    /**
     * ISO-8859-1 maps each char to one byte, so the payload must arrive as chars 0 to 255; a
     * higher char becomes a replacement byte and corrupts the buffer. A null or empty string
     * returns null without parsing.
     */
    public static HotResult genHotResultJson(String hotwordJson) {
        if (TextUtils.isEmpty(hotwordJson)) {
            return null;
        }

        try {
            HotResult result = HotResultFbDeserializer.convert(
                    com.huawei.flatbuffers.hotword.HotResult.getRootAsHotResult(ByteBuffer.wrap(hotwordJson.getBytes(StandardCharsets.ISO_8859_1))));
            return result;
        } catch (Exception e) {
            Log.e(TAG, "genHotResultJson parse flat buffers onError = " + e.getLocalizedMessage());
        }
        return null;
    }

    public static ActionInfo convert(com.huawei.flatbuffers.hotword.ActionInfo source) {
        if (source == null) {
            return null;
        }
        ActionInfo dest = new ActionInfo();
        dest.setPackageName(source.packageName());
        dest.setTabKey(source.tabKey());
        dest.setType(source.type());
        dest.setUrl(source.url());
        dest.setQueryString(source.queryString());
        dest.setExtraInfo(source.extraInfo());
        return dest;
    }

    public static BookInfo convert(com.huawei.flatbuffers.hotword.BookInfo source) {
        if (source == null) {
            return null;
        }
        BookInfo dest = new BookInfo();
        dest.setAuthor(source.author());
        dest.setDescription(source.description());
        setGenre(dest, source);
        dest.setSrc(source.src());
        dest.setCreativeWorkStatus(source.creativeWorkStatus());
        dest.setSrcIconUrl(source.srcIconUrl());
        dest.setSrcName(source.srcName());
        return dest;
    }

    public static NameConfig convert(I18NText source) {
        if (source == null) {
            return null;
        }
        NameConfig dest = new NameConfig();
        dest.setLang(source.lang());
        dest.setText(source.text());
        return dest;
    }

    public static HotSearchTab convert(com.huawei.flatbuffers.hotword.HotSearchTab source) {
        if (source == null) {
            return null;
        }
        HotSearchTab dest = new HotSearchTab();
        dest.setBiggerIcon(source.biggerIcon());
        dest.setCpFlag(source.cpFlag());
        dest.setFilterSwitch(source.filterSwitch());
        setHotSearchWords(dest, source);
        dest.setIsDefault(source.isDefault());
        setMoreAction(dest, source);
        dest.setMoreActionIcon(source.moreActionIcon());
        setNameList(dest, source);
        // requireNonNull throws when the tab has no order, and that exception ends the whole
        // conversion in genHotResultJson instead of leaving out only this tab.
        dest.setOrder(Objects.requireNonNull(source.order()));
        dest.setPkgName(source.pkgName());
        dest.setRerankBaseAppStatus(source.rerankBaseAppStatus());
        dest.setRetTab(source.retTab());
        dest.setSmallerIcon(source.smallerIcon());
        dest.setStyle(source.style());
        setTopHotWords(dest, source);
        dest.setUpdateTime(source.updateTime());
        dest.setAttentionFlag(source.attentionFlag());
        dest.setOfflineDate(source.offlineDate());
        dest.setExposureUrl(source.exposureUrl());
        dest.setRerankBaseAppStatus(source.rerankBaseAppStatus());
        return dest;
    }

    public static HotWordEx convert(com.huawei.flatbuffers.hotword.HotWordEx source) {
        if (source == null) {
            return null;
        }
        HotWordEx dest = new HotWordEx();
        dest.setAction(source.action());
        setActionInfo(dest, source);
        dest.setCacheDuration(source.cacheDuration());
        dest.setHotNum(source.hotNum());
        dest.setIcon(source.icon());
        dest.setIconUrl(source.iconUrl());
        dest.setId(source.id());
        dest.setName(source.name());
        dest.setOrderNum(source.orderNum());
        dest.setUrl(source.url());
        dest.setWordId(source.wordId());
        // A missing book table gives null here, because the BookInfo convert returns null for null
        // input.
        dest.setBookInfo(convert(source.bookInfo()));
        setClickUrl(dest, source);
        setExposureUrl(dest, source);
        dest.setPromotionType(source.promotionType());
        return dest;
    }

    /**
     * Builds the root model: the tab list and the package-name list each come from their own
     * vector, and the two scalar fields are copied as read.
     */
    public static HotResult convert(com.huawei.flatbuffers.hotword.HotResult source) {
        if (source == null) {
            return null;
        }
        HotResult dest = new HotResult();
        setHotSearchTabs(dest, source);
        setHotSearchTabsCpPackageName(dest, source);
        dest.setHotSearchTabsKeepUserSelectedTab(source.hotSearchTabsKeepUserSelectedTab());
        dest.setCloudLastUpdateTime(source.cloudLastUpdateTime());
        return dest;
    }

    /**
     * Walks the actionInfo vector by index and keeps only non-null conversions, so a word with no
     * actions gets an empty list; for example, a vector of length 2 yields up to 2 actions, in
     * vector order.
     */
    public static void setActionInfo(HotWordEx dest, com.huawei.flatbuffers.hotword.HotWordEx source) {
        List<ActionInfo> actionInfo = new ArrayList<>();
        for (int i = 0; i < source.actionInfoLength(); i++) {
            ActionInfo action = convert(source.actionInfo(i));
            if (action != null) {
                actionInfo.add(action);
            }
        }

        dest.setActionInfo(actionInfo);
    }

    /**
     * Unlike the table helpers, the string helpers copy each element as returned and do not drop
     * nulls.
     */
    public static void setClickUrl(HotWordEx dest, com.huawei.flatbuffers.hotword.HotWordEx source) {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < source.clickUrlLength(); i++) {
            dataList.add(source.clickUrl(i));
        }

        dest.setClickUrl(dataList);
    }

    public static void setExposureUrl(HotWordEx dest, com.huawei.flatbuffers.hotword.HotWordEx source) {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < source.exposureUrlLength(); i++) {
            dataList.add(source.exposureUrl(i));
        }

        dest.setExposureUrl(dataList);
    }

    /**
     * Genre strings are copied in vector order, and zero genres give an empty list.
     */
    public static void setGenre(BookInfo dest, com.huawei.flatbuffers.hotword.BookInfo source) {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < source.genreLength(); i++) {
            dataList.add(source.genre(i));
        }

        dest.setGenre(dataList);
    }

    /**
     * Tabs are converted in vector order, and each tab in turn converts its words, actions and
     * names, so this call drives most of the nested work.
     */
    public static void setHotSearchTabs(HotResult dest, com.huawei.flatbuffers.hotword.HotResult source) {
        List<HotSearchTab> hotSearchTabs = new ArrayList<>();
        for (int i = 0; i < source.hotSearchTabsLength(); i++) {
            HotSearchTab tab = convert(source.hotSearchTabs(i));
            if (tab != null) {
                hotSearchTabs.add(tab);
            }
        }

        dest.setHotSearchTabs(hotSearchTabs);
    }

    /**
     * Package names are copied as read, one per vector element, with no filtering.
     */
    public static void setHotSearchTabsCpPackageName(HotResult dest, com.huawei.flatbuffers.hotword.HotResult source) {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < source.hotSearchTabsCpPackageNameLength(); i++) {
            dataList.add(source.hotSearchTabsCpPackageName(i));
        }

        dest.setHotSearchTabsCpPackageName(dataList);
    }

    /**
     * Words here and in setTopHotWords go through the same HotWordEx convert, so both lists get
     * full action, book and URL data.
     */
    public static void setHotSearchWords(HotSearchTab dest, com.huawei.flatbuffers.hotword.HotSearchTab source) {
        List<HotWordEx> hotSearchWords = new ArrayList<>();
        for (int i = 0; i < source.hotSearchWordsLength(); i++) {
            HotWordEx words = convert(source.hotSearchWords(i));
            if (words != null) {
                hotSearchWords.add(words);
            }
        }

        dest.setHotSearchWords(hotSearchWords);
    }

    /**
     * More-action entries reuse the ActionInfo convert that hot words use and drop any null
     * results.
     */
    public static void setMoreAction(HotSearchTab dest, com.huawei.flatbuffers.hotword.HotSearchTab source) {
        List<ActionInfo> moreAction = new ArrayList<>();
        for (int i = 0; i < source.moreActionLength(); i++) {
            ActionInfo action = convert(source.moreAction(i));
            if (action != null) {
                moreAction.add(action);
            }
        }

        dest.setMoreAction(moreAction);
    }

    /**
     * Localized names keep their vector order, and an empty vector leaves the tab with an empty
     * name list, not null.
     */
    public static void setNameList(HotSearchTab dest, com.huawei.flatbuffers.hotword.HotSearchTab source) {
        List<NameConfig> nameList = new ArrayList<>();
        for (int i = 0; i < source.nameListLength(); i++) {
            NameConfig name = convert(source.nameList(i));
            if (name != null) {
                nameList.add(name);
            }
        }

        dest.setNameList(nameList);
    }

    /**
     * Top words are filled separately from hotSearchWords; a word that appears in both vectors
     * becomes two independent objects.
     */
    public static void setTopHotWords(HotSearchTab dest, com.huawei.flatbuffers.hotword.HotSearchTab source) {
        List<HotWordEx> topHotWords = new ArrayList<>();
        for (int i = 0; i < source.topHotWordsLength(); i++) {
            HotWordEx topWords = convert(source.topHotWords(i));
            if (topWords != null) {
                topHotWords.add(topWords);
            }
        }

        dest.setTopHotWords(topHotWords);
    }
}
