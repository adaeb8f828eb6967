/*
 * Opens the privacy statement the way its parent does, then scrolls to one fixed section once
 * layout has run.
 */
package com.huawei.search.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class OobeLinkToPrivacyActivity extends HisearchServicePrivacyDeclareActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ScrollView scrollView = HisearchServicePrivacyDeclareActivity.getScrollView();
        if (scrollView == null) {
            return;
        }
        // Posting waits until the ScrollView has been laid out, so the child positions are
        // measured.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                final int[] indexes = HisearchServicePrivacyDeclareActivity.getSectionIndexes();
                // Section 8 is the target. Fewer than nine indexes, a missing layout, or an index
                // past the last child all skip the scroll.
                if (indexes == null || indexes.length <= 8) {
                    return;
                }
                LinearLayout linearLayout = HisearchServicePrivacyDeclareActivity.getContentLayout();
                if (linearLayout == null) {
                    return;
                }
                int index = indexes[8];
                if (linearLayout.getChildCount() < index + 1) {
                    return;
                }
                View childView = linearLayout.getChildAt(index);
                if (childView == null) {
                    return;
                }
                // The child's top is relative to the content layout, so the layout's own top is
                // added to get a position inside the ScrollView.
                scrollView.scrollTo(0, linearLayout.getTop() + childView.getTop());
            }
        });
    }
}
