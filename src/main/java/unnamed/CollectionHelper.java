package unnamed;

/**
 * Collection checks: CollectionUtils2 under another name.
 */
public class CollectionHelper extends CollectionUtils2 {
}
