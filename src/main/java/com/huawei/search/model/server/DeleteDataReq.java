package com.huawei.search.model.server;

/**
 * The body of the request that deletes the user's data on the server; the user is named by the
 * request headers, so the body has no fields.
 */
public class DeleteDataReq {
}
