/*
 * Serializable holder for scoring data: three maps from a string key to lists of ScoredItem, one
 * map from a key to a float score, and a list of float weights. Each is exposed through a getter
 * and a setter.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionModel implements Serializable {

    public Map<String, List<ScoredItem>> getClickQuery() {
        return clickQuery;
    }

    public Map<String, Float> getCloudAggregationScore() {
        return cloudAggregationScore;
    }

    public Map<String, List<ScoredItem>> getFrequentItems() {
        return frequentItems;
    }

    public Map<String, List<ScoredItem>> getItemToVec() {
        return itemToVec;
    }

    public List<Float> getPlanAweight() {
        return planAweight;
    }

    /**
     * Setters store the given reference itself, so later changes by the caller show through, and
     * passing null makes the getter return null.
     */
    public void setClickQuery(Map<String, List<ScoredItem>> clickQuery) {
        this.clickQuery = clickQuery;
    }

    public void setCloudAggregationScore(Map<String, Float> cloudAggregationScore) {
        this.cloudAggregationScore = cloudAggregationScore;
    }

    public void setFrequentItems(Map<String, List<ScoredItem>> frequentItems) {
        this.frequentItems = frequentItems;
    }

    public void setItemToVec(Map<String, List<ScoredItem>> itemToVec) {
        this.itemToVec = itemToVec;
    }

    public void setPlanAweight(List<Float> planAweight) {
        this.planAweight = planAweight;
    }

    /**
     * The fields start as empty collections, so a fresh instance never returns null.
     */
    public Map<String, List<ScoredItem>> frequentItems = new HashMap<>();
    public Map<String, List<ScoredItem>> itemToVec = new HashMap<>();
    public Map<String, List<ScoredItem>> clickQuery = new HashMap<>();
    public Map<String, Float> cloudAggregationScore = new HashMap<>();
    public List<Float> planAweight = new ArrayList<>();

}
