package unnamed;

import okhttp3.RequestBody;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both calls use the same path and differ only in the response type they parse.
 */
public interface ConsentService {

    /**
     * fetch consent info.
     *
     * @param requestBody requestBody
     * @return consent info response
     */
    @POST("consentservice/user/api")
    Observable<ConsentSignResponse> fetchConsentInfo(@Body RequestBody requestBody);

    /**
     * fetch consent status.
     *
     * @param request request
     * @return GetConsentStateResponse
     */
    @POST("consentservice/user/api")
    Observable<ConsentQueryResponse> fetchConsentStatus(@Body RequestBody request);

}
