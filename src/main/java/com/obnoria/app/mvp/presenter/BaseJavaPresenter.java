/*
 * Gives presenters one attached view plus a shared container for Rx subscriptions. `attachView`
 * stores the view both in `mView` and in a weak reference. Subclasses register each subscription
 * through `addCompositeDisposable`, so that `detachView` can drop the view and dispose every
 * pending request together.
 */
package com.obnoria.app.mvp.presenter;

import android.content.Context;

import com.lc.basemvp.NetworkResult;
import com.obnoria.app.mvp.view.IJavaBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BaseJavaPresenter<V extends IJavaBaseView> {
    /**
     * This strong field keeps the view reachable, so the weak reference is not cleared until
     * detachView runs.
     */
    protected V mView;
    private WeakReference<V> weakReference;
    private CompositeDisposable compositeDisposable;

    public void attachView(V iView) {
        if (iView != null) {
            weakReference = new WeakReference<>(iView);
            mView = weakReference.get();
        }
    }

    public void addCompositeDisposable(Disposable disposable) {
        // Created on the first add, so a presenter that never subscribes allocates no container.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }


    protected V getView() {
        if (mView == null) {
            throw new IllegalStateException("view not attached");
        }
        return mView;
    }

    public Context getContext() {
        // Unlike getView, this has no attach check and throws NullPointerException when no view is
        // attached.
        return mView.getContext();
    }

    public boolean isViewAttached() {
        return weakReference != null && weakReference.get() != null;
    }

    public <T> void success(NetworkResult<T> data, HttpResult<T> httpResult) {
        // Error data takes precedence over payload; a null httpResult means success is silently
        // ignored.
        if (data.getErrorData() != null) {
            mView.showErrorData(data.getErrorData());
        } else {
            if (httpResult != null)
                httpResult.InformationSuccess(data.getData());
        }
    }

    public void detachView() {
        // Detach does nothing if attachView was never called with a non-null view, so disposables
        // added before then are not cleared here.
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
            mView = null;
            if (compositeDisposable != null) {
                // clear() disposes every held subscription but keeps the container usable for a
                // later attach.
                compositeDisposable.clear();
            }
        }
    }

    public interface HttpResult<T> {
        void InformationSuccess(T data);
    }
}
