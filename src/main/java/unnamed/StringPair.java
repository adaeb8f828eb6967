/*
 * Immutable string pair whose getters turn null into an empty string; the public fields still
 * expose the raw values, nulls included.
 */
package unnamed;

import java.util.Optional;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return Optional.ofNullable(this.first).orElse("");
    }

    public String getSecond() {
        return Optional.ofNullable(this.second).orElse("");
    }
}
