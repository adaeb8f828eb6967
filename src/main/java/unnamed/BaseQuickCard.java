package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.huawei.quickcard.QuickCardView;
import com.huawei.quickcard.cardmanager.CardRepository;
import com.huawei.quickcard.framework.CardLoader;
import com.huawei.quickcard.quickcard.layout.QuickCardLayout;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.quickcard.AgAppInfo;
import com.huawei.search.utils.UiUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * QuickCard base class
 */
public abstract class BaseQuickCard {
    /**
     * Volatile, so a state set on one thread is seen by isRendered or isLoaded on another.
     */
    public volatile boolean rendered = false;

    public String cardId;

    public String cardName;

    public String cardUri;

    public volatile boolean loaded = false;

    public QuickCardLayout quickCardLayout;

    /**
     * Get card view
     *
     * @return QuickCard view
     */
    public QuickCardLayout getCardView() {
        return this.quickCardLayout;
    }

    /**
     * Creates the layout lazily. The power-save and floating-window flags are captured once here and
     * stay fixed until destroyCard clears the layout.
     */
    public final void ensureCardView(Context context) {
        if (this.quickCardLayout == null) {
            this.quickCardLayout = new QuickCardLayout(context);
            this.quickCardLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Map<String, Object> params = new HashMap<>();
            params.put("isDarkSaveMode", UiUtil.isPowerSaveThemeOn(context));
            params.put("isFloatingWindow", UiUtil.getWindowMode(HwSearchApp.getInstance().getTopActivity())
                    == WindowModeCompat.WINDOW_MODE_FLOATING);
            // Wrapped as unmodifiable so the layout cannot change the parameter map.
            quickCardLayout.setParams(Collections.unmodifiableMap(params));
        }
    }

