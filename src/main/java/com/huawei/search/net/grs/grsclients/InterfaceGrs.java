package com.huawei.search.net.grs.grsclients;

/**
 * GRS Interface
 * This interface defines the basic scenarios of grs.
 *
 */
public interface InterfaceGrs {
    /**
     * Get grs url
     *
     * @return grs
     */
    String getGrsUrl();

    /**
     * Update the GRS url, optionally only when the cached url is expired
     *
     * @param isCheckTime whether to check the cache time first
     */
    void updateGrs(boolean isCheckTime);

    /**
     * When the interface of grs is received successfully, url write sp processing is performed.
     *
     * @param url url
     */
    void writeMsgToSp(String url);

    /**
     * clear sp
     */
    void clearMsgFromSp();
}
