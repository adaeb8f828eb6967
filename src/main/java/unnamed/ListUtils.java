package unnamed;

/**
 * Collection checks: CollectionUtils2 under another name.
 */
public class ListUtils extends CollectionUtils2 {
}
