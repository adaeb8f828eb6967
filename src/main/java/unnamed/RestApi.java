/*
 * Declares a GET and a POST for the HMS REST client, each taking the full URL and headers per
 * call, the POST also sending a string body, and each returning a Submit of the response text.
 */
package unnamed;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;

import java.util.Map;

public interface RestApi {
    @GET
    Submit<String> getRequest(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Submit<String> postRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body String body);
}
