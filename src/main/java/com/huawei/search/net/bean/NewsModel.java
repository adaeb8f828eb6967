/*
 * Holds one news feed card and converts it between three forms: a JSON card from the server, a
 * database row read through a Cursor, and ContentValues for writing that row back.
 * jsonToNewsCardInfo fills a model step by step through setNewsInfo, which calls setImageUrl,
 * setExtList, setLink and setVideoInfo in turn. fromCursor and toValues share column names, apart
 * from _id, which only fromCursor reads. The display type held in type is derived, not parsed:
 * calcType combines template, newsType and stick, and both fromCursor and every setNewsType call
 * rerun it, so template and stick must be set before the news type. Items sort by styleNo but are
 * equal only by newsId.
 */
package com.huawei.search.net.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.NewsStyle;
import com.huawei.search.shortvideo.model.ResultUtils;
import com.huawei.search.shortvideo.model.UnlikeLabel;
import com.huawei.search.shortvideo.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils2;
import unnamed.WidgetTriggerConfig;
import unnamed.FeedItem;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

/**
 *  The model of news.
 *
 */
public class NewsModel implements FeedItem, Comparable<NewsModel> {

    /**
     * Category value that setNewCategory turns into stick 1; any other category gives stick 0.
     */
    public static final String CATEGORY_STICKY = "topNews";

    public static final String MULTI_URL_DISTRIBUTION = "1";

    /**
     * The literals 1, 2, 3 and 5 tested inline by calcBigImgType, calcRightImgType and isRightImg
     * are the values of these NEWS_TYPE constants.
     */
    public static final int NEWS_TYPE_IMG = 2;

    public static final int NEWS_TYPE_IMGS = 5;

    public static final int NEWS_TYPE_TEXT = 1;

    public static final int NEWS_TYPE_VIDEO = 3;

    /**
     * Style type for which generateNewsModel builds a HiAdModel instead of a plain NewsModel.
     */
    public static final int PPS_AD_TYPE = 13;

    public static final int READFLAG_READED = 1;

    public static final String REGEX_SPLIT_URLS = ",\\s*http";

    public static final String SINGLE_URL_DISTRIBUTION = "0";

    /**
     * Same value as the stick 1 that setNewCategory sets for the sticky category and that calcType
     * turns into type 400.
     */
    public static final int STATE_IS_STICKY = 1;

    public static final int STATE_NOT_STICKY = 0;

    /**
     * Prefix that fixUrlsValid puts back on every url after the first.
     */
    public static final String STRING_HTTP = "http";

    public static final String TAG = "NewsModel";

    public static final int TAG_AD = 1;

    public static final int TAG_NEWS = 0;

    /**
     * The four video keys below are read both from a nested videoInfo object, by jsonToVidioInfo,
     * and from the top level of a card, by setVideoInfo.
     */
    public static final String VIDEO_DURATION = "videoDuration";

    public static final String VIDEO_FILE_SIZE = "videoFileSize";

    public static final String VIDEO_URL = "videoUrl";

    public static final String VIDEO_URL_EXPIRE = "urlExpire";

    public int width;

    public int imgHeight;

    /**
     * Image urls in slots 0 to 2, stored as columns pic1 to pic3. setPic1 to setPic3 insert by
     * index, so slots must be filled in order. The field is not final, and setPicList or the full
     * constructor replace the list itself.
     */
    public List<String> picList = new ArrayList<>(3);

    public String tag;

    public String cpId;

    public String recReason;

    public String unlikeReason;

    public String complainReason;

    public String clickTimes;

    public String upTimes;

    public String downTimes;

    public String replyCount;

    public int readFlag;

    public int pageIndex;

    /**
     * Set together with styleNo by setStyle; calAdCount counts items whose styleType is 1, and
     * compareTo orders by styleNo.
     */
    public int styleType;

    public int styleNo;

    public boolean isMainReport = false;

    public boolean isListReport = true;

    public boolean isPushNews;

    /**
     * Returned by getBundleExtra; the reference is final, so callers add entries rather than swap
     * the bundle.
     */
    public final Bundle extras = new Bundle();

    public int urlType;

    public String multiUrlDistribution;

    /**
     * Final list: setExtNewsList replaces its contents, never the list, so a reference taken from
     * getExtNewsList stays current. setExtList fills it from the extInfo JSON array.
     */
    public final List<NewsModel> extNewsList = new ArrayList<>();

    public boolean isAdPosition;

    public String cpStyle;

    /**
     * Linked through setAfterAd; toValues does not store it.
     */
    public HiAdModel afterAd;

    /**
     * Same ownership rule as extNewsList: setSmallVideoVisibleList copies elements into this final
     * list.
     */
    public final List<NewsModel> smallVideoVisibleList = new ArrayList<NewsModel>();

    public int currentDuration;

    /**
     * Filled from NewsStyle.getStyleAdid by setStyle.
     */
    public String sytleAdid;

    /**
     * fromCursor fills this from the _id column; toValues never writes it.
     */
    public int tableColumnId;

    public String itemId;

    public String newsId;

    public String newsTitle;

    public String newsSubtitle;

    public String newsDigest;

    public String newsUrl;

    public String horImgUrl;

    public int template;

    public int newsType;

    public String source;

    public String cpName;

    public String publishTime;

    public String channelId;

    public String category;

    public String videoUrl;

    public int videoDuration;

    public int videoFileSize;

    public int urlExpire;

    /**
     * Derived display type produced by calcType from template, newsType and stick. setNewsType and
     * fromCursor recompute it; setTemplate and setStick do not. It is not a stored column.
     */
    public int type;

