/*
 * Transforms a text source using either a cookie or a request line.
 */
package unnamed;

public interface ReactiveOperatorProvider {
    TextSource applyBySource(TextSource sourceText, Cookie cookie);

    TextSource applyByTarget(TextSource targetText, RequestLine request);
}
