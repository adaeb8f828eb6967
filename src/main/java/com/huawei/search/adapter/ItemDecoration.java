package com.huawei.search.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.utils.ActivityUtil;
import com.huawei.search.utils.ConfigUtils;

/**
 * 列表元素装饰器 设定元素底部间距
 *
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Context context = parent.getContext();
        // The adapter position is compared with the last item index. That row gets the bottom inset when
        // one is needed, otherwise a smaller gap.
        int position = parent.getChildAdapterPosition(view);
        if (position != state.getItemCount() - 1) {
            outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.ui_8_dp);
        } else {
            if (ActivityUtil.needsBottomInset(context)) {
                outRect.bottom = ConfigUtils.getBottomInset(context, context.getResources().getConfiguration().orientation);
                return ;
            }
            outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.ui_4_dp);
        }
    }
}
