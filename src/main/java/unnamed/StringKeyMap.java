/*
 * Keyed map fixed to String keys: both constructors hand a new StringKeyHelper to
 * AbstractKeyedMap, the second also passing an initial map.
 */
package unnamed;

import java.util.Map;

public class StringKeyMap<E> extends AbstractKeyedMap<String, E> {
    public static final long serialVersionUID = 4446367780901817838L;

    public StringKeyMap() {
        super(new StringKeyHelper());
    }

    public StringKeyMap(Map<? extends String, ? extends E> map) {
        super(new StringKeyHelper(), map);
    }
}
