package unnamed;

import java.util.List;

import lombok.Getter;

/** Reply of the consent service to a query (ConsentApi.queryConsent): the signed consent records. */
@Getter
public class ConsentQueryResponse {
    private int errorCode;
    private List<TmsConsentRecord> records;
}
