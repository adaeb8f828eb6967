package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: ResourceUtils
 */
public class ResourceUtils2 {
    /**
     * Get APK resource type:string, view the value in the resource file by resource name.
     *
     * @param context Application context
     * @param packageName The package name to find the resource
     * @param resourceName Resource File Name
     * @return null if resourceName is empty or not find string
     */
    public static String getResourceString(Context context, String packageName, String resourceName) {
        // A null or empty name returns null before any resource lookup.
        if (TextUtils.isEmpty(resourceName)) {
            return null;
        }
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(resourceName, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists in packageName.
        if (resId == 0) {
            return null;
        }
        try {
            return resources.getString(resId);
        } catch (Resources.NotFoundException exception) {
            return null;
        }
    }

    /**
     * Get APK resource type:string, view the value in the resource file
     * by calculating the resource name summary derivative.
     *
     * @param context Application context
     * @param packageName The package name to find the resource
     * @param resourceName Basic name of resources
     * @param channel value whose SHA-256 digest is appended to the resource name
     * @return null if not find string
     */
    public static String getHashedResourceString(Context context, String packageName,
                                                 String resourceName, String channel) {
        try {
            StringBuilder builder = new StringBuilder();
            // The looked-up name is resourceName followed by the Base64Codec encoding of the
            // SHA-256 digest of channel's UTF-8 bytes. A null channel throws NullPointerException,
            // which the catch below does not handle.
            builder.append(resourceName).append(Base64Codec.encode(sha256(channel.getBytes("utf-8"))));
            return getResourceString(context, packageName, builder.toString());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.e("ResourcesUtils", "getResources exception:" + e.getMessage());
        }

        return null;
    }

    /**
     * The result is always 32 bytes.
     */
    public static byte[] sha256(byte[] channel) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(channel);
    }
}
