/*
 * Renders an ad card from SEADHub into a given container and reports the outcome through an
 * integer callback: 1 when the card renders, 0 when the data request or the render fails, and 2
 * when opening a link fails. renderCard copies the ad info, creates the card with a callback
 * object, installs a link interceptor and then requests card data. A successful request triggers
 * render, and the render result shows or hides the container on the main thread. renderAsync runs
 * this chain on the network executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.searchopenness.seadhub.SEADHub;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.card.Card;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Slot;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Consumer;
import io.reactivex.rxjava3.core.Observable;

public class SeadCardRenderer {

    public ViewGroup container;

    public HybridSEADInfo info;

    public Card card;

    public Consumer<Integer> callback;

    public static final String[] slotIds = {"00110001", "00110002", "00110003", "00110004"};

    /**
     * A null id matches nothing, since equals with null is false.
     */
    public static boolean containsSlotId(String id) {
        return Arrays.stream(slotIds).anyMatch(s -> s.equals(id));
    }

    /**
     * Bound to the main looper, so changes to view visibility and the 0 and 1 reports run on the
     * UI thread, whichever thread the card callbacks arrive on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SeadCardRenderer(ViewGroup container, HybridSEADInfo info,  Consumer<Integer> callback) {
        this.container = container;
        this.info = info;
        this.callback = callback;
    }

    public final HybridSEADInfo deepCopy(HybridSEADInfo hybridSEADInfo) {
        try {
            // Round-trips the current info field through JSON to get an independent object of the
            // same class; on a runtime failure the passed-in object is returned instead.
            return GsonUtil.getGson().fromJson(GsonUtil.toJson2(this.info), this.info.getClass());
        } catch (RuntimeException e) {
            HiSearchLog.logInfo("CollectionSeadRender", "deepCopy e:" + e.getMessage());
            return hybridSEADInfo;
        }
    }

    public void renderAsync() {
        Observable.just(new Object()).subscribeOn(Dispatchers.getNetworkExecutor()).subscribe(o -> {
            renderCard();
        });
    }

    public void renderCard() {
        if (info == null) {
            return;
        }
        if (container == null) {
            return;
        }
        // Read before the copy so that every callback log carries the slot id; a missing slot or
        // id gives an empty string.
        String slotId = Optional.ofNullable(info).map(HybridSEADInfo::getSlot).map(Slot::getSlotId).orElse("");
        info = deepCopy(info);
        card = SEADHub.getInstance().getCardManager().createCard(info, container, new Card.CardCallback() {
            @Override
            public void onRendered(int resultCode) {
                HiSearchLog.logInfo("CollectionSeadRender", "onRendered: slotId:" + slotId + " resultCode:" + resultCode);
                handler.post(() -> {
                    if (resultCode == 0) {
                        container.setVisibility(View.VISIBLE);
                        Optional.ofNullable(callback).ifPresent(callback -> callback.accept(1));
                    } else {
                        container.setVisibility(View.GONE);
                        Optional.ofNullable(callback).ifPresent(callback -> callback.accept(0));
                    }
                });
            }

            @Override
            public void onRequestResult(String id, int resultCode) {
                HiSearchLog.logInfo("CollectionSeadRender", "onRequestResult:id:" + id + " slotId:" + slotId + " resultCode:" + resultCode);
                if (resultCode == 0) {
                    // Rendering starts only after the data has arrived, and its outcome comes back
                    // through onRendered.
                    card.render();
                } else {
                    handler.post(() -> {
                        container.setVisibility(View.GONE);
                        Optional.ofNullable(callback).ifPresent(callback -> callback.accept(0));
                    });
                }

            }

            @Override
            public void onExpose(String trackUrl) {
                HiSearchLog.logInfo("CollectionSeadRender", "onExpose:" + trackUrl + " slotId:" + slotId);
            }

            @Override
            public void onClick(String trackUrl) {
                HiSearchLog.logInfo("CollectionSeadRender", "onClick:" + trackUrl);
            }

            @Override
            public void onClose(String trackUrl) {
                HiSearchLog.logInfo("CollectionSeadRender", "onClose:" + trackUrl);
            }
        });
        if (card != null) {
            card.setOpenLinkInterceptor(operateLinkBean -> {
                HiSearchLog.logInfo("CollectionSeadRender", "operateLinkBean :" + operateLinkBean);
                if (operateLinkBean == null) {
                    return Card.OpenLinkInterceptor.OpenLinkType.WEB;
                }
                int resultCode = SeadHubManager.openAdTarget(operateLinkBean.getPackageName(), operateLinkBean.getDeeplink(), operateLinkBean.getWebUrl(), true);
                // 跳转失败时通知回调
                if (resultCode != 0) {
                    // The interceptor answers WEB whatever openAdTarget returns. Only a nonzero
                    // code adds the report of 2, and that report is not posted to the main thread.
                    Optional.ofNullable(callback).ifPresent(callback -> callback.accept(2));
                }
                return Card.OpenLinkInterceptor.OpenLinkType.WEB;
            });
            card.requestCardData();
        }
    }
}
