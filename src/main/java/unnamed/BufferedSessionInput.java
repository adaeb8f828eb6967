package unnamed;

/**
 * A session input buffer that can tell how many bytes it holds.
 */
public interface BufferedSessionInput {
    int length();
}
