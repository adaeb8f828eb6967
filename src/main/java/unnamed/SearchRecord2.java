/*
 * Plain holder for one search record: id, keyword, source, creation time and extra text, read and
 * written through getters and setters. Id and time are boxed Longs and stay null after the
 * no-argument constructor.
 */
package unnamed;

public class SearchRecord2 {
    public Long recordId;
    public String keyword;
    public String source;
    public Long createTime;
    public String extra;

    public SearchRecord2() {

    }

    /**
     * Takes extra before createTime, unlike the field order, so the last two arguments must not be
     * swapped.
     */
    public SearchRecord2(Long recordId, String keyword, String source, String extra, Long createTime) {
        this.recordId = recordId;
        this.keyword = keyword;
        this.source = source;
        this.extra = extra;
        this.createTime = createTime;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSource() {
        return this.source;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getExtra() {
        return this.extra;
    }
}
