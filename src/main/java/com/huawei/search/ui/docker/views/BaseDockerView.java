/*
 * An abstract LinearLayout dock of DockerItemView buttons. Subclasses supply only the inflated
 * layout. The constructor creates a DockerPresenter for this view, and the view routes every
 * selection through it. switchSelection unchecks the previous item and checks the new one.
 * showDockerButtons passes lists to the presenter, and showButtons builds one item view per
 * button. A click flows through itemClickListener to handleItemClick. That method reports the
 * button, its child index and its name to the external listener, then selects the item. slideIn
 * and slideOut animate translationY between 0 and the measured height.
 */
package com.huawei.search.ui.docker.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.huawei.search.model.server.load.DockButtons;

import java.util.List;

import unnamed.ConfigManager;
import unnamed.CollectionUtils2;
import unnamed.DockerItemClickListener;
import unnamed.DockerPresenter;
import unnamed.DockerView2;
import unnamed.Utilities;
import unnamed.Logger2;

public abstract class BaseDockerView extends LinearLayout implements DockerView2 {
    /**
     * Created in initView during construction and detached when the view leaves the window.
     */
    public DockerPresenter selector;
    public DockerItemClickListener dockerItemClickListener;

    /**
     * Assigned only in showButtons. Before that, selectButton logs and returns, and
     * handleItemClick reports index 0.
     */
    public LinearLayout rootLayout;

    public BaseDockerView(Context context) {
        this(context, null);
    }

    public BaseDockerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Posted so that the measured height from the next layout pass is used. Before layout it could
     * still be 0.
     */
    public void hideOffscreen() {
        post(() -> setTranslationY(getMeasuredHeight()));
    }

    /**
     * Null view or null data is logged and dropped. The external listener is notified before the
     * presenter selects the item. The index is the item's position among rootLayout's children.
     */
    public final void handleItemClick(DockerItemView dockerItemView) {
        if (dockerItemView == null) {
            Logger2.error("BaseDockerView", "select error, view is null");
            return;
        }
        DockButtons data = dockerItemView.getData();
        if (data == null) {
            Logger2.error("BaseDockerView", "select error, data is null");
            return;
        }
        if (this.dockerItemClickListener != null) {
            LinearLayout linearLayout = this.rootLayout;
            int indexOfChild = linearLayout != null ? linearLayout.indexOfChild(dockerItemView) : 0;
            String dockerButtonName = dockerItemView.getDockerButtonName();
            this.dockerItemClickListener.onDockButtonsResult(data, indexOfChild, dockerButtonName);
        }
        this.selector.selectItem(dockerItemView);
    }

    public abstract int getLayoutId();

    /**
     * Scans the children in order and compares each one's data with equals. The first match is
     * selected. Children that are not DockerItemView are skipped, and a miss is only logged.
     */
    public void selectButton(DockButtons dockButtons) {
        if (this.rootLayout == null || dockButtons == null) {
            Logger2.error("BaseDockerView", "selectDocker error, mRootView or select is null");
            return;
        }
        int childCount = this.rootLayout.getChildCount();
        int i = 0;
        while (i < childCount) {
            View childAt = this.rootLayout.getChildAt(i);
            if (childAt instanceof DockerItemView) {
                DockerItemView dockerItemView = (DockerItemView) childAt;
                if (dockButtons.equals(dockerItemView.getData())) {
                    this.selector.selectItem(dockerItemView);
                    return;
                }
            }
            i++;
        }
        Logger2.error("BaseDockerView", "selectDocker error, not find target");
    }

    public void setOnDockerItemClickListener(DockerItemClickListener listener) {
        this.dockerItemClickListener = listener;
    }

    public void showDockerButtons(List<DockButtons> list, DockButtons dockButtons) {
        // An empty list hides the whole dock.
        if (CollectionUtils2.isEmpty2(list)) {
            setVisibility(View.GONE);
        } else {
            // Restores a dock hidden by an earlier empty list.
            setVisibility(View.VISIBLE);
            this.selector.updateDockButtons(list, dockButtons);
        }
    }

