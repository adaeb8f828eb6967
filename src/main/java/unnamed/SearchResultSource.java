package unnamed;

import org.reactivestreams.Subscription;

/**
 * Adds no members of its own and only joins FusionRequester and Subscription into one type.
 */
public interface SearchResultSource<T> extends FusionRequester<T>, Subscription {}
