package unnamed;

/**
 * The tracking parameters of an iOS link (mt, ct, pt and at).
 */
public class TrackingInfo {
    private String mt;
    private String ct;
    private String pt;
    private String at;

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setAt(String at) {
        this.at = at;
    }
}
