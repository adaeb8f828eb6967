package unnamed;

/**
 * A header kept as its raw "name: value" text, whose value can be parsed into elements.
 */
public interface Header extends Cookie {
    TextSource getBuffer();

    int getValuePos();

    Parameterized[] getElements() throws AppRuntimeException;
}
