package unnamed;

/**
 * Marks the search scope setting page of the PC (desktop) layout.
 */
public interface PcScopePage {
}
