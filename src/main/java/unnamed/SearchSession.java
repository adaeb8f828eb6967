package unnamed;

/**
 * State of the home page's search: active from the start of a search on.
 */
public class SearchSession {
    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
