package unnamed;

import java.util.Collection;

/**
 * The groups of one match, whole match first (see GroupCollection).
 */
public interface MatchNamedGroupCollection extends Collection<MatchGroup> {
}
