package unnamed;

/**
 * A name/value pair, as found among the parameters of a header element. The value may be null.
 */
public interface HeaderParam {
    String getName();

    String getValue();
}
