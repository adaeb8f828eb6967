package unnamed;

/**
 * Marks an activity that hosts the search guide.
 */
public interface SearchGuideCallback {
}
