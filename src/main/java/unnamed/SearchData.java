package unnamed;

/**
 * Search data that a SearchDataSource hands out by key.
 */
public class SearchData {
}
