package com.huawei.hms.searchopenness.seadhub.network;

import com.huawei.hms.searchopenness.seadhub.exception.RequestException;
import com.huawei.hms.searchopenness.seadhub.network.response.adsearch.SearchResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.SEADHubResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.SEADPolicyResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad server client: sends nothing; every request fails with "no ad". */
public final class NetworkManager {
    private NetworkManager() {
    }

    private static <T> Observable<T> noAd() {
        return Observable.error(new RequestException(-1, "no ad service", "204"));
    }

    public static Observable<SearchResponse> requestAd(String requestId, List<SEADRequest> requests) {
        return noAd();
    }

    public static Observable<SEADHubResponse> requestSEADHub(String requestId, List<SEADRequest> requests) {
        return noAd();
    }

    public static Observable<SEADHubResponse> requestSEADHub(SEADRequestType type, String requestId,
        List<SEADRequest> requests) {
        return noAd();
    }

    public static Observable<SEADPolicyResponse> requestSEADPolicy(String requestId, List<String> slotIds) {
        return noAd();
    }

    /** Fails unless the response carries at least one slot. */
    public static void validateResponse(SEADHubResponse response) throws RequestException {
        if (response == null || response.getData() == null) {
            throw new RequestException(-2, "response is null", "900012");
        }
        if (response.getData().getSlots() == null || response.getData().getSlots().size() == 0) {
            throw new RequestException(-2, "no slot in response", "900017");
        }
    }

    /** Fails unless the response carries at least one slot (a card needs its first slot). */
    public static void validateCardResponse(SEADHubResponse response) throws RequestException {
        validateResponse(response);
    }
}
