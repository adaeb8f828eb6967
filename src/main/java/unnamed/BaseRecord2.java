package unnamed;

import org.json.JSONArray;

/**
 * A stored record (search, card, summary, error) that is written out as one JSON array.
 */
public abstract class BaseRecord2 {
    public abstract JSONArray toJsonArray();
}
