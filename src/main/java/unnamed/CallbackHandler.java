package unnamed;

/**
 * A handler of a news channel's callbacks, filed under the channel by {@link CallbackRegistry}.
 * Only the registry holds other handlers; a plain handler ignores registrations.
 */
public interface CallbackHandler {
    default void register(String key, CallbackHandler handler) {
    }
}
