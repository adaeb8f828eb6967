package unnamed;

/**
 * The app's log (HiSearchLog) under another name.
 */
public class SearchLog extends HiSearchLog {
}
