/*
 * Plain entity stored by HistoryBeanDao. id is a Long, so it can stay null until an insert assigns
 * it, while recordTime is a primitive long that defaults to 0.
 */
package com.huawei.search.entity;

/**
 * A search history entry: the query and when it was searched.
 */
public class HistoryBean {
    public Long id;
    public String word;
    public long recordTime;

    public HistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
