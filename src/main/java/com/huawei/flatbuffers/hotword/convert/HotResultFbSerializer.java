/*
 * Converts a server-side HotResult model into a FlatBuffers byte array by walking the object tree
 * from the leaves up. convertJson2FbByteList is the entry point: it builds the package-name vector
 * and the tab vector, each tab builds its name list, hot-word vectors and action vector, and each
 * hot word builds its action info, URL vectors and book info, down to plain strings. Every helper
 * writes into the one builder it is given and returns an offset into it, so a child must be
 * finished before the parent table that refers to it is started. Null objects and null strings map
 * to offset 0, while null or empty lists become zero-length vectors.
 */
package com.huawei.flatbuffers.hotword.convert;

import com.google.flatbuffers.FlatBufferBuilder;
import com.huawei.flatbuffers.hotword.HotWordEx;
import com.huawei.flatbuffers.hotword.I18NText;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.BookInfo;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.NameConfig;

import java.util.List;

import unnamed.CollectionUtils2;

/**
 * Description:Java对象转FlatBuffer对象
 */
public class HotResultFbSerializer {

    /**
     * A null action returns 0, so the caller's slot stays unset. Every string offset is computed
     * while the argument list is evaluated, before createActionInfo opens the table, which
     * FlatBuffers requires because nothing may be written while a table is open. The four literal
     * zeros fill slots that are not taken from ActionInfo here.
     */
    public static int createActionInfoIndex(FlatBufferBuilder builder, ActionInfo actionInfo) {
        if (actionInfo == null) {
            return 0;
        }
        return com.huawei.flatbuffers.hotword.ActionInfo.createActionInfo(builder,
            actionInfo.getType(),
            createStringCanNull(builder, actionInfo.getTabKey()),
            createStringCanNull(builder, actionInfo.getUrl()),
            createStringCanNull(builder, actionInfo.getPackageName()),
            0,
            0,
            createStringCanNull(builder, actionInfo.getQueryString()),
            createStringCanNull(builder, actionInfo.getExtraInfo()),
            0,
            0
        );
    }

    /**
     * A null or empty list writes an empty vector rather than 0, so the field is present with
     * length 0. Element offsets go into an array first because a vector can only start once
     * all its elements are in the buffer.
     */
    public static int createActionInfoOffset(FlatBufferBuilder builder, List<ActionInfo> actionInfos) {
        if (CollectionUtils2.isEmpty(actionInfos)) {
            return HotWordEx.createActionInfoVector(builder, new int[]{});
        }
        int[] actionInfoIndex = new int[actionInfos.size()];
        for (int i = 0; i < actionInfos.size(); i++) {
            // Each element is written in full before the next one starts. A null element goes
            // through createActionInfoIndex and lands as 0 in the array.
            actionInfoIndex[i] = createActionInfoIndex(builder, actionInfos.get(i));
        }
        return HotWordEx.createActionInfoVector(builder, actionInfoIndex);
    }

    /**
     * Book info is optional, so null gives offset 0. The strings and the genre vector are built in
     * argument order before createBookInfo starts the table. getCreativeWorkStatus is passed as a
     * scalar and needs no offset.
     */
    public static int createBookInfoOffset(FlatBufferBuilder builder, BookInfo bookInfo) {
        if (bookInfo == null) {
            return 0;
        }
        return com.huawei.flatbuffers.hotword.BookInfo.createBookInfo(builder,
            createStringCanNull(builder, bookInfo.getAuthor()),
            createStringCanNull(builder, bookInfo.getSrc()),
            createStringCanNull(builder, bookInfo.getSrcName()),
            createStringCanNull(builder, bookInfo.getSrcIconUrl()),
            bookInfo.getCreativeWorkStatus(),
            createStringCanNull(builder, bookInfo.getDescription()),
            createGenreOffset(builder, bookInfo.getGenre())
        );
    }

