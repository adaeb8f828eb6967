/*
 * Holds the more-search block of a quick card: an id, a list of labels and a slogan.
 * QuickCard1RenderData counts the block as present only when its id is non-empty.
 */
package com.huawei.search.model.server.quickcard;

import java.util.List;

public class RenderMoreSearch {
    public String id;
    public List<String> labelList;
    public String slogan;

    //<editor-fold desc="Getter">
    public String getId() {
        return id;
    }

    /**
     * Exposed under the name labels although the field is labelList; both names refer to the same
     * list object.
     */
    public List<String> getLabels() {
        return labelList;
    }

    public String getSlogan() {
        return slogan;
    }
    //</editor-fold>

    //<editor-fold desc="Setter">
    public void setId(String id) {
        this.id = id;
    }

    public void setLabels(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
    //</editor-fold>
}
