package unnamed;

import java.net.URI;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of URIs backed by a set for fast lookups.
 */
public class UriList extends AbstractList<Object> {
    /**
     * The URIs in list order.
     */
    public final List<URI> uriList = new ArrayList<>();

    /**
     * A set of URIs that have already been added.
     */
    public final Set<URI> uriSet = new HashSet<>();

    /**
     * Adds an URI to the end of this list.
     * @param uri a uri
     */
    public void addUri(URI uri) {
        // Duplicates are not rejected. The list keeps every copy while the set keeps one, so
        // size() can exceed the number of distinct URIs.
        uriSet.add(uri);
        uriList.add(uri);
    }

    public boolean containsUri(URI uri) {
        return uriSet.contains(uri);
    }

    // AbstractList overrides.

    @Override
    public boolean contains(Object o) {
        // Lookup goes through the set's hash and equals and never scans the list.
        return uriSet.contains(o);
    }

    @Override
    public URI get(int index) {
        return uriList.get(index);
    }

    @Override
    public int size() {
        return uriList.size();
    }

    @Override
    public void add(int index, Object o) {
        // A non-URI argument throws ClassCastException before either collection changes.
        URI uri = (URI) o;
        uriList.add(index, uri);
        uriSet.add(uri);
    }

    @Override
    public URI remove(int index) {
        URI uri = uriList.remove(index);
        uriSet.remove(uri);

        // Removing one copy of a duplicate also drops it from the set. For example, [a, a] with
        // {a}, after remove(0), gives [a] with {}, so a is re-added.
        if (uriList.size() != uriSet.size()) {
            // Re-add entries still in uriList in case it held duplicates.
            uriSet.addAll(uriList);
        }
        return uri;
    }

    @Override
    public Object set(int index, Object o) {
        URI uri = (URI) o;
        URI replaced = uriList.set(index, uri);
        uriSet.remove(replaced);
        uriSet.add(uri);

        if (uriList.size() != uriSet.size()) {
            // Re-add entries still in uriList in case it held duplicates.
            uriSet.addAll(uriList);
        }

        return replaced;
    }
}
