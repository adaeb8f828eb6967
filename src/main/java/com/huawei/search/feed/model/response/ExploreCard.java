/*
 * Holds one feed card whose annotated fields map to JSON keys through Gson's @SerializedName, plus
 * unannotated fields for state set by the setters, and turns the card back into JSON and into
 * analytics beans. toJsonObject writes the basic fields, the nested newsList cards by recursion
 * and null-safe oriCpInfo and authorInfo objects. It then calls addNewsProperty for link data,
 * counters and product fields, and template 205 also gets the fast-card fields. setReqid pushes a
 * request id down through nested cards, and the exposure builders read that id together with
 * template, source and cpId. Extending ObservableModel lets setLikeNum and setIsLikeNews tell
 * bound views about changes.
 */
package com.huawei.search.feed.model.response;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnalyticsBean;
import unnamed.CardEventReport;
import unnamed.ExploreFeature;
import unnamed.NetworkUtils;
import unnamed.ObservableModel;
import unnamed.ReportParams;

/**
 * A field name may differ from its JSON key, as with novdCards for "newsList", fastCardName for
 * "fcName" and adType for "adtype", and toJsonObject always writes the key names, not the field
 * names.
 */
public class ExploreCard extends ObservableModel {

    @SerializedName("adid")
    @Expose
    public String adid;

    /**
     * Numeric layout code that is reported as the dtype string. It also decides whether fcName and
     * fcData are written, whether the reqid is replaced in news exposure reports, and what
     * newsWithMediaIcon answers.
     */
    @SerializedName("template")
    @Expose
    public int template;

    @SerializedName("publishTime")
    @Expose
    public String publishTime;

    @SerializedName("publishTimeStamp")
    @Expose
    public long publishTimeStamp;

    @SerializedName("cpId")
    @Expose
    public String cpId;

    @SerializedName("source")
    @Expose
    public String source;

    @SerializedName("newsType")
    @Expose
    public String newsType;

    @SerializedName("newsId")
    @Expose
    public String newsId;

    @SerializedName("pics")
    @Expose
    public List<String> pics;

    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;

    @SerializedName("videoDuration")
    @Expose
    public String videoDuration;

    @SerializedName("newsUrl")
    @Expose
    public String newsUrl;

    @SerializedName("newsTitle")
    @Expose
    public String newsTitle;

    @SerializedName("tag")
    @Expose
    public String tag;

    @SerializedName("category")
    @Expose
    public String category;

    @SerializedName("oriCpInfo")
    @Expose
    public OriCpInfo oriCpInfo;

    @SerializedName("authorInfo")
    @Expose
    public AuthorInfo authorInfo;

    @SerializedName("linkType")
    @Expose
    public String linkType;

    @SerializedName("linkParam")
    @Expose
    public LinkParam linkParam;

    @SerializedName("relatedQuery")
    @Expose
    public List<String> relatedQuery;

    @SerializedName("iconOfSource")
    @Expose
    public String iconOfSource;

    @SerializedName("images")
    @Expose
    public List<ImagesData> images;

    @SerializedName("commentNum")
    @Expose
    public int commentNum;

    @SerializedName("hasComment")
    @Expose
    public boolean hasComment;

    @SerializedName("likeNum")
    @Expose
    public int likeNum;

    @SerializedName("hasLike")
    @Expose
    public boolean hasLike;

    @SerializedName("isLikeNews")
    @Expose
    public boolean isLikeNews;

    @SerializedName("audioUrl")
    @Expose
    public String audioUrl;

    @SerializedName("unlikeReason")
    @Expose
    public List<String> unlikeReason;

    @SerializedName("unlikeReasonCode")
    @Expose
    public List<String> unlikeReasonCode;
    @SerializedName("feedbackActionCode")
    @Expose
    public List<String> feedbackActionCode;

    @SerializedName("fcName")
    @Expose
    public String fastCardName;

    @SerializedName("fcData")
    @Expose
    public String fastCardData;

    @SerializedName("adtype")
    @Expose
    public String adType;

    @SerializedName("sourceId")
    @Expose
    public String sourceId;

    @SerializedName("audioDuration")
    @Expose
    public String audioDuration;

