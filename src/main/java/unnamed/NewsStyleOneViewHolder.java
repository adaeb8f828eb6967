/*
 * View holder for one news row: it binds an action's localized title and picture, and the holder
 * itself handles taps on the row. The base holder is bound first, so its own handling of the
 * action and card happens before the title and icon are set.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;

/**
 * News row of the fixed news list in the first style: title and picture of the action; a tap
 * opens the action.
 */
public class NewsStyleOneViewHolder extends NewsActionHolder {
    public final TextView titleView;
    public final ImageView iconView;

    public NewsStyleOneViewHolder(View itemView) {
        super(itemView);
        // The whole row is the content view.
        contentView = itemView;
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        // The holder is the click listener for the row, so a tap opens the action through the base
        // class.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindAction(TextAction action, int position, TopicCard topicCard) {
        super.bindAction(action, position, topicCard);
        // Uses the localized title first; when that is empty, it falls back to the first title
        // text.
        String title = NameConfigUtils.getLocalizedText(action.getTitle());
        if (TextUtils.isEmpty(title)) {
            title = NameConfigUtils.getFirstText(action.getTitle());
        }
        // findViewById returns null when the layout lacks the id, so each view is set only if
        // found.
        if (titleView != null) {
            titleView.setText(title);
        }
        if (iconView != null) {
            loadIcon(iconView, action.getPicUrl());
        }
    }
}
