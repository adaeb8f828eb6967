package unnamed;

/**
 * Extends FeatureFlags with a setSelected method whose body is empty.
 */
public class FeedCardDefaults extends FeatureFlags {
    public void setSelected(boolean selected) {
    }
}
