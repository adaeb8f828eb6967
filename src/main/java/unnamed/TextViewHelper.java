/*
 * Avoids calling TextView.setText when the new text matches what is shown: spanned text is
 * compared with equals, plain text character by character.
 */
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewHelper {
    /**
     * Sets the text only when it differs from the text already shown.
     */
    public static void setTextIfChanged(TextView target, CharSequence text) {
        CharSequence currentText = target.getText();
        // The same object, or null against an empty view, counts as unchanged.
        if (text == currentText || (text == null && currentText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(currentText)) {
                return;
            }
        } else if (!isTextDifferent(text, currentText)){
            return;
        }
        target.setText(text);
    }

    /**
     * Null on only one side counts as different and two nulls match; otherwise the lengths, then
     * each character, are compared.
     */
    public static boolean isTextDifferent(CharSequence text, CharSequence currentText) {
        boolean nullMismatch = (text == null) != (currentText == null);
        if (nullMismatch) {
            return true;
        }

        if (text == null) {
            return false;
        }

        final int length = text.length();
        if (length != currentText.length()) {
            return true;
        }

        for (int i = 0; i < length; i++) {
            if (text.charAt(i) != currentText.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
