// Stand-in for the QuickCard card manager's repository of downloaded cards. There is no card server here: the
// repository holds no card and a download fails.
package com.huawei.quickcard.cardmanager;

import android.content.Context;
import android.util.Pair;

public class CardRepository {
    /** Result code of downloadCard: the card could not be fetched. */
    public static final int DOWNLOAD_FAILED = 1;

    CardRepository() {
    }

    public boolean hasCard(String cardUri) {
        return false;
    }

    public Pair<Integer, String> downloadCard(String cardUri) {
        return new Pair<>(DOWNLOAD_FAILED, "no card server");
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public CardRepository build() {
            return new CardRepository();
        }
    }
}
