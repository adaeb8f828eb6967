package unnamed;

/**
 * Data of one card of a card list: its id and the payload that the card binds.
 */
public class BaseCardData {
    public final String id;

    public Object data;

    public BaseCardData(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    /** Key under which the card's state is cached: the id, unless a kind of card needs more. */
    public String getCacheKey() {
        return id;
    }
}
