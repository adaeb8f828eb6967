/*
 * Wraps Collections.singleton, which gives an immutable one-element set, and checks that the
 * result is not null.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public class SetUtilsKt {
    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        CharCompare.checkNotNullExpressionValue(singleton, "singleton(element)");
        return singleton;
    }
}
