/*
 * Holds the attached view and the RxJava subscriptions of one presenter. attachView must run
 * before mView is read, or the getter throws. detachView drops the view and clears the
 * subscriptions.
 */
package com.lc.basemvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

//P 持有 V
abstract class BasePresenter<V : IBaseView> {

    private var viewHolder : V ? = null

    var mView: V
        get() = viewHolder ?: throw IllegalStateException("view not attached")
        set(value) {
            viewHolder = value

        }

    private lateinit var weakReference: WeakReference<V>

    var compositeDisposable = CompositeDisposable()

    fun attachView(view: V) {
        weakReference = WeakReference(view)
        // get() is non-null here because the argument still holds the view. mView reads this
        // strong reference.
        viewHolder = weakReference.get()!!

    }

    fun addComposite(d: Disposable) {
        compositeDisposable.add(d)

    }

    open fun detachView() {
        if (::weakReference.isInitialized) {
            weakReference.clear()
        }

        // clear disposes the current subscriptions, but the container stays usable for later adds.
        compositeDisposable.clear()
        out("disposable cleared !")
        viewHolder = null

    }
}
