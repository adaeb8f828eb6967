/*
 * Shows a card with command text and, on click, opens a product page outside this view.
 * setTaoCommandText inflates the layout on first use, shows the text, makes the card visible and
 * reports the time since the text's timestamp in the ClipboardUtils cache; setShopInfo supplies
 * optional product data. A click picks a target by whether package com.taobao.taobao is installed
 * and by which product links exist, and sends one jump-type report. shopInfo is cleared after each
 * click and in hideDelayed, so it must be set again before the next click.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.search.model.server.taocommand.ShoppingInfoItemsBean;
import com.huawei.search.ui.activity.UnknownGoodsActivity;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.HashMap;

import unnamed.ReportManager;
import unnamed.AppUtils;
import unnamed.ClickUtils;
import unnamed.ClipboardUtils;

/**
 * TaoCommand消息卡片
 */
public class TaoCommandCardView extends RelativeLayout {

    public Context context;
    public View rootView;
    public HwTextView textView;
    /**
     * Null means no product is known; a click then either launches the installed app or opens
     * UnknownGoodsActivity.
     */
    public ShoppingInfoItemsBean shopInfo;
    public String commandText;

    public TaoCommandCardView(Context context) {
        super(context);
        this.context = context;
    }

    public TaoCommandCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TaoCommandCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs once, from setTaoCommandText, while rootView is null; textView stays null until then.
     */
    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.tao_command_card_view, this);
        textView = rootView.findViewById(R.id.tao_command_text);

        rootView.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(1000)) {
                return;
            }
            // Passes the constructor's context field, while the install check and openDetailUrl
            // use getContext().
            onCardClick(context);

            ReportManager.getInstance().reportTaoCommandClick();
        });
    }

    public final void onCardClick(Context context) {
        // Jump types reported per path: 6 deep link, 8 app launch without a deep link, 7 detail
        // URL, 5 detail URL missing, 9 no product info. The last two both open
        // UnknownGoodsActivity.
        if (ClickUtils.isAppInstalled(getContext(), "com.taobao.taobao")) {
            openTaoBao(context);
        } else {
            // 未安装淘宝
            if (shopInfo == null) {
                openUnknownGoodsPage(context);
                reportAction(9);
            } else {
                openDetailUrl();
            }
        }

        // 延迟后隐藏
        this.postDelayed(() -> setVisibility(GONE), 400);
        // Cleared while the card is still visible for its 400 ms, so any later click without a new
        // setShopInfo takes the no-product path.
        shopInfo = null;
    }

    public final void reportAction(int jumpType) {
        ReportManager.getInstance().reportTaoCommandJump(jumpType);
    }

    /**
     * 隐藏自己
     */
    public void hideDelayed() {
        // 延迟后隐藏
        this.postDelayed(() -> setVisibility(GONE), 400);
        shopInfo = null;
    }

    public final void openDetailUrl() {
        // A null shopInfo, a null detail URL or an empty URL string all lead to
        // UnknownGoodsActivity with report 5.
        if (shopInfo == null || shopInfo.getDetailUrl() == null || TextUtils.isEmpty(shopInfo.getDetailUrl().getTaoBaoUrl())) {
            openUnknownGoodsPage(getContext());
            reportAction(5);
        } else {
            AppUtils.openUrl(getContext(), shopInfo.getDetailUrl().getTaoBaoUrl());
            reportAction(7);
        }
    }

    public final void openTaoBao(Context context) {
        // Checks shopInfo, detail URL, deep link and its url string in order; if any one is
        // missing, the app's default entry is launched instead and 8 is reported.
        if (shopInfo == null || shopInfo.getDetailUrl() == null || shopInfo.getDetailUrl().getDeepLink() == null || TextUtils.isEmpty(shopInfo.getDetailUrl().getDeepLink().getUrl())) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
            // getLaunchIntentForPackage returns null when the package has no launch activity;
            // nothing starts then, but 8 is still reported.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            reportAction(8);
        } else {
            // The clipboard is cleared before leaving for Taobao, ahead of startActivity.
            ClipboardUtils.clearClipboard();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri url = Uri.parse(shopInfo.getDetailUrl().getDeepLink().getUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(url);
            context.startActivity(intent);

            reportAction(6);
        }
    }

    public final void openUnknownGoodsPage(Context context) {
        Intent intentBack = new Intent(context, UnknownGoodsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity;
        // without it such a context throws.
        intentBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentBack);
    }

    /**
     * 上报停留时长
     */
    public void reportStayDuration() {
        // 记录上报
        HashMap<String, Long> timestampCache = ClipboardUtils.getTimestampCache();
        // Nothing is reported when the cache is missing or commandText is empty.
        if (timestampCache == null || TextUtils.isEmpty(commandText)) {
            return;
        }
        Long clickTime = timestampCache.get(commandText);
        if (clickTime == null) {
            return;
        }
        // Milliseconds since the timestamp stored for this command text.
        long useTime = System.currentTimeMillis() - clickTime;
        ReportManager.getInstance().reportTaoCommandStay(useTime);
    }

    /**
     * 设置点击的商品信息
     *
     * @param itemsBean 商品信息
     */
    public void setShopInfo(ShoppingInfoItemsBean itemsBean) {
        shopInfo = itemsBean;
    }

    /**
     * 设置内容
     *
     * @param commandText 口令文本
     */
    public void setTaoCommandText(String commandText) {
        // Unlike FastSearchCardView.setText, null or empty text is not rejected here; the card is
        // shown anyway and reportStayDuration returns early.
        if (rootView == null) {
            initView();
        }
        this.commandText = commandText;
        textView.setText(commandText);
        setVisibility(VISIBLE);

        // 上报停留时长
        reportStayDuration();
    }
}
