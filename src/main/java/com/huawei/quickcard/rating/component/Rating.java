/*
 * Declares the rating card component: its constructor routes the four attribute names to one
 * attribute processor, the three star style names to one style processor and the change event to
 * an event processor. createViewImpl builds the backing view with starting values, and getName
 * gives the name the framework uses for this component.
 */
package com.huawei.quickcard.rating.component;

import android.content.Context;

import com.huawei.quickcard.base.annotation.DoNotShrink;
import com.huawei.quickcard.framework.ui.Component;
import com.huawei.quickcard.rating.processor.RatingAttributesProcessor;
import com.huawei.quickcard.rating.processor.RatingChangeProcessor;
import com.huawei.quickcard.rating.processor.RatingStyleProcessor;
import com.huawei.quickcard.rating.view.QuickCardRating;

/**
 * Rating component, provides abilities of scoring and indicating.
 *
 */
@DoNotShrink
public class Rating extends Component<QuickCardRating> {
    /**
     * The name of this component.
     */
    public static final String NAME = "rating";

    /**
     * Constructs a new {@code Rating} component.
     */
    public Rating() {
        // A single instance handles all four attribute names, and setProperty tells them apart by
        // the name it receives.
        final RatingAttributesProcessor attrProcessor = new RatingAttributesProcessor();
        addProcessor("rating", attrProcessor);
        addProcessor("stepsize", attrProcessor);
        addProcessor("numstars", attrProcessor);
        addProcessor("indicator", attrProcessor);

        final RatingStyleProcessor stylePropertyProcessor = new RatingStyleProcessor();
        addProcessor("starBackground", stylePropertyProcessor);
        addProcessor("starForeground", stylePropertyProcessor);
        addProcessor("starSecondary", stylePropertyProcessor);
        addEventProcessor("change", new RatingChangeProcessor());
    }

    @Override
    public QuickCardRating createViewImpl(Context context) {
        QuickCardRating rating = new QuickCardRating(context);
        // These starting values match the fallbacks the attribute processor applies to empty
        // input: not an indicator, five stars, step 0.5 and rating 0.
        rating.setIsIndicator(false);
        rating.setNumStars(5);
        rating.setStepSize(0.5f);
        rating.setRating(0.0f);
        return rating;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
