/*
 * Shows a bottom-anchored dialog of feedback actions for a feed card. The presenter constructor
 * captures the card's ExploreCard. onCreateDialog inflates the binding once, reveals only the
 * buttons whose action codes the card lists, links the presenter, and sizes the window. A click on
 * either button, a dismiss from the presenter, or onStop each close the dialog with state loss,
 * and onDestroyView detaches the presenter's listener. show sets DialogFragment's internal shown
 * flags by reflection and then commits a plain add transaction.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.huawei.search.R;
import com.huawei.search.feed.model.response.ExploreCard;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import androidx.fragment.app.FragmentTransaction;

/**
 * 资讯视频卡片页，更多操作弹框
 */
public class MoreOperaDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = MoreOperaDialog.class.getSimpleName();

    public Dialog dialog;
    public ActionButtonsBindingBase binding;
    public NewsFeedbackMenu presenter;
    public CardHolder dataSource;
    public DismissListener dismissListener;
    public ExploreCard exploreCard;

    /**
     * Leaves presenter, dataSource and exploreCard null, so a dialog created this way shows no
     * feedback actions.
     */
    public MoreOperaDialog() {
        // 空构造函数，给系统用。
    }

    /**
     * dataSource is dereferenced at once, so it must not be null.
     */
    public MoreOperaDialog(NewsFeedbackMenu presenter, CardHolder dataSource) {
        this.presenter = presenter;
        this.dataSource = dataSource;
        this.exploreCard = dataSource.getExploreCard();
    }

    @Override
    public void onClick(View v) {
        this.dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        dialog = new Dialog(getActivity(), R.style.dlg_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The binding is reused when the dialog is re-created, which keeps the same view tree.
        if (binding == null) {
            binding = (ActionButtonsBindingBase)
                DataBindingUtil.inflate(inflater, R.layout.layout_news_more_operation, null, false);
        }

        // Needs the binding, so it must come after the inflation above.
        prepareActions();

        // 设置presenter
        if (presenter != null) {
            binding.setFeedbackMenu(presenter);
            binding.setCardHolder(dataSource);
            presenter.setDismissListener(new NewsFeedbackMenu.DismissListener() {
                @Override
                public void onDismiss() {
                    MoreOperaDialog.this.dismissAllowingStateLoss();
                }
            });
        }

        binding.showLessButton.setOnClickListener(this);
        binding.reportBadButton.setOnClickListener(this);

        View root = binding.getRoot();
        // A reused root can still be attached to the previous dialog, and setContentView on a view
        // that already has a parent throws.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);

        // Runs after setContentView so that the window attributes apply to the populated dialog.
        setupWindow();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.clearDismissListener();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener is told before the superclass handles the dismiss.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStop() {
        super.onStop();

        // 界面停止时关闭弹框
        dismissAllowingStateLoss();
    }

    public final void prepareActions() {
        if (exploreCard == null) {
            return;
        }

        // 1. 显示反馈按钮
        showFeedbackActions();
    }

    public final void setupWindow() {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            // Caps the width at the smaller of the board content width and the available height.
            attributes.width = Math.min(ScreenSizeUtils.getContentWidthForBoard(),
                    ScreenSizeUtils.getAvailableHeight());
            window.setAttributes(attributes);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // 通过反射设置父类的显示状态字段
            final Class<?> dialogFragment = this.getClass().getSuperclass();
            if (dialogFragment == null) {
                return;
            }
            final Field mDismissed = dialogFragment.getDeclaredField("mDismissed");
            final Field mShownByMe = dialogFragment.getDeclaredField("mShownByMe");
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    mDismissed.setAccessible(true);
                    mShownByMe.setAccessible(true);
                    return null;
                }
            });
            // Marks the fragment as shown and not dismissed, as DialogFragment.show does before
            // adding itself.
            mDismissed.setBoolean(this, false);
            mShownByMe.setBoolean(this, true);
        }
        catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            HiSearchLog.logErrorMessage(TAG, "NewsMoreOperaDialog show error, msg = " + e.getMessage());
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commit, not commitAllowingStateLoss, so this throws if called after the manager has
        // saved its state.
        ft.commit();
    }

    /**
     * 显示反馈Actions
     */
    public final void showFeedbackActions() {
        List<String> actions =
            this.exploreCard != null ? exploreCard.getFeedbackActionCode() : null;

        // 显示反馈动作
        if (actions != null && !actions.isEmpty()) {

            for (String action : actions) {
                if (TextUtils.isEmpty(action)) {
                    continue;
                }

                RelativeLayout layout = null;
                // Only the codes "showLess" and "reportBadContent" map to buttons. Unknown or
                // empty codes are skipped, and unlisted buttons keep their visibility from the
                // layout.
                switch (action) {
                    case "showLess":
                        // 我不感兴趣
                        layout = binding.showLessButton;
                        break;
                    case "reportBadContent":
                        // 有害内容
                        layout = binding.reportBadButton;
                        break;
                    default:
                        // Ignore
                        break;
                }

                if (layout == null) {
                    continue;
                }

                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹框关闭监听
     */
    public interface DismissListener {
        /**
         * 关闭弹框
         */
        public void onDismiss();
    }
}
