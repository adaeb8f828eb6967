/*
 * Keeps one Geo and one Network in static fields, shared by all callers. Before the first
 * refresh() they are empty new objects.
 */
package unnamed;

import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Geo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Network;

/** Location and network sent with SEAD card requests, read anew by refresh(). */
public class SeadParamsHelper {
    private static Geo geo = new Geo();
    private static Network network = new Network();

    public static void refresh() {
        Geo current = SeadHubManager.getGeo();
        // A null from SeadHubManager becomes an empty object, so neither getter ever returns null.
        geo = current != null ? current : new Geo();
        Network currentNetwork = SeadHubManager.buildNetwork();
        network = currentNetwork != null ? currentNetwork : new Network();
    }

    /**
     * Returns the shared object itself, so a caller's change to it is seen by every other caller
     * until the next refresh.
     */
    public static Geo getGeo() {
        return geo;
    }

    public static Network getNetwork() {
        return network;
    }
}
