package unnamed;

/**
 * Something that hands out the wire message it stands for.
 */
public interface ResultProvider {
    WireMessage getProvider();
}
