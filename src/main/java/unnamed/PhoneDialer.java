package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Hands a number to the phone app's dialer (voice or, with mode 1, video), which places the call
 * after the user confirms.
 */
public class PhoneDialer {
    static final int MODE_VIDEO = 1;
    /** VideoProfile.STATE_BIDIRECTIONAL. */
    static final int VIDEO_STATE_BIDIRECTIONAL = 3;

    public static void dial(Context context, String number) {
        dial(context, number, 0);
    }

    public static void dial(Context context, String number, int mode) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        if (mode == MODE_VIDEO) {
            intent.putExtra("android.telecom.extra.START_CALL_WITH_VIDEO_STATE", VIDEO_STATE_BIDIRECTIONAL);
        }
        DeviceUtil.startActivitySafely(context, intent);
    }

    public static void callNumber(Context context, String number, int mode) {
        dial(context, number, mode);
    }

    /** "package/version" of this app, as sent with requests. */
    public static String getHostInfo(Context context) {
        return context == null ? "" : context.getPackageName() + "/" + PackageUtil.getVersionName();
    }
}
