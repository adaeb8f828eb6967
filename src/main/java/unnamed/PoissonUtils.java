package unnamed;

/**
 * Starts the on-device data services once the user agreed to the terms: the data framework
 * connection and the query intent corrector.
 */
public class PoissonUtils {
    public static void initOdmf() {
        OdmfManager.initOdmfAsync();
    }

    public static void initPoisson() {
        IntentCorrector.initialize();
    }
}
