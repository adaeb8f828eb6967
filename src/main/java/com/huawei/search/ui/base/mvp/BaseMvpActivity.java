/*
 * Ties a presenter to the activity's lifecycle. onCreate runs the base setup, asks the subclass
 * for a presenter through createPresenter and attaches this activity as its callback; onDestroy
 * detaches it before the base teardown. If the presenter is null, both the attach and the detach
 * are skipped.
 */
package com.huawei.search.ui.base.mvp;

import android.os.Bundle;

import com.huawei.search.ui.activity.BaseActivity;

import unnamed.BaseCallback;
import unnamed.BasePresenter;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseCallback {
    /**
     * Stays null until onCreate runs, and stays null after it if createPresenter returned null.
     */
    public T presenter;

    /**
     * Create Presenter
     *
     * @return Subclass Presenter
     */
    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        //Let's presenter know this callback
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
}
