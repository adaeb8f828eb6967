package unnamed;

/**
 *  ConfigSource provides a {@link RequestLine}
 */
public interface ConfigSource extends CookieStore, BaseConfigurable {
    /**
     *  Get the request
     *
     * @return {@link RequestLine }
     * @see RequestLine
     */
    RequestLine getConfig2();
}
