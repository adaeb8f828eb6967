/*
 * Card that shows a keyword, fetches shopping info for the input through TaoCommandManager, and on
 * click routes to an app deep link, a web page or a fallback goods page. showCommand inflates on
 * first use, shows the card and starts the request. The callback stores the result in
 * shoppingInfo, which handleClick reads once and then clears. Every route ends in reportAction
 * with a numeric code, and the card hides 400 ms after a click.
 */
package com.huawei.search.ui.main.home.dock.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import unnamed.CollectionUtils2;
import unnamed.ClipboardUtils;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.QueryType;
import unnamed.ReporterManager;
import unnamed.TaoCommandManager;
import unnamed.Utilities;

/**
 * tao command view
 */
public class TaoCommandCardView extends RelativeLayout {

    public Context context;
    public View rootView;
    public HwTextView titleView;
    /**
     * Set only by requestCallback.onSuccess and cleared after every handled click, so a click
     * before the response arrives, or a second click, sees null.
     */
    public ShoppingInfoItemsBean shoppingInfo;

    public OnTaoCommandClickListener commandClickListener;

    public String keyword;

    /**
     * Request Callback
     */
    public TaoCommandManager.RequestCallback requestCallback = new TaoCommandManager.RequestCallback() {
        @Override
        public void onFail() {
            HiSearchLog.logErrorMessage("TaoCommandCardView", "taoCommend request fail");
        }

        @Override
        public void onSuccess(ShoppingInfoItemsBean bean) {
            shoppingInfo = bean;
            reportAction(3);
        }
    };

    /**
     * One Runnable instance, posted after each click to hide the card.
     */
    public final Runnable hideRunnable = () -> setVisibility(View.GONE);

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
     * Called from handleClick when the package is not installed and info exists. It opens the web
     * URL from the detail data with code 7, or the unknown goods page with code 5 when that URL is
     * missing or empty.
     */
    public final void openTaoCommand() {
        int action;
        if (shoppingInfo != null && shoppingInfo.getDetailUrl() != null
                && !TextUtils.isEmpty(shoppingInfo.getDetailUrl().getTaoBaoUrl())) {
            DeviceUtil5.openUrlWithType(getContext(), shoppingInfo.getDetailUrl().getTaoBaoUrl(),
                    QueryType.TYPE_TAO_COMMEND.getValue());
            action = 7;
        } else {
            openUnknownGoodsPage(getContext());
            action = 5;
        }
        reportAction(action);
    }

    public final void reportAction(int action) {
        ReporterManager.getInstance().reportTaoAction(action);
    }

    public final void openUnknownGoodsPage(Context context) {
        Intent intent = new Intent(context, UnknownGoodsActivity.class);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Open3rdUtil.openActivityWithFlags(context, intent, DeviceUtil5.getOpenFlags());
    }

    /**
     * Show command
     *
     * @param name card name
     * @param input input string
     */
    public void showCommand(String name, String input) {
        // Inflates once, so repeated calls reuse the same views and click handler.
        if (rootView == null) {
            initView();
        }
        keyword = name;
        titleView.setText(name);
        setVisibility(View.VISIBLE);
        // request taoCommand info
        TaoCommandManager.request(input, requestCallback);

        //report
        reportDisplayDuration();
    }

    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tao_command, this);
        titleView = rootView.findViewById(R.id.tao_search_tv);
        rootView.setOnClickListener(view -> {
            if (Utilities.isFastDoubleClick(1000)) {
                return;
            }
            // handleClick runs before the listener, so the route is chosen while shoppingInfo is
            // still set; handleClick then clears it.
            handleClick(context);
            // listener
            if (commandClickListener != null) {
                commandClickListener.onClick();
            }
            ReporterManager.getInstance().reportTaoClick();
        });
    }

    public final void openDeepLink(Context context) {
        int action;
        // Every step of the chain is null-checked, so a partial response falls through to
        // launching the app by package name.
        if (shoppingInfo != null && shoppingInfo.getDetailUrl() != null
                && shoppingInfo.getDetailUrl().getDeepLink() != null
                && !TextUtils.isEmpty(shoppingInfo.getDetailUrl().getDeepLink().getUrl())) {
            // The clipboard is cleared only on the deep-link path, before the ACTION_VIEW intent
            // starts.
            ClipboardUtils.clearClipboard();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(shoppingInfo.getDetailUrl().getDeepLink().getUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            Open3rdUtil.openActivityWithFlags(context, intent, DeviceUtil5.getOpenFlags());
            action = 6;
        } else {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
            // When the package has no launch intent nothing opens, but code 8 is still reported.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Open3rdUtil.openActivityWithFlags(context, intent, DeviceUtil5.getOpenFlags());
            }
            action = 8;
        }
        reportAction(action);

    }

    public final void handleClick(Context context) {
        // Installation decides first: an installed package goes to openDeepLink whatever
        // shoppingInfo holds. Otherwise null info opens the unknown page with code 9, and non-null
        // info goes to openTaoCommand.
        if (PackageUtil.isPackageInstalled("com.taobao.taobao")) {
            // Open Tao app
            openDeepLink(context);
        } else {
            // Check if tao command url get
            if (shoppingInfo == null) {
                // if not, open Unknown page
                openUnknownGoodsPage(context);
                reportAction(9);
            } else {
                // If yes, open url
                openTaoCommand();
            }
        }
        // The hide is scheduled and the cached info cleared on every route, so the next click
        // needs a fresh response after showCommand.
        postDelayed(hideRunnable, 400L);
        // Clear the cached shopping info
        shoppingInfo = null;
    }

    /**
     * Report Display Duration
     */
    public void reportDisplayDuration() {
        HashMap<String, Long> cache = ClipboardUtils.getTimestampCache();
        if (CollectionUtils2.isEmpty(cache) || TextUtils.isEmpty(keyword)) {
            return;
        }
        // Keyed by the card name, not by the input sent to the request. Only a stored timestamp
        // produces a report, in milliseconds up to now.
        Long time = cache.get(keyword);
        if (time == null) {
            return;
        }
        long duration = System.currentTimeMillis() - time;
        // report
        ReporterManager.getInstance().reportDuration(duration);
    }

    /**
     * Set the click listener
     *
     * @param listener listener
     */
    public void setTaoCommandOnclickListener(OnTaoCommandClickListener listener) {
        commandClickListener = listener;
    }

    /**
     * TaoCommand Click
     */
    public interface OnTaoCommandClickListener {
        /**
         * on click
         */
        void onClick();
    }
}