    /**
     * 1 marks a sticky item (category topNews) and 0 any other; calcType gives a sticky item type
     * 400 whatever its template.
     */
    public int stick;

    /**
     * Boxed, so it can be null; fromCursor and toValues do not touch it.
     */
    public Long databaseId;

    /**
     * Raw JSON array text of the extension items, saved as column data2; setExtList parses it into
     * extNewsList.
     */
    public String extInfo;

    public String hasText;

    public String tabNewsType;

    public String jumpInfoH5;

    public String jumpInfoApp;

    public String jumpInfoApk;

    public String detailUrl2;

    public String flowId;

    public String strategyId;

    public String requestId;

    /**
     * Default constructor.
     */
    public NewsModel() {
    }

    /**
     * Constructor setting every field.
     */
    public NewsModel(int tableColumnId, String itemId, String newsId, String newsTitle, String newsSubtitle,
            String newsDigest, String newsUrl, String horImgUrl, int template, int newsType, List<String> picList,
            String source, String cpId, String tag, String recReason, String unlikeReason, String complainReason,
            String clickTimes, String upTimes, String downTimes, String replyCount, String publishTime, int readFlag,
            int pageIndex, String channelId, int styleType, int styleNo, String sytleAdid, String cpName,
            String extInfo, String category, String videoUrl, int videoDuration, int videoFileSize, int urlExpire,
            int stick, int type, String multiUrlDistribution, Long databaseId, boolean isMainReport,
            boolean isListReport, boolean isAdPosition, int currentDuration, String cpStyle, int width, int imgHeight,
            String hasText, boolean isPushNews, String tabNewsType, int urlType, String detailUrl2, String jumpInfoH5,
            String jumpInfoApp, String jumpInfoApk, String flowId, String strategyId, String requestId) {
        // Lists passed in are kept by reference, and picList replaces the default list. type is
        // taken as given rather than recomputed by calcType. extNewsList, smallVideoVisibleList
        // and afterAd are not parameters and keep their defaults.
        this.tableColumnId = tableColumnId;
        this.itemId = itemId;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsSubtitle = newsSubtitle;
        this.newsDigest = newsDigest;
        this.newsUrl = newsUrl;
        this.horImgUrl = horImgUrl;
        this.template = template;
        this.newsType = newsType;
        this.picList = picList;
        this.source = source;
        this.cpId = cpId;
        this.tag = tag;
        this.recReason = recReason;
        this.unlikeReason = unlikeReason;
        this.complainReason = complainReason;
        this.clickTimes = clickTimes;
        this.upTimes = upTimes;
        this.downTimes = downTimes;
        this.replyCount = replyCount;
        this.publishTime = publishTime;
        this.readFlag = readFlag;
        this.pageIndex = pageIndex;
        this.channelId = channelId;
        this.styleType = styleType;
        this.styleNo = styleNo;
        this.sytleAdid = sytleAdid;
        this.cpName = cpName;
        this.extInfo = extInfo;
        this.category = category;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoFileSize = videoFileSize;
        this.urlExpire = urlExpire;
        this.stick = stick;
        this.type = type;
        this.multiUrlDistribution = multiUrlDistribution;
        this.databaseId = databaseId;
        this.isMainReport = isMainReport;
        this.isListReport = isListReport;
        this.isAdPosition = isAdPosition;
        this.currentDuration = currentDuration;
        this.cpStyle = cpStyle;
        this.width = width;
        this.imgHeight = imgHeight;
        this.hasText = hasText;
        this.isPushNews = isPushNews;
        this.tabNewsType = tabNewsType;
        this.urlType = urlType;
        this.detailUrl2 = detailUrl2;
        this.jumpInfoH5 = jumpInfoH5;
        this.jumpInfoApp = jumpInfoApp;
        this.jumpInfoApk = jumpInfoApk;
        this.flowId = flowId;
        this.strategyId = strategyId;
        this.requestId = requestId;
    }

