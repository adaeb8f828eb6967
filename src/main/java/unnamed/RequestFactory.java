package unnamed;

/**
 * Interface for request factory
 *
 */
public interface RequestFactory {
    /**
     * parameters is varargs and may be empty.
     */
    BaseFragment<?> createRequest(String requestName, Object... parameters);
}
