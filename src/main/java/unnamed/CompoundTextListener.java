/*
 * Callback contract for text edits coming from a compound button and for query text changes, with
 * the field's focus and emptiness.
 */
package unnamed;

import android.widget.CompoundButton;

public interface CompoundTextListener extends BaseCallback {

    /**
     * 文本发生改变
     *
     * @param text 文本
     */
    void onCompoundChanged(CompoundButton compoundButton, String text);

    void onQueryChanged(String text, boolean hasFocus, boolean isEmpty);
}
