package com.huawei.search.net;

import com.google.gson.JsonObject;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.Url;

/**
 * The render page's offline resources: the package manifest ("/h/service/cache/offline-package")
 * and the zip it names, both fetched from full URLs.
 */
public interface RenderPreResourceRequest {
    @GET("")
    Submit<JsonObject> getRenderDynamicPresetResourceMetaManifest(@Url String url);

    @GET("")
    Submit<ResponseBody> downloadRenderDynamicPresetResourceZipFile(@Url String url);
}
