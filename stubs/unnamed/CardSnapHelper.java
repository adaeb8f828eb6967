package unnamed;

import androidx.recyclerview.widget.PagerSnapHelper;

/** Stand-in for the app store card SDK's snap helper: a horizontal card list settles on one item at a time. */
public class CardSnapHelper extends PagerSnapHelper {
}
