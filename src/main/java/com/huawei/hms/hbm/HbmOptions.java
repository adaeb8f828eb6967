/*
 * Empty options marker; each HbmApi constructor passes a fresh instance.
 */
package com.huawei.hms.hbm;

import com.huawei.hms.api.Api;

public class HbmOptions implements Api.ApiOptions.HasOptions {
}
