/*
 * Saves a notification toggle locally and sends the push subscription status to the server.
 * updateNotificationStatus stores "1" or "0" for news (type 0) or offers (type 1), then builds a
 * push status from that one value. It signs through signAgreement when a user name is saved, and
 * through visitor consent otherwise. A failure or a non-zero error code on either path stores the
 * push status under "pushTmsUpdateError". refreshView passes the current offers and news states to
 * the view.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.support.api.consent.entity.resp.VisitorSignResp;
import com.huawei.search.net.grs.grsclients.clients.AgreementGrsClient;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class NotificationPresenter extends BasePresenter<SwitchListener> implements NotificationView {
    public Disposable disposable;

    public void updateNotificationStatus(int notificationType, boolean isToggled) {
        // Only the toggled type gets a value and the other stays null. An unknown type logs, then
        // still goes on with both values null.
        String subscribeNews = null;
        String subscribeOffers = null;
        if (notificationType == 0) {
            String status = isToggled ? "1" : "0";
            SharedPrefsUtil.putString("com.huawei.search", "keyPushStatusNews", status);
            subscribeNews = status;
        } else if (notificationType == 1) {
            String status = isToggled ? "1" : "0";
            SharedPrefsUtil.putString("com.huawei.search", "keyPushStatusOffers", status);
            subscribeOffers = status;
        } else {
            HiSearchLog.logErrorMessage("NotificationPresenter", "updateNotificationStatus notificationType error:" + notificationType);
        }

        // The local preference has already been written, so with no GRS URL the toggle is saved
        // but nothing is sent.
        if (TextUtils.isEmpty(AgreementGrsClient.getInstance().getGrsUrl())) {
            HiSearchLog.logErrorMessage("NotificationPresenter", "updateNotificationStatus notificationType error: grs is null");
            return;
        }

        String pushStatus = PushStatusUtils.buildPushStatus(subscribeOffers, subscribeNews);
        if (HmsAccountLogic.hasSavedUserName()) {
            updateTmsStatus(pushStatus);
        } else {
            updateConsentStatus(pushStatus);
        }
    }

    public final void updateConsentStatus(String pushStatus) {
        // A non-zero error code and a task failure both record pushStatus for a later retry of the
        // update.
        Task task = ConsentApi.signVisitorConsent(pushStatus);
        task.addOnSuccessListener((Callback3<VisitorSignResp>) visitorSignResp -> {
            HiSearchLog.logInfo("NotificationPresenter", "updateConsentStatus success: " + visitorSignResp.getErrorCode() + "-" + visitorSignResp.getErrorMessage());
            if (visitorSignResp.getErrorCode() != 0) {
                SharedPrefsUtil.putString("com.huawei.search", "pushTmsUpdateError", pushStatus);
            }
        });
        task.addOnFailureListener((FailureCallback) e -> {
            SharedPrefsUtil.putString("com.huawei.search", "pushTmsUpdateError", pushStatus);
            HiSearchLog.logErrorMessage("NotificationPresenter", "updateConsentStatus onError : " + e.getMessage());
        });
    }

    public final void updateTmsStatus(String pushStatus) {
        // Ends any sign request still running, so only the latest toggle's result is handled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Signing runs on the background executor, and results arrive on the main scheduler.
        ConsentApi.signAgreement(pushStatus).subscribeOn(Dispatchers.getBackgroundExecutor()).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(new Observer<ConsentSignResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so the next updateTmsStatus call can dispose this request.
                NotificationPresenter.this.disposable = disposable;
            }
            @Override
            public void onNext(ConsentSignResponse signAgreementResult) {
                HiSearchLog.logInfo("NotificationPresenter", "updateTmsStatus success: " + signAgreementResult.getErrorCode() + "-" + signAgreementResult.getErrorMessage());
                if (signAgreementResult.getErrorCode() != 0) {
                    SharedPrefsUtil.putString("com.huawei.search", "pushTmsUpdateError", pushStatus);
                }
            }
            @Override
            public void onError(Throwable e) {
                SharedPrefsUtil.putString("com.huawei.search", "pushTmsUpdateError", pushStatus);
                HiSearchLog.logErrorMessage("NotificationPresenter", "updateTmsStatus onError : " + e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        });
    }

    public void refreshView() {
        if (view == null) {
            return;
        }
        // The offers state goes to onToggled and the news state to onVisibilityChanged.
        view.onToggled(PushStatusUtils.isOffersPushEnabled());
        view.onVisibilityChanged(PushStatusUtils.isNewsPushEnabled());
    }
}