    /**
     * A null or empty list gives 0. Example: items with styleType 0, 1 and 1 give 2. setNewsInfo
     * resets styleType to 0, so a freshly parsed item counts only after setStyle or setStyleType
     * marks it.
     */
    public static int calAdCount(List<NewsModel> newsList) {
        int adCount = 0;
        if (newsList != null && newsList.size() != 0) {
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getStyleType() == 1) {
                    adCount++;
                }
            }
        }
        return adCount;
    }

    /**
     * Used for template 15: news types 2, 5 and 3 map to 15, and any other newsType keeps the
     * incoming type.
     */
    public static int calcBigImgType(int type, int newsType) {
        return (newsType == 2 || newsType == 5 || newsType == 3) ? 15 : type;
    }

    /**
     * Used for template 4: newsType 1 gives 16, 2 or 5 gives 4 (the isRightImg case), 3 gives 91,
     * and any other newsType leaves the incoming type. Example: template 4 with newsType 3 yields
     * 91.
     */
    public static int calcRightImgType(int type, int newsType) {
        if (newsType == 1) {
            type = 16;
        } else if (isRightImg(newsType)) {
            type = 4;
        } else if (newsType == 3) {
            type = 91;
        }
        return type;
    }

    /**
     * stick takes priority, so stick 1 yields 400 whatever the template. Otherwise the template is
     * the type, and only templates 15 and 4 are refined. Examples: template 4, newsType 2, stick 0
     * gives 4; template 4, newsType 1 gives 16; template 7, newsType 3 gives 7; template 4,
     * newsType 3, stick 1 gives 400.
     */
    public static int calcType(int template, int newsType, int stick) {
        if (stick == 1) {
            return 400;
        }

        int type = template;

        if (template == 15) {
            // Calc the big img type of the news.
            type = calcBigImgType(type, newsType);
        } else if (template == 4) {
            // Calc the right img type of the news.
            type = calcRightImgType(type, newsType);
        }

        return type;
    }

    public static boolean isRightImg(int newsType) {
        return newsType == 2 || newsType == 5;
    }

    public static String[] fixUrlsValid(String[] urls) {
        if (CollectionUtils2.isEmpty(urls)) {
            return new String[0];
        }

        for (int i = 0; i < urls.length; i++) {
            if (i != 0) {
                String url = urls[i];
                if (!url.startsWith(STRING_HTTP)) {
                    urls[i] = STRING_HTTP + url;
                }
            }
        }
        return urls;
    }

    /**
     * Provide object by cursor.
     *
     * @param cursor cursor
     * @return optional of newsModel
     */
    public static Optional<NewsModel> fromCursor(Cursor cursor) {
        // Reads the cursor's current row without moving it, so the caller positions the cursor
        // first. getColumnIndex returns -1 for a name missing from the result set, so each name
        // here must match a real column.
        if (cursor == null) {
            return Optional.empty();
        }
        NewsModel newsModel = new NewsModel();
        newsModel.tableColumnId = cursor.getInt(cursor.getColumnIndex("_id"));
        newsModel.newsId = cursor.getString(cursor.getColumnIndex("newsID"));
        newsModel.cpName = cursor.getString(cursor.getColumnIndex("cpName"));
        newsModel.newsTitle = cursor.getString(cursor.getColumnIndex("newsTitle"));
        newsModel.category = cursor.getString(cursor.getColumnIndex("category"));
        newsModel.newsSubtitle = cursor.getString(cursor.getColumnIndex("newsSubtitle"));
        newsModel.newsDigest = cursor.getString(cursor.getColumnIndex("newsDigest"));
        newsModel.newsUrl = cursor.getString(cursor.getColumnIndex("newsUrl"));
        newsModel.template = cursor.getInt(cursor.getColumnIndex("template"));
        newsModel.newsType = cursor.getInt(cursor.getColumnIndex("newsType"));
        // Fills slots 0, 1 and 2 in order on the fresh list, matching the pic1 to pic3 columns
        // that toValues writes.
        newsModel.picList.add(0, cursor.getString(cursor.getColumnIndex("pic1")));
        newsModel.picList.add(1, cursor.getString(cursor.getColumnIndex("pic2")));
        newsModel.picList.add(2, cursor.getString(cursor.getColumnIndex("pic3")));
        newsModel.source = cursor.getString(cursor.getColumnIndex("source"));
        newsModel.tag = cursor.getString(cursor.getColumnIndex("tag"));
        newsModel.cpId = cursor.getString(cursor.getColumnIndex("cpId"));
        // The column is named recReasion both here and in toValues, and the two names must stay
        // identical.
        newsModel.recReason = cursor.getString(cursor.getColumnIndex("recReasion"));
        newsModel.unlikeReason = cursor.getString(cursor.getColumnIndex("unlikeReason"));
        newsModel.complainReason = cursor.getString(cursor.getColumnIndex("complainReason"));
        newsModel.clickTimes = cursor.getString(cursor.getColumnIndex("clickTimes"));
        newsModel.upTimes = cursor.getString(cursor.getColumnIndex("upTimes"));
        newsModel.downTimes = cursor.getString(cursor.getColumnIndex("downTimes"));
        newsModel.replyCount = cursor.getString(cursor.getColumnIndex("replyCount"));
        newsModel.publishTime = cursor.getString(cursor.getColumnIndex("publishTime"));
        newsModel.readFlag = cursor.getInt(cursor.getColumnIndex("readFlag"));
        newsModel.pageIndex = cursor.getInt(cursor.getColumnIndex("pageIndex"));
        newsModel.channelId = cursor.getString(cursor.getColumnIndex("channelID"));
        newsModel.styleType = cursor.getInt(cursor.getColumnIndex("style_type"));
        newsModel.styleNo = cursor.getInt(cursor.getColumnIndex("style_no"));
        newsModel.videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
        newsModel.videoDuration = cursor.getInt(cursor.getColumnIndex("video_duration"));
        newsModel.videoFileSize = cursor.getInt(cursor.getColumnIndex("video_fileSize"));
        newsModel.urlExpire = cursor.getInt(cursor.getColumnIndex("video_url_expire"));
        newsModel.stick = cursor.getInt(cursor.getColumnIndex("stick_state"));
        // Only the raw text is restored. extNewsList is not rebuilt here, so a model loaded from
        // the database keeps an empty extNewsList until setExtList runs.
        newsModel.extInfo = cursor.getString(cursor.getColumnIndex("data2"));
        newsModel.multiUrlDistribution = cursor.getString(
                cursor.getColumnIndex("multiUrlDistribution"));
        // type is not a stored column, so it is rebuilt from the three stored inputs.
        newsModel.type = calcType(newsModel.template, newsModel.newsType, newsModel.stick);
        return Optional.of(newsModel);
    }

    /**
     * The argument is a style type, not a newsType: 13 (PPS_AD_TYPE) produces a HiAdModel and any
     * other value a plain NewsModel.
     */
    public static NewsModel generateNewsModel(int sytleType) {
        if (PPS_AD_TYPE == sytleType) {
            return new HiAdModel();
        } else {
            return new NewsModel();
        }
    }

    /**
     * Reads the attribute as a string and parses it, so "12" gives 12. A missing key, an empty
     * string or text that is not an integer, such as "1.5", all give 0, and failures are logged
     * rather than thrown. jObject must not be null.
     */
    public static int getAttrValue(JSONObject jObject, String name) {
        int value = 0;
        if (jObject.has(name)) {
            try {
                String valueStr = jObject.getString(name);
                if (!TextUtils.isEmpty(valueStr)) {
                    value = Integer.parseInt(valueStr);
                }
            } catch (JSONException err) {
                HiSearchLog.logWarn(TAG, "getNameValue Exception: " + err.getMessage());
            } catch (NumberFormatException err) {
                HiSearchLog.logWarn(TAG,
                        "getAttrValue: parse name property to int from jObject failed:" + err
                                .getMessage());
            }
        }
        return value;
    }

    /**
     * Get newsModel from jsonobject.
     *
     * @param jNewsCardInfo json format
     * @param newsCard newsModel.
     * @throws JSONException jsonException.
     */
    public static void jsonToNewsCardInfo(JSONObject jNewsCardInfo, NewsModel newsCard)
            throws JSONException {
        // A null card or target is ignored silently. Otherwise a missing cardId makes getString
        // throw JSONException before any field is written.
        if (jNewsCardInfo == null || newsCard == null) {
            return;
        }

        newsCard.setNewsId(jNewsCardInfo.getString("cardId"));
        // template must be set before setNewsInfo reaches setNewsType, because that call computes
        // type from the current template and stick.
        newsCard.setTemplate(getAttrValue(jNewsCardInfo, "template"));
        // optString gives "" when pubTime is absent, so publishTime is empty rather than null in
        // that case.
        newsCard.setPublishTime(jNewsCardInfo.optString("pubTime"));

        if (jNewsCardInfo.has("channelId")) {
            newsCard.setChannelId(jNewsCardInfo.getString("channelId"));
        }

        newsCard.setNewsTitle(DeviceUtil5.formatText(jNewsCardInfo.optString("title")));

        if (jNewsCardInfo.has("cpName")) {
            newsCard.setCpName(jNewsCardInfo.getString("cpName"));
        }

        // Nested video fields are copied first. setVideoInfo, called later through setNewsInfo,
        // overwrites any of them that also appear at the top level of the card.
        if (jNewsCardInfo.has("videoInfo")) {
            VideoInfo videoInfo = new VideoInfo();
            jsonToVidioInfo(jNewsCardInfo.getJSONObject("videoInfo"), videoInfo);
            newsCard.setVideoUrl(videoInfo.getVideoUrl());
            newsCard.setVideoDuration(videoInfo.getVideoDuration());
            newsCard.setVideoFileSize(videoInfo.getVideoFileSize());
            newsCard.setUrlExpire(videoInfo.getUrlExpire());
        }

        // stick is settled here so the type computed later by setNewsType already sees it; without
        // a category the item is not sticky.
        if (jNewsCardInfo.has("category")) {
            setNewCategory(jNewsCardInfo, newsCard);
        } else {
            newsCard.setStick(0);
        }

        // Runs last because it triggers the type recomputation that needs template and stick.
        setNewsInfo(jNewsCardInfo, newsCard);
    }

    /**
     * Json to vidioInfo.
     *
     * @param jVideoInfo json
     * @param videoInfo videoInfo.
     * @throws JSONException jsonException.
     */
    public static void jsonToVidioInfo(JSONObject jVideoInfo, VideoInfo videoInfo)
            throws JSONException {
        // Only the keys present are copied, and others keep the VideoInfo values. getInt throws
        // JSONException when a value cannot be read as an int.
        if (jVideoInfo.has(VIDEO_URL)) {
            videoInfo.setVideoUrl(jVideoInfo.getString(VIDEO_URL));
        }

        if (jVideoInfo.has(VIDEO_DURATION)) {
            videoInfo.setVideoDuration(jVideoInfo.getInt(VIDEO_DURATION));
        }

        if (jVideoInfo.has(VIDEO_FILE_SIZE)) {
            videoInfo.setVideoFileSize(jVideoInfo.getInt(VIDEO_FILE_SIZE));
        }

        if (jVideoInfo.has(VIDEO_URL_EXPIRE)) {
            videoInfo.setUrlExpire(jVideoInfo.getInt(VIDEO_URL_EXPIRE));
        }
    }

    /**
     * Builds one child NewsModel per element of the extInfo JSON array, copying title, source,
     * urlType, type, detail url, first image and links. On any JSONException the error is logged
     * and extNewsList keeps its old contents, because it is replaced only after the whole array
     * parses.
     */
    public static void setExtList(String extInfo, NewsModel newsCard) {
        try {
            JSONArray jsonArray = new JSONArray(extInfo);
            List<NewsModel> extNewsList = new ArrayList<>(3);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jExtNews = jsonArray.getJSONObject(i);
                NewsModel extNews = new NewsModel();

                if (jExtNews.has("title")) {
                    extNews.setNewsTitle(jExtNews.getString("title"));
                }

                if (jExtNews.has("source")) {
                    extNews.setSource(jExtNews.getString("source"));
                }

                if (jExtNews.has("urlType")) {
                    extNews.setUrlType(jExtNews.getInt("urlType"));
                }

                if (jExtNews.has("type")) {
                    // The child's template and stick are still 0 here, so calcType leaves its type
                    // at 0 whatever the newsType.
                    extNews.setNewsType(getAttrValue(jExtNews, "type"));
                }

                if (jExtNews.has("detailUrl")) {
                    extNews.setNewsUrl(jExtNews.getString("detailUrl"));
                }

                if (jExtNews.has("imgUrl")) {
                    // The child's picList is empty, so this fills slot 0 only.
                    extNews.setPic1(jExtNews.getString("imgUrl"));
                }

                setLink(jExtNews, extNews);
                extNewsList.add(extNews);
            }
            newsCard.setExtNewsList(extNewsList);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "setExtList parse json error");
        }
    }

    /**
     * SetImageUrl.
     *
     * @param jNewsCardInfo jsonObject
     * @param newsCard newsModel
     * @throws JSONException JSONException
     */
    public static void setImageUrl(JSONObject jNewsCardInfo, NewsModel newsCard)
            throws JSONException {
        // An absent imgUrl leaves picList unchanged; one that is present but empty is only logged.
        if (jNewsCardInfo.has("imgUrl")) {
            String tempImgUrl = jNewsCardInfo.getString("imgUrl");
            if (!TextUtils.isEmpty(tempImgUrl)) {
                // Split the pic and then put them into list.
                String[] fixedImgs = fixUrlsValid(tempImgUrl.trim().split(REGEX_SPLIT_URLS));
                String imgUrl1 = fixedImgs.length >= 1 ? fixedImgs[0] : null;
                String imgUrl2 = fixedImgs.length >= 2 ? fixedImgs[1] : null;
                String imgUrl3 = fixedImgs.length >= 3 ? fixedImgs[2] : null;
                // Three entries are inserted in order 0, 1 and 2, with null for missing urls, so
                // an empty picList ends with exactly three slots.
                newsCard.setPic1(imgUrl1);
                newsCard.setPic2(imgUrl2);
                newsCard.setPic3(imgUrl3);
            } else {
                HiSearchLog.logErrorMessage(TAG, "tempImgUrl is null");
            }
        }
    }

    /**
     * Copies the four optional link fields, and absent keys leave the fields unchanged. Both
     * top-level cards and ext items use it.
     */
    public static void setLink(JSONObject jNewsCardInfo, NewsModel newsModel) throws JSONException {
        if (jNewsCardInfo.has("jumpInfoApk")) {
            newsModel.setJumpInfoApk(jNewsCardInfo.getString("jumpInfoApk"));
        }

        if (jNewsCardInfo.has("jumpInfoApp")) {
            newsModel.setJumpInfoApp(jNewsCardInfo.getString("jumpInfoApp"));
        }

        if (jNewsCardInfo.has("jumpInfoH5")) {
            newsModel.setJumpInfoH5(jNewsCardInfo.getString("jumpInfoH5"));
        }

        if (jNewsCardInfo.has("detailUrl2")) {
            newsModel.setDetailUrl2(jNewsCardInfo.getString("detailUrl2"));
        }
    }

    /**
     * The caller has checked that category exists. topNews gives stick 1 and anything else 0.
     */
    public static void setNewCategory(JSONObject jNewsCardInfo, NewsModel newsCard)
            throws JSONException {
        String category = jNewsCardInfo.getString("category");
        newsCard.setCategory(category);
        newsCard.setStick(CATEGORY_STICKY.equals(category) ? 1 : 0);
    }

    public static void setNewsInfo(JSONObject jNewsCardInfo, NewsModel newsCard)
            throws JSONException {
        if (jNewsCardInfo.has("hasText")) {
            newsCard.setHasText(jNewsCardInfo.getString("hasText"));
        }

        if (jNewsCardInfo.has("subtitle")) {
            newsCard.setNewsSubtitle(jNewsCardInfo.getString("subtitle"));
        }

        // digest wins over text, and with neither the digest is "" rather than null.
        String newsDigest = "";
        if (jNewsCardInfo.has("digest")) {
            newsDigest = jNewsCardInfo.getString("digest");
        } else if (jNewsCardInfo.has("text")) {
            newsDigest = jNewsCardInfo.getString("text");
        }
        newsCard.setNewsDigest(newsDigest);

        if (jNewsCardInfo.has("source")) {
            newsCard.setSource(jNewsCardInfo.getString("source"));
        }

        if (jNewsCardInfo.has("type")) {
            // Recomputes type from the template and stick already set by jsonToNewsCardInfo.
            newsCard.setNewsType(getAttrValue(jNewsCardInfo, "type"));
        }

        setImageUrl(jNewsCardInfo, newsCard);

        if (jNewsCardInfo.has("detailUrl")) {
            newsCard.setNewsUrl(jNewsCardInfo.getString("detailUrl"));
        }

        // setTag replaces an empty tag with a string resource, but an absent tag key leaves the
        // field untouched, which is null on a new model.
        if (jNewsCardInfo.has("tag")) {
            newsCard.setTag(jNewsCardInfo.getString("tag"));
        }

        if (jNewsCardInfo.has("unlikeReason")) {
            newsCard.setUnlikeReason(jNewsCardInfo.getString("unlikeReason"));
        }

        if (jNewsCardInfo.has("complainReason")) {
            newsCard.setComplainReason(jNewsCardInfo.getString("complainReason"));
        }

        if (jNewsCardInfo.has("cpId")) {
            newsCard.setCpId(jNewsCardInfo.getString("cpId"));
        }

        if (jNewsCardInfo.has("multiUrlDistribution")) {
            newsCard.setMultiUrlDistribution(
                    jNewsCardInfo.getString("multiUrlDistribution"));
        }

        if (jNewsCardInfo.has("urlType")) {
            newsCard.setUrlType(jNewsCardInfo.getInt("urlType"));
        }

        // The raw text is kept for toValues (column data2) and is also parsed into extNewsList. A
        // malformed array keeps extInfo but leaves extNewsList as it was.
        if (jNewsCardInfo.has("extInfo")) {
            String extInfo = jNewsCardInfo.getString("extInfo");
            newsCard.setExtInfo(extInfo);
            setExtList(extInfo, newsCard);
        }
        setLink(jNewsCardInfo, newsCard);

        // Runs after the nested videoInfo copy, so top-level video keys win. Afterwards styleType
        // and currentDuration are reset to 0, so the item is not counted by calAdCount until a
        // style is applied.
        setVideoInfo(jNewsCardInfo, newsCard);
        // Init the style_type
        newsCard.setStyleType(0);
        // Init the currentDuration
        newsCard.setCurrentDuration(0);
    }

    /**
     * Reads width, height (into imgHeight) and the four top-level video keys. Absent keys leave
     * fields unchanged, and values that are not ints throw JSONException.
     */
    public static void setVideoInfo(JSONObject jNewsCardInfo, NewsModel newsCard)
            throws JSONException {
        if (jNewsCardInfo.has("width")) {
            newsCard.setWidth(jNewsCardInfo.getInt("width"));
        }

        if (jNewsCardInfo.has("height")) {
            newsCard.setImgHeight(jNewsCardInfo.getInt("height"));
        }

        if (jNewsCardInfo.has(VIDEO_URL)) {
            newsCard.setVideoUrl(jNewsCardInfo.getString(VIDEO_URL));
        }

        if (jNewsCardInfo.has(VIDEO_DURATION)) {
            newsCard.setVideoDuration(jNewsCardInfo.getInt(VIDEO_DURATION));
        }

        if (jNewsCardInfo.has(VIDEO_FILE_SIZE)) {
            newsCard.setVideoFileSize(jNewsCardInfo.getInt(VIDEO_FILE_SIZE));
        }

        if (jNewsCardInfo.has(VIDEO_URL_EXPIRE)) {
            newsCard.setUrlExpire(jNewsCardInfo.getInt(VIDEO_URL_EXPIRE));
        }
    }

    /**
     * The news object need to saved.
     *
     * @param newsModel the news object.
     * @return ContentValues
     */
    public static Optional<ContentValues> toValues(NewsModel newsModel) {
        if (newsModel == null) {
            HiSearchLog.logErrorMessage(TAG, "toValues model is null");
            return Optional.empty();
        }

        // A row needs newsId, newsTitle and channelId. If any of them is empty, all three checks
        // are logged and nothing is returned, so such items are never written.
        if (TextUtils.isEmpty(newsModel.newsId)
                || TextUtils.isEmpty(newsModel.newsTitle)
                || TextUtils.isEmpty(newsModel.channelId)) {
            HiSearchLog.logErrorMessage(TAG,
                    "TextUtils.isEmpty(news.newsID):" + TextUtils.isEmpty(newsModel.newsId));
            HiSearchLog.logErrorMessage(TAG,
                    "TextUtils.isEmpty(news.newsTitle):" + TextUtils.isEmpty(newsModel.newsTitle));
            HiSearchLog.logErrorMessage(TAG,
                    "TextUtils.isEmpty(news.channelId):" + TextUtils.isEmpty(newsModel.channelId));
            return Optional.empty();
        }

        // Fields not put here, such as type, urlType, the jump links, width, imgHeight and extras,
        // do not survive a save and a fromCursor reload: type is rebuilt, the others come back as
        // defaults. Column names must match the ones fromCursor reads.
        ContentValues values = new ContentValues();
        values.put("newsID", newsModel.newsId);
        values.put("newsTitle", newsModel.newsTitle);
        values.put("newsSubtitle", newsModel.newsSubtitle);
        values.put("newsDigest", newsModel.newsDigest);
        values.put("newsUrl", newsModel.newsUrl);
        values.put("template", newsModel.template);
        values.put("newsType", newsModel.newsType);
        values.put("pic1", CollectionUtils2.getItem(newsModel.picList, 0));
        values.put("pic2", CollectionUtils2.getItem(newsModel.picList, 1));
        values.put("pic3", CollectionUtils2.getItem(newsModel.picList, 2));
        values.put("source", newsModel.source);
        values.put("tag", newsModel.tag);
        values.put("cpId", newsModel.cpId);
        values.put("recReasion", newsModel.recReason);
        values.put("unlikeReason", newsModel.unlikeReason);
        values.put("complainReason", newsModel.complainReason);
        values.put("clickTimes", newsModel.clickTimes);
        values.put("upTimes", newsModel.upTimes);
        values.put("downTimes", newsModel.downTimes);
        values.put("replyCount", newsModel.replyCount);
        values.put("publishTime", newsModel.publishTime);
        values.put("readFlag", newsModel.readFlag);
        values.put("pageIndex", newsModel.pageIndex);
        values.put("channelID", newsModel.channelId);
        values.put("style_type", newsModel.styleType);
        values.put("style_no", newsModel.styleNo);
        values.put("cpName", newsModel.cpName);
        values.put("category", newsModel.category);
        values.put("video_url", newsModel.videoUrl);
        values.put("video_duration", newsModel.videoDuration);
        values.put("video_fileSize", newsModel.videoFileSize);
        values.put("video_url_expire", newsModel.urlExpire);
        values.put("stick_state", newsModel.stick);
        values.put("data2", newsModel.extInfo);
        values.put("multiUrlDistribution", newsModel.multiUrlDistribution);
        return Optional.of(values);
    }

    /**
     * Builds final url
     *
     * @return url string
     */
    public String buildFinalJumpUrl() {
        // A null or empty url gives "".
        String newJumpUrl = getNewsUrl();

        if (TextUtils.isEmpty(newJumpUrl)) {
            return "";
        }

        if (!newJumpUrl.contains("_selfEstablish=true")
                && !WidgetTriggerConfig.isCpInNewsDetailAdsBlackList(cpId)) {
            // Append the feed parameters unless the url is self-established or the cp is listed.
            if (!newJumpUrl.contains("?")) {
                // Adding only "?" keeps the appended parameters in the query part, which then
                // starts with "?&".
                newJumpUrl += "?";
            }
            newJumpUrl += "&hwFeedDocid=" + getNewsId()
                    + "&hwFeedCpid=" + getCpId() + "&hwFeedCtype=news";
        }

        return newJumpUrl;
    }

    @Override
    public int compareTo(NewsModel newsModel) {
        // Orders by styleNo ascending only, so compareTo can return 0 for items that equals treats
        // as different. Sorting by natural order arranges items by their style position.
        return Integer.compare(styleNo, newsModel.styleNo);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity rests on newsId alone: two models with the same non-null newsId are equal
        // whatever their other fields. When obj has a null newsId the result is false, even if
        // this model's newsId is also null. The getClass check keeps a HiAdModel from ever
        // equalling a plain NewsModel.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        if (!(obj instanceof NewsModel)) {
            return false;
        }

        String newsId = ((NewsModel) obj).newsId;
        return newsId != null && newsId.equals(this.newsId);
    }

    public HiAdModel getAfterAd() {
        return afterAd;
    }

    @Override
    public Bundle getBundleExtra() {
        return extras;
    }

    /**
     * New category getCategory
     *
     * @return category
     */
    public String getCategory() {
        return category;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getClickTimes() {
        return clickTimes;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public String getCpStyle() {
        // A null cpStyle reads as "0".
        return cpStyle == null ? "0" : cpStyle;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public Long getDatabaseId() {
        return databaseId;
    }

    public String getDetailUrl2() {
        return detailUrl2;
    }

    public String getDownTimes() {
        return downTimes;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public List<NewsModel> getExtNewsList() {
        return extNewsList;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getHasText() {
        return hasText;
    }

    public String getHorImgUrl() {
        return horImgUrl;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public boolean getIsAdPosition() {
        return isAdPosition;
    }

    public boolean getIsListReport() {
        return isListReport;
    }

    public boolean getIsMainReport() {
        return isMainReport;
    }

    public boolean getIsPushNews() {
        return isPushNews;
    }

    public String getItemId() {
        return itemId;
    }

    public String getJumpInfoApk() {
        return jumpInfoApk;
    }

    public String getJumpInfoApp() {
        return jumpInfoApp;
    }

    public String getJumpInfoH5() {
        return jumpInfoH5;
    }

    public boolean getListReport() {
        return isListReport;
    }

    public boolean getMainReport() {
        return isMainReport;
    }

    public String getMultiUrlDistribution() {
        return multiUrlDistribution;
    }

    public INativeAd getNativeAd() {
        // A plain news item carries no native ad object.
        return null;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public String getNewsId() {
        // Passes through ResultUtils.commonSetFunction, as setNewsId does on the way in, while
        // equals and hashCode read the raw newsId field.
        return ResultUtils.commonSetFunction(newsId);
    }

    public String getNewsSubtitle() {
        return newsSubtitle;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public int getNewsType() {
        return ResultUtils.commonSetFunction(newsType);
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPic1() {
        // Reads slot 0 through CollectionUtils2.getItem rather than List.get, the same way
        // toValues reads the slots.
        return CollectionUtils2.getItem(picList, 0);
    }

    public String getPic2() {
        return CollectionUtils2.getItem(picList, 1);
    }

    public String getPic3() {
        return CollectionUtils2.getItem(picList, 2);
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public String getRecReason() {
        return recReason;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<NewsModel> getSmallVideoVisibleList() {
        return smallVideoVisibleList;
    }

    public String getSource() {
        return ResultUtils.commonSetFunction(source);
    }

    public int getStick() {
        return stick;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getStyleNo() {
        return styleNo;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getSytleAdid() {
        return sytleAdid;
    }

    public String getTabNewsType() {
        return tabNewsType;
    }

    public int getTableColumnId() {
        return tableColumnId;
    }

    public String getTag() {
        return tag;
    }

    public int getTemplate() {
        return template;
    }

    public int getType() {
        return type;
    }

    public String getUnlikeReason() {
        return unlikeReason;
    }

    public String getUpTimes() {
        return upTimes;
    }

    public int getUrlExpire() {
        return urlExpire;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoFileSize() {
        return videoFileSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // Hashes by newsId when it is non-null, so it stays in step with equals. Otherwise it
        // falls back to the identity hash.
        if (newsId != null) {
            return newsId.hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public boolean isAd() {
        // A plain news item reports itself as not an ad.
        return false;
    }

    public boolean isAdPosition() {
        return isAdPosition;
    }

    /** An app-download ad: type 200 and above, the types that get a download button. */
    public boolean isDownloadAd() {
        return getType() >= 200;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isPushNews() {
        return isPushNews;
    }

    @Override
    public ArrayList<UnlikeLabel> provider() {
        // Returns null, not an empty list, when unlikeReason is empty. Otherwise it makes one
        // UnlikeLabel per comma-separated piece and skips empty pieces: "a,,b" gives labels a and
        // b. Pieces are not trimmed, so "a, b" gives "a" and " b".
        ArrayList<UnlikeLabel> lableList = null;
        if (TextUtils.isEmpty(getUnlikeReason())) {
            return lableList;
        }

        lableList = new ArrayList<UnlikeLabel>(16);
        String labelString = getUnlikeReason();
        String[] splitString = labelString.split(",");
        for (String filterLabel : splitString) {
            if (TextUtils.isEmpty(filterLabel)) {
                continue;
            }

            UnlikeLabel label = new UnlikeLabel();
            label.setLabelName(filterLabel);
            lableList.add(label);
        }
        return lableList;
    }

    public void setAdPosition(boolean isAdPosition) {
        this.isAdPosition = isAdPosition;
    }

    public void setAfterAd(HiAdModel afterAd) {
        this.afterAd = afterAd;
    }

    /**
     * Set category
     *
     * @param category category set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClickTimes(String clickTimes) {
        this.clickTimes = clickTimes;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setCpStyle(String cpStyle) {
        this.cpStyle = cpStyle;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public void setDatabaseId(Long databaseId) {
        this.databaseId = databaseId;
    }

    public void setDetailUrl2(String detailUrl2) {
        this.detailUrl2 = detailUrl2;
    }

    public void setDownTimes(String downTimes) {
        this.downTimes = downTimes;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setExtNewsList(List<NewsModel> extNewsList) {
        // Clearing first means null or empty input leaves the list empty. Elements are copied into
        // the owned final list, so later changes to the argument do not show here.
        this.extNewsList.clear();
        if (extNewsList == null || extNewsList.isEmpty()) {
            return;
        }
        this.extNewsList.addAll(extNewsList);
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setHasText(String hasText) {
        this.hasText = hasText;
    }

    public void setHorImgUrl(String horImgUrl) {
        this.horImgUrl = horImgUrl;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setIsAdPosition(boolean isAdPosition) {
        this.isAdPosition = isAdPosition;
    }

    public void setIsListReport(boolean isListReport) {
        this.isListReport = isListReport;
    }

    public void setIsMainReport(boolean isMainReport) {
        this.isMainReport = isMainReport;
    }

    public void setIsPushNews(boolean isPushNews) {
        this.isPushNews = isPushNews;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setJumpInfoApk(String jumpInfoApk) {
        this.jumpInfoApk = jumpInfoApk;
    }

    public void setJumpInfoApp(String jumpInfoApp) {
        this.jumpInfoApp = jumpInfoApp;
    }

    public void setJumpInfoH5(String jumpInfoH5) {
        this.jumpInfoH5 = jumpInfoH5;
    }

    /**
     * Writes the same field as setIsListReport; setMainReport and setIsMainReport likewise share
     * isMainReport.
     */
    public void setListReport(boolean listReport) {
        isListReport = listReport;
    }

    public void setMainReport(boolean mainReport) {
        isMainReport = mainReport;
    }

    public void setMultiUrlDistribution(String multiUrlDistribution) {
        this.multiUrlDistribution = multiUrlDistribution;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public void setNewsId(String newsId) {
        this.newsId = ResultUtils.commonSetFunction(newsId);
    }

    public void setNewsSubtitle(String newsSubtitle) {
        this.newsSubtitle = newsSubtitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsType(int newsType) {
        // Recomputes type from the current template and stick, so setTemplate and setStick must be
        // called first for type to reflect them, as jsonToNewsCardInfo does.
        this.newsType = ResultUtils.commonSetFunction(newsType);

        type = calcType(template, newsType, stick);
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPic1(String pic1) {
        // List.add with an index inserts and shifts later entries rather than replacing them. An
        // index greater than the size throws IndexOutOfBoundsException, so setPic2 needs at least
        // one entry and setPic3 at least two.
        this.picList.add(0, pic1);
    }

    public void setPic2(String pic2) {
        this.picList.add(1, pic2);
    }

    public void setPic3(String pic3) {
        this.picList.add(2, pic3);
    }

    public void setPicList(List<String> picList) {
        // Installs the given list itself rather than a copy, unlike setExtNewsList.
        this.picList = picList;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPushNews(boolean pushNews) {
        isPushNews = pushNews;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSmallVideoVisibleList(List<NewsModel> smallVideoVisibleList) {
        // Same clear-then-copy rule as setExtNewsList: null or empty input leaves the list empty.
        this.smallVideoVisibleList.clear();
        if (smallVideoVisibleList == null || smallVideoVisibleList.isEmpty()) {
            return;
        }
        this.smallVideoVisibleList.addAll(smallVideoVisibleList);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Does not recompute type, so it must run before setNewsType.
     */
    public void setStick(int sticky) {
        this.stick = sticky;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStyle(NewsStyle style) {
        // A null style is ignored. Otherwise the style's order becomes styleNo, which compareTo
        // sorts by, and its type becomes styleType, which calAdCount checks for 1.
        if (style != null) {
            this.styleType = style.getType();
            this.styleNo = style.getOrder();
            this.sytleAdid = style.getStyleAdid();
        }
    }

    public void setStyleNo(int styleNo) {
        this.styleNo = styleNo;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setSytleAdid(String sytleAdid) {
        this.sytleAdid = sytleAdid;
    }

    public void setTabNewsType(String tabNewsType) {
        this.tabNewsType = tabNewsType;
    }

    public void setTableColumnId(int tableColumnId) {
        this.tableColumnId = tableColumnId;
    }

    public void setTag(String tag) {
        // A null or empty tag is replaced by the localized string resource
        // search_content_most_visit, which needs the HwSearchApp instance.
        if (TextUtils.isEmpty(tag)) {
            this.tag = HwSearchApp.getInstance().getString(R.string.search_content_most_visit);
            return;
        }
        this.tag = tag;
    }

    public void setTemplate(int template) {
        // Does not recompute type; setNewsType or fromCursor applies a new template.
        this.template = template;
    }

    public void setType(int type) {
        // Overrides the derived type directly, and the next setNewsType call or fromCursor reload
        // recomputes it.
        this.type = type;
    }

    public void setUnlikeReason(String unlikeReason) {
        this.unlikeReason = unlikeReason;
    }

    public void setUpTimes(String upTimes) {
        this.upTimes = upTimes;
    }

    public void setUrlExpire(int urlExpire) {
        this.urlExpire = urlExpire;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
