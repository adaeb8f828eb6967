package com.huawei.android.content;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

/** Stand-in for the ROM's ContentResolverEx: registers through the plain ContentResolver (this user). */
public class ContentResolverEx {
    public static void registerContentObserver(ContentResolver resolver, Uri uri, boolean descendants,
            ContentObserver observer, int userId) {
        resolver.registerContentObserver(uri, descendants, observer);
    }
}
