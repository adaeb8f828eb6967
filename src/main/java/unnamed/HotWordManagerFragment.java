/*
 * Hosts two child list fragments in one card and switches between them, forwarding lifecycle and
 * progress events to the active child. initView adds both children once, each tagged with its tab
 * index. switchFragment looks one up by that tag, shows it, hides the others and makes it active.
 * Data-change notifications carry an Integer tab number, which reaches the presenter after the
 * card background is reset. Once the activity is created, the presenter refreshes if shouldRefresh
 * is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.search.utils.UiUtil;

public class HotWordManagerFragment extends BasePresenterFragment<HotWordPresenter> implements HotWordView {

	/**
	 * Tab indexes double as child fragment tags through String.valueOf, so switchFragment(1) or
	 * switchFragment(2) finds these children.
	 */
	private static final int RECOMMEND_TAB_INDEX = 1;
	private static final int RANK_TAB_INDEX = 2;

	public View cardView;
	public Fragment activeFragment;

	@Override
    public HotWordPresenter createPresenter() {
        return new HotWordPresenter();
    }

    public void initPresenter() {
		if(shouldRefresh) {
			presenter.refresh();
		}
    }

	@Override
    public void onLazyLoad() {
        super.onLazyLoad();
		// Nothing is forwarded until switchFragment has picked an active child.
		if (activeFragment == null) {
            return;
        }
		if (activeFragment instanceof EventListener) {
            ((EventListener) activeFragment).onComplete();
        }
    }

    @Override
    public int getLayoutId() {
		return R.layout.hot_word_manager_fragment;
	}

	/**
	 * 初始化视图.
	 */
	@Override
    public void initView(View view, Bundle savedInstanceState) {
        cardView = view.findViewById(R.id.card_view);
        cardView.setBackgroundResource(UiUtil.getDefaultIconResId());
		WallpaperBlurCompat.applyMainCardBlur(view.getContext(), cardView, null, true);
		AccessibilityUtil.setupAccessibility(view);
        // After recreation, the child manager restores children that already carry these tags, so
        // this check stops duplicates being added. It tests only the first tag and relies on both
        // children being added in one transaction.
        if (getChildFragmentManager().findFragmentByTag(String.valueOf(RECOMMEND_TAB_INDEX)) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, RecommendListAppsFragment.newInstance(), String.valueOf(RECOMMEND_TAB_INDEX))
                    .add(R.id.fragment_content, RankListFragment.newInstance(), String.valueOf(RANK_TAB_INDEX))
                    .commit();
        }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPresenter();
    }

    @Override
    public <D> void notifyDataChanged(D data) {
		super.notifyDataChanged(data);
		// Only an Integer tab number is accepted; anything else is logged and ignored, and the
		// background and presenter are left untouched.
		if (!(data instanceof Integer)) {
            LogUtil.e("HotWordManagerFragment", "notifyDataSetChanged data type error");
			return;
		}

        updateCardBackground();

		int tabNumber = (Integer) data;
        if (presenter != null) {
            presenter.notifyDataChanged(tabNumber);
        }
	}

    @Override
    public void notifyProgressChanged(int tab, int progress) {
        HotAppManager.setAutoDownloadEnabled(HotAppDataFactory.getInstance().isShowNewRule());
        if (activeFragment == null) {
            return;
        }
        if (activeFragment instanceof EventListener) {
            ((EventListener) activeFragment).onProgress(progress);
        }
    }

    @Override
    public void switchFragment(int position) {
        HotAppManager.setAutoDownloadEnabled(HotAppDataFactory.getInstance().isShowNewRule());
        // A position other than the two tab indexes finds nothing and returns early. Visibility is
        // left unchanged, but activeFragment is now null.
        activeFragment = getChildFragmentManager().findFragmentByTag(String.valueOf(position));
        if (activeFragment == null) {
            return;
        }
        // Each show or hide is committed as its own transaction, and only the matched child ends
        // up shown.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment == activeFragment) {
                getChildFragmentManager().beginTransaction().show(fragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }
        if (activeFragment instanceof EventListener) {
            ((EventListener) activeFragment).onStart();
        }
    }

    /**
     * 更新卡片背景.
     */
    public final void updateCardBackground() {
        // Guards calls that arrive before initView has found the card view.
        if (cardView == null) {
            LogUtil.i("HotWordManagerFragment", "updateCardBackground check error", new Object[0]);
			return;
		}
        cardView.setBackgroundResource(UiUtil.getDefaultIconResId());
    }

}
