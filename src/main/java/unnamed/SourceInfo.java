package unnamed;

/**
 * A file SourceFetcher downloads: its URL, largest size in bytes and expected hash.
 */
public class SourceInfo {
    private final String url;
    private final long maxSize;
    private final String hash;
    private boolean forceUpdate = true;

    public SourceInfo(String url, int maxSize, String hash) {
        this.url = url;
        this.maxSize = maxSize;
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public String getHash() {
        return hash;
    }

    /** The files go straight under the fetcher's root. */
    public String getDirName() {
        return "";
    }

    public boolean isCheckFreeSpace() {
        return true;
    }

    /** Only a real digest is checked; a bare algorithm name such as "sha256" is not one. */
    public boolean isVerifyHash() {
        return hash != null && hash.length() >= 32;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String toString() {
        return "SourceInfo{url=" + url + ", maxSize=" + maxSize + ", hash=" + hash + ", forceUpdate=" + forceUpdate + "}";
    }
}
