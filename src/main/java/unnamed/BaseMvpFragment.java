/*
 * Ties a presenter to the fragment's lifecycle: onCreate builds it through the subclass's
 * createPresenter and attaches this fragment as its view, onDestroy detaches it before the base
 * teardown, and onDetach clears the attached activity reference.
 */
package unnamed;

import android.os.Bundle;

/**
 * 基于MVP设计模式的基类Fragment。
 * @param <T> Presenter 类型
 */
public abstract class BaseMvpFragment<T extends Presenter> extends BaseFragment2 implements BaseView {
    public T presenter;

    /**
     * 子类实现，用于创建presenter对象
     * @return Presenter类对象
     */
    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HiSearchLog.logInfo("BaseMvpFragment","onCreate");
        presenter = createPresenter();
        // createPresenter may return null, and onDestroy checks for that case too.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        attachedActivity = null;
        super.onDetach();
    }
}
