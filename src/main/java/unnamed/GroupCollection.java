package unnamed;

import java.util.Iterator;

/**
 * Exposes the groups of a RegexMatcher's current match as a collection indexed from 0, the whole
 * match, up to groupCount. The size is read from the matcher on each call. Iteration maps each
 * index through GroupLookup to get, which returns null for a group that took no part in the match.
 */
public final class GroupCollection extends AbstractCollection<MatchGroup> implements MatchNamedGroupCollection {
    public final RegexMatcher owner;

    public GroupCollection(RegexMatcher owner) {
        this.owner = owner;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null is passed on to containsGroup along with MatchGroup instances; any other type gives
        // false.
        if (obj == null ? true : obj instanceof MatchGroup) {
            return containsGroup((MatchGroup) obj);
        }
        return false;
    }

    public boolean containsGroup(MatchGroup element) {
        return super.contains(element);
    }

    @Override
    public boolean isEmpty() {
        // Always false, because group 0 always exists.
        return false;
    }

    @Override
    public Iterator<MatchGroup> iterator() {
        return SequenceUtils.map(kotlin.collections.CollectionsKt.asSequence(CollectionUtils.indices(this)), new GroupLookup(this)).iterator();
    }

    @Override
    public int getSize() {
        // Plus one for group 0: a pattern with two capture groups gives size 3.
        return RegexMatcher.unwrap(this.owner).groupCount() + 1;
    }

    public MatchGroup get(int index) {
        IntRange2 intRange = MatcherUtils.groupRange(RegexMatcher.unwrap(this.owner), index);
        // A negative start means the group did not match, so null is returned instead of a
        // MatchGroup.
        if (intRange.getStart().intValue() >= 0) {
            String group = RegexMatcher.unwrap(this.owner).group(index);
            CharCompare.checkNotNullExpressionValue(group, "matchResult.group(index)");
            return new MatchGroup(group, intRange);
        }
        return null;
    }
}
