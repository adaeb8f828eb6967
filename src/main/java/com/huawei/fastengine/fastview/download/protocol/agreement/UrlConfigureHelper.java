/*
 * Decides whether a URL is allowed by a static list holding one entry. isUrlWhileList accepts a
 * URL when it starts with a list entry or when its host fully matches a list entry compiled as a
 * regular expression, and rejects empty input. Both checks lock the list itself while reading it.
 */
package com.huawei.fastengine.fastview.download.protocol.agreement;

import android.text.TextUtils;

import com.huawei.fastengine.fastview.download.utils.log.WXLogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UrlConfigureHelper {
    /**
     * Read under synchronized (urlWhiteList) by both checks; entries serve as URL prefixes and as
     * host patterns.
     */
    private static List<String> urlWhiteList = new ArrayList<String>();

    private static final String TAG = "UrlConfigureHelper";
    static {
        urlWhiteList.add("https://policy-site.example/minisite/cloudservice/fast-app-engine/");
    }

    public static boolean isUrlWhileList(String url) {
        boolean inWhileListFlag = false;
        if (!TextUtils.isEmpty(url)) {
            inWhileListFlag = isUrlWhite(url) || isUrlWhiteDomin(url);
        }

        return inWhileListFlag;
    }

    /**
     * 功能描述：返回URL白名单中是否能匹配已访问的url
     *
     * @param url 访问的地址
     * @return true 可以 false 不可以
     */
    private static boolean isUrlWhite(String url) {
        synchronized (urlWhiteList) {
            if (urlWhiteList.size() == 0) {
                WXLogUtils.e(TAG, "JS getSercuredUrl empty ,true");
                return false;
            }

            // Plain prefix test, so any URL equal to or extending the entry matches.
            for (String pattern : urlWhiteList) {
                if (url.startsWith(pattern)) {
                    return true;
                }
            }

            WXLogUtils.e(TAG, "JS isUrlWhileList false!");
            return false;
        }
    }

    /**
     * Parses the URL and matches its host against each entry with matches(), which needs the whole
     * host to match; an entry that is not valid regex is logged and skipped. A malformed URL or an
     * empty host returns false.
     */
    private static boolean isUrlWhiteDomin(String url) {
        boolean inWhiteFlag = false;
        URL urlTemp = null;
        try {
            urlTemp = new URL(url);
        } catch (MalformedURLException e) {
            WXLogUtils.e(TAG, "JS isUrlWhileList MalformedURLException");
            return false;
        }

        String domin = urlTemp.getHost();
        if (!TextUtils.isEmpty(domin)) {
            synchronized (urlWhiteList) {
                if (urlWhiteList.size() == 0) {
                    WXLogUtils.e(TAG, "JS getSercuredUrl empty ,true");
                    return false;
                }

                for (String pattern : urlWhiteList) {
                    try {
                        if (Pattern.compile(pattern)
                                .matcher(domin)
                                .matches()) {
                            WXLogUtils.e(TAG, "JS pattern true");
                            return true;
                        }
                    } catch (PatternSyntaxException e) {
                        WXLogUtils.e(TAG, "JS PatternSyntaxException");
                    }
                }

                WXLogUtils.e(TAG, "JS isUrlWhileList false!");
                inWhiteFlag = false;
            }
        }

        return inWhiteFlag;
    }
}