    /**
     * Adding the QuickCard rendered by the result to the layout
     *
     * @param viewGroup Container layout of the QuickCard
     */
    public void addToView(ViewGroup viewGroup) {
        addToViewWithParams(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null container is logged and ignored.
     */
    public final void addToViewWithParams(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        if (viewGroup == null) {
            HiSearchLog.logErrorMessage("QuickCard2", "addToView targetView is null");
            return;
        }
        Context context = viewGroup.getContext();
        ensureCardView(context);
        // The card is detached from its current parent first, because Android throws
        // IllegalStateException when a child that already has a parent is added.
        if (this.quickCardLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.quickCardLayout.getParent()).removeView(this.quickCardLayout);
        }
        viewGroup.addView(this.quickCardLayout, layoutParams);
    }

    /**
     * Processing QuickCard callback
     *
     * @param eventJson Callback in JSON format
     * @param width     Card width
     * @param height    Card height
     * @param params    Other parameters
     */
    public abstract void onCardEvent(String eventJson, int width, int height, String params);

    /**
     * Evaluate expressions on the QuickCard
     *
     * @param dataSpecs Expressions to evaluate
     */
    public void evaluateExpressions(String... dataSpecs) {
        // Does nothing until the layout has been created.
        if (dataSpecs != null && this.quickCardLayout != null) {
            for (String dataSpec : dataSpecs) {
                this.quickCardLayout.evaluateExpression(dataSpec);
            }
        }
    }

    /**
     * Binding data to the QuickCard
     *
     * @param dataJson Data in JSON format
     * @return Binding result
     */
    public boolean bindData(String dataJson) {
        if (this.quickCardLayout == null) {
            HiSearchLog.logErrorMessage("QuickCard2", "bindData mQuickCardView is null, bind data failed");
            return false;
        }
        Map<String, Object> dataMap = null;
        try {
            dataMap = JSON.parseObject(dataJson, new TypeReference<Map<String, Object>>() {
            });
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("QuickCard2", "bindData dataJson parse exception, bind data failed");
            return false;
        }
        if (CollectionUtils2.isEmpty(dataMap)) {
            HiSearchLog.logErrorMessage("QuickCard2", "bindData json to map is null, bind data failed");
            return false;
        }
        int bindDataResult = this.quickCardLayout.bind(dataMap);
        HiSearchLog.logInfo("QuickCard2", "bindData card:" + this.cardId + ",bind data result:" + bindDataResult, new Object[0]);
        boolean result = false;
        if (bindDataResult == 0) {
            result = true;
        }
        if (result) {
            // On success the card is registered with QuickCardManager before onCardReady runs.
            QuickCardManager.putCard(this);
            onCardReady();
        }
        return result;
    }

    /**
     * Init info of the card
     */
    public void initCardInfo() {
        // cardId and cardUri are set only here, so this must run before render, preload or
        // destroyCard.
        this.cardId = getCardId();
        this.cardUri = getCardUri();
    }

    /**
     * Execute script to interact with the card
     *
     * @param script Script to execute
     */
    public void evaluateScript(String script) {
        if (this.quickCardLayout != null && !TextUtils.isEmpty(script)) {
            this.quickCardLayout.evaluateScript(script);
        }
    }

    /**
     * Render card
     *
     * @param context Context of the UI component
     * @return Rendering result
     */
    public boolean render(Context context) {
        int renderResult;
        if (context == null) {
            HiSearchLog.logInfo("QuickCard2", "render context is null", new Object[0]);
            return false;
        }
        ensureCardView(context);
        // Rendering counts as successful only when the result is 0.
        renderResult = this.quickCardLayout.render(this.cardUri);
        this.rendered = renderResult == 0;
        HiSearchLog.logInfo("QuickCard2", "render card:" + this.cardId + ",render result:" + renderResult, new Object[0]);
        return this.rendered;
    }

    /**
     * Get app info
     *
     * @param jsonParam Invoke json parameter
     * @return App info {@link AgAppInfo}
     */
    public abstract AgAppInfo getAppInfo(String jsonParam);

    /**
     * Get loaded state
     *
     * @return Loaded or not
     */
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Get rendered state
     *
     * @return True if card has been rendered
     */
    public boolean isRendered() {
        return this.rendered;
    }

    /**
     * Whether to preload this card
     *
     * @return Preloadable or not
     */
    public abstract boolean isPreloadable();

    /**
     * Called when data has been bound to this card successfully.
     */
    public abstract void onCardReady();

    /**
     * Handle a message for this card
     *
     * @param message Json param
     */
    public abstract void onCardMessage(String message);

    /**
     * Get card URI
     *
     * @return Card uri
     */
    public abstract String getCardUri();

    /**
     * Get card ID
     *
     * @return Card ID
     */
    public abstract String getCardId();

    /**
     * Get the instance ID of this card
     *
     * @return Card ID
     */
    public String getInstanceId() {
        // Same value as cardId, so it is the key used to clean up download listeners, ad position
        // and trace.
        return this.cardId;
    }

    /**
     * Destroying QuickCard
     */
    public void destroyCard() {
        // The layout is cleared so the next ensureCardView builds a fresh one. The cleanup keyed
        // by cardId runs even when no layout existed.
        QuickCardView quickCardView = this.quickCardLayout;
        if (quickCardView != null) {
            quickCardView.destroy();
            this.quickCardLayout = null;
        }

        // Remove download button listeners
        DownloadManager.getInstance().removeButtonListenersByInstanceId(this.cardId);

        // Clear ad position
        QuickCardManager.clearAdPosition(this.cardId);

        // Clear ad trace info
        QuickCardManager.clearAdTrace(this.cardId);
        QuickCardManager.removeCard(this.cardId);
    }

    /**
     * Perform the card preload
     *
     * @return Preload successful or not
     */
    public boolean preload() {
        // Runs synchronously on the caller's thread and downloads only when the card is not in the
        // repository. loaded always reflects the most recent attempt.
        int downloadResult;
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        CardRepository cardRepository;
        CardRepository.Builder builder = new CardRepository.Builder(hwSearchApp);
        cardRepository = builder.build();
        if (TextUtils.isEmpty(this.cardUri) || cardRepository == null) {
            HiSearchLog.logErrorMessage("QuickCard2", "preLoad mCardUri or cardRepository is null");
            this.loaded = false;
            return this.loaded;
        }

        // Download card
        if (!cardRepository.hasCard(this.cardUri)) {
            Pair<Integer, String> downloadCardPair = cardRepository.downloadCard(this.cardUri);
            downloadResult = downloadCardPair.first;
            HiSearchLog.logInfo("QuickCard2", "card:" + this.cardId + ",downloadResult:" + downloadResult + ",reason:" + downloadCardPair.second, new Object[0]);
            // Any non-zero download result fails the preload.
            if (downloadResult != 0) {
                HiSearchLog.logInfo("QuickCard2", "preLoad download card fail", new Object[0]);
                this.loaded = false;
                return this.loaded;
            }
        }

        // Load card
        CardLoader cardLoader = new CardLoader(hwSearchApp);
        if (cardLoader.load(this.cardUri)) {
            this.loaded = true;
            return this.loaded;
        }
        HiSearchLog.logInfo("QuickCard2", "preload card fail", new Object[0]);
        this.loaded = false;
        return this.loaded;
    }
}
