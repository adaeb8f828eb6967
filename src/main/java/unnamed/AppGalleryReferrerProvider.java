/*
 * Supplies a custom install referrer by reading a content provider from the app market package.
 * getCustomReferrer wraps the work in a Callable passed to Tasks.call. That work first needs an
 * installed market whose version code reaches MIN_VERSION_CODE. It then needs the market to be a
 * system app or to match the expected signing value, and only then queries the provider with the
 * caller's own package name. It returns the name of the record built from the first row.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.common.api.PackageUtils;

import java.util.concurrent.Callable;

public class AppGalleryReferrerProvider implements ReferrerProvider {
    /**
     * Compared with String.equals against the value returned by getInstalledAppSign256, so case
     * and format must match exactly.
     */
    private static final String VALID_SIGNATURE = "3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F";
    private static final String APP_MARKET_PACKAGE_NAME = "com.huawei.appmarket";
    private static final int MIN_VERSION_CODE = 100400300;
    private static final int REFERRER_FEATURE_ID = 5;
    private static final String APP_MARKET_CONDATA_URI = "content://com.huawei.appmarket.commondata/item/";

    public final boolean isSignatureValid(Context context) {
        String signature = PackageUtils.getInstalledAppSign256(context, APP_MARKET_PACKAGE_NAME);
        return VALID_SIGNATURE.equals(signature);
    }

    public final boolean isVersionSupported(Context context) {
        PackageInfo info = PackageInfoHelper.getPackageInfo(context.getPackageManager(),
                APP_MARKET_PACKAGE_NAME, 16384);
        if (info != null) {
            // From Android P on, the int versionCode field is deprecated and getLongVersionCode
            // also carries the major-version bits, so a long is compared there.
            long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? info.getLongVersionCode() : info.versionCode;
            if (versionCode >= MIN_VERSION_CODE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Task<String> getCustomReferrer(final Context context) {
        return Tasks.call(new Callable<String>() {
            @Override
            public String call() throws AppLinkingException {
                if (!isVersionSupported(context)) {
                    // Thrown out of call() rather than returning null, so a missing or too-old
                    // market is reported as error code 102 instead of an empty referrer.
                    throw new AppLinkingException("not find allowable app gallery package", 102);
                }
                // The signature check is only reached for non-system installs, because the ||
                // short-circuits.
                if (PackageUtils.isSystemApplication(context, APP_MARKET_PACKAGE_NAME)
                        || isSignatureValid(context)) {
                    Cursor cursor = null;
                    try {
                        // The feature id is appended as the last path segment, giving
                        // ".../item/5".
                        Uri appCommonDataUri = Uri.parse(APP_MARKET_CONDATA_URI + REFERRER_FEATURE_ID);
                        cursor = context.getContentResolver().query(appCommonDataUri, null, null,
                                new String[] {context.getPackageName()}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // Column 3 is passed before column 2; columns 1 to 3 must hold numeric
                            // strings, or Long.parseLong throws NumberFormatException out of
                            // call().
                            PackageRecord packageRecord = new PackageRecord(
                                    cursor.getString(0),
                                    Long.parseLong(cursor.getString(1)),
                                    Long.parseLong(cursor.getString(3)),
                                    Long.parseLong(cursor.getString(2)),
                                    cursor.getString(4),
                                    cursor.getString(5));
                            return packageRecord.getName();
                        }
                        // A null or empty cursor gives a null referrer, not an error.
                        return null;
                    } finally {
                        // Closing in finally releases the cursor even when parsing throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    return null;
                }
            }
        });
    }
}
