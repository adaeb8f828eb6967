package unnamed;

/**
 * Key helper of StringKeyMap: String keys use String's own hashing and equality.
 */
public class StringKeyHelper {
}
