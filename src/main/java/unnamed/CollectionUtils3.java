package unnamed;

/**
 * Collection checks: CollectionUtils2 under another name.
 */
public class CollectionUtils3 extends CollectionUtils2 {
}
