package unnamed;

import okhttp3.RequestBody;
import io.reactivex.rxjava3.core.Observable;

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
    @d56("consentservice/user/api")
    Observable<ConsentInfoResponse> fetchConsentInfo(@r46 RequestBody requestBody);

    /**
     * fetch consent status.
     *
     * @param request request
     * @return GetConsentStateResponse
     */
    @d56("consentservice/user/api")
    Observable<GetConsentStateResponse> fetchConsentStatus(@r46 RequestBody request);

}
