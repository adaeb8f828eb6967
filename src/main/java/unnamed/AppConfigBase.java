package unnamed;

import java.util.List;

/** The app market of a device type: its package and the SHA-256 fingerprints of its signing certificate. */
public abstract class AppConfigBase {
    public abstract String getPackageName();

    public abstract List<String> getSignatures();
}
