/*
 * Hands out one shared SynchronizedLogger, typed as Logger2, held in a reassignable static field.
 */
package unnamed;

public class AppSearchServiceHolder {
    public static SynchronizedLogger instance = new SynchronizedLogger();

    public static Logger2 getInstance() {
        return instance;
    }
}