    /**
     * javaObj must not be null, because the first getter dereferences it. The builder starts with
     * size 0 and grows as data is written. Both child offsets are computed before startHotResult
     * because the builder rejects creating strings or vectors inside an open table. Moving those
     * two calls below startHotResult would make serialization fail.
     */
    public static byte[] convertJson2FbByteList(HotResult javaObj) {
        FlatBufferBuilder builder = new FlatBufferBuilder(0);

        int hotSearchTabsCpPackageNameOffset =
            createHotSearchTabsCpPackageNameOffset(builder, javaObj.getHotSearchTabsCpPackageName());
        int hotSearchTabsOffset =
            createHotSearchTabsOffset(builder, javaObj.getHotSearchTabs());

        // 边界条件处理完成，开始写入对应的FB对象
        com.huawei.flatbuffers.hotword.HotResult.startHotResult(builder);
        // Between start and end, scalars and earlier offsets can be added in any order. Only the
        // offsets need to exist already.
        com.huawei.flatbuffers.hotword.HotResult.addCloudLastUpdateTime(builder, javaObj.getCloudLastUpdateTime());
        com.huawei.flatbuffers.hotword.HotResult.addHotSearchTabsKeepUserSelectedTab(builder,
            javaObj.getHotSearchTabsKeepUserSelectedTab());
        com.huawei.flatbuffers.hotword.HotResult.addHotSearchTabsCpPackageName(builder,
            hotSearchTabsCpPackageNameOffset);
        com.huawei.flatbuffers.hotword.HotResult.addHotSearchTabs(builder, hotSearchTabsOffset);
        // endHotResult closes the table and returns its offset. finish records that offset as the
        // root so that a reader can locate the table.
        int finalOffset = com.huawei.flatbuffers.hotword.HotResult.endHotResult(builder);
        builder.finish(finalOffset);
        // sizedByteArray copies just the used part of the buffer, from the current write position
        // to the end, into a new array.
        return builder.sizedByteArray();
    }

    /**
     * This follows the action-list pattern. Empty input gives a zero-length vector. Otherwise each
     * URL string is written first and its offset is collected, so three URLs give a vector of
     * length 3.
     */
    public static int createClickUrlOffset(FlatBufferBuilder builder, List<String> clickUrls) {
        if (CollectionUtils2.isEmpty(clickUrls)) {
            return HotWordEx.createClickUrlVector(builder, new int[]{});
        }
        int[] clickUrlOffset = new int[clickUrls.size()];
        for (int i = 0; i < clickUrls.size(); i++) {
            clickUrlOffset[i] = createStringCanNull(builder, clickUrls.get(i));
        }
        return HotWordEx.createClickUrlVector(builder, clickUrlOffset);
    }

    /**
     * This mirrors createClickUrlOffset for exposure URLs. The vector is created through
     * HotWordEx, so its offset belongs in that table's exposure URL field.
     */
    public static int createExposureUrlOffset(FlatBufferBuilder builder, List<String> exposureUrls) {
        if (CollectionUtils2.isEmpty(exposureUrls)) {
            return HotWordEx.createExposureUrlVector(builder, new int[]{});
        }
        int[] exposureUrlsOffset = new int[exposureUrls.size()];
        for (int i = 0; i < exposureUrls.size(); i++) {
            exposureUrlsOffset[i] = createStringCanNull(builder, exposureUrls.get(i));
        }
        return HotWordEx.createExposureUrlVector(builder, exposureUrlsOffset);
    }

    /**
     * Builds the genre string vector owned by BookInfo. createBookInfoOffset calls it while
     * evaluating its arguments, before that table starts.
     */
    public static int createGenreOffset(FlatBufferBuilder builder, List<String> genres) {
        if (CollectionUtils2.isEmpty(genres)) {
            return com.huawei.flatbuffers.hotword.BookInfo.createGenreVector(builder, new int[]{});
        }
        int[] offsets = new int[genres.size()];
        for (int i = 0; i < genres.size(); i++) {
            offsets[i] = createStringCanNull(builder, genres.get(i));
        }
        return com.huawei.flatbuffers.hotword.BookInfo.createGenreVector(builder, offsets);
    }

    /**
     * Builds the top-level package-name string vector of HotResult. Given two names, the array
     * holds two string offsets and the resulting vector has length 2.
     */
    public static int createHotSearchTabsCpPackageNameOffset(FlatBufferBuilder builder, List<String> javaObjs) {
        if (CollectionUtils2.isEmpty(javaObjs)) {
            return com.huawei.flatbuffers.hotword.HotResult.createHotSearchTabsCpPackageNameVector(builder,
                new int[]{});
        }
        int[] offsets = new int[javaObjs.size()];
        for (int i = 0; i < javaObjs.size(); i++) {
            offsets[i] = createStringCanNull(builder, javaObjs.get(i));
        }
        return com.huawei.flatbuffers.hotword.HotResult.createHotSearchTabsCpPackageNameVector(builder, offsets);
    }

