// Stand-in for the HMS DNKeeper RequestHost: the host name to resolve.
package com.huawei.hms.framework.network.restclient.dnkeeper;

public class RequestHost {
    private final String domainName;

    public RequestHost(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }
}
