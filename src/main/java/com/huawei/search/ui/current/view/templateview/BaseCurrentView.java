/*
 * Base class for the real-time card templates. It holds the full server list, the subset on
 * screen, the footer view and three callbacks, while its refresh, exposure, hidden and
 * display-mode hooks do nothing. Subclasses override those hooks and work directly with the public
 * fields.
 */
package com.huawei.search.ui.current.view.templateview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.ui.current.bean.CurrentContent;

import java.util.List;

import unnamed.CardPositionCallback;
import unnamed.FooterClickListener;
import unnamed.LayoutChangeCallback;

public class BaseCurrentView extends LinearLayout {

    public List<CurrentContent> displayedData; // 实际显示的内容，可能是服务端返回的一部分
    public List<CurrentContent> dataSource; // 服务端返回的全部内容
    public TextView footerView;
    public FooterClickListener footerClickListener;
    public CardPositionCallback cardPositionCallback;
    public LayoutChangeCallback layoutChangeCallback;
    /**
     * Set by subclasses in setDisplayMode. CurrentVideoView hides the footer when it is true.
     */
    public boolean footerShown;

    public BaseCurrentView(Context context) {
        this(context, null);
    }

    public BaseCurrentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCurrentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void refreshLayout() {
    }

    public void reportExposure() {

    }

    public void reportHidden() {

    }


    public void setCardPositionCallback(CardPositionCallback cardPositionCallback) {
        this.cardPositionCallback = cardPositionCallback;
    }

    public void setDisplayMode(int displayMode) {

    }

    public void setFooterClickListener(FooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setLayoutChangeCallback(LayoutChangeCallback layoutChangeCallback) {
        this.layoutChangeCallback = layoutChangeCallback;
    }

    /**
     * Only stores the reference. Nothing is redrawn, and displayedData stays as it was until a
     * subclass's setDisplayMode recomputes it.
     */
    public void setOriginDataSource(List<CurrentContent> dataSource) {
        this.dataSource = dataSource;
    }
}
