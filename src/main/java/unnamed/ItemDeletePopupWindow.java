/*
 * Shows a small card-style popup with one title entry for an ad item. Clicking the title dismisses
 * the popup and passes the stored AdItem to the DeleteListener. A touch that reaches the root view
 * just dismisses it. showAtLocation measures the content, drops it below the anchor or lifts it
 * above when the screen bottom is too close, and right-aligns it with the anchor when there is not
 * enough room to the end side. showPop opens it only while the anchor's window token is alive.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.utils.UiUtil;

/**
 * ItemDeletePopupWindow
 */
public class ItemDeletePopupWindow extends PopupWindow {
    /**
     * Used to resolve colors for the card and the title.
     */
    public final Context context;

    public TextView titleView;

    public CardView cardView;

    // The data source corresponding to the current item
    public AdItem itemData;

    // Listener that continues to transfer data
    public DeleteListener listener;

    /**
     * The view tree is built before itemData is stored, but the title's click handler only reads
     * itemData when clicked, after the popup has been shown.
     */
    public ItemDeletePopupWindow(Context context, AdItem itemData) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        initView(context);
        this.itemData = itemData;
    }

    // Builds a measure spec for the given layout size
    public static int measureSpec(int len) {
        // WRAP_CONTENT becomes UNSPECIFIED, so the content picks its own size and the size part of
        // the spec is ignored. Any other value is treated as an exact size.
        int spec = len == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED
            : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(len), spec);
    }

    /**
     * Takes a color resource id, not a color value; calls before initView has set cardView are
     * ignored.
     */
    public void setBackgroundColor(int resColor) {
        if (cardView != null) {
            cardView.setBackgroundColor(ColorUtils2.getColor(context, resColor));
        }
    }

    /**
     * Set the text color
     */
    public void setTextColor(int resColor) {
        if (titleView != null) {
            titleView.setTextColor(ColorUtils2.getColor(context, resColor));
        }
    }

    /**
     * Inflates the content, wires the click and touch listeners, gives the card rounded outlines
     * and sets a minimum width.
     */
    public final void initView(Context context) {
        View rootView = View.inflate(context, 2131558676, null);
        rootView.setOnTouchListener(onTouchListener);
        titleView = (TextView) rootView.findViewById(2131363890);
        titleView.setOnClickListener(onClickListener);
        cardView = (CardView) rootView.findViewById(R.id.card_view);
        cardView.setOutlineProvider(new RoundOutlineProvider(
            UiUtil.getDimension(2131166410)));
        cardView.setBackgroundColor(ColorUtils2.getColor(context,
            2131101086));

        // In PC mode the minimum width is 35% of the scaled screen width, for example 2000 × 1.0 ×
        // 0.35 = 700 px. Two dimension values are then subtracted from it.
        int minWidth =
            DeviceUtil5.isPcMode()
                ? (int) (DeviceUtil5.getScreenWidth() * DeviceUtil5.getScaleRatio() * 0.35f)
                : ScreenSizeUtils.getContentWidth(2);
        minWidth = minWidth - UiUtil.getDimen(2131166480) - UiUtil.getDimen(
            2131166410);
        LinearLayout titleContent = (LinearLayout) rootView.findViewById(2131362970);
        titleContent.setMinimumWidth(minWidth);
        titleView.setMinWidth(minWidth);

        setContentView(rootView);
        // Lets the popup take input focus.
        setFocusable(true);
    }

    /**
     * Set the listener to listen for the result
     */
    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public final View.OnClickListener onClickListener = v -> {
        dismiss();
        if (listener != null) {
            listener.onDelete(itemData);
        }
    };

    /**
     * A touch that reaches the root view dismisses the popup. It returns false, so the event still
     * goes on to normal handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (isShowing()) {
                dismiss();
            }
            return false;
        }
    };

    /**
     * Listen for the result
     */
    public interface DeleteListener {
        /**
         * Delete callbacks
         */
        void onDelete(AdItem itemData);
    }

    // Measures the popup and shows it below the view, or above it when there is not enough room below
    public void showAtLocation(View view) {
        int margin = UiUtil.getDimen(2131166389);
        View contentView = getContentView();
        // Measures before showing, because the popup's width and height are needed for placement.
        contentView.measure(measureSpec(getWidth()), measureSpec(getHeight()));
        int popHeight = contentView.getMeasuredWidth();
        int popWidth = contentView.getMeasuredHeight();

        int[] loc = new int[2];
        view.getLocationOnScreen(loc); // Get the coordinates of the trigger control of the popupWindow
        // Uses the popup's measured height, held in popWidth. Example: anchor at y 1800, anchor
        // height 100, popup 300, margin 24, screen 2000. The sum 2224 is over 2000, so the offset
        // becomes -424, which places the popup 24 px above the anchor's top.
        if (loc[1] + view.getMeasuredHeight() + popWidth + margin > DeviceUtil5.getScreenHeight()) {
            // Not enough room below, show above the view
            margin = -(view.getMeasuredHeight() + popWidth + margin);
        }
        if (UiUtil.isRtlLayout()) {
            // In RTL layouts the popup is right-aligned with the anchor when the anchor's right
            // edge plus a dimension reaches popHeight, which holds the measured width.
            if (view.getRight() + UiUtil.getDimension(2131166410) >= popHeight) {
                showPop(view, view.getWidth() - contentView.getMeasuredWidth(), margin);
                return;
            }
        } else {
            int width = 0;
            RelativeLayout.LayoutParams layoutParams = DeviceUtil5.getContentLayoutParams();
            if (layoutParams != null) {
                width = layoutParams.width - UiUtil.getDimen(2131166395);
            }
            // In LTR layouts the space after the anchor's left edge is taken from the content
            // layout width. If that space is smaller than the popup, the popup is right-aligned
            // with the anchor, except in PC mode.
            if (width - view.getLeft() < popHeight && !DeviceUtil5.isPcMode()) {
                showPop(view, view.getWidth() - contentView.getMeasuredWidth(), margin);
                return;
            }
        }
        // Otherwise the popup starts at the anchor's start edge.
        showPop(view, 0, margin);
    }

    public final void showPop(View view, int xOffset, int margin) {
        IBinder windowToken = view.getWindowToken();
        // Only shows while the anchor still has a live window token; otherwise the attempt is
        // logged and nothing is shown.
        if (windowToken != null && windowToken.isBinderAlive()) {
            showAsDropDown(view, xOffset, margin, Gravity.START);
        } else {
            HiSearchLog.logErrorMessage("ItemDeletePopWidow",
                "showPop error, token is null or not alive");
        }
    }
}
