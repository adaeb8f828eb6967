package com.huawei.search.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.search.R;

/**
 * Page opened from the share-code card when the shopping server named no product for the code.
 */
public class UnknownGoodsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unknown_goods);
    }
}
