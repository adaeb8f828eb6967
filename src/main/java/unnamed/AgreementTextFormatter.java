package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.search.R;

/** Version and update-date lines of the service agreement page. */
public class AgreementTextFormatter {
    public static String formatUpdateTime(Context context, String updateTime) {
        return context.getString(R.string.hisearch_service_notice_time, updateTime);
    }

    /** The installed version of this app; empty when the package cannot be read. */
    public static CharSequence getVersionText(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return context.getString(R.string.version_is, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
