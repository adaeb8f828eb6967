/*
 * OkHttp resolver that first asks the system DNS. It falls back to a DNKeeperManager query when
 * the system lookup throws UnknownHostException or returns an empty list. The fallback keeps only
 * usable address records and turns each into an InetAddress, in the order the query returned them.
 */
package com.huawei.search.net.dns;

import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.RequestHost;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Dns;

import unnamed.CollectionUtils2;
import unnamed.HiSearchLog;

public class DnkeeperDns implements Dns
{
    public static final String TAG = "DnkeeperDns";

    /**
     * Returns an empty list rather than throwing when DNKeeperManager is not initialised or when
     * no record survives the filters. InetAddress.getByName on a record value can still throw
     * UnknownHostException to the caller of lookup.
     */
    private List<InetAddress> requestIps(String hostName) throws UnknownHostException
    {
        if (!DNKeeperManager.getInstance().isInit())
        {
            HiSearchLog.logErrorMessage(TAG, "requestIps DNKeeper is not init");
            return Collections.emptyList();
        }
        RequestHost requestHost = new RequestHost(hostName);
        // matches() must cover the whole type string, so only records typed exactly A or AAAA pass
        // and a CNAME record is dropped. Records with a TTL of 0 or an empty value are dropped as
        // well.
        List<DnsResult.Address> addressList = DNKeeperManager.getInstance()
                .queryIpsSync(requestHost)
                .getAddressList()
                .stream()
                .filter(s -> s.getType().matches("A|AAAA"))
                .filter(s -> s.getTtl() > 0)
                .filter(s -> !TextUtils.isEmpty(s.getValue()))
                .collect(Collectors.toList());
        if (CollectionUtils2.isEmpty2(addressList))
        {
            return Collections.emptyList();
        }
        List<InetAddress> ips = new ArrayList<>();
        for(DnsResult.Address s : addressList)
        {
            ips.add(InetAddress.getByName(s.getValue()));
        }
        return ips;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException
    {
        List<InetAddress> ips;
        try
        {
             ips = Dns.SYSTEM.lookup(host);
        }
        catch (UnknownHostException e)
        {
            return requestIps(host);
        }
        if (CollectionUtils2.isEmpty2(ips))
        {
            return requestIps(host);
        }
        return ips;
    }
}
