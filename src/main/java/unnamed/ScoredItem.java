package unnamed;

import java.io.Serializable;

/**
 * An item id with its score in the scene-recommendation model.
 */
public class ScoredItem implements Serializable {
    private String itemId;
    private float score;

    public String getItemId() {
        return itemId;
    }
}
