package unnamed;

import lombok.Getter;

/** Reply to a short app-link creation request: the short and test URLs, or an error. */
@Getter
public class ShortLinkResponse {
    private int errorCode;
    private String errorMessage;
    private String shortUrl;
    private String testUrl;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