    @SerializedName("videoFileSize")
    @Expose
    public String videoFileSize;

    /**
     * Parsed but never written by toJsonObject, so a round trip through that method drops this
     * map.
     */
    @SerializedName("toSubscribe")
    @Expose
    public HashMap<String, ExploreSubscribeData> toSubscribe;

    /**
     * Kept as a raw Gson JsonArray rather than typed objects; addNewsProperty adds it to the
     * output when non-null.
     */
    @SerializedName("subItems")
    @Expose
    public JsonArray subItems;

    @SerializedName("videoViewCount")
    @Expose
    public int videoViewCount;

    /**
     * Unlike videoViewCount, clickTimes is not written by toJsonObject.
     */
    @SerializedName("clickTimes")
    @Expose
    public int clickTimes;

    @SerializedName("isHot")
    @Expose
    public boolean isHot;

    @SerializedName("isHideFollow")
    @Expose
    public boolean isHideFollow;

    @SerializedName("isHideActionButton")
    @Expose
    public boolean isHideActionButton;
    /**
     * Nested cards from the "newsList" key; toJsonObject serializes each one recursively and
     * setReqid copies the request id into each of them.
     */
    @SerializedName("newsList")
    @Expose
    public List<ExploreCard> novdCards;

    @SerializedName("algorithm")
    @Expose
    public String algorithm;

    @SerializedName("productDiscountRate")
    @Expose
    public String productDiscountRate;

    @SerializedName("productPrice")
    @Expose
    public String productPrice;

    @SerializedName("productPromotionPrice")
    @Expose
    public String productPromotionPrice;

    @SerializedName("productCurrency")
    @Expose
    public String productCurrency;

    /**
     * The fields from here on carry no Gson annotations and are set through the setters;
     * toJsonObject writes none of them.
     */
    public int nvodCardPos;
    public String pType;
    public boolean isPlaying;
    public ExploreFeature featureData;

    public SEADInfo seadInfo;
    public boolean supportLiked;
    public boolean likeState;
    /**
     * Request id read by both exposure builders; getAnalyticsNewsExposureBean may overwrite it for
     * some templates.
     */
    public String reqid;

    /**
     * Latches to true inside isLoadCard once the network is found available.
     */
    public boolean isLoadCard;
    /**
     * Each list starts empty, so its getter returns a non-null list unless a setter or direct
     * assignment stores null.
     */
    public List<Object> myFollowMediaList = new ArrayList<>();
    public List<Object> sugFollowMediaList = new ArrayList<>();
    public List<Object> sugTopicDataList = new ArrayList<>();
    public List<Object> columnsDataList = new ArrayList<>();
    public List<Object> todayInHistoryData = new ArrayList<>();
    public List<Object> newLayoutSimilarMediaList = new ArrayList<>();
    public List<SEADInfo> brandAdInfos = new ArrayList<>();

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * These private readers, like the authorInfo and linkParam ones, return "" when the holder
     * object is null, which lets toJsonObject always write the oriCpInfo keys.
     */
    private String getOriCpId() {
        if (oriCpInfo == null) {
            return "";
        }
        return oriCpInfo.getOriCpId();
    }

    private String getOriCpName() {
        if (oriCpInfo == null) {
            return "";
        }
        return oriCpInfo.getOriCpName();
    }

    private String getOriCpLogo() {
        if (oriCpInfo == null) {
            return "";
        }
        return oriCpInfo.getOriCpLogo();
    }

    public OriCpInfo getOriCpInfo() {
        return oriCpInfo;
    }

    public void setOriCpInfo(OriCpInfo oriCpInfo) {
        this.oriCpInfo = oriCpInfo;
    }

    public boolean isHideFollow() {
        return isHideFollow;
    }

    public void setHideFollow(boolean hideFollow) {
        isHideFollow = hideFollow;
    }

    public boolean isHideActionButton() {
        return isHideActionButton;
    }

    public void setHideActionButton(boolean hideActionButton) {
        isHideActionButton = hideActionButton;
    }

    private String getAuthorName() {
        if (authorInfo == null) {
            return "";
        }
        return authorInfo.getAuthorName();
    }

