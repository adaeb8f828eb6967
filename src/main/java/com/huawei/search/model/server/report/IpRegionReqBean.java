package com.huawei.search.model.server.report;

import com.huawei.search.model.server.ReqBean;

/**
 * The common request sent for the IP-region token and the service-region-by-IP lookup.
 */
public class IpRegionReqBean extends ReqBean {
}
