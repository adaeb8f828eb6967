package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

/**
 * Keeps an optional classifier for one TextView and falls back to the system one.
 */
public final class TextClassifierHelper {

    public TextClassifier textClassifier;

    public TextView textView;

    public TextClassifierHelper(TextView textView) {
        // The text view is required, because the fallback reads its context on every lookup.
        this.textView = Preconditions.checkNotNull(textView);
    }

    /**
     * Returns the set text classifier if there is one; otherwise returns the system's text
     * classifier, or {@link TextClassifier#NO_OP} if there is none.
     *
     * @return {@code TextClassifier} object
     */
    public TextClassifier getTextClassifier() {
        // Not cached: the system classifier is fetched on each call while none is set, and setting
        // null returns to that behaviour.
        if (textClassifier == null) {
            TextClassificationManager tm = textView.getContext().getSystemService(TextClassificationManager.class);
            if (tm != null) {
                return tm.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }
        return textClassifier;
    }

    /**
     * Sets the text classifier for this TextView.
     *
     * @param textClassifier {@link TextClassifier}
     */
    public void setTextClassifier(TextClassifier textClassifier) {
        this.textClassifier = textClassifier;
    }

}
