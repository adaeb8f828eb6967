/*
 * Shows a full-width, non-focusable popup that holds one card chosen by cardType: 1 builds a
 * TaoCommandCardView, 2 a FastSearchCardView, and any other value leaves the content frame empty.
 * The constructor inflates and measures the layout once, so getContentHeight can be read straight
 * away. The caller then uses initBaseMargin to record the base horizontal margin, and
 * updateMargins to shift the margins by the status bar height when the orientation changes. Card
 * taps go to the TaoCommandListener given to setListener, and a tap on the whole fast search card
 * is also tracked as an event with the query.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.search.ui.main.home.dock.view.FastSearchCardView;
import com.huawei.search.ui.main.home.dock.view.TaoCommandCardView;
import com.huawei.search.utils.UiUtil;

/**
 * 淘词弹窗
 *
 */
public class TaoCommandPopupWindow extends PopupWindow {
    private Context context;
    private LinearLayout rootView;

    private int cardType;
    private String query;
    private int baseMargin;
    private TaoCommandListener listener;

    /**
     * Reads query and listener at tap time, so a listener set after construction still gets the
     * search; with no listener only the tracking event fires.
     */
    private FastSearchCardView.OnSearchClickListener searchClickListener =
        new FastSearchCardView.OnSearchClickListener() {
            @Override
            public void onClick() {
                // 快捷搜索卡片，点击整卡的事件
                ServiceRegistry.getEventModule().trackEvent(query, "taoCommend");
                if (listener != null) {
                    listener.onSearch(query);
                }
            }
        };

    /**
     * cardType and query must be assigned before initView, which reads them; originalText is used
     * only by the command card.
     */
    public TaoCommandPopupWindow(Context context, String query, int cardType, String originalText) {
        super(context);
        this.context = context;
        this.cardType = cardType;
        this.query = query;
        initView(originalText);
    }

    /**
     * 获取根布局
     *
     * @return 返回根布局View
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * 设置布局参数
     *
     * @param screenOriention 屏幕方向
     */
    public void updateMargins(int screenOriention) {
        if (rootView == null) {
            HiSearchLog.logInfo("TaoCommendPopupWindows", "setLayoutParam mRootView is null");
            return;
        }
        // rootView is inflated without a parent, so its params can be null until the popup
        // attaches it; that case is logged and skipped.
        ViewGroup.MarginLayoutParams params =
            (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        if (params == null) {
            HiSearchLog.logInfo("TaoCommendPopupWindows", "setLayoutParam params is null");
            return;
        }
        int leftMargin, rightMargin;
        int statusBarHeight = UiUtil.getStatusBarHeight(context);

        // Orientation 1 trims the left margin and orientation 2 the right one by the status bar
        // height. For example, baseMargin 48 with a status bar of 24 and orientation 1 gives left
        // 24 and right 48. Any other value sets both margins to baseMargin, which stays 0 until
        // initBaseMargin succeeds.
        if (screenOriention == 1) {
            leftMargin = baseMargin - statusBarHeight;
            rightMargin = baseMargin;
        } else if (screenOriention == 2) {
            rightMargin = baseMargin - statusBarHeight;
            leftMargin = baseMargin;
        } else {
            leftMargin = rightMargin = baseMargin;
        }

        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        // Setting the params again requests a new layout, so the changed margins take effect.
        rootView.setLayoutParams(params);
    }

    public void setListener(TaoCommandListener mListener) {
        this.listener = mListener;
    }

    /**
     * Callbacks for the two card kinds: onClick2 for the command card, and onSearch with the query
     * for the fast search card.
     */
    public interface TaoCommandListener {
        void onClick2();

        void onSearch(String keyword);
    }

    private void initView(String originalText) {
        LayoutInflater inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater rootView stays null, and updateMargins and initBaseMargin then
        // return early.
        if (inflater == null) {
            HiSearchLog.logErrorMessage("TaoCommendPopupWindows", "init inflater is null");
            return;
        }
        rootView = (LinearLayout) inflater.inflate(2131558968, null);
        FrameLayout content = rootView.findViewById(2131362366);

        // Only types 1 and 2 add a card to the frame.
        if (cardType == 1) {
            TaoCommandCardView taoCommandCardView = new TaoCommandCardView(context);
            taoCommandCardView.showCommand(query, originalText);
            taoCommandCardView.setTaoCommandOnclickListener(taoCommandClickListener);
            content.addView(taoCommandCardView);
        } else if (cardType == 2) {
            FastSearchCardView fastSearchCardView = new FastSearchCardView(context);
            fastSearchCardView.setText(query);
            fastSearchCardView.setSearchOnclickListener(searchClickListener);
            content.addView(fastSearchCardView);
        }

        this.setContentView(rootView);
        // Measuring with unspecified specs gives the natural content height, which
        // getContentHeight returns before the popup is shown.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setFocusable(false);

        // Color 0 is fully transparent, so only the card's own background shows.
        ColorDrawable backgroundDrawable = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(backgroundDrawable);
        // Lets the popup work with the input method even though it is not focusable, and asks for
        // a resize when the keyboard opens.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 获取PopUpWindow内容高度, 供调用者适当修改Margin值
     *
     * @return 返回PopUpWindow内容高度
     */
    public int getContentHeight() {
        // The value comes from the measure pass in initView.
        return rootView.getMeasuredHeight();
    }

    /**
     * 初始化基准的margin值，仅在尚未初始化时生效
     */
    public void initBaseMargin() {
        // Runs only while baseMargin is 0, so margins later changed by updateMargins are not fed
        // back into the base. For example, a leftMargin of 60 and a dimension of 16 give a base of
        // 44. A computed base of 0 lets the method run again.
        if (rootView == null || baseMargin != 0) {
            return;
        }
        ViewGroup.MarginLayoutParams params =
            (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        if (params == null) {
            return;
        }
        int background_margin = rootView.getResources()
            .getDimensionPixelSize(2131166398);
        baseMargin = params.leftMargin - background_margin;
    }

    /**
     * Forwards a command card tap to onClick2, reading listener at tap time.
     */
    private final TaoCommandCardView.OnTaoCommandClickListener taoCommandClickListener = () -> {
        if (listener != null) {
            listener.onClick2();
        }
    };
}
