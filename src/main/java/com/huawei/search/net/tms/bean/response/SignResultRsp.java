package com.huawei.search.net.tms.bean.response;

/**
 * Answer to an agreement sign upload; only the result code is read.
 */
public class SignResultRsp extends BaseResponse {
}
