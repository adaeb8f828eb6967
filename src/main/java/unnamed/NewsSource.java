package unnamed;

/**
 * Declares nothing of its own; it only gives BaseListener this name.
 */
public interface NewsSource extends BaseListener {
}
