/*
 * Grid adapter for the category settings screen. Each row shows a category id with an icon and a
 * tab name from CategoryUtils, plus an operator button. In mode 1 the button deletes; in any other
 * mode it adds. Tapping the button fades the row out, then removes the id and reports it to the
 * activity through onDeleteCategory or onAddCategory. Positions 0 and 1 get view type 1, and in
 * mode 1 their button is hidden. The items list is held by reference and changed in place, so
 * removals, additions and drag swaps reach the caller's list, and modified records any such
 * change.
 */
package com.huawei.search.adapter;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.R;
import unnamed.AnimationInterpolators;
import unnamed.CategoryUtils;
import com.huawei.search.ui.activity.CategorySettingActivity;

import java.util.ArrayList;

/**
 * 分类拖拽编辑类
 */
public class SearchDragRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and load animations, and it receives the deleted or added category.
     */
    private CategorySettingActivity activity;
    /**
     * 数据集合
     */
    private ArrayList<Integer> items;
    /**
     * 数据是否被修改过
     */
    private boolean modified = false;
    /**
     * 最后一个元素的添加动画控制
     */
    private boolean animateLast = true;
    /**
     * 模式 1 显示删除按钮，其他显示添加按钮
     */
    private int mode = 1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DragViewHolder instances.
        bindItem((DragViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDragViewHolder(parent, viewType);
    }

    public SearchDragRecyclerAdapter(CategorySettingActivity activity, ArrayList<Integer> items, int mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
    }

    /**
     * 创建类型ViewHolder
     *
     * @return 当前ViewHolder
     */
    @NonNull
    public DragViewHolder createDragViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent the root's XML layout params are not applied, so RecyclerView gives the
        // view default params.
        View itemView = View.inflate(activity, R.layout.drag_grid_view_item, null);
        return new DragViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        //for grid 标记置顶
        if (position < 2) {
            // Type 1 marks the two pinned rows, which DragItemTouchHelper refuses to drag in a
            // grid.
            return 1;
        }
        return 2;
    }

    /**
     * 绑定元素Holder
     */
    public void bindItem(@NonNull DragViewHolder holder, int position) {

        if (items == null || position <= -1 || position >= getItemCount()) {
            return;
        }

        Integer item = items.get(position);

        // animateLast starts true, so the first bind of the last row also animates. Example: with
        // 6 items, binding position 5 plays the fade-in once, and later binds skip it until
        // addItem arms it again.
        if (animateLast && position == items.size() - 1) {
            animateLast = false;
            animateIn(holder.itemView);
        }
        // Hides the button only on rows 0 and 1, and only in mode 1.
        boolean showOperator = position > 1;
        holder.bind(item, mode, showOperator, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's position. Removal happens only after the
                // fade-out ends, at the row's position at that time.
                animateOutAndRemove(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isModified() {
        return modified;
    }

    public ArrayList<Integer> getItems() {
        return items;
    }

    /**
     * 移除指定位置的选项
     *
     * @param position 需要移除选项的位置
     */
    public void removeItem(int position) {
        // Out-of-range positions such as -1 from a detached view are ignored.
        if (position > -1 && position < items.size()) {
            Integer resolveInfo = items.remove(position);

            if (mode == 1) {
                activity.onDeleteCategory(resolveInfo);
            } else {
                activity.onAddCategory(resolveInfo);
            }
            modified = true;
            notifyItemRemoved(position);
            // Rows from the removed position onward are rebound so their showOperator and captured
            // click positions follow the shift.
            notifyItemRangeChanged(position, items.size());
        }
    }

    /**
     * 添加元素动画
     */
    private void animateIn(View view) {
        if (view == null) {
            return;
        }
        // Fill-after on both the fade and the set keeps the row at full opacity and scale when the
        // animation ends.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(200L);
        fadeIn.setInterpolator(AnimationInterpolators.STANDARD_CURVE);
        fadeIn.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeIn);
        Animation popIn = AnimationUtils.loadAnimation(activity, R.anim.anim_scale_in);
        // The scale part is added only when the animation resource loads.
        if (popIn != null) {
            popIn.setInterpolator(new FastOutSlowInInterpolator());
            animationSet.addAnimation(popIn);
        }
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    /**
     * 移除元素动画
     *
     * @param view     当前View
     * @param position 要移除的数据item位置
     */
    private void animateOutAndRemove(final View view, final int position) {
        if (view == null) {
            return;
        }
        startFadeOut(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE hides the row until it is rebound. bind sets it back to VISIBLE, which
                // matters because holders are recycled.
                view.setVisibility(View.GONE);
                int current = position;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The row may have shifted during the 200 ms fade, so its current adapter position
                // is used. The position captured at bind is used only when the params give none.
                if (params instanceof RecyclerView.LayoutParams) {
                    current = ((RecyclerView.LayoutParams) params).getViewAdapterPosition();
                }
                removeItem(current);
            }
        });
    }

    private void startFadeOut(View view, Animation.AnimationListener animationListener) {
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200L);
        fadeOut.setInterpolator(AnimationInterpolators.STANDARD_CURVE);
        // No fill-after, so the view returns to full alpha after the fade. It is already GONE by
        // then.
        fadeOut.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeOut);
        animationSet.setFillAfter(false);

        if (animationListener != null) {
            animationSet.setAnimationListener(animationListener);
        }
        view.startAnimation(animationSet);
    }


    /**
     * add Item
     */
    public void addItem(Integer content) {
        if (items != null) {
            // The old size is the index of the appended item.
            int position = items.size();
            items.add(content);
            notifyItemInserted(position);
            modified = true;
            // Arms the one-time enter animation for the new last row.
            animateLast = true;
        }
    }


    /**
     * 元素持有类
     */
    public static class DragViewHolder extends RecyclerView.ViewHolder {

        private ImageView operatorView;
        private TextView titleView;
        private ImageView iconView;

        public DragViewHolder(@NonNull View rootView) {
            super(rootView);
            iconView = rootView.findViewById(R.id.iv_icon);
            titleView = rootView.findViewById(R.id.tv_title);
            operatorView = rootView.findViewById(R.id.iv_operator);
        }

        public void bind(Integer index, int mode, boolean showOperator, View.OnClickListener operatorListener) {
            if (itemView != null) {
                // Undoes the GONE left by a fade-out on a recycled holder.
                itemView.setVisibility(View.VISIBLE);
                itemView.animate().setInterpolator(AnimationInterpolators.STANDARD_CURVE);
                int iconId = CategoryUtils.getCategoryIconRes(index);
                // An id of -1 or less leaves the icon view unchanged.
                if (iconId > -1) {
                    iconView.setImageResource(iconId);
                }
                titleView.setText(CategoryUtils.getTabNameByCategory(index));
                // Only mode 1 sets the button's visibility. In other modes it keeps whatever it
                // had.
                if (mode == 1) {
                    operatorView.setImageResource(R.drawable.ic_delete);
                    operatorView.setVisibility(showOperator ? View.VISIBLE : View.INVISIBLE);
                } else {
                    operatorView.setImageResource(R.drawable.ic_add);
                }
                if (operatorListener != null) {
                    operatorView.setOnClickListener(operatorListener);
                }
            }
        }
    }


}
