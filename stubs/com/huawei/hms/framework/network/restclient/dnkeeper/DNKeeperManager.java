// Stand-in for the HMS DNKeeper (DNS over the vendor's resolver): names are resolved by the system resolver.
package com.huawei.hms.framework.network.restclient.dnkeeper;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class DNKeeperManager {
    private static final DNKeeperManager INSTANCE = new DNKeeperManager();
    /**
     * InetAddress reports no TTL, so every address found gets this fixed one.
     */
    private static final long TTL_SECONDS = 60;
    private volatile boolean init;

    public static DNKeeperManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored; only the flag is set.
     */
    public void init(Context context) {
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public DnsResult queryIpsSync(RequestHost host) {
        List<DnsResult.Address> list = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host.getDomainName())) {
                list.add(new DnsResult.Address(a instanceof Inet4Address ? "A" : "AAAA", a.getHostAddress(), TTL_SECONDS));
            }
        } catch (UnknownHostException e) {
            list.clear();
        }
        return new DnsResult(list);
    }
}
