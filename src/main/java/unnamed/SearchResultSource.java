package unnamed;

/**
 * Adds no members of its own and only joins FusionRequester and o26 into one type.
 */
public interface SearchResultSource<T> extends FusionRequester<T>, o26 {}
