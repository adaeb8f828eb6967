/*
 * Both setters accept a key and do nothing with it.
 */
package unnamed;

public class ReportSink {
    public void setPrimary(String key) {
    }

    public void setSecondary(String key) {
    }
}
