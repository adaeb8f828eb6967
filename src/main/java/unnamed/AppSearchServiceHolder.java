package unnamed;

public class AppSearchServiceHolder {
    /**
     * One logger shared by all callers, created when the class loads.
     */
    public static SynchronizedLogger instance = new SynchronizedLogger();

    public static AppLogger getInstance() {
        return instance;
    }
}
