/*
 * RecyclerView adapter that shows a row of button actions, each with a logo and a localized title,
 * and gathers per-button statistics. setData replaces the list and the topic card together and
 * rebinds every row, and a null list counts as zero items. Each ViewHolder binds one action: its
 * logo loads through the app's engine config, and a click routes the action through ActionChecker.
 * When a topic card is set, the click is also reported with that card's ids. collectReportData
 * appends one map per button to a list the caller supplies.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ButtonAction;
import com.huawei.search.model.server.TopicCard;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按钮列表的适配器
 *
 */
public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder> {
    public List<ButtonAction> buttonActions;

    public ClickRouter clickRouter;

    public TopicCard topicCard;

    public ButtonAdapter(ClickRouter clickRouter) {
        this.clickRouter = clickRouter;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_button_view, parent, false);
        return new ButtonViewHolder(view);
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder holder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        if (CollectionUtils2.isEmpty2(buttonActions) && position >= getItemCount()) {
            return;
        }

        // The topic card passed here is captured by the click listener. A card given to setData
        // reaches existing rows only when notifyDataSetChanged rebinds them.
        holder.bind(buttonActions.get(position), position, topicCard);
    }

    /**
     * 获取数据等待上报
     *
     * @param statsList 列表
     */
    public void collectReportData(List<Map<String, String>> statsList) {
        // With no buttons, nothing is appended. Otherwise statsList must be a non-null, mutable
        // list.
        if (CollectionUtils2.isEmpty2(buttonActions)) {
            return;
        }

        // Adds one map per button, in list order, with keys "section" and "title" plus whatever
        // putActionStrings writes under "url"/"jump".
        for (ButtonAction buttonAction : buttonActions) {
            // 上报信息保存在该Map中
            LinkedHashMap<String, String> stats = new LinkedHashMap<>(8);
            // 保存版块信息
            stats.put("section", Channel.BUTTON.getSection());
            // 多语言选择
            stats.put("title", NameConfigUtils.getLocalizedText(buttonAction.getNameList()));
            ActionLinkUtil.putActionStrings(buttonAction.getActionInfo(), stats, "url",
                "jump");
            statsList.add(stats);
        }
    }

    /**
     * 设置数据
     *
     * @param buttonActions buttonActions
     */
    public void setData(List<ButtonAction> buttonActions, TopicCard topicCard) {
        this.topicCard = topicCard;
        // The list is stored as given, not copied, so later changes by the caller show up the next
        // time rows are bound.
        this.buttonActions = buttonActions;
        // A full refresh is used because both the list and the card may have changed.
        notifyDataSetChanged();
    }

    /**
     * 获取条目数
     *
     * @return 条目数
     */
    @Override
    public int getItemCount() {
        // A null list before the first setData gives zero rows, so no bind happens.
        return buttonActions == null ? 0 : buttonActions.size();
    }

    /**
     * ButtonViewHolder
     *
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;

        public ImageView logo;

        public TextView title;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            // The search_button_view layout must contain these three ids with these view types.
            // Otherwise the casts fail here, or bind fails on a null view.
            container = (LinearLayout) itemView.findViewById(R.id.search_top_button);
            logo = (ImageView) itemView.findViewById(R.id.search_button_logo);
            title = (TextView) itemView.findViewById(R.id.search_button_title);
        }

        /**
         * 绑定数据
         *
         * @param buttonAction 按钮信息
         * @param position 位置
         */
        public void bind(ButtonAction buttonAction, int position, TopicCard topicCard) {
            // A null action returns before anything is set. A recycled view then keeps the logo,
            // title and listener from its previous binding.
            if (buttonAction == null) {
                return;
            }

            // 设置logo
            HwSearchApp.getInstance().getEngineConfig()
                .load(logo, buttonAction.getButtonLogoUrl());

            // 设置点击事件
            container.setOnClickListener(view -> {
                // action类型
                String type = ActionChecker.getActionType(buttonAction.getActionInfo());

                // 点击路由到目标
                new ActionChecker().handleAction(buttonAction.getActionInfo(), type, true, clickRouter);

                // Routing always happens. Reporting only happens when a topic card was supplied
                // with the data.
                if(topicCard != null) {
                    // 上报
                    String click = ActionLinkUtil.toActionJson(buttonAction.getActionInfo());
                    String stats = Channel.BUTTON.getSection();
                    // On overseas builds, the stats name comes from the card's style instead of
                    // the button section.
                    if(Utilities.isOverseas()) {
                        stats = TopicCardManager.styleToName(topicCard.getStyle());
                    }

                    // position is the button's index within this list. The card id, card position
                    // and style identify the enclosing card.
                    ReporterManager.getInstance()
                            .reportCardClick(stats, position, topicCard.getCardId(), topicCard.getPosition(),
                                    topicCard.getStyle(), null, null, click);
                }
            });

            // 读取存储的多语言字段
            String localTitle = NameConfigUtils.getLocalizedText(buttonAction.getNameList());

            // 如果多语言为空，取第一个元素
            if (TextUtils.isEmpty(localTitle)) {
                // Used when no localized entry exists for the current language.
                localTitle = NameConfigUtils.getFirstText(buttonAction.getNameList());
            }

            title.setText(localTitle);
        }
    }
}
