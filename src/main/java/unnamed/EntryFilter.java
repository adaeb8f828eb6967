package unnamed;

/**
 * Entry filter
 *
 */
public interface EntryFilter {
    /**
     * Check if the specific entry matches the given filter config
     *
     * @param config  filter
     * @param context context
     *
     * @return whether matching
     */
    boolean matches(CallbackConfigurable config, HttpContext2 context);
}
