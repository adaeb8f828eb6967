package unnamed;

import com.huawei.android.launcher.globalsearch.SuggestApp;

/**
 * An ad candidate of the scene recommendation ranking: the suggested app, its kind and download
 * count, its score in its own list, the ad type, and per ranking segment (0..10) whether a source
 * gave it a score and that score.
 */
public class RankedAd {
    private static final int SEGMENTS = 11;

    private final float[] segScoreArr = new float[SEGMENTS];
    private final int[] sourceArr = new int[SEGMENTS];
    private SuggestApp suggestApp;
    private String kindName = "";
    private long downloads;
    private float originOrder;
    private int rcmAdType;

    public float[] getSegScoreArr() {
        return segScoreArr;
    }

    public int[] getSourceArr() {
        return sourceArr;
    }

    public SuggestApp getSuggestApp() {
        return suggestApp;
    }

    public void setSuggestApp(SuggestApp suggestApp) {
        this.suggestApp = suggestApp;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public long getDownloads() {
        return downloads;
    }

    public void setDownloads(long downloads) {
        this.downloads = downloads;
    }

    public float getOriginOrder() {
        return originOrder;
    }

    public void setOriginOrder(float originOrder) {
        this.originOrder = originOrder;
    }

    public void setRcmAdType(int rcmAdType) {
        this.rcmAdType = rcmAdType;
    }

    /**
     * The value the ranked app is requested under. The ranking inputs (weights, crowd type, score,
     * request id) are not encoded into it, so the app keeps its own package name.
     */
    public String buildRequestId(float[] weights, CrowdType crowdType, Float score, String requestId) {
        return suggestApp == null ? "" : suggestApp.getPackageName();
    }
}
