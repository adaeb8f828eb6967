/*
 * Adapts a quick card to the BaseCard framework. createView builds a QCardView, and bindData, on
 * its first successful pass, makes sure the card's template is present and rendered before it
 * hands the card's data to the view as a string. If the template step fails, templateReady stays
 * false, so the next bind tries again.
 */
package com.huawei.qcardsupport.cards;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseCard;
import unnamed.CardContext;
import unnamed.CardHolder;
import unnamed.QCardEngine;

public class QCard extends BaseCard<QCardData> {
    private static final String TAG = "QCard";
    /**
     * Null until createView runs; bindData returns early while it is null.
     */
    public com.huawei.qcardsupport.qcard.QCardView cardView;
    public boolean templateReady;

    @Override
    public View createView(CardContext context, ViewGroup parent) {
        cardView = new com.huawei.qcardsupport.qcard.QCardView(context.getContext());
        return cardView;
    }

    @Override
    public void bindData(CardContext context, CardHolder holder, QCardData data) {
        if (cardView == null || data == null) {
            return;
        }
        if (!templateReady) {
            //Load the quick card template and render the view.
            templateReady = prepareTemplate(data);
        }
        // Data is bound even when template preparation just failed; the view reports the outcome
        // to its listener.
        cardView.bindData(data.getDataAsString());
    }

    /**
     * load the quick card template and render the view
     */
    public final boolean prepareTemplate(QCardData data) {
        String quickCard = data.getQCardUri();
        if (!QCardEngine.getInstance().getTemplateManager().hasCard(quickCard)) {
            //If the quick card template is not ready, download now synchronously.
            Log.w(TAG, "Quick card template not ready, and download now.");
            // The download runs synchronously on the caller's thread, and the 1000L limit is
            // passed to the template manager. A false result ends the method without rendering.
            boolean result = QCardEngine.getInstance().getTemplateManager()
                    .downloadTemplate(quickCard, 1000L);
            if (!result) {
                Log.e(TAG, "Failed to download now, quickCard: " + quickCard);
                return false;
            }
        }
        // Only reached once the manager already has the template or has just downloaded it.
        return cardView.renderCard(quickCard);
    }
}
