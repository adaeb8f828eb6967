/*
 * Holds a URL split into scheme, host, port, path segments, raw query entries and fragment, and
 * rebuilds it as a string. The Builder fills these parts by parsing a string with Android's Uri,
 * copying another HttpUrl, or appending extra query entries. build() hands the builder's lists to
 * the HttpUrl, and url() reassembles them.
 */
package com.huawei.search.net.http;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.utils.BuilderUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpUrl {
    final String scheme;
    final String host;
    final int port;
    final List<String> pathSegs;
    final List<String> queryParams;
    final String fragment;

    HttpUrl(Builder builder) {
        this.scheme = builder.scheme;
        this.host = builder.host;
        this.port = builder.port;
        this.pathSegs = builder.pathSegments;
        this.queryParams = builder.queryNamesAndValues;
        this.fragment = builder.fragment;
    }

    /**
     * Parts are joined in a fixed order: scheme "://" host, an optional port, path segments each
     * followed by '/', then "?" with the entries joined by '&', then "#" fragment.
     */
    public String url() {
        StringBuilder sb = new StringBuilder();

        sb.append(scheme).append("://").append(host);
        if (port > 0) {
            sb.append(':').append(port);
        }
        sb.append('/');
        if (pathSegs != null) {
            int size = pathSegs.size();
            for (int i = 0; i < size; i++) {
                sb.append(pathSegs.get(i)).append('/');
            }
        }
        BuilderUtils.trimTrailingChar(sb, '/');
        if (queryParams != null) {
            // Query entries are appended exactly as stored, each already in "name=value" form,
            // with no further encoding.
            int i = queryParams.size();
            if (i > 0) {
                sb.append('?');
                for (i = 0; i < queryParams.size(); i++) {
                    sb.append(queryParams.get(i)).append('&');
                }
                BuilderUtils.trimTrailingChar(sb, '&');
            }
        }
        if (!TextUtils.isEmpty(fragment)) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    public Uri uri() {
        return Uri.parse(url());
    }

    public static class Builder {
        String scheme;
        String host;
        int port;
        final List<String> pathSegments;
        List<String> queryNamesAndValues;
        String fragment;

        public Builder() {
            pathSegments = new ArrayList<>();
            queryNamesAndValues = new ArrayList<>();
        }

        /**
         * Path segments are copied into a new list, but the query list is the same object as the
         * source's. Entries added through this builder therefore also show up in httpUrl.
         */
        public Builder(HttpUrl httpUrl) {
            pathSegments = new ArrayList<>();
            queryNamesAndValues = new ArrayList<>();
            if (httpUrl != null) {
                this.scheme = httpUrl.scheme;
                this.host = httpUrl.host;
                this.port = httpUrl.port;
                if (httpUrl.pathSegs != null) {
                    pathSegments.addAll(httpUrl.pathSegs);
                }
                this.queryNamesAndValues = httpUrl.queryParams;
            }
        }

        /**
         * Parsing appends to whatever segments and query entries the builder already holds; a null
         * or empty url leaves the builder unchanged.
         */
        public Builder parse(String url) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                scheme = uri.getScheme();
                host = uri.getHost();
                port = uri.getPort();

                List<String> pathSegs = uri.getPathSegments();
                if (pathSegs != null) {
                    pathSegments.addAll(pathSegs);
                }

                String queryStr = uri.getQuery();
                if (!TextUtils.isEmpty(queryStr)) {
                    // Uri.getQuery returns the decoded query, which is split at '&'. For example,
                    // "a=1&b=2" gives the entries "a=1" and "b=2".
                    String[] queryParams = queryStr.split("&");
                    for (int i = 0; i < queryParams.length; i++) {
                        queryNamesAndValues.add(queryParams[i]);
                    }
                }
                fragment = uri.getFragment();
            }
            return this;
        }

        public Builder addQueryNamesAndValues(List<String>names) {
            if (null != names) {
                queryNamesAndValues.addAll(names);
            }

            return this;
        }

        public HttpUrl build() {
            // The built HttpUrl keeps references to this builder's lists, so later changes through
            // the builder are visible in it.
            return new HttpUrl(this);
        }
    }
}
