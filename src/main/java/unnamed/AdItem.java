package unnamed;

import com.huawei.ads.adsrec.db.table.AdCreativeContentRecord;

/**
 * One entry of a list shown as text rows: a history or hot query (query, keyword, source, url,
 * extraJson) or a recommended ad (contentId, its creative record and the rank score).
 */
public class AdItem {
    public String contentId;
    public String query;
    public String keyword;
    public String source;
    public String url;
    public String extraJson;
    public AdCreativeContentRecord record;
    public float score;

    public String getContentId() {
        return contentId;
    }

    public String getQuery() {
        return query;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public AdCreativeContentRecord getRecord() {
        return record;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
