// Stand-in for the HMS DNKeeper DnsResult: the addresses found for a host.
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import java.util.List;

public class DnsResult {
    private final List<Address> addressList;

    public DnsResult(List<Address> addressList) {
        this.addressList = addressList;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    public static class Address {
        private final String type;
        private final String value;
        private final long ttl;

        public Address(String type, String value, long ttl) {
            this.type = type;
            this.value = value;
            this.ttl = ttl;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public long getTtl() {
            return ttl;
        }
    }
}