    /**
     * Converts one tab and returns 0 for null. Java evaluates the argument list left to right, so
     * the name list, strings, both hot-word vectors and the more-action vector are all written
     * before createHotSearchTab opens the table. getOrder, getFilterSwitch and getRetTab go in
     * directly as scalars. The literal zeros are passed for the remaining slots.
     */
    public static int createHotSearchTabsOffset(FlatBufferBuilder builder, HotSearchTab javaObj) {
        if (javaObj == null) {
            return 0;
        }
        return com.huawei.flatbuffers.hotword.HotSearchTab.createHotSearchTab(builder,
            javaObj.getOrder(),
            createNameListOffset(builder, javaObj.getNameList()),
            createStringCanNull(builder, javaObj.getPkgName()),
            javaObj.getFilterSwitch(),
            createStringCanNull(builder, javaObj.getIsDefault()),
            createStringCanNull(builder, javaObj.getUpdateTime()),
            createStringCanNull(builder, javaObj.getStyle()),
            javaObj.getRetTab(),
            createHotSearchWordsOffset(builder, javaObj.getHotSearchWords()),
            createTopHotWordsOffset(builder, javaObj.getTopHotWords()),
            createMoreActionOffset(builder, javaObj.getMoreAction()),
            createStringCanNull(builder, javaObj.getMoreActionIcon()),
            createStringCanNull(builder, javaObj.getSmallerIcon()),
            createStringCanNull(builder, javaObj.getBiggerIcon()),
            createStringCanNull(builder, javaObj.getAttentionFlag()),
            createStringCanNull(builder, javaObj.getOfflineDate()),
            0,
            0,
            createStringCanNull(builder, javaObj.getCpFlag()),
            createStringCanNull(builder, javaObj.getExposureUrl()),
            createStringCanNull(builder, javaObj.getRerankBaseAppStatus()),
            0,
            0,
            0,
            0,
            0,
            0
        );
    }

    /**
     * This list overload writes each tab, with all its nested data, before moving to the next. The
     * collected offsets then form the vector. Only the outer vector has to wait until every
     * element exists.
     */
    public static int createHotSearchTabsOffset(FlatBufferBuilder builder, List<HotSearchTab> hotSearchTabList) {
        if (CollectionUtils2.isEmpty(hotSearchTabList)) {
            return com.huawei.flatbuffers.hotword.HotResult.createHotSearchTabsVector(builder, new int[]{});
        }
        int[] hotSearchTabsFbList = new int[hotSearchTabList.size()];
        for (int i = 0; i < hotSearchTabList.size(); i++) {
            hotSearchTabsFbList[i] = createHotSearchTabsOffset(builder, hotSearchTabList.get(i));
        }
        return com.huawei.flatbuffers.hotword.HotResult.createHotSearchTabsVector(builder, hotSearchTabsFbList);
    }

    /**
     * Builds a tab's hot search words vector. It shares createHotWordExIndex with
     * createTopHotWordsOffset but fills a different vector field of HotSearchTab.
     */
    public static int createHotSearchWordsOffset(FlatBufferBuilder builder,
        List<com.huawei.search.model.server.HotWordEx> hotWordExList) {
        if (CollectionUtils2.isEmpty(hotWordExList)) {
            return com.huawei.flatbuffers.hotword.HotSearchTab.createHotSearchWordsVector(builder, new int[]{});
        }
        int[] hotWordExIndexArray = new int[hotWordExList.size()];
        for (int i = 0; i < hotWordExList.size(); i++) {
            hotWordExIndexArray[i] = createHotWordExIndex(builder, hotWordExList.get(i));
        }
        return com.huawei.flatbuffers.hotword.HotSearchTab.createHotSearchWordsVector(builder, hotWordExIndexArray);
    }

