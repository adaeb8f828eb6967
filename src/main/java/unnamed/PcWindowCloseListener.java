package unnamed;

/**
 * Marks the PC-mode home window, whose close is handled by the activity itself.
 */
public interface PcWindowCloseListener {
}
