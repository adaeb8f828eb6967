/*
 * Contract for running one prepared HTTP request and returning its Response.
 */
package com.huawei.search.net.http;

public interface IHttpCaller {
    Response execute(HttpServiceCreator context, AccessMethod accessMethod) throws Exception;
}
