package unnamed;

import android.view.View;

/**
 * What a complaint popup shows over its anchor view: the texts, which options are offered, and the
 * listener told of the chosen action. The second option is the complaint one.
 */
public class AnchorConfig {
    private View anchorView;
    private String title;
    private String subtitle;
    private String detail;
    private int displayMode;
    private boolean alignAtStart;
    private boolean showFeelingModule;
    private String firstOptionText;
    private String secondOptionText;
    private boolean firstOptionEnabled;
    private boolean secondOptionEnabled;
    private ActionListener actionListener;

    public View getAnchorView() {
        return anchorView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isAlignAtStart() {
        return alignAtStart;
    }

    public boolean isShowComplainModule() {
        return secondOptionEnabled;
    }

    public boolean isShowFeelingModule() {
        return showFeelingModule;
    }

    public void setFirstOptionText(String firstOptionText) {
        this.firstOptionText = firstOptionText;
    }

    public void setSecondOptionText(String secondOptionText) {
        this.secondOptionText = secondOptionText;
    }

    public void setFirstOptionEnabled(boolean firstOptionEnabled) {
        this.firstOptionEnabled = firstOptionEnabled;
    }

    public void setSecondOptionEnabled(boolean secondOptionEnabled) {
        this.secondOptionEnabled = secondOptionEnabled;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Told of an action taken in the popup: its event type, the item's detail and the behaviour code. */
    public interface ActionListener {
        void onAction(String eventType, String detailInfo, String behaviour);
    }
}
