// Stand-in for the UI kit's HwChainAnimationHelper (chained item motion on scroll): attaching leaves the RecyclerView's plain scrolling.
package com.huawei.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;

public class HwChainAnimationHelper {
    public HwChainAnimationHelper(int itemHeight, int itemGap) {
    }

    public void attachToRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
    }
}
