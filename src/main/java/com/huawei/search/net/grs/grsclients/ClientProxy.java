package com.huawei.search.net.grs.grsclients;

import com.huawei.search.net.grs.grsclients.clients.HiAnalyticsGrsClient;
import com.huawei.search.net.grs.grsclients.clients.HiBoardGrsClient;
import com.huawei.search.net.grs.grsclients.clients.NewsFeedGrsClient;
import com.huawei.search.net.grs.grsclients.clients.SearchCloudGrsClient;
import com.huawei.search.net.grs.grsclients.clients.TmsGrsClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Grs Client Proxy
 *
 */
public class ClientProxy {
    public Map<Integer, InterfaceGrs> mClients;

    private ClientProxy() {
        mClients = new ConcurrentHashMap<>();
        initClients();
    }

    /**
     * instance
     *
     * @return instance
     */
    public static ClientProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initClients() {
        // Ids 1, 2, 3, 4 and 7 are registered; 3 is the agreement (TMS) client, whose URLs
        // TmsCloudServer refreshes through the update-all type 0. AgreementGrsClient is not in
        // the map, so clearClientsSp leaves its stored url alone. putIfAbsent keeps an entry that
        // already holds an id.
        mClients.putIfAbsent(1, SearchCloudGrsClient.getInstance());
        mClients.putIfAbsent(2, HiAnalyticsGrsClient.getInstance());
        mClients.putIfAbsent(3, TmsGrsClient.getInstance());
        mClients.putIfAbsent(4, HiBoardGrsClient.getInstance());
        mClients.putIfAbsent(7, NewsFeedGrsClient.getInstance());
    }

    /**
     * Each registered client empties its stored url and sets its timestamp to 0. Now minus 0 is
     * always above 12 hours, so the next checked updateGrs fetches again.
     */
    public void clearClientsSp() {
        mClients.entrySet()
                .stream()
                .forEach(entry -> entry.getValue().clearMsgFromSp());
    }

    public Map<Integer, InterfaceGrs> getmClients() {
        return mClients;
    }

    /**
     * single instance
     */
    public static class InstanceHolder {
        /**
         * the instance of ClientProxy
         */
        public static final ClientProxy INSTANCE = new ClientProxy();
    }
}
