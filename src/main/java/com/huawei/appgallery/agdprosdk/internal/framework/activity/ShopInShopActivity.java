/*
 * Hosts a full-screen card page for one media slot. onCreate reads the slot id from the launching
 * intent, builds three deep-link URIs for the top bar and attaches a RenderCallbackImpl to the
 * FlexLayoutImpl that FlexLayoutManager keeps under that slot id. When card data is ready,
 * refreshCard posts to the main thread and shows one of three results: the cards rendered into the
 * RecyclerView, a no-content message, or an error message whose layout doubles as a retry button.
 * Once cards have rendered, the hasContent flag stops later empty or error results from covering
 * them. onResume and onPause measure stay time for reporting, and onDestroy releases the slot and
 * destroys its card views.
 */
package com.huawei.appgallery.agdprosdk.internal.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.agdprosdk.R;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.CardInfo;
import unnamed.FlexCardView;
import unnamed.FlexLayout;
import unnamed.FlexLayoutImpl;
import unnamed.FlexLayoutManager;
import unnamed.RenderCallback;
import unnamed.SdkUtils;

public class ShopInShopActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ShopInShopActivity";
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public TextView titleView;
    public LinearLayout noWifiLayout;
    public TextView noWifiTips;
    public FlexLayout flexLayout;
    public RenderCallbackImpl renderCallback;
    public String slotId;
    public String searchUri;
    public String downloadUri;
    public String contactsUri;
    /**
     * Set on each onResume; onPause reports the time elapsed since this value as stay time.
     */
    public long resumeTime = 0L;
    /**
     * Only setHasContent sets this, after a successful render; once true, showResponseErrorView
     * and showNoContentView return without changing any view.
     */
    public boolean hasContent; // 是否有内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agd_activity_shop_in_shop);
        // get slotId
        Intent intent = getIntent();
        if (intent != null) {
            // slotId stays null if there is no intent or no such extra; the isEmpty check below
            // then skips callback registration.
            slotId = intent.getStringExtra("media_slot_id");
        }
        // create ag search uri
        searchUri = "appmarket://search?q=&"
            + "referrer=search&callType=AGDPRO-shopinshopactionbar&channelId=" + getPackageName();
        // create download mgr uri
        downloadUri = "hiapp://com.huawei.appmarket?activityName="
            + "activityUri|installmgr.activity"
            + "&referrer=installmanager&callType=AGDPRO-shopinshopactionbar&channelId="
            + getPackageName();
        // create contacts uri
        contactsUri = "hiapp://com.huawei.appmarket?activityName=activityUri"
            + "|market.activity&params=%7B%22params%22%3A%5B%7B%22name%22%3A%22tabId%22,%22type"
            + "%22%3A%22String%22,%22value%22%3A%22customColumn.personcenter.v2%22%7D%5D%7D&"
            + "referrer=mytab&callType=AGDPRO-shopinshopactionbar&channelId=" + getPackageName();
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_container);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingBar_layout);
        if (loadingLayout != null) {
            // The loading indicator stays visible until refreshCard, an error view or a no-content
            // view hides it.
            loadingLayout.setVisibility(View.VISIBLE);
        }
        titleView = (TextView) findViewById(R.id.title_view);
        noWifiTips = (TextView) findViewById(R.id.no_wifi_tips);
        noWifiLayout = findViewById(R.id.no_wifi_layout);
        if (noWifiLayout != null) {
            noWifiLayout.setOnClickListener(this);
        }
        // set onclick listener
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);
        findViewById(R.id.download_layout).setOnClickListener(this);
        findViewById(R.id.contacts_layout).setOnClickListener(this);
        // create render callback
        renderCallback = new RenderCallbackImpl(this);

        // With no slot id no callback is registered, so loading stays visible, flexLayout ends up
        // null, and onResume and onDestroy skip their card work.
        if (TextUtils.isEmpty(slotId)) {
            SdkUtils.error(TAG, "Loading card failed, slotId is null!");
        } else {
            // If savedInstanceState isn't null and isNeedRetry is TRUE, then retry
            // to get card data.
            if (savedInstanceState != null) {
                // onSaveInstanceState always stores true, so every recreation from saved state
                // reloads the slot before the callback is registered.
                boolean isNeed = savedInstanceState.getBoolean("isNeedRetry");
                SdkUtils.info(TAG, "savedInstanceState isn't null, isNeed is " + isNeed);
                if (isNeed) {
                    // retry to get card data
                    FlexLayoutManager.getInstance(this).reload(this, slotId);
                }
            }
            // register render callback
            FlexLayoutManager manager = FlexLayoutManager.getInstance(this);
            Map<String, FlexLayoutImpl> instanceMap = manager.instanceMap;
            if (instanceMap == null) {
                SdkUtils.error("FlexLayoutManager", "registerCallback, mInstanceMap is null, slotId: " + slotId);
            } else {
                // Registration links both ways: the callback keeps the layout for refreshCard and
                // for retry, and the layout keeps the callback.
                FlexLayoutImpl layoutImpl = instanceMap.get(slotId);
                if (layoutImpl != null) {
                    renderCallback.flexLayout = layoutImpl;
                    layoutImpl.callback = renderCallback;
                    // The card data may already have been loaded before this activity registered,
                    // so the card is shown at once rather than waiting.
                    if (layoutImpl.cardInfo != null) {
                        renderCallback.refreshCard();
                    }
                } else {
                    SdkUtils.error("FlexLayoutManager", "registerCallback instance null with slotId " + slotId);
                }
            }
        }
        // Stays null when the slot id is empty, the manager's map is null, or the map has no
        // instance for the slot.
        flexLayout = renderCallback.flexLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, resumed at 10000 ms and paused at 13500 ms reports 3500 ms for this slot.
        SdkUtils.reportStayTime(slotId, System.currentTimeMillis() - resumeTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();

        if (flexLayout != null) {
            ((FlexLayoutImpl) flexLayout).onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // reload the card data when the activity is recreated
        outState.putBoolean("isNeedRetry", true);
    }

    /**
     * Static and holding the activity only through a WeakReference, so a layout that keeps this
     * callback holds no strong reference to the activity.
     */
    public static class RenderCallbackImpl implements RenderCallback {
        public WeakReference<ShopInShopActivity> activityRef;
        public FlexLayout flexLayout;

        public RenderCallbackImpl(ShopInShopActivity act) {
            activityRef = new WeakReference<>(act);
        }

        public void onRenderResult(int result) {
            SdkUtils.info(TAG, "onRenderResult result: " + result);
        }

        public void refreshCard() {
            if (activityRef == null) {
                SdkUtils.error(TAG, " weakReference is null");
                return;
            }
            // The activity is resolved before posting; if it has already been collected, the
            // runnable logs and does nothing.
            final ShopInShopActivity act = activityRef.get();
            // update the views on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (act == null) {
                        SdkUtils.error(TAG, " act is null");
                        return;
                    }
                    // The loading indicator is hidden before the layout and card checks, so it
                    // disappears even when nothing can be rendered.
                    act.hideLoading();
                    if (flexLayout == null) {
                        SdkUtils.error(TAG, " flexLayout is null");
                        return;
                    }
                    CardInfo cardInfo = ((FlexLayoutImpl) flexLayout).cardInfo;
                    if (cardInfo == null) {
                        SdkUtils.error(TAG, " cardInfo is null");
                        return;
                    }
                    act.setTitle(cardInfo.getTitle());
                    int responseCode = cardInfo.responseCode;
                    // A response code of 0 is the success path: empty content shows the no-content
                    // view; otherwise the cards render, hasContent is set, and any error view left
                    // from a retry is hidden. Any other code shows the error view.
                    if (responseCode == 0) {
                        if (cardInfo.isContentEmpty()) {
                            act.showNoContentView();
                        } else {
                            ((FlexLayoutImpl) flexLayout).render(act.recyclerView);
                            ShopInShopActivity.setHasContent(act, true);
                            act.hideErrorView();
                        }
                    } else {
                        act.showResponseErrorView(responseCode, cardInfo.errorType);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkUtils.info(TAG, "onDestroy");
        // The slot is released by id first; the card views in both of the layout's maps are then
        // destroyed and the maps cleared, so the layout keeps no references to them.
        FlexLayoutManager.getInstance(this).release(slotId);
        if (flexLayout != null) {
            FlexLayoutImpl layoutImpl = (FlexLayoutImpl) flexLayout;
            for (FlexCardView cardView : layoutImpl.cardViews.values()) {
                cardView.onDestroy();
            }
            layoutImpl.cardViews.clear();
            for (FlexCardView cardView : layoutImpl.childCardViews.values()) {
                cardView.onDestroy();
            }
            layoutImpl.childCardViews.clear();
        }
    }

    /**
     * Static setter used from the render callback; it returns the value it stored.
     */
    public static boolean setHasContent(ShopInShopActivity activity, boolean hasContent) {
        activity.hasContent = hasContent;
        return hasContent;
    }

    public void hideErrorView() {
        if (noWifiLayout != null) {
            noWifiLayout.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        // A missing view or an empty title leaves the current title text unchanged.
        if (titleView == null || TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    public void showResponseErrorView(int responseCode, int errorType) {
        if (hasContent) {
            SdkUtils.debug(TAG, " don't need showResponseErrorView");
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (noWifiLayout != null) {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
        if (noWifiTips != null) {
            // For example, responseCode 3 with any errorType, or errorType 7 with any code, shows
            // the no-network text; responseCode 5 with errorType 2 shows the server-connection
            // text.
            if (responseCode == 3
            || errorType == 7) {
                noWifiTips.setText(R.string.agdpro_no_network_try_again);
            } else {
                noWifiTips.setText(R.string.agdpro_failed_connect_server);
            }
        }
    }

    public void showNoContentView() {
        if (hasContent) {
            SdkUtils.debug(TAG, " don't need showNoContentView");
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (noWifiLayout != null) {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
        if (noWifiTips != null) {
            noWifiTips.setText(R.string.agdpro_failed_obtain_content_try_again);
        }
    }

    public final void jumpToUri(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        // When the URI cannot be opened, a short toast is shown instead.
        if (!SdkUtils.openUri(this, uri)) {
            Toast.makeText(this, getString(R.string.agdpro_jump_ag_fail_tips), Toast.LENGTH_SHORT)
                .show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the search, download and contacts branches assign a value; every other branch
        // returns first, so jumpToUri never receives null.
        String uri = null;
        if (id == R.id.search_layout) {
            SdkUtils.info(TAG, "jump to AG search");
            uri = searchUri;
        } else if (id == R.id.download_layout) {
            SdkUtils.info(TAG, "jump to AG download manager");
            uri = downloadUri;
        } else if (id == R.id.contacts_layout) {
            SdkUtils.info(TAG, "jump to AG contacts");
            uri = contactsUri;
        } else if (id == R.id.back_layout) {
            finish();
            return;
        } else if (id == R.id.no_wifi_layout) {
            SdkUtils.info(TAG, "no wifi and click retry");
            // A retry needs the layout registered in onCreate; the error view is swapped for the
            // loading indicator before the layout is asked to fetch the slot again.
            if (renderCallback.flexLayout != null) {
                if (noWifiLayout != null) {
                    noWifiLayout.setVisibility(View.GONE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                // no wifi case, retry get card data
                ((FlexLayoutImpl) renderCallback.flexLayout).retryGetCardData(slotId);
            } else {
                SdkUtils.error(TAG, "retryGetCardData fail");
            }
            return;
        } else {
            SdkUtils.error(TAG, "invalid id");
            return;
        }
        jumpToUri(uri);
    }
}
