package unnamed;

/**
 * Exposure and click counts of the app suggestions recorded at one time, stored as JSON.
 */
public class SuggestReport {
    private int exposureCount;

    private int clickCount;

    public int getExposureCount() {
        return exposureCount;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
