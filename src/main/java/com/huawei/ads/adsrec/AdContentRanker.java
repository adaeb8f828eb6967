/*
 * Re-ranks the ad items inside each recalled group by a weighted sum of decrypted eCPM and a model
 * relevance score. rerank reads both weights from the rank config and drops groups that are empty
 * or whose status is not 1. It then serializes the remaining items to a JSON array for the model
 * and passes the returned scores to applyScores, which sets each item's score and sorts each
 * group's items in place. The same recall object is returned, and any exception along this path
 * leaves items partly or wholly unscored. Decrypted eCPM strings are cached in a static LRU that
 * all instances share.
 */
package com.huawei.ads.adsrec;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.huawei.ads.adsrec.bean.RelationScore;
import com.huawei.ads.adsrec.db.table.AdCreativeContentRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdItem;
import unnamed.AdRecordEntity;
import unnamed.AiRankConfig;
import unnamed.AiServiceProvider;
import unnamed.CryptoHelper;
import unnamed.DeviceAiConfig;
import unnamed.GroupStatusManager;
import unnamed.JsonHelper;
import unnamed.ListUtils;
import unnamed.Logger6;
import unnamed.RecallResult;

/**
 * 对召回结果进行精排的功能类
 */
public class AdContentRanker {
    /**
     * Maps eCPM ciphertext to its decrypted text and holds at most 50 entries; being static, it is
     * shared by every ranker instance.
     */
    public static final LruCache<String, String> decryptCache = new LruCache<>(50);
    public final Context appContext;

