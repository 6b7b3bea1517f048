package com.jess.arms.mvp;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for MVPArms' BasePresenter: holds the root view, observes its lifecycle, and drops pending requests on
 * destroy.
 */
public class BasePresenter<V extends IView> implements IPresenter, LifecycleObserver {
    protected V mRootView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(V rootView) {
        mRootView = rootView;
        if (rootView instanceof LifecycleOwner) {
            ((LifecycleOwner) rootView).getLifecycle().addObserver(this);
        }
    }

    protected void addDispose(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        // MVPArms also sets mRootView to null on destroy; this stub keeps it.
        mCompositeDisposable.clear();
    }
}
