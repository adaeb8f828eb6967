package unnamed;

import lombok.Getter;

/**
 * One record of a consent query response: the consent type and its latest signing.
 */
@Getter
public class TmsConsentRecord {
    private int consentType;
    private ConsentInfo latestSignRecord;
}
