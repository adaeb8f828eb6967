package unnamed;

/**
 * A piece of text and the span (style, click...) to set on it.
 */
public class SpanItem {
    public final String text;

    public final Object span;

    public SpanItem(String text, Object span) {
        this.text = text;
        this.span = span;
    }
}
