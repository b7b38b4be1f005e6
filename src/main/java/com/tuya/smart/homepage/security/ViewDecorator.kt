/*
 * Wraps another SecurityContract.View, forwarding queries and show/hide calls to it, and adds a
 * guide mask layer over the security entrance. The mask is requested only when three conditions
 * hold together: the home tab is selected, the entrance is marked as showing, and the fragment is
 * resumed. These conditions are checked both on ON_RESUME and in showSecurityEntrance, so
 * whichever of the two happens last triggers the request. The GuideApi is obtained lazily from the
 * guide service, and the lifecycle observer removes itself on destroy. A null delegate makes every
 * query return false or null and every forwarded call do nothing.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.security.api.SecurityContract

@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class ViewDecorator(private val ctx: Context, private val delegateView: SecurityContract.View<SecurityContract.Presenter>?) : SecurityContract.View<SecurityContract.Presenter> {

    companion object {
        private val TAG = "Security" + ViewDecorator::class.java.simpleName
    }

    /**
     * Written only by setPresenter; reading it before that call throws, as a lateinit property
     * does.
     */
    private lateinit var mPresenter: SecurityContract.Presenter;

    private var mGuideApi: GuideApi? = null

    private var mIsSecurityEntranceShowing = false

    /**
     * Recomputed on every read by asking the delegate, so it is never stale but is false without a
     * delegate.
     */
    private val mIsHomeTabSelected: Boolean
        get() = doesHomeTabSelected()

    init {
        if (delegateView == null) {
            L.w(TAG, "pls check why delegateView of SecurityContract.View<SecurityContract.Presenter> is null.")
        }

        // The observer is attached only if the delegate returns a fragment at construction time;
        // otherwise ON_RESUME never triggers the mask.
        fragment()?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        onResume()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        onPause()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Passes the observer itself so onDestroy can unregister it from the same
                        // lifecycle.
                        onDestroy(source, this)
                    }
                    else -> {
                        L.d(TAG, "some fragment lifecycle not implement yet.")
                    }
                }
            }
        })
    }

    private fun onResume() {
        L.v(TAG, "onResume")

        if (shouldShowSecurityGuideMask()) {
            showSecurityGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or security entrance is hidden.")
        }
    }

    private fun onPause() {
        L.v(TAG, "onPause")

    }

    private fun onDestroy(source: LifecycleOwner, observer: LifecycleObserver) {
        L.v(TAG, "onDestroy")
        source.lifecycle.removeObserver(observer)
    }

    override fun doesHomeTabSelected(): Boolean {
        return if (delegateView == null) {
            false
        } else {
            delegateView.doesHomeTabSelected()
        }
    }

    override fun activity(): Activity? {
        return if (delegateView == null) null else delegateView.activity()
    }

    override fun fragment(): Fragment? {
        return if (delegateView == null) null else delegateView.fragment()
    }

    override fun context(): Context? {
        return if (delegateView == null) {
            null
        } else {
            delegateView.context()
        }
    }

    override fun showSecurityEntrance() {
        L.v(TAG, "showSecurityEntrance")
        mIsSecurityEntranceShowing = true
        delegateView?.showSecurityEntrance()

        // If the entrance appears while the fragment is paused, the flag stays true and the next
        // ON_RESUME shows the mask instead.
        if (shouldShowSecurityGuideMask()) {
            showSecurityGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or fragment is not resumed.")
        }
    }

    private fun shouldShowSecurityGuideMask(): Boolean {
        // The comparison with true makes a null fragment count as not resumed.
        return mIsHomeTabSelected && mIsSecurityEntranceShowing && fragment()?.isResumed == true
    }

    private fun showSecurityGuideMask() {
        L.v(TAG, "showSecurityGuideMask")

        // Obtained at most once; if the service is missing or the delegate itself is not a
        // Fragment, the field stays null and is retried on the next call.
        if (mGuideApi == null) {
            MicroContext.findServiceByInterface<AbsGuideService>(AbsGuideService::class.java.name)?.let { guideService ->
                (delegateView as? Fragment)?.let { fragment->
                    mGuideApi = guideService.obtain(fragment)
                }
            }
        }

        if (mGuideApi != null) {
            L.d(TAG, "requestShowGuideMaskLayer")
        } else {
            L.w(TAG, "guideService.obtain() return mGuideApi is null， can't execute method-requestShowGuideMaskLayer。")
        }

        // A no-op when no GuideApi could be obtained.
        mGuideApi?.requestShowGuideMaskLayer()
    }

    override fun hideSecurityEntrance() {
        L.v(TAG, "hideSecurityEntrance")

        // Clearing the flag blocks later mask requests, but this method makes no call to the guide
        // API.
        mIsSecurityEntranceShowing = false
        delegateView?.hideSecurityEntrance()
    }

    override fun setPresenter(presenter: SecurityContract.Presenter) {
        L.v(TAG, "setPresenter")

        this.mPresenter = presenter
    }
}
