package unnamed;

/**
 * Something registered to receive a complaint (feedback) event, kept by its event key.
 */
public interface ComplaintConfig {
}
