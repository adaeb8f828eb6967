/*
 * Receives loaded ad items, either as a whole list or singly.
 */
package unnamed;

import java.util.List;

public interface AdCallback extends BaseView {
    void onAdListLoaded(List<AdItem> ads);

    void onAdLoaded(AdItem ad);
}
