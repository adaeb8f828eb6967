package com.huawei.android.icu.text;

import android.icu.text.AlphabeticIndex;

import java.util.ArrayList;
import java.util.Locale;

/** Stand-in for the ROM's AlphabeticIndexEx: hands on to the framework's android.icu AlphabeticIndex. */
public class AlphabeticIndexEx {
    private final AlphabeticIndex.ImmutableIndex<?> index;

    public AlphabeticIndexEx(Locale locale, int maxLabelCount, ArrayList<Locale> extraLocales) {
        index = new AlphabeticIndex<>(locale).setMaxLabelCount(maxLabelCount)
            .addLabels(extraLocales.toArray(new Locale[0])).buildImmutableIndex();
    }

    public int getBucketCount() {
        return index.getBucketCount();
    }

    public int getBucketIndex(CharSequence name) {
        return index.getBucketIndex(name);
    }

    public String getBucketLabel(int bucketIndex) {
        AlphabeticIndex.Bucket<?> bucket = index.getBucket(bucketIndex);
        return bucket == null ? "" : bucket.getLabel();
    }
}
