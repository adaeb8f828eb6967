/*
 * Handles the change event by installing a listener on the rating view that runs the bound action
 * each time the rating changes. The new rating is passed in an extras map under the key rating.
 */
package com.huawei.quickcard.rating.processor;

import android.widget.RatingBar;

import com.huawei.quickcard.action.ActionsHelper;
import com.huawei.quickcard.framework.processor.EventProcessor;
import com.huawei.quickcard.rating.view.QuickCardRating;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Rating component change event process.
 *
 */
public class RatingChangeProcessor implements EventProcessor<QuickCardRating> {
    @Override
    public void applyEvent(QuickCardRating view, String event, String action) {
        view.setOnRatingBarChangeListener(new RatingChangeListener(action));
    }

    public static class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
        public final String action;

        public RatingChangeListener(String action) {
            this.action = action;
        }

        @Override
        public void onRatingChanged(RatingBar rating, float newRating, boolean fromUser) {
            HashMap<String, Object> extras = new HashMap<>(1);
            // Going through the float's decimal string keeps the value as written, so 3.7f is
            // passed as 3.7 rather than the longer double that the raw float widens to.
            BigDecimal current = new BigDecimal(String.valueOf(newRating));
            extras.put("rating", current.doubleValue());
            ActionsHelper.doAction(rating, action, extras);
        }
    }
}