    /**
     * Converts one hot word and returns 0 for null. The nested pieces (action info vector, click
     * URL vector, book info table, exposure URL vector) are built during argument evaluation,
     * ahead of createHotWordEx. getId, getOrderNum, getIcon, getAction, getCacheDuration and
     * getPromotionType are passed straight through without creating a string.
     */
    public static int createHotWordExIndex(FlatBufferBuilder builder,
        com.huawei.search.model.server.HotWordEx hotWordEx) {
        if (hotWordEx == null) {
            return 0;
        }
        return com.huawei.flatbuffers.hotword.HotWordEx.createHotWordEx(builder,
            hotWordEx.getId(),
            createStringCanNull(builder, hotWordEx.getWordId()),
            hotWordEx.getOrderNum(),
            createStringCanNull(builder, hotWordEx.getSlogan()),
            createStringCanNull(builder, hotWordEx.getName()),
            0,
            hotWordEx.getIcon(),
            createStringCanNull(builder, hotWordEx.getIconUrl()),
            hotWordEx.getAction(),
            createStringCanNull(builder, hotWordEx.getUrl()),
            createActionInfoOffset(builder, hotWordEx.getActionInfo()),
            createStringCanNull(builder, hotWordEx.getHotNum()),
            0,
            0,
            createStringCanNull(builder, hotWordEx.getImgUrl()),
            0,
            hotWordEx.getCacheDuration(),
            createClickUrlOffset(builder, hotWordEx.getClickUrl()),
            createBookInfoOffset(builder, hotWordEx.getBookInfo()),
            0,
            0,
            createExposureUrlOffset(builder, hotWordEx.getExposureUrl()),
            0,
            0,
            hotWordEx.getPromotionType()
        );
    }

    /**
     * Turns a NameConfig into an I18NText table holding language and text strings, or returns 0
     * when the config is null.
     */
    public static int createI18NTextOffset(FlatBufferBuilder builder, NameConfig nameConfig) {
        if (nameConfig == null) {
            return 0;
        }
        return I18NText.createI18NText(builder,
            createStringCanNull(builder, nameConfig.getLang()),
            createStringCanNull(builder, nameConfig.getText())
        );
    }

    /**
     * Builds the more-action vector on a tab. Its elements are ActionInfo tables, built the same
     * way as a hot word's action list.
     */
    public static int createMoreActionOffset(FlatBufferBuilder builder, List<ActionInfo> moreActions) {
        if (CollectionUtils2.isEmpty(moreActions)) {
            return com.huawei.flatbuffers.hotword.HotSearchTab.createMoreActionVector(builder, new int[]{});
        }
        int[] moreActionOffset = new int[moreActions.size()];
        for (int i = 0; i < moreActions.size(); i++) {
            moreActionOffset[i] = createActionInfoIndex(builder, moreActions.get(i));
        }
        return com.huawei.flatbuffers.hotword.HotSearchTab.createMoreActionVector(builder, moreActionOffset);
    }

    /**
     * Builds a tab's localized name list. Each NameConfig becomes one I18NText table before the
     * vector is created.
     */
    public static int createNameListOffset(FlatBufferBuilder builder, List<NameConfig> nameConfigList) {
        if (CollectionUtils2.isEmpty(nameConfigList)) {
            return com.huawei.flatbuffers.hotword.HotSearchTab.createNameListVector(builder, new int[]{});
        }
        int[] i18NTextList = new int[nameConfigList.size()];
        for (int i = 0; i < nameConfigList.size(); i++) {
            i18NTextList[i] = createI18NTextOffset(builder, nameConfigList.get(i));
        }
        return com.huawei.flatbuffers.hotword.HotSearchTab.createNameListVector(builder, i18NTextList);
    }

    /**
     * Applies the shared null rule: a null string becomes offset 0, which the generated add
     * methods skip as absent. Any non-null string is written into the buffer.
     */
    public static int createStringCanNull(FlatBufferBuilder builder, String data) {
        return data == null ? 0 : builder.createString(data);
    }

    /**
     * Same steps as createHotSearchWordsOffset, but the result goes into the tab's top hot words
     * vector.
     */
    public static int createTopHotWordsOffset(FlatBufferBuilder builder,
        List<com.huawei.search.model.server.HotWordEx> hotWordExList) {
        if (CollectionUtils2.isEmpty(hotWordExList)) {
            return com.huawei.flatbuffers.hotword.HotSearchTab.createTopHotWordsVector(builder, new int[]{});
        }
        int[] hotWordExIndexArray = new int[hotWordExList.size()];
        for (int i = 0; i < hotWordExList.size(); i++) {
            hotWordExIndexArray[i] = createHotWordExIndex(builder, hotWordExList.get(i));
        }
        return com.huawei.flatbuffers.hotword.HotSearchTab.createTopHotWordsVector(builder, hotWordExIndexArray);
    }
}
