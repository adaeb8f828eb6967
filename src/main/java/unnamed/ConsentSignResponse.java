package unnamed;

import lombok.Getter;

/** Reply of the consent service to a sign request (ConsentApi.signAgreement); error code 0 is success. */
@Getter
public class ConsentSignResponse {
    private int errorCode;
    private String errorMessage;
    private String error;
}
