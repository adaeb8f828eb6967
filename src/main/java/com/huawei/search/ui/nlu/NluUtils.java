/*
 * Extracts a single entity (an app name, a person name or a phone number) from a search query with
 * the NluService engine, and can replace the query with it. getNluKeyWord drives the sync path:
 * syncResNluEntity returns the response's entity JSON, getKeyParseEntity picks a parser by
 * substring, and the RuleRanker score decides whether the entity replaces the query. The result is
 * stored as mRealQuery. The engine must be initialised first: mIsInitFinished becomes true only in
 * init's callback, and destroyNlu clears it. One shared instance is reached through getInstance.
 */
package com.huawei.search.ui.nlu;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.NluService;
import unnamed.ResponseResult;
import unnamed.RuleRanker;
import unnamed.Utilities;

/**
 * NLU SDK 语义解析工具类
 */
public class NluUtils {
    // 语义解析支持的模块类型
    public static final String MODULE_APP = "app";
    /**
     * MODULE_TYPE is sent as the module field of every request and asks for all three entity
     * kinds. The three single names also serve as substring keys in getKeyParseEntity.
     */
    public static final String MODULE_NAME = "name";
    public static final String MODULE_PHONE_NUM = "phoneNum";
    public static final String MODULE_TYPE = "app,name,phoneNum";
    public static final String TAG = "NluUtils";
    /**
     * Minimum RuleRanker score, inclusive, for the entity to replace the query.
     */
    public static final float THRESHOLD = 0.8f;
    public RuleRanker mRuleRanker;
    /**
     * getNluKeyWord sets this on each call to the query it returns.
     */
    public String mRealQuery;
    public String mSearchBarQuery;
    // 记录语义插件初始化状态,提高效率不重复初始化
    public boolean mIsInitFinished;

    /**
     * Holder class: INSTANCE is created when getInstance first touches this class, through normal
     * JVM class initialisation.
     */
    public static class NluChild {
        public static final NluUtils INSTANCE = new NluUtils();
    }

    public NluUtils() {
        this.mRuleRanker = new RuleRanker();

    }

    /**
     * 获取单例模式
     *
     * @return 单例实例
     */
    public static NluUtils getInstance() {
        return NluChild.INSTANCE;
    }

    /**
     * Returns the first non-empty oriText in the app list. If no entry has one, the last value
     * read is returned, which may be null; a parse error is logged and gives empty. Example:
     * entries with texts "" and "Music" give "Music".
     */
    private String getAppEntity(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String entity = "";
        try {
            AppEntity nluJson = JSON.parseObject(key, AppEntity.class);
            List<NluBaseEntity> appList = nluJson.getApp();
            if (DeviceUtil5.isEmptyList(appList)) {
                return entity;
            }
            for (NluBaseEntity app : appList) {
                if (app == null) {
                    continue;
                }
                entity = app.getOriText();
                if (!TextUtils.isEmpty(entity)) {
                    return entity;
                }
            }
        } catch (JSONException ex) {
            HiSearchLog.logInfo(TAG, "parse Json error");
        }
        return entity;
    }

    /**
     * Walks the name list the same way getAppEntity walks the app list.
     */
    private String getNameEntity(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String entity = "";
        try {
            PersonNameEntity nluJson = JSON.parseObject(key, PersonNameEntity.class);
            List<NluBaseEntity> nameList = nluJson.getName();
            if (DeviceUtil5.isEmptyList(nameList)) {
                return entity;
            }
            for (NluBaseEntity name : nameList) {
                if (name == null) {
                    continue;
                }
                entity = name.getOriText();
                if (!TextUtils.isEmpty(entity)) {
                    return entity;
                }
            }
        } catch (JSONException ex) {
            HiSearchLog.logInfo(TAG, "parse Json error");
        }
        return entity;
    }

    /**
     * Walks the phoneNum list the same way, but takes each entry's number rather than its original
     * text.
     */
    private String getPhoneNumEntity(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String entity = "";
        try {
            PhoneNumInfo nluJson = JSON.parseObject(key, PhoneNumInfo.class);
            List<PhoneNum> phoneNumList = nluJson.getPhoneNum();
            if (DeviceUtil5.isEmptyList(phoneNumList)) {
                return entity;
            }
            for (PhoneNum phoneNum : phoneNumList) {
                if (phoneNum == null) {
                    continue;
                }
                entity = phoneNum.getNumber();
                if (!TextUtils.isEmpty(entity)) {
                    return entity;
                }
            }
        } catch (JSONException ex) {
            HiSearchLog.logInfo(TAG, "parse Json error");
        }
        return entity;
    }