    /**
     * Applies only when the docker style user setting is on. It sets equal top and bottom padding,
     * a minimum height and a background.
     */
    public final void applyThemeStyle() {
        if (ConfigManager.getInstance().getUserSettings().isDockerStyle()) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(2131166469);
            this.rootLayout.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
            this.rootLayout.setMinimumHeight(getResources().getDimensionPixelSize(2131166455));
            this.rootLayout.setBackgroundResource(2131099819);
        }
    }

    /**
     * previous is null on the first selection, so only current gets checked.
     */
    @Override
    public void switchSelection(DockerItemView current, DockerItemView previous) {
        if (previous != null) {
            setItemChecked(previous, false);
        }
        setItemChecked(current, true);
    }

    /**
     * Oversea items use their own checked setter. All others use setChecked.
     */
    public final void setItemChecked(DockerItemView dockerItemView, boolean checked) {
        if (dockerItemView.isOversea()) {
            dockerItemView.setCheckedOversea(checked);
        } else {
            dockerItemView.setChecked(checked);
        }
    }

    /**
     * Looks up rootLayout here and, overseas, applies the theme. It then appends one item per list
     * entry. The selected item is found by reference (==), not equals.
     */
    @Override
    public void showButtons(List<DockButtons> list, DockButtons dockButtons) {
        this.rootLayout = (LinearLayout) findViewById(2131363428);
        if (Utilities.isOverseas()) {
            applyThemeStyle();
        }
        // Width 0 with weight 1 gives every button an equal share. All items share this one params
        // object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        DockerItemView targetView = null;
        // Example: list [A, B, C] with dockButtons B adds three items, binds B as selected, and
        // then hands B's view to the presenter. If no entry is the same object, the miss is only
        // logged.
        for (DockButtons button : list) {
            boolean selected = dockButtons == button;
            DockerItemView itemView = new DockerItemView(getContext());
            itemView.setLayoutParams(layoutParams);
            itemView.bindData(button, selected);
            itemView.setButtonName(button.getDockerButtonKey(), button.getDockerButtonName());
            itemView.setOnClickListener(this.itemClickListener);
            this.rootLayout.addView(itemView);
            if (selected) {
                targetView = itemView;
            }
        }
        if (targetView == null) {
            Logger2.error("BaseDockerView", "showContent error, targetView is null");
        } else {
            this.selector.selectItem(targetView);
        }
    }

    /**
     * Accepts only DockerItemView clicks. Any other view is logged and ignored.
     */
    public final View.OnClickListener itemClickListener = view -> {
        if (!(view instanceof DockerItemView)) {
            Logger2.error("BaseDockerView", "params not match");
            return;
        }
        handleItemClick((DockerItemView) view);
    };

    /**
     * Runs only when translationY is within 1e-6 of zero. It animates from 0 down to the measured
     * height over 250 ms.
     */
    public void slideIn() {
        if (Math.abs(getTranslationY()) <= 1e-06F) {
            Animator ofFloat = ObjectAnimator.ofFloat(this, "translationY", 0.0f, (float) getMeasuredHeight());
            ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            ofFloat.setDuration(250L);
            ofFloat.start();
        }
    }

    /**
     * Runs only when the view is offset. It animates from the measured height back to 0 over 250
     * ms.
     */
    public void slideOut() {
        if (Math.abs(getTranslationY()) > 1e-06F) {
            Animator ofFloat = ObjectAnimator.ofFloat(this, "translationY", (float) getMeasuredHeight(), 0.0f);
            ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            ofFloat.setDuration(250L);
            ofFloat.start();
        }
    }

    /**
     * Both shorter constructors delegate here, so initView runs once for every creation path.
     */
    public BaseDockerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    /**
     * getLayoutId is called while the base constructor runs, so a subclass's own fields are not
     * yet initialized at that point. The layout is attached to this view.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        this.selector = new DockerPresenter(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the presenter once the view leaves the window.
        this.selector.detachView();
    }
}
