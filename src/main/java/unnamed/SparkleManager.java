package unnamed;

/**
 * Holds the sparkle values (sup and wup) last read from the config for the web render engine,
 * which is not part of this build; the values are only kept.
 */
public final class SparkleManager {
    private static final SparkleManager INSTANCE = new SparkleManager();

    private volatile String sup;

    private volatile String wup;

    public static SparkleManager getInstance() {
        return INSTANCE;
    }

    public void updateSup(String value) {
        sup = value;
    }

    public void updateWup(String value) {
        wup = value;
    }
}