    private String getAuthorAvatar() {
        if (authorInfo == null) {
            return "";
        }
        return authorInfo.getAuthorAvatar();
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(AuthorInfo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    private String getQuery() {
        if (linkParam == null) {
            return "";
        }
        return linkParam.getQuery();
    }

    private String getChannel() {
        if (linkParam == null) {
            return "";
        }
        return linkParam.getChannel();
    }

    public LinkParam getLinkParam() {
        return linkParam;
    }

    public void setLinkParam(LinkParam linkParam) {
        this.linkParam = linkParam;
    }

    public List<String> getRelatedQuery() {
        return relatedQuery;
    }

    public void setRelatedQuery(List<String> relatedQuery) {
        this.relatedQuery = relatedQuery;
    }

    public String getIconOfSource() {
        return iconOfSource;
    }

    public void setIconOfSource(String iconOfSource) {
        this.iconOfSource = iconOfSource;
    }

    public List<ImagesData> getImages() {
        return images;
    }

    public void setImages(List<ImagesData> images) {
        this.images = images;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * hasComment and hasLike have getters but no setters; their values come from the parsed JSON
     * or the public fields.
     */
    public boolean hasComment() {
        return hasComment;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Only this setter and setIsLikeNews call notifyPropertyChanged; every other setter changes
     * its field without telling bound views.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
        // data-binding property id of the like count
        notifyPropertyChanged(6);
    }

    public boolean hasLike() {
        return hasLike;
    }

    public boolean getIsLikeNews() {
        return isLikeNews;
    }

    public void setIsLikeNews(boolean isLikeNews) {
        this.isLikeNews = isLikeNews;
        // data-binding property id of the like flag
        notifyPropertyChanged(18);
    }

    public List<String> getUnlikeReason() {
        return unlikeReason;
    }

    public void setUnlikeReason(List<String> unlikeReason) {
        this.unlikeReason = unlikeReason;
    }

    public List<String> getUnlikeReasonCode() {
        return unlikeReasonCode;
    }

    public void setUnlikeReasonCode(List<String> unlikeReasonCode) {
        this.unlikeReasonCode = unlikeReasonCode;
    }

    public List<String> getFeedbackActionCode() {
        return feedbackActionCode;
    }

    public void setFeedbackActionCode(List<String> feedbackActionCode) {
        this.feedbackActionCode = feedbackActionCode;
    }

    public List<ExploreCard> getNovdCards() {
        return novdCards;
    }

    public void setNovdCards(List<ExploreCard> novdCards) {
        this.novdCards = novdCards;
    }

    public int getNvodCardPos() {
        return nvodCardPos;
    }

    public void setNvodCardPos(int nvodCardPos) {
        this.nvodCardPos = nvodCardPos;
    }

    /**
     * pType has no getter; getAnalyticsBean reads it as the PType value.
     */
    public void setPType(String pType) {
        this.pType = pType;
    }

    public long getPublishTimeStamp() {
        return publishTimeStamp;
    }

    public void setPublishTimeStamp(long publishTimeStamp) {
        this.publishTimeStamp = publishTimeStamp;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public ExploreFeature getFeatureData() {
        return featureData;
    }

    public void setFeatureData(ExploreFeature featureData) {
        this.featureData = featureData;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public HashMap<String, ExploreSubscribeData> getToSubscribe() {
        return toSubscribe;
    }

    public void setToSubscribe(HashMap<String, ExploreSubscribeData> toSubscribe) {
        this.toSubscribe = toSubscribe;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    /**
     * Null strings go in as JSON null through Gson's addProperty, while the list fields are left
     * out entirely when null or empty. videoFileSize, toSubscribe, clickTimes and the unannotated
     * fields are not written. Nested cards go through this same method, including its
     * addNewsProperty call, which can rewrite linkType on each of them.
     */
    public JsonObject toJsonObject() {
        final JsonObject object = new JsonObject();
        object.addProperty("template", template);
        object.addProperty("publishTime", publishTime);
        object.addProperty("publishTimeStamp", publishTimeStamp);
        object.addProperty("cpId", cpId);
        object.addProperty("source", source);
        object.addProperty("newsType", newsType);
        object.addProperty("newsId", newsId);
        // Example: unlikeReason ["a","b"] becomes "unlikeReason":["a","b"], while an empty list
        // adds no key at all, so the output looks the same for empty and absent.
        if (unlikeReason != null && !unlikeReason.isEmpty()) {
            final JsonArray reasonArray = new JsonArray();
            for (String reason : unlikeReason) {
                reasonArray.add(reason);
            }
            object.add("unlikeReason", reasonArray);
        }
        if (unlikeReasonCode != null && !unlikeReasonCode.isEmpty()) {
            final JsonArray reasonArray = new JsonArray();
            for (String reason : unlikeReasonCode) {
                reasonArray.add(reason);
            }
            object.add("unlikeReasonCode", reasonArray);
        }

        if (pics != null && !pics.isEmpty()) {
            final JsonArray picArray = new JsonArray();
            for (String pic : pics) {
                picArray.add(pic);
            }
            object.add("pics", picArray);
        }
        object.addProperty("videoUrl", videoUrl);
        object.addProperty("videoDuration", videoDuration);
        object.addProperty("videoViewCount", videoViewCount);
        object.addProperty("newsUrl", newsUrl);
        object.addProperty("newsTitle", newsTitle);
        object.addProperty("tag", tag);
        object.addProperty("category", category);
        // Each nested card is turned into an object by calling toJsonObject on it, so the output
        // nests as deeply as the data, under the same "newsList" key the cards were read from.
        if (novdCards != null && !novdCards.isEmpty()) {
            final JsonArray newsArray = new JsonArray();
            for (ExploreCard card : novdCards) {
                newsArray.add(card.toJsonObject());
            }
            object.add("newsList", newsArray);
        }
        object.addProperty("adtype", adType);
        object.addProperty("adid", adid);

        // oriCpInfo
        final JsonObject oriCpObject = new JsonObject();
        // oriCpInfo and authorInfo are always written as objects; with a null holder each inner
        // value is the empty string, e.g. {"oriCpId":"","oriCpName":"","oriCpLogo":""}.
        oriCpObject.addProperty("oriCpId", getOriCpId());
        oriCpObject.addProperty("oriCpName", getOriCpName());
        oriCpObject.addProperty("oriCpLogo", getOriCpLogo());
        object.add("oriCpInfo", oriCpObject);

        // authorInfo
        final JsonObject authorInfoObj = new JsonObject();
        authorInfoObj.addProperty("authorName", getAuthorName());
        authorInfoObj.addProperty("authorAvatar", getAuthorAvatar());
        object.add("authorInfo", authorInfoObj);
        // Link data, counters, product fields and the remaining keys are added by addNewsProperty
        // into this same object.
        addNewsProperty(object);
        // Only template 205 gets fcName and fcData; for any other template these keys are absent
        // even when the fields hold values.
        if (template == 205) {
            addFastViewProperty(object);
        }

        // Each image is rebuilt from the ImagesData getters into width, height, url and phash
        // keys.
        if (images != null && !images.isEmpty()) {
            final JsonArray imageArray = new JsonArray();
            for (ImagesData imagesData : images) {
                final JsonObject imageItem = new JsonObject();
                imageItem.addProperty("width", imagesData.getWidth());
                imageItem.addProperty("height", imagesData.getHeight());
                imageItem.addProperty("url", imagesData.getUrl());
                imageItem.addProperty("phash", imagesData.getPhash());
                imageArray.add(imageItem);
            }
            object.add("images", imageArray);
        }
        return object;
    }

    /**
     * Adds linkType with its matching linkParam keys, then relatedQuery, iconOfSource, subItems,
     * counters, feedback codes and the product and audio fields into the given object. It also
     * changes linkType on this card as a side effect.
     */
    private void addNewsProperty(JsonObject object) {
        final JsonObject linkParamObj = new JsonObject();
        // A switch on a null String would throw NullPointerException, so the value is concatenated
        // first. A null linkType becomes the text "null", is stored back into the field and
        // reaches the default branch, and later getLinkType calls return that text.
        linkType = "" + linkType;
        // Only "word", "deepLink" and "channel" write a linkParam object; "cct", "flowPlay" and
        // "link" write the type alone.
        switch (linkType) {
            case "word":
                object.addProperty("linkType", linkType);
                linkParamObj.addProperty("query", getQuery());
                linkParamObj.addProperty("channel", getChannel());
                object.add("linkParam", linkParamObj);
                break;
            case "cct":
            case "flowPlay":
            case "link":
                object.addProperty("linkType", linkType);
                break;
            case "deepLink":
                object.addProperty("linkType", linkType);
                linkParamObj.addProperty("deepLink", getDeepLink());
                linkParamObj.addProperty("packageName", getPackageName());
                object.add("linkParam", linkParamObj);
                break;
            case "channel":
                object.addProperty("linkType", linkType);
                // Channel Mode
                linkParamObj.addProperty("path", getPath());
                // With a null linkParam the readers used here give "" for the strings, false for
                // the top-bar flag and 0 for the two int flags, so this branch always writes all
                // seven keys.
                linkParamObj.addProperty("isVisibleTopBar", isVisibleTopBar());
                linkParamObj.addProperty("isVisual", getIsVisual());
                linkParamObj.addProperty("hasSearchBar", getHasSearchBar());
                linkParamObj.addProperty("title", getTitle());
                linkParamObj.addProperty("query", getQuery());
                linkParamObj.addProperty("channel", getChannel());
                object.add("linkParam", linkParamObj);
                break;
            default:
                // Any unrecognized type, including "null", is written as "link" with no linkParam;
                // for example linkType "video" goes out as "linkType":"link".
                object.addProperty("linkType", "link");
                break;
        }

        if (relatedQuery != null && !relatedQuery.isEmpty()) {
            final JsonArray queryArray = new JsonArray();
            for (String query : relatedQuery) {
                queryArray.add(query);
            }
            object.add("relatedQuery", queryArray);
        }

        // TextUtils.isEmpty treats null and "" alike, so iconOfSource is written only when it has
        // text.
        if (!TextUtils.isEmpty(iconOfSource)) {
            object.addProperty("iconOfSource", iconOfSource);
        }

        object.addProperty("isHideFollow", isHideFollow);
        object.addProperty("isHideActionButton", isHideActionButton);
        if (subItems != null) {
            // The stored JsonArray is added as it stands, not rebuilt element by element.
            object.add("subItems", subItems);
        }

        object.addProperty("commentNum", commentNum);
        object.addProperty("hasComment", hasComment);
        object.addProperty("likeNum", likeNum);
        object.addProperty("hasLike", hasLike);
        object.addProperty("isLikeNews", isLikeNews);

        // Like the other list fields, feedbackActionCode is left out when null or empty, while the
        // scalar fields below are written even when null.
        if (feedbackActionCode != null && !feedbackActionCode.isEmpty()) {
            final JsonArray codeArray = new JsonArray();
            for (String code : feedbackActionCode) {
                codeArray.add(code);
            }
            object.add("feedbackActionCode", codeArray);
        }
        object.addProperty("sourceId", sourceId);
        object.addProperty("productDiscountRate", productDiscountRate);
        object.addProperty("productPrice", productPrice);
        object.addProperty("productPromotionPrice", productPromotionPrice);
        object.addProperty("productCurrency", productCurrency);
        object.addProperty("audioUrl", audioUrl);
        object.addProperty("audioDuration", audioDuration);
        object.addProperty("algorithm", algorithm);
        object.addProperty("isHot", isHot);
    }

    /**
     * These readers follow the same null-holder rule as the ones above and are used only by the
     * "deepLink" and "channel" branches of addNewsProperty.
     */
    private String getTitle() {
        if (linkParam == null) {
            return "";
        }
        return linkParam.getTitle();
    }

    private String getPath() {
        if (linkParam == null) {
            return "";
        }
        return linkParam.getPath();
    }

    private String getDeepLink() {
        if (linkParam == null) {
            return "";
        }
        return linkParam.getDeepLink();
    }

    private String getPackageName() {
        if (linkParam == null) {
            return "";
        }
        return linkParam.getPackageName();
    }

    private boolean isVisibleTopBar() {
        if (linkParam == null) {
            return false;
        }
        return linkParam.isVisibleTopBar();
    }

    private int getIsVisual() {
        if (linkParam == null) {
            return 0;
        }
        return linkParam.getIsVisual();
    }

    private int getHasSearchBar() {
        if (linkParam == null) {
            return 0;
        }
        return linkParam.getHasSearchBar();
    }

    /**
     * Public, so callers can add fcName and fcData to an object themselves; toJsonObject calls it
     * only for template 205.
     */
    public void addFastViewProperty(JsonObject object) {
        object.addProperty("fcName", fastCardName);
        object.addProperty("fcData", fastCardData);
    }

    /**
     * cardPos becomes the pos string, tabName the channel name and channelCode the channel id,
     * with module "infoflow", content type "newsbox_card" and empty text fixed. Example: cardPos 2
     * on a template 101 card gives pos "2" and dtype "101". The reqid is the current field value,
     * which getAnalyticsNewsExposureBean may already have replaced.
     */
    public ReportParams getAnalyticsMediaSourceExposure(int cardPos, String channelCode, String tabName) {
        final ReportParams reportParams = new ReportParams();
        reportParams.setModuleType("infoflow");
        reportParams.setPos(String.valueOf(cardPos));
        reportParams.setChannelName(tabName);
        reportParams.setChannelId(channelCode);
        reportParams.setContentType("newsbox_card");
        reportParams.setReqid(reqid);
        reportParams.setDtype(String.valueOf(template));
        reportParams.setSource(source);
        reportParams.setCpid(cpId);
        reportParams.setText("");
        return reportParams;
    }

    /**
     * Copies identity and display fields into an AnalyticsBean; isAd is "1" when adid has any text
     * and "0" when it is null or empty, so adid "" gives "0".
     */
    public AnalyticsBean getAnalyticsBean() {
        final AnalyticsBean analyticsInfo = new AnalyticsBean();
        analyticsInfo.setDocId(newsId);
        analyticsInfo.setCtype(newsType);
        analyticsInfo.setDtype(String.valueOf(template));
        analyticsInfo.setPType(pType);
        analyticsInfo.setSource(source);
        analyticsInfo.setCpid(cpId);
        analyticsInfo.setTitle(newsTitle);
        analyticsInfo.setUpdateTime(publishTime);
        analyticsInfo.setDetailUrl(newsUrl);
        analyticsInfo.setAlgorithm(algorithm);
        analyticsInfo.setAdid(adid);
        analyticsInfo.setIsAd(TextUtils.isEmpty(adid) ? "0" : "1");
        return analyticsInfo;
    }

    /**
     * Wraps getAnalyticsBean in a CardEventReport. The arguments cross over: itemPos becomes the
     * card position and cardNum becomes pos, so cardNum 3 with itemPos 1 gives pos "3" and cardPos
     * "1".
     */
    public CardEventReport getAnalyticsNewsExposureBean(int cardNum, int itemPos) {
        final CardEventReport cardEventReport = new CardEventReport();
        cardEventReport.setModuleType("infoflow");
        cardEventReport.setCardPos(String.valueOf(itemPos));
        cardEventReport.setPos(String.valueOf(cardNum));
        // For templates 10000, 10002, 10003 and 10004 the reqid field itself is replaced with
        // "UNKOWN_REQID". The change outlasts this call, so later getReqid and
        // getAnalyticsMediaSourceExposure calls see it. Plain assignment skips setReqid, so nested
        // cards keep their old id.
        if (template == 10000
                || template == 10002
                || template == 10003
                || template == 10004) {
            reqid = "UNKOWN_REQID";
        }
        cardEventReport.setReqId(reqid);
        cardEventReport.setTextInfo(getAnalyticsBean());
        return cardEventReport;
    }

    public boolean isSupportLiked() {
        return supportLiked;
    }

    public void setSupportLiked(boolean supportLiked) {
        this.supportLiked = supportLiked;
    }

    public String getVideoFileSize() {
        return videoFileSize;
    }

    public void setVideoFileSize(String videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public boolean isLikeState() {
        return likeState;
    }

    public void setLikeState(boolean likeState) {
        this.likeState = likeState;
    }

    /**
     * Once the field is true the network is not checked again. While it is false, each call asks
     * NetworkUtils using the application instance and stores the answer, so the result turns true
     * at the first successful check and then stays true.
     */
    public boolean isLoadCard() {
        if (isLoadCard) {
            return true;
        }
        isLoadCard = NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance());
        return isLoadCard;
    }

    public String getReqid() {
        return reqid;
    }

    /**
     * Sets the id on this card and then calls setReqid on each nested card, so the id reaches
     * every level of newsList nesting; a null or empty novdCards stops the descent.
     */
    public void setReqid(String reqid) {
        this.reqid = reqid;

        if (novdCards != null && !novdCards.isEmpty()) {
            for (ExploreCard card : novdCards) {
                card.setReqid(reqid);
            }
        }
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public SEADInfo getSeadInfo() {
        return seadInfo;
    }

    public void setSeadInfo(SEADInfo seadInfo) {
        this.seadInfo = seadInfo;
    }

    /**
     * True for exactly the thirteen template values listed; any other value gives false, including
     * 0 when template was never set.
     */
    public boolean newsWithMediaIcon() {
        return template == 100
                || template == 101
                || template == 102
                || template == 103
                || template == 121
                || template == 171
                || template == 172
                || template == 4
                || template == 204
                || template == 123
                || template == 122
                || template == 49 || template == 50;
    }

    public List<SEADInfo> getBrandAdInfos() {
        return brandAdInfos;
    }

    public void setBrandAdInfos(List<SEADInfo> brandAdInfos) {
        this.brandAdInfos = brandAdInfos;
    }

    public List<Object> getMyFollowMediaList() {
        return myFollowMediaList;
    }

    public void setMyFollowMediaList(List<Object> myFollowMediaList) {
        this.myFollowMediaList = myFollowMediaList;
    }

    public List<Object> getSugFollowMediaList() {
        return sugFollowMediaList;
    }

    public void setSugFollowMediaList(List<Object> sugFollowMediaList) {
        this.sugFollowMediaList = sugFollowMediaList;
    }

    public List<Object> getSugTopicDataList() {
        return sugTopicDataList;
    }

    public void setSugTopicDataList(List<Object> sugTopicDataList) {
        this.sugTopicDataList = sugTopicDataList;
    }

    public List<Object> getColumnsDataList() {
        return columnsDataList;
    }

    public void setColumnsDataList(List<Object> columnsDataList) {
        this.columnsDataList = columnsDataList;
    }

    /**
     * todayInHistoryData has no setter; it changes only through the returned list or the public
     * field.
     */
    public List<Object> getTodayInHistoryData() {
        return todayInHistoryData;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public List<Object> getNewLayoutSimilarMediaList() {
        return newLayoutSimilarMediaList;
    }

    public void setNewLayoutSimilarMediaList(List<Object> newLayoutSimilarMediaList) {
        this.newLayoutSimilarMediaList = newLayoutSimilarMediaList;
    }

    public String getFastCardName() {
        return fastCardName;
    }

    public void setFastCardName(String fastCardName) {
        this.fastCardName = fastCardName;
    }

    public String getFastCardData() {
        return fastCardData;
    }

    public void setFastCardData(String fastCardData) {
        this.fastCardData = fastCardData;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public int getVideoViewCount() {
        return videoViewCount;
    }

    public void setVideoViewCount(int videoViewCount) {
        this.videoViewCount = videoViewCount;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * The four product strings are written by addNewsProperty even when null, as JSON null values.
     */
    public String getProductDiscountRate() {
        return productDiscountRate;
    }

    public void setProductDiscountRate(String productDiscountRate) {
        this.productDiscountRate = productDiscountRate;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPromotionPrice() {
        return productPromotionPrice;
    }

    public void setProductPromotionPrice(String productPromotionPrice) {
        this.productPromotionPrice = productPromotionPrice;
    }

    public String getProductCurrency() {
        return productCurrency;
    }

    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }
}
