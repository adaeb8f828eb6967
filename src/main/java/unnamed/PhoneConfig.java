package unnamed;

import java.util.ArrayList;
import java.util.List;

/** App market of phones; the package and fingerprint AppGalleryReferrerProvider checks too. */
public class PhoneConfig extends AppConfigBase {
    @Override
    public String getPackageName() {
        return "com.huawei.appmarket";
    }

    @Override
    public List<String> getSignatures() {
        List<String> signatures = new ArrayList<>();
        signatures.add("3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F");
        return signatures;
    }
}
