/*
 * Fills a RecyclerView list of web search engines, one row each, with a name and a radio button
 * showing the selected engine. setEngines swaps the list and redraws every row. onBindViewHolder
 * checks the position and passes the engine to the row holder. The holder resets the row, then
 * fills in the localized name, the checked state, the divider and a click handler that reports
 * taps on unselected engines to the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.MultiLanText;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.List;

public class WebSearchEngineAdapter extends RecyclerView.Adapter<WebSearchEngineAdapter.EngineViewHolder> {
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still gets
     * clicks.
     */
    public OnEngineClickListener listener;

    public List<WebSearchEngine> engines;

    public void setEngines(List<WebSearchEngine> engines) {
        this.engines = engines;
        // Redraws every row, because no finer change is known.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setEngines is called.
        return engines != null ? engines.size() : 0;
    }

    @Override
    public void onBindViewHolder(EngineViewHolder holder, int position) {
        // Out-of-range positions are skipped rather than failing on get().
        if (engines == null || position <= -1 || position >= getItemCount()) {
            return;
        }
        EngineViewHolder.bindEngine(holder, engines.get(position), position);
    }

    @Override
    public EngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imcp_web_search_engine_list_item, parent, false);
        return new EngineViewHolder(view);
    }

    public void setOnItemClickListener(OnEngineClickListener listener) {
        this.listener = listener;
    }

    public class EngineViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public HwRadioButton radioButton;
        public View divider;
        public RelativeLayout container;

        public EngineViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_click_bg);
            nameText = itemView.findViewById(R.id.engine_name);
            radioButton = itemView.findViewById(R.id.selectButton);
            divider = itemView.findViewById(R.id.divider);
        }

        public static void bindEngine(EngineViewHolder engineViewHolder, WebSearchEngine engine, int position) {
            engineViewHolder.bind(engine, position);
        }

        /**
         * Clears the row first, then returns without filling it when the engine is null, has no
         * names, or no localized name can be picked. In that case the row shows no text, is
         * unchecked and has no click listener.
         */
        public final void bind(WebSearchEngine engine, int position) {
            nameText.setText("");
            radioButton.setChecked(false);
            radioButton.setContentDescription(null);
            container.setOnClickListener(null);
            if (engine == null) {
                return;
            }
            List<MultiLanText> engineNames = engine.getEngineName();
            if (engineNames == null || engineNames.isEmpty()) {
                return;
            }

            String engineName = StringUtils.pickLocalizedText(engineNames);
            if (TextUtils.isEmpty(engineName)) {
                return;
            }
            nameText.setText(engineName);
            radioButton.setChecked(engine.getIsSelect());
            radioButton.setContentDescription(engineName);
            // Hides the divider on the last row only; with 3 engines, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE.
            divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            // Captures engine and position at bind time. A tap reports the shown name only when a
            // listener is set, the engine is not already selected, and the name text is not empty.
            container.setOnClickListener(v -> {
                if (listener != null && !engine.getIsSelect() && !TextUtils.isEmpty(nameText.getText())) {
                    listener.onEngineClick(position,  nameText.getText().toString());
                }
            });
        }
    }


    /**
     * Implemented by the host to react when a row is tapped.
     */
    public interface OnEngineClickListener {
        // 回调方法，接收点击事件的位置
        void onEngineClick(int position,String engineName);
    }
}
