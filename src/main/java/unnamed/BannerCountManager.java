package unnamed;

/**
 * Count of banner cards still loading on the recommend page; it reaches 0 when all are done.
 */
public class BannerCountManager {
    private static final BannerCountManager INSTANCE = new BannerCountManager();

    private int bannerCount;

    public static BannerCountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setBannerCount(int count) {
        bannerCount = Math.max(count, 0);
    }

    public synchronized void reduceBannerCount() {
        if (bannerCount > 0) {
            bannerCount--;
        }
    }
}
