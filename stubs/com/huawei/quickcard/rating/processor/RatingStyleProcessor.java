// Stand-in for the QuickCard rating extension's style processor: starForeground, starBackground and
// starSecondary colours tint the stars.
package com.huawei.quickcard.rating.processor;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.rating.view.QuickCardRating;

public class RatingStyleProcessor implements PropertyProcessor<QuickCardRating> {
    @Override
    public QuickCardValue parseToValue(String property, Object value) {
        return value == null ? QuickCardValue.EMPTY : new QuickCardValue(String.valueOf(value).trim());
    }

    @Override
    public void setProperty(QuickCardRating rating, String property, QuickCardValue value) {
        ColorStateList tint;
        try {
            // A colour that Color.parseColor rejects, or a null string, leaves a null tint, which
            // clears that tint.
            tint = ColorStateList.valueOf(Color.parseColor(value.getString()));
        } catch (RuntimeException e) {
            tint = null;
        }
        switch (property) {
            case "starForeground":
                rating.setProgressTintList(tint);
                break;
            case "starBackground":
                rating.setProgressBackgroundTintList(tint);
                break;
            case "starSecondary":
                rating.setSecondaryProgressTintList(tint);
                break;
            // Other property names are ignored.
            default:
                break;
        }
    }
}
