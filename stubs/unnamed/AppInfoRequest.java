package unnamed;

import android.content.Context;

/** Stand-in for the app-download SDK's store request for the app market client's own app info. */
public class AppInfoRequest {
    public AppInfoRequest(Context context) {
    }
}
