package com.huawei.agconnect.applinking;

import unnamed.ServiceException;

/**
 * Exception about Applinking Service
 *
 */
public class AppLinkingException extends ServiceException {
    /**
     * Default Constructor
     *
     * @param message message about exception
     * @param code exception id
     */
    public AppLinkingException(String message, int code) {
        // The code is passed on unchanged, so any int is accepted and is not checked against the
        // constants below; small values such as 1 or 106 and the large ones share one namespace.
        super(message, code);
    }

    /**
     * Error code: Failed to open the deep link.
     */
    public static final int DEEP_LINK_OPEN_FAIL = 106;

    /**
     * Error code: The intent data is null.
     */
    public static final int INTENT_DATA_NULL = 1;

    /**
     * Error code: No click ID found in the link.
     */
    public static final int NOT_FIND_CLICK_ID = 103;

    /**
     * Error code: No click ID found in the clipboard.
     */
    public static final int NOT_FIND_CLICK_ID_FROM_CLIPBOARD = 107;

    /**
     * Error code: Invalid URL.
     */
    public static final int INVALID_URL = 204865536;

    /**
     * Error code: The link is invalid.
     */
    public static final int LINK_ILLEGAL = 204865539;

    /**
     * Error code: The deep link is invalid.
     */
    public static final int DEEP_LINK_ILLEGAL = 204865540;

    /**
     * Error code: The social image URL is invalid.
     */
    public static final int SOCIAL_IMAGE_ILLEGAL = 204865541;

    /**
     * Error code: The fallback URL for Android is invalid.
     */
    public static final int ANDROID_FALLBACK_URL_ILLEGAL = 204865542;

    /**
     * Error code: The product ID is not permitted.
     */
    public static final int PRODUCTID_NOT_PERMITTED = 204865545;

    /**
     * Error code: The Android deep link is invalid.
     */
    public static final int ANDROID_DEEP_LINK_ILLEGAL = 204865555;

    /**
     * Error code: The deep link failed the URI check.
     */
    public static final int DEEPLINK_URI_CHECK_FAILED = 204865573;

    /**
     * Error code: The URL prefix has been deleted.
     */
    public static final int URI_PREFIX_DELETED = 204865575;

    /**
     * Error code: The URL prefix does not exist.
     */
    public static final int URI_PREFIX_NOT_FOUND = 204865576;

    /**
     * Error code: Failed to generate a short link.
     */
    public static final int GENERATE_SHORTCODE_FAILED = 204865577;

    /**
     * Error code: The Android package name is empty.
     */
    public static final int ANDROID_PACKAGENAME_EMPTY = 204865588;

    /**
     * Error code: The deep link is empty.
     */
    public static final int DEEP_LINK_EMPTY = 204865589;

    /**
     * Error code: The Android package name is not permitted.
     */
    public static final int ANDROID_PACKAGENAME_NOT_PERMITTED = 204865584;

    /**
     * Error code: The fallback URL for Android is empty.
     */
    public static final int ANDROID_FALLBACK_URL_EMPTY = 204865616;

    /**
     * Error code: A fallback URL for Android does not need to be configured.
     */
    public static final int ANDROID_FALLBACK_URL_SHOULD_EMPTY = 204865617;

    /**
     * Error code: The Android deep link failed the URI check.
     */
    public static final int ANDROID_DEEPLINK_URI_CHECK_FAILED = 204865619;

    /**
     * Error code: Invalid validity period.
     */
    public static final int EXPIRE_TIME_ILLEGAL = 204865608;

    /**
     * Error code: The link is blocked.
     */
    public static final int LINK_BLOCKED = 204865605;

    /**
     * Error code: The click ID URL must be empty.
     */
    public static final int CLICKID_URL_NOT_EMPTY = 204865622;

    /**
     * Error code: The link does not exist.
     */
    public static final int LINK_NOT_EXIST = 204865624;

    /**
     * Error code: The link limit has been exceeded.
     */
    public static final int LINK_EXCEED_LIMIT = 204865625;

    /**
     * Error code: The click ID URL is empty.
     */
    public static final int CLICKID_URL_EMPTY = 204865632;

    /**
     * Error code: Invalid open type.
     */
    public static final int OPEN_TYPE_ILLEGAL = 204865633;

    /**
     * Error code: Invalid preview type.
     */
    public static final int PREVIEW_TYPE_ILLEGAL = 204865634;

    /**
     * Error code: The iOS deep link failed the URI check.
     */
    public static final int IOS_DEEPLINK_URI_CHECK_FAILED = 204865637;

    /**
     * Error code: The URL is malicious.
     */
    public static final int MALICIOUS_URL = 204865648;

    /**
     * Error code: Safety detection failed.
     */
    public static final int SAFETY_DETECT_ERROR = 204865649;

    /**
     * Error code: The iOS fallback URL is invalid.
     */
    public static final int IOS_FALLBACK_URL_ILLEGAL = 204865650;

    /**
     * Error code: The iPad fallback URL is invalid.
     */
    public static final int IPAD_FALLBACK_URL_ILLEGAL = 204865651;

    /**
     * Error code: The iOS bundleID is empty.
     */
    public static final int IOS_BUNDLEID_EMPTY = 204865652;

    /**
     * Error code: The iPad bundleID is empty.
     */
    public static final int IPAD_BUNDLEID_EMPTY = 204865653;

    /**
     * Error code: The iOS bundleID is not permitted.
     */
    public static final int IOS_BUNDLEID_NOT_PERMITTED = 204865654;

    /**
     * Error code: The iPad bundleID is not permitted.
     */
    public static final int IPAD_BUNDLEID_NOT_PERMITTED = 204865655;

    /**
     * Error code: The iOS deep link is invalid.
     */
    public static final int IOS_DEEPLINK_ILLEGAL = 204865657;

    /**
     * Error code: The AG redirection URI failed the check.
     */
    public static final int AG_REDIRECTION_URI_CHECK_FAILED = 204865683;

    /**
     * Error code: The default redirection URI failed the check.
     */
    public static final int DEFAULT_REDIRECTION_URI_CHECK_FAILED = 204865681;

    /**
     * Error code: The iOS redirection URI failed the check.
     */
    public static final int IOS_REDIRECTION_URI_CHECK_FAILED = 204865682;

    /**
     * Error code: Invalid page type.
     */
    public static final int PAGE_TYPE_ILLEGAL = 204865665;

    /**
     * Error code: Another redirection URI failed the check.
     */
    public static final int OTHER_REDIRECTION_URI_CHECK_FAILED = 204865684;

}
