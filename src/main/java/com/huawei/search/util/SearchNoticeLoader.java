package com.huawei.search.util;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import unnamed.AssetPathUtil;

/**
 * Shows the service notice page of the assets (the current language's copy where there is one) in a
 * text view; where the page cannot be read the given content text is shown instead.
 */
public class SearchNoticeLoader {
    public static void loadNotice(Context context, String dir, String fileName, String content, TextView view) {
        String html = readAsset(context, dir, fileName);
        view.setText(html == null ? content : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }

    /** As loadNotice; the app name fills the page's placeholder where it has one. */
    public static void loadOverseaNotice(Context context, String dir, String fileName, String appName,
            String content, TextView view) {
        String html = readAsset(context, dir, fileName);
        if (html != null && html.contains("%1$s")) {
            html = html.replace("%1$s", appName);
        }
        view.setText(html == null ? content : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }

    private static String readAsset(Context context, String dir, String fileName) {
        try (InputStream in = context.getAssets().open(AssetPathUtil.resolvePath(context, dir, fileName))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
