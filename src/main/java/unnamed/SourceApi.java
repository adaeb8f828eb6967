package unnamed;

import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.Url;

/**
 * Fetches card and template resource files from full URLs.
 */
public interface SourceApi {
    @GET("")
    Submit<ResponseBody> requestFile(@Url String url);
}
