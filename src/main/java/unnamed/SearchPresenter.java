package unnamed;

/**
 * This adds nothing to BasePresenter beyond fixing the view type to DockerView.
 * The drop-down search view's presenters extend it too: each search is tagged with a UUID, and
 * once cancelled a presenter reports nothing more.
 */
public class SearchPresenter extends BasePresenter<DockerView> {
    private volatile String uuid;

    private volatile boolean cancelled;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The docker pages do not search; the drop-down view's presenters override this. */
    public void search(String query, int searchType, int category) {
    }

    /** Loads a further page; by default the same as a new search of that category. */
    public void searchMore(String query, int pageNo, int pageSize, int searchType, int category) {
        search(query, searchType, category);
    }

    public void cancel() {
        cancelled = true;
        detach();
    }
}
