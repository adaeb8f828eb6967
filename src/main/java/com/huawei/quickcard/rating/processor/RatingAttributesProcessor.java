/*
 * Turns rating bar attribute values into view settings: parseToValue converts raw input into a
 * typed value with a default for each attribute, and setProperty passes that value to the matching
 * helper. Empty or non-numeric input falls back to the component's starting values. Changing the
 * star count or the step size reads the current rating first and writes it back afterward. The
 * rating itself is clamped to the star count in effect when it is applied.
 */
package com.huawei.quickcard.rating.processor;

import com.huawei.quickcard.framework.parser.ParserHelper;
import com.huawei.quickcard.framework.processor.PropertyProcessor;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.rating.view.QuickCardRating;

/**
 * Solve the attributes processor of rating component.
 *
 */
public class RatingAttributesProcessor implements PropertyProcessor<QuickCardRating> {
    private void applyIndicator(QuickCardRating rating, QuickCardValue value) {
        boolean isIndicator = isEmptyValue(value) ? false : value.getBoolean();
        rating.setIsIndicator(isIndicator);
    }

    private void applyNumStars(QuickCardRating rating, QuickCardValue value) {
        float curRating = rating.getRatingRate();
        float curStepSize = rating.getRatingStepSize();
        // Fractional counts round to the nearest whole star, so 3.6 becomes 4.
        int numStars = isEmptyValue(value) || isInvalidNumber(value)
            ? 5 : Math.round(value.getNumber().floatValue());

        // The rating and step size read above are written back after the star count changes, so
        // they carry over.
        rating.setNumStars(numStars);
        rating.setRating(curRating);
        rating.setStepSize(curStepSize);
    }

    private boolean isEmptyValue(QuickCardValue value) {
        return value == null || QuickCardValue.EMPTY.equals(value);
    }

    private boolean isInvalidNumber(QuickCardValue value) {
        return !value.isNumber() || value.getNumber() == null;
    }

    private void applyRating(QuickCardRating rating, QuickCardValue value) {
        if (isEmptyValue(value) || isInvalidNumber(value)) {
            rating.setRating(0.0f);
            return;
        }
        float parsedRating = value.getNumber().floatValue();
        // The clamp uses the star count in effect right now, so a rating of 7 with 5 stars becomes
        // 5 and -1 becomes 0. A rating applied before a later, larger numstars stays capped at the
        // old count.
        float maxRating = rating.getRatingNumStars();
        float ratingNum = Math.max(0.0f, Math.min(parsedRating, maxRating));
        rating.setRating(ratingNum);
    }

    private void applyStepSize(QuickCardRating rating, QuickCardValue value) {
        float curRating = rating.getRatingRate();
        if (isEmptyValue(value) || isInvalidNumber(value)) {
            rating.setStepSize(0.5f);
            return;
        }

        float parsedStepSize = value.getNumber().floatValue();
        // A zero or negative step, such as -1, falls back to 0.5.
        if (parsedStepSize <= 0.0f) {
            parsedStepSize = 0.5f;
        }

        rating.setStepSize(parsedStepSize);
        // Restores the rating read before the step size changed.
        rating.setRating(curRating);
    }

    @Override
    public QuickCardValue parseToValue(String property, Object value) {
        switch (property) {
            case "rating":
                return ParserHelper.parseToNumber(value, 0);
            case "numstars":
                return ParserHelper.parseToNumber(value, 5);
            case "stepsize":
                return ParserHelper.parseToNumber(value, 0.5f);
            case "indicator":
                return ParserHelper.parseToBool(value, false);
            // Unknown names yield EMPTY, and setProperty does nothing for them.
            default:
                return QuickCardValue.EMPTY;
        }
    }

    @Override
    public void setProperty(QuickCardRating rating, String property, QuickCardValue value) {
        switch (property) {
            case "rating":
                applyRating(rating, value);
                break;
            case "numstars":
                applyNumStars(rating, value);
                break;
            case "stepsize":
                applyStepSize(rating, value);
                break;
            case "indicator":
                applyIndicator(rating, value);
                break;
            default:
                break;
        }
    }
}
