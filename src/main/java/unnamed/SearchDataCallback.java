package unnamed;

/**
 * Receiver of the events a SearchDataSource reports.
 */
public interface SearchDataCallback {
}
