package unnamed;

/**
 * Handles expired pool entries of a ListenerRegistry2; keeps no state.
 */
public class EntryHandler {
}
