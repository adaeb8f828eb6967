package unnamed;

/**
 * Decides whether a span of text reads right to left.
 */
public interface TextDirectionHeuristic {
    boolean isRtl(CharSequence cs, int start, int count);
}
