package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the suggested apps list.
 */
public class SuggestItemAnimator extends DefaultItemAnimator {
}
