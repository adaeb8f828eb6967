package unnamed;

import com.google.gson.Gson;

import java.util.List;

import lombok.Setter;

/** The "request" form field of a consent query: which consents to look up, and the client version. */
@Setter
public class ConsentQueryRequest {
    private List<ConsentQueryItem> consentList;
    private String clientVersion;

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
