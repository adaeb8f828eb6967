package com.huawei.fastapp.api.file;

import com.huawei.fastapp.instance.FastAppPage;

/**
 * Stand-in for the fast-app SDK's path resolver: with no fast-app engine there is no package storage
 * to resolve into.
 */
public class FileResolver {
    public static String resolveLocalPath(FastAppPage page, String uri) {
        return null;
    }
}
