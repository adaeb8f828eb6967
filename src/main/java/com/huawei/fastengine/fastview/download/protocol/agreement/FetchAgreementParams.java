package com.huawei.fastengine.fastview.download.protocol.agreement;

import lombok.Getter;
import lombok.Setter;

/**
 * What an agreement request asks for: the local agreement version, country and language.
 */
@Getter
@Setter
public class FetchAgreementParams {
    private String agreementOldVer;
    private String countryCode;
    private String languageCode;
}
