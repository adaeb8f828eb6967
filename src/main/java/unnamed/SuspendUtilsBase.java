package unnamed;

/**
 * Base of SuspendUtils; adds nothing.
 */
public class SuspendUtilsBase {
}
