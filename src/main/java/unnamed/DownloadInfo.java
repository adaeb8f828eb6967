/*
 * Mutable holder whose fields start at Java defaults (null strings, zero size and version code)
 * until the matching setter runs; nothing here checks or converts the values it is given.
 */
package unnamed;

/**
 * What a download needs: the package it installs, its size, SHA-256, URL and version code.
 */
public class DownloadInfo {
    private String packageName;
    private long size;
    /**
     * Stored as given, with no check of its format or length before it is returned by getSha256.
     */
    private String sha256;
    private String downUrl;
    private int versionCode;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
