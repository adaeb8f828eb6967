/*
 * Package helpers that fetch the running Application by reflecting on ActivityThread, load a
 * PackageInfo with metadata and signatures, and turn a signature into an uppercase SHA-256 hex
 * fingerprint. A fingerprint is built by chaining getPackageInfo2, getSignature,
 * getSignatureSha256 and bytesToHex. Failures give null or an empty string instead of an
 * exception.
 */
package com.huawei.hms.hbm;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.hms.hbm.utils.HbmLog;

import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class HbmPackageUtils {
    private static final String TAG = "HbmPackageUtils";

    /**
     * Calls the static currentApplication with a null receiver. A result that is not an
     * Application comes back as null without a warning.
     */
    public static Application getCurrentApplication() {
        String reason = "Get currentApplication fail";
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            java.lang.reflect.Method currentApplication = activityThread.getMethod("currentApplication");
            Object result = currentApplication.invoke(null);
            return (result instanceof Application) ? (Application) result : null;
        } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException
                 | IllegalArgumentException e) {
            // Ignore
        } catch (Throwable t) {
            // Anything outside the listed types, including NoSuchMethodException from getMethod,
            // is logged with this "unknown" reason.
            reason = "Get currentApplication fail unknown";
        }
        HbmLog.w(TAG, reason);
        return null;
    }

    /**
     * A missing package yields null. A null context also yields null, because the
     * NullPointerException it causes is a RuntimeException and is caught here.
     */
    public static PackageInfo getPackageInfo2(Context context, String pkgName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES
                            | PackageManager.GET_SIGNING_CERTIFICATES);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            packageInfo = null;
        }
        return packageInfo;
    }

    /**
     * Only the first signature is hashed. A null PackageInfo or a missing or empty signature array
     * gives an empty string.
     */
    public static String getSignature(PackageInfo apkPackage) {
        Signature[] signs;

        if (apkPackage != null && apkPackage.signatures != null && apkPackage.signatures.length != 0) {
            signs = apkPackage.signatures;
        } else {
            return "";
        }
        return getSignatureSha256(signs[0]);
    }

    /**
     * Hashes the signature's encoded bytes with SHA-256. If the algorithm is unavailable, it
     * returns an empty string. The signature must not be null.
     */
    public static String getSignatureSha256(Signature sig) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] digestBytes = digest.digest(hexBytes);
            fingerprint = bytesToHex(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            HbmLog.w(TAG, "getSign error");
        }
        return fingerprint;
    }

    /**
     * Produces two uppercase hex digits per byte, padding values below 0x10. For example, {0x0A,
     * -1} gives "0AFF". An empty array gives an empty string and null gives null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int size = bytes.length;
        StringBuilder retStr = new StringBuilder();
        for (int i = 0; i < size; i++) {
            retStr.append((bytes[i] & 0xFF) < 0x10 ? "0" + Integer.toHexString(bytes[i] & 0xFF) : Integer.toHexString(bytes[i] & 0xFF));
        }
        return retStr.toString().toUpperCase(Locale.ENGLISH);
    }

}
