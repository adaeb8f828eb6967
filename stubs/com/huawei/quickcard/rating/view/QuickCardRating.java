// Stand-in for the QuickCard rating extension's view: an android.widget.RatingBar.
package com.huawei.quickcard.rating.view;

import android.content.Context;
import android.widget.RatingBar;

public class QuickCardRating extends RatingBar {
    public QuickCardRating(Context context) {
        super(context);
    }

    public int getRatingNumStars() {
        return getNumStars();
    }

    public float getRatingRate() {
        return getRating();
    }

    public float getRatingStepSize() {
        return getStepSize();
    }
}
