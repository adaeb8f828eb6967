package unnamed;

/**
 * A search session of the device search service, from whichever of the two service libraries is
 * active; only the matching slot is set.
 */
public class SearchSession2 {
    private com.hihonor.nb.searchmanager.client.SearchSession searchSession;
    private com.huawei.nb.searchmanager.client.SearchSession searchSessionCompat;

    public com.hihonor.nb.searchmanager.client.SearchSession getSearchSession() {
        return searchSession;
    }

    public void setSearchSession(com.hihonor.nb.searchmanager.client.SearchSession searchSession) {
        this.searchSession = searchSession;
    }

    public com.huawei.nb.searchmanager.client.SearchSession getSearchSessionCompat() {
        return searchSessionCompat;
    }

    public void setSearchSessionCompat(com.huawei.nb.searchmanager.client.SearchSession searchSessionCompat) {
        this.searchSessionCompat = searchSessionCompat;
    }
}
