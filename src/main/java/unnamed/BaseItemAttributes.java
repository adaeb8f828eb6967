package unnamed;

import java.util.HashSet;

/**
 * An item that contributes attribute words to a set; DEFAULT_FLAG is the flag an item starts with.
 */
public abstract class BaseItemAttributes {
    public static final int DEFAULT_FLAG = 0;

    public abstract void addAttributes(HashSet<String> wordSet);
}
