package com.huawei.search.model.server;

/**
 * The "more searches" part of a home quick card: id, slogan and labels.
 */
public class MoreSearch {
    public String id;
    public String slogan;
    public java.util.List<Label> labels;

    public String getId() {
        return id;
    }

    public String getSlogan() {
        return slogan;
    }

    public java.util.List<Label> getLabels() {
        return labels;
    }
}
