/*
 * Receives event calls from card scripts and routes them to the card manager and to reporting.
 * Each handler wraps its argument as a QuickCardValue. Click, close, card exposure and refresh
 * read "instanceId" from the value's data wrapper and call the matching CardManager method with
 * it. Attribute, open-link and report handlers parse the whole value as JSON, using the shared
 * Gson from CommonDataManager, into a bean. The report handler also looks up the card so that it
 * can drop reports from the card SDK when the card accepts only media reports.
 */
package com.huawei.hms.searchopenness.seadhub.card.quickcard;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.searchopenness.seadhub.card.Card;
import com.huawei.hms.searchopenness.seadhub.hianalytics.HiAnalyticsHelper;
import com.huawei.hms.searchopenness.seadhub.hianalytics.ReportUtil;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.module.CardManager;
import com.huawei.hms.searchopenness.seadhub.module.CommonDataManager;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.AdEvent;
import com.huawei.quickcard.base.interfaces.IQuickCardData;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.secure.android.common.util.LogsUtil;

import java.util.List;

/**
 * OperateAbility
 *
 */
public class OperateAbility extends NativeAbility implements IAbilityOperate {
    public static final String TAG = "OperateAbility";

    /**
     * The reportFrom value that marks a report as coming from the card SDK; eventReport drops such
     * reports for media-only cards.
     */
    public static final String FROM_QUICK_CARD_SDK = "quickCardSDK";

    /**
     * OperateAbility
     *
     * @param globalFunction globalFunction
     */
    public OperateAbility(IGlobalFunction globalFunction) {
        super(globalFunction);
    }

    @Override
    public void eventAttribute(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        // Null and empty defaults: if parsing fails at any step, eventList stays null and the
        // method returns without reporting.
        List<AdEvent> eventList = null;
        String instanceId = "";
        try {
            Gson gson = CommonDataManager.getInstance().getGson();
            AttributeBean attributeBean = gson.fromJson(value.toString(), AttributeBean.class);
            // If the JSON is a literal null, Gson returns a null bean, and the
            // NullPointerException from this call is caught by the handler below.
            eventList = attributeBean.getEvents();
            instanceId = attributeBean.getInstanceId();
        } catch (Exception e) {
            Logger.e(TAG, "eventAttribute failed: json to bean exception.");
        }
        if (eventList == null) {
            return;
        }
        // The instanceId from the same JSON selects the card; its slot id, pcl id and info type go
        // with the events. When no card matches, the events are not sent.
        Card card = CardManager.getInstance().getCardByInstanceId(instanceId);
        if (card != null) {
            ReportUtil.attribute(eventList, card.getSlotId(), card.getPclId(), card.getInfoType());
        } else {
            LogsUtil.e(TAG, "card value = null");
        }

    }

    @Override
    public void eventCardExpose(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        Logger.d(TAG, "eventClose : " + value);
        // Without a data wrapper there is no instanceId to route, so the handler stops after
        // logging.
        IQuickCardData cardDataObject = value.getDataWrapper();
        if (cardDataObject == null) {
            Logger.e(TAG, "eventClose failed: cardDataObject is null.");
            return;
        }
        // The cast requires "instanceId" to be a String; a value of any other type throws
        // ClassCastException here.
        String instanceId = (String) cardDataObject.get("instanceId");
        CardManager.getInstance().onExpose(instanceId);
    }

    @Override
    public void eventClick(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        Logger.d(TAG, "eventClick : " + value);
        IQuickCardData cardDataObject = value.getDataWrapper();
        if (cardDataObject == null) {
            Logger.e(TAG, "eventClick failed: cardDataObject is null.");
            return;
        }
        String instanceId = (String) cardDataObject.get("instanceId");
        CardManager.getInstance().onClick(instanceId);
    }

    @Override
    public void eventClose(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        Logger.d(TAG, "eventClose : " + value);
        IQuickCardData cardDataObject = value.getDataWrapper();
        if (cardDataObject == null) {
            Logger.e(TAG, "eventClose failed: cardDataObject is null.");
            return;
        }
        String instanceId = (String) cardDataObject.get("instanceId");
        CardManager.getInstance().onClose(instanceId);
    }

    @Override
    public void eventExpose(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        // Unlike the other handlers, this one only checks for the data wrapper and logs when it is
        // absent; it makes no CardManager call.
        IQuickCardData cardDataObject = value.getDataWrapper();
        if (cardDataObject == null) {
            Logger.e(TAG, "eventExpose failed: cardDataObject is null.");
        }
    }

    @Override
    public void eventOpenLink(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        Logger.d(TAG, "eventOpenLink : " + value);
        OperateLinkBean linkBean = null;
        try {
            Gson gson = CommonDataManager.getInstance().getGson();
            // The whole argument becomes an OperateLinkBean, which is passed unchanged to
            // CardManager; a parse failure leaves it null, so no link is opened.
            linkBean = gson.fromJson(value.toString(), OperateLinkBean.class);
        } catch (Exception e) {
            Logger.e(TAG, "eventOpenLink failed: json to bean exception.");
        }

        if (null == linkBean) {
            return;
        }
        CardManager.getInstance().onOpenLink(linkBean);

    }

    @Override
    public void eventRefresh(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        Logger.d(TAG, "eventRefresh : " + value);
        IQuickCardData cardDataObject = value.getDataWrapper();
        if (cardDataObject == null) {
            Logger.e(TAG, "eventRefresh failed: cardDataObject is null.");
            return;
        }
        String instanceId = (String) cardDataObject.get("instanceId");
        CardManager.getInstance().onRefresh(instanceId);
    }

    @Override
    public void eventReport(Object param) {
        QuickCardValue value = QuickCardValueUtil.wrap(param);
        Logger.d(TAG, "eventReport: " + value);
        IQuickCardData cardDataObject = value.getDataWrapper();
        if (cardDataObject == null) {
            Logger.e(TAG, "eventReport failed: cardDataObject is null.");
            return;
        }
        // The card is looked up before parsing. A null card only turns off the media-only filter
        // below; it does not stop the report.
        Gson gson = CommonDataManager.getInstance().getGson();
        String instanceId = (String) cardDataObject.get("instanceId");
        Card card = CardManager.getInstance().getCardByInstanceId(instanceId);
        ReportBean reportBeans = null;
        try {
            reportBeans = gson.fromJson(value.toString(), ReportBean.class);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, "parse report event from js failed: jsonSyntaxException, error:" + e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "eventOpenLink failed: unknown exception, error:" + e.getMessage());
        }
        if (null == reportBeans) {
            return;
        }
        // A report is dropped only when all of these hold: the card is found, reportFrom is set,
        // the card is media-only, and reportFrom equals "quickCardSDK". For example, reportFrom
        // "quickCardSDK" on a media-only card is skipped, while the same report on a card that
        // isn't found is still sent.
        if (card != null && reportBeans.getReportFrom() != null && card.isOnlySupportMediaReport()) {
            if (FROM_QUICK_CARD_SDK.equals(reportBeans.getReportFrom())) {
                Logger.i(TAG, "only support media report, skip quick card sdk report");
                return;
            }
        }
        // Every report that gets past the filter is handed to the analytics helper, whatever its
        // reportFrom value.
        HiAnalyticsHelper.getInstance().asyncHandleQuickCardReport(reportBeans);
    }

}
