/*
 * Cookie spec that reports itself as "best-match" and hands its patterns and one-header flag to
 * BaseCookieSpec.
 */
package unnamed;

@Deprecated
public class BestMatchSpec extends BaseCookieSpec {

    public BestMatchSpec() {
        // Defaults to no patterns and the one-header flag off.
        this(null, false);
    }

    public BestMatchSpec(String[] patterns, boolean oneHeader) {
        super(patterns, oneHeader);
    }

    @Override
    public String toString() {
        return "best-match";
    }
}
