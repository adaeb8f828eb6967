/*
 * View holder for a best-match contact suggestion card. It hands the card's package name and first
 * suggestion, with the shared horizontal padding, to a SuggBestContactItemView.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggBestContactItemView;

/**
 * 最佳匹配联系人
 */
public class SuggBestContactViewHolder extends SuggViewHolder {

    public SuggBestContactViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(SuggCard data, int i, ItemClickListener2 itemClickListener2) {
        // Item views of any other type are left unbound. get(0) needs the card's suggestion list
        // to hold at least one entry.
        if (itemView instanceof SuggBestContactItemView) {
            SuggBestContactItemView bestContactItemView = (SuggBestContactItemView) itemView;
            bestContactItemView
                    .bindWithPadding(data.getPackageName(), data.getSuggestionList().get(0),horizontalPadding, itemClickListener2);
        }
    }
}
