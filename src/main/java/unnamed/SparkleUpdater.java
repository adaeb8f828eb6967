/*
 * Reads the sup and wup sparkle values from configuration, each under a key resolved against the
 * app instance, and passes them to the matching SparkleManager update method. The two methods are
 * independent and share no state.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;

public class SparkleUpdater {

    public static void sendSupSparkle() {
        HwSearchApp instance = HwSearchApp.getInstance();
        String value = ConfigReader.readString(instance, ConfigReader.resolveKey(instance, "sparkle_new_sup"));
        SparkleManager.getInstance().updateSup(value);
    }

    public static void sendWupSparkle() {
        HwSearchApp instance = HwSearchApp.getInstance();
        String value = ConfigReader.readString(instance, ConfigReader.resolveKey(instance, "sparkle_new_wup"));
        SparkleManager.getInstance().updateWup(value);
    }
}