    public AdContentRanker(Context context) {
        // Stores the application context rather than the caller's; filterValidGroups passes it to
        // GroupStatusManager.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 对召回结果按照ECPM、模型打分进行精排
     *
     * @param pRecall 召回结果
     * @return 精排后的召回结果
     */
    public RecallResult rerank(RecallResult pRecall) {
        if (pRecall == null) {
            return null;
        }

        // Without a rank config there are no weights or model, so the recall is returned
        // untouched.
        AiRankConfig aiConfig = AiServiceProvider.getRankConfig();
        if (aiConfig == null) {
            return pRecall;
        }

        float ecpmWt = aiConfig.getWeight("ecpm");
        float dsWt = aiConfig.getWeight("ds");
        // When both weights are effectively zero, every item would score zero, so ranking is
        // skipped; for example, 0.0 and 0.0000005 sum to below 1e-6.
        if (Math.abs(ecpmWt) + Math.abs(dsWt) < 1e-06F) {
            return pRecall;
        }

        try {
            List<AdRecordEntity> groups = pRecall.getGroups();
            if (ListUtils.isEmpty(groups)) {
                return pRecall;
            }

            List<AdRecordEntity> validGroups = filterValidGroups(groups);

            if (ListUtils.isEmpty(validGroups)) {
                return pRecall;
            }

            String jsonStr = buildContentJson(validGroups);
            List<RelationScore> scores = aiConfig.calculateRelationScores(jsonStr);
            // A null or empty model result becomes an empty list, so items are then ranked by eCPM
            // alone.
            if (ListUtils.isEmpty(scores)) {
                scores = new ArrayList<>();
            }

            // Items are scored and sorted inside each group's own item list, which is why pRecall
            // itself is returned.
            applyScores(validGroups, scores, ecpmWt, dsWt);
        } catch (Exception e) {
        }

        // This is reached whether or not scoring finished; an exception midway can leave earlier
        // groups sorted and later ones not.
        return pRecall;
    }

    /**
     * 计算最终的模型分数，并对广告进行排序。
     * 分数 = ECPM * 权重1 + 模型打分 * 权重2
     *
     * @param groups  广告数据
     * @param scores  模型打分结果
     * @param ecpmWt  ECPM权重
     * @param dsWt    模型打分权重
     */
    public final void applyScores(List<AdRecordEntity> groups, List<RelationScore> scores, float ecpmWt, float dsWt) {
        for (AdRecordEntity group : groups) {
            List<AdItem> items = group.getItems();
            for (AdItem item : items) {
                // Example: decrypted eCPM 2.5 with weight 0.4 gives 1.0, and relation score 0.8
                // with weight 0.5 gives 0.4, so the item scores 1.4.
                final float scoreByEcpm = scoreByEcpm(item, ecpmWt);
                final float scoreByRelation = scoreByRelation(item, scores, dsWt);
                final float scoreAll = scoreByEcpm + scoreByRelation;
                item.setScore(scoreAll);
            }

            // 按照总分数降序排列
            Collections.sort(items, new Comparator<AdItem>() {
                @Override
                public int compare(AdItem o1, AdItem o2) {
                    final float s1 = o1.getScore();
                    final float s2 = o2.getScore();
                    // Scores within 1e-6 compare as equal; Collections.sort is stable, so such
                    // items keep their previous relative order.
                    if (Math.abs(s1 - s2) < 1e-06F) {
                        return 0;
                    }

                    // Higher scores come first: comparing 5.0 with 3.0 returns -1, which places
                    // the 5.0 item ahead.
                    return s1 < s2 ? 1 : -1;
                }
            });

            if (Logger6.isDebugEnabled()) {
                StringBuilder sb = new StringBuilder();
                for (AdItem item : items) {
                    sb.append(item.getContentId()).append(",");
                }
            }
        }
    }

    /**
     * 构造模型输入数据
     *
     * @param groups   过滤后的广告数据
     * @return 构造后的输入数据
     */
    public final String buildContentJson(List<AdRecordEntity> groups) {
        if (ListUtils.isEmpty(groups)) {
            return "";
        }

        JSONArray contentJsonArray = new JSONArray();
        for (AdRecordEntity group : groups) {
            for (AdItem item : group.getItems()) {
                JSONObject itemObj = new JSONObject();
                JsonHelper.putValue(itemObj, "contentId", item.getContentId());
                // An item with no record or unparseable extra data is left out of the model input,
                // and scoreByEcpm also gives it 0, so its total is 0.
                AdCreativeContentRecord record = item.getRecord();
                if (record == null) {
                    continue;
                }

                JSONObject ecpmObj = JsonHelper.toJsonObject(record.getExtraData());
                if (ecpmObj == null) {
                    continue;
                }

                // The tags and targets fields are copied from creativeLabel and basicTargetTag in
                // the record's extra data.
                JsonHelper.putValue(itemObj, "tags", JsonHelper.optString(ecpmObj, "creativeLabel"));
                JsonHelper.putValue(itemObj, "targets", JsonHelper.optString(ecpmObj, "basicTargetTag"));

                contentJsonArray.put(itemObj);
            }
        }

        return contentJsonArray.toString();
    }

    /**
     * 过滤无效的广告数据
     *
     * @param groups  待过滤的广告数据
     * @return 合法的广告数据
     */
    public final List<AdRecordEntity> filterValidGroups(List<AdRecordEntity> groups) {
        List<AdRecordEntity> resultGroups = new ArrayList<>();
        for (AdRecordEntity group : groups) {
            if (ListUtils.isEmpty(group.getItems())) {
                continue;
            }

            // Only groups whose status is exactly 1 are ranked; the others keep their original
            // item order.
            if (GroupStatusManager.getInstance(appContext).getStatus(group.getGroupId()) != 1) {
                continue;
            }
            resultGroups.add(group);
        }
        return resultGroups;
    }

    public static byte[] getAiParamKey() {
        DeviceAiConfig deviceAiConfig = AiServiceProvider.getDeviceAiConfig();
        // Falls back to an empty array when no device AI config is available.
        return deviceAiConfig == null ? new byte[0] : deviceAiConfig.getDeviceAiParamKey();
    }

    public static float scoreByEcpm(AdItem item, float ecpmWt) {
        AdCreativeContentRecord record = item.getRecord();
        if (record == null) {
            return 0f;
        }

        JSONObject ecpmJson = JsonHelper.toJsonObject(record.getExtraData());
        if (ecpmJson == null) {
            return 0f;
        }

        final String encryEcpm = JsonHelper.optString(ecpmJson, "encryptEcpm");
        if (TextUtils.isEmpty(encryEcpm)) {
            return 0f;
        }

        try {
            // The lookup is keyed by ciphertext, so items that carry the same encrypted eCPM are
            // decrypted only once.
            String decryStr = decryptCache.get(encryEcpm);
            if (decryStr == null) {
                decryStr = CryptoHelper.decrypt(encryEcpm, getAiParamKey());
                // Empty decryptions are not cached and are attempted again on the next call.
                if (!TextUtils.isEmpty(decryStr)) {
                    decryptCache.put(encryEcpm, decryStr);
                }
            }
            // A null or non-numeric decryption throws here, and the catch then scores eCPM as 0.
            return Float.parseFloat(decryStr) * ecpmWt;
        } catch (Exception e) {
            return 0f;
        }
    }

    public static float scoreByRelation(AdItem item, List<RelationScore> scores, float dsWt) {
        for (RelationScore score : scores) {
            String d = item.getContentId();
            // The first entry with an equal content ID wins and later duplicates are ignored; an
            // item with a null ID never matches and scores 0.
            if (d == null || !d.equals(score.getContentId())) {
                continue;
            }

            return score.getScore() * dsWt;
        }

        return 0;
    }
}
