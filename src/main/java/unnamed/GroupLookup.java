package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function that maps an index to GroupCollection.get(index), used when the groups are iterated.
 */
public final class GroupLookup extends Lambda implements Function1 {
    public final GroupCollection owner;

    public GroupLookup(GroupCollection groupCollection) {
        super(1);
        this.owner = groupCollection;
    }

    public final MatchGroup invoke(int index) {
        return this.owner.get(index);
    }

    @Override
    public Object invoke(Object index) {
        // Boxed entry point: it unboxes the Number and calls the int overload.
        return invoke(((Number) index).intValue());
    }
}
