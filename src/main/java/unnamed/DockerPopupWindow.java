package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Text bubble shown above the dock. Type 1 is a message (title and tips): tapping its title
 * searches the title. Type 2 shows a link. Tapping the tips closes the bubble.
 */
public class DockerPopupWindow extends PopupWindow {
    /** What the bubble's taps ask of its host. */
    public interface PopupListener {
        void onClick2();

        void onSearch(String keyword);
    }

    private final FrameLayout rootLayout;
    private final String title;
    private final int type;
    private PopupListener popupListener;

    public DockerPopupWindow(Context context, String title, int type, String tips) {
        super(context);
        this.title = title;
        this.type = type;
        rootLayout = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setOnClickListener(v -> {
            if (popupListener != null && this.type == 1) {
                popupListener.onSearch(this.title);
            }
        });
        content.addView(titleView);
        if (!TextUtils.isEmpty(tips)) {
            TextView tipsView = new TextView(context);
            tipsView.setText(tips);
            tipsView.setOnClickListener(v -> {
                if (popupListener != null) {
                    popupListener.onClick2();
                }
            });
            content.addView(tipsView);
        }
        rootLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        refresh();
    }

    public void setPopupListener(PopupListener listener) {
        this.popupListener = listener;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /** Measured height of the bubble content, 0 before it is measured. */
    public int getContentHeight() {
        return rootLayout.getMeasuredHeight();
    }

    /** The navigation bar mode changed: the bubble is laid out again against the new insets. */
    public void updateNavigationMode(int navigationMode) {
        refresh();
    }

    /** Measures the content again and, while showing, updates the window to it. */
    public void refresh() {
        rootLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (isShowing()) {
            update();
        }
    }
}