    /**
     * 异步方式调用语义插件方法
     *
     * @param context 上下文对象
     * @param text 语义引擎需要解析的字符串
     * @param nluCallback 解析回调
     */
    public void asyncResNluEntity(Context context, String text, final INluCallback nluCallback) {
        // Unlike the sync path, this does not check mIsInitFinished. The callback gets the raw
        // response JSON only when a result arrives with code 0; otherwise it is never called. The
        // catch covers building the request only.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (context == null) {
            return;
        }
        // 构建请求包体
        Map<String, String> request = new HashMap<String, String>();
        request.put("text", text);
        request.put("module", MODULE_TYPE);
        try {
            String json = JSON.toJSONString(request);
            NluService.getInstance()
                    .analyzeAsync(
                            json,
                            0,
                            result -> {
                                String responseJson = "";
                                if (result != null && 0 == result.getCode()) {
                                    responseJson = result.getJson();
                                    nluCallback.callback(responseJson);
                                }
                            });
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG,"parse Json error");
        }
    }

    /**
     * 不再使用语义能力，销毁释放占用资源
     */
    public void destroyNlu() {
        if (!mIsInitFinished) {
            return;
        }
        // The flag is cleared before destroy, so even if destroy throws, the next sync call starts
        // init again.
        mIsInitFinished = false;
        try {
            NluService.getInstance().destroy();
        } catch (java.lang.IllegalArgumentException ex) {
            HiSearchLog.logErrorMessage(TAG,"NLUAPILocalService not registered ");
        }
    }

    /**
     * 解析语义结果，遍历app、name、phone节点如果有解析结果就返回
     *
     * @param nluResultJson json结果
     * @return 语义实体entity
     */
    public String getKeyParseEntity(String nluResultJson) {

        String entity = "";
        if (TextUtils.isEmpty(nluResultJson)) {
            return entity;
        }
        // Matching is on the raw text, checking app before name and name before phoneNum. Only the
        // first match is parsed, and if it yields nothing the others are not tried. Example: text
        // containing both "app" and "phoneNum" goes to getAppEntity.
        if (nluResultJson.contains(MODULE_APP)) {
            entity = getAppEntity(nluResultJson);
        } else if (nluResultJson.contains(MODULE_NAME)) {
            entity = getNameEntity(nluResultJson);
        } else if (nluResultJson.contains(MODULE_PHONE_NUM)) {
            entity = getPhoneNumEntity(nluResultJson);
        }
        return entity;
    }

    /**
     * 将语义解析返回的key解析成需要提取的entity
     *
     * @param context 上下文对象
     * @param oriQuery 原始query
     * @return 语义结果
     */
    public String getNluKeyWord(Context context, String oriQuery) {

        String modifyQuery = oriQuery;
        String key = syncResNluEntity(context, oriQuery);
        String entity = getKeyParseEntity(key);
        HiSearchLog.logInfo(TAG, "getNluKeyWord key :" + entity);
        if (!TextUtils.isEmpty(entity)) {
            // Example: a score of 0.85 gives the entity, while 0.79 keeps oriQuery. Before init
            // finishes the key is empty, so oriQuery comes back unchanged.
            float score = mRuleRanker.getScore(oriQuery, entity);
            if (score >= THRESHOLD) {
                modifyQuery = entity;
            }
            HiSearchLog.logVerbose(TAG, "getNluKeyWord key :" + entity + ",Score:" + score);
        }
        // Stored on every path, so getRealQuery reflects the last call even when nothing was
        // replaced.
        setRealQuery(modifyQuery);
        return modifyQuery;
    }

    public String getRealQuery() {
        return mRealQuery;
    }

    public String getSearchBarQuery() {
        return mSearchBarQuery;
    }

    /**
     * 初始化语义插件
     *
     * @param context 上下文对象
     */
    public void init(Context context) {
        // Overseas, init never starts here, so this method leaves mIsInitFinished unset and sync
        // calls return empty.
        if (Utilities.isOverseas()) {
            return;
        }
        NluService.getInstance()
                .init(
                        context,
                        integer -> {
                            HiSearchLog.logInfo(TAG, "load success");
                            // This is the only place the flag becomes true; until then, each
                            // syncResNluEntity call starts init again.
                            mIsInitFinished = true;
                        },
                        true);
    }

    public void setRealQuery(String realQuery) {
        this.mRealQuery = realQuery;
    }

    public void setSearchBarQuery(String query) {
        this.mSearchBarQuery = query;
    }

    /**
     * 同步方式调用语义解析方法
     *
     * @param context 上下文对象
     * @param text 输入文本query
     * @return 语义解析结果json
     */
    public String syncResNluEntity(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        // The first call only triggers initialisation and returns empty. The query is analysed on
        // later calls, once init has reported success.
        if (!mIsInitFinished) {
            init(context);
            return "";
        }
        // 构建请求包体
        Map<String, String> request = new HashMap<String, String>();
        request.put("text", text);
        request.put("module", MODULE_TYPE);
        try {
            String json = JSON.toJSONString(request);
            ResponseResult result = NluService.getInstance().analyze(json, 0);
            if (result != null) {
                String responseJson = result.getJson();
                // Only the entity field is returned, and it is itself JSON that getKeyParseEntity
                // parses. A null result or a null parse gives empty.
                NluResponseInfo nluJson = JSON.parseObject(responseJson, NluResponseInfo.class);
                if (nluJson != null) {
                    return nluJson.getEntity();
                }
            }
        } catch (JSONException ex) {
            HiSearchLog.logErrorMessage(TAG,"parse error");
        }
        return "";
    }
}
