/*
 * Subclass of H5DetailActivity that adds no behavior, giving the same screen its own activity
 * class.
 */
package com.huawei.search.ui.activity;

public class PcH5DetailActivity extends H5DetailActivity {
}
