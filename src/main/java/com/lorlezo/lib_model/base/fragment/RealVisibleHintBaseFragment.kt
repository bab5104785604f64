/*
 * Routes each visibility source (activity creation, pager hints, show and hide, resume and pause)
 * into dispatchUserVisibleHint. That method updates currentVisibleState, fires callbacks only on a
 * real change, and passes the change on to child fragments of this type.
 */
package com.lorlezo.lib_model.base.fragment

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

/**
 * MVP fragment that reports when it is really visible to the user: its user visible hint is set,
 * it is not hidden, it is resumed and its parent fragment is visible too. onFragmentFirstVisible
 * runs the first time, onFragmentResume/onFragmentPause on every change.
 */
abstract class RealVisibleHintBaseFragment<M, V : IView, P : IPresenter<V>> : BasePresenterFragment<M, V, P>() {
    var isViewInitialized = false
        private set
    private var isFirstVisible = true
    private var currentVisibleState = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitialized = true
        // A hint set before the view existed is honoured only here, because setUserVisibleHint
        // ignores it until isViewInitialized is true.
        if (!isHidden && userVisibleHint) {
            dispatchUserVisibleHint(true)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isViewInitialized) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true)
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Both directions are dispatched. The dispatcher still refuses to show the fragment while
        // it is not resumed or while its parent is invisible.
        dispatchUserVisibleHint(!hidden)
    }

    override fun onResume() {
        super.onResume()
        if (isViewInitialized && !isHidden && userVisibleHint && !currentVisibleState) {
            dispatchUserVisibleHint(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (currentVisibleState) {
            dispatchUserVisibleHint(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewInitialized = false
        isFirstVisible = true
        currentVisibleState = false
    }

    private fun isParentInvisible(): Boolean {
        val parent = parentFragment
        // Only a parent of this same base type can block; any other parent counts as visible.
        return parent is RealVisibleHintBaseFragment<*, *, *> && !parent.isSupportVisible()
    }

    fun isSupportVisible(): Boolean = currentVisibleState

    private fun dispatchUserVisibleHint(visible: Boolean) {
        // Repeated calls return early: onHiddenChanged(false) on a page that is already visible
        // fires no second onFragmentResume.
        if (currentVisibleState == visible) return
        // Only becoming visible can be refused; going invisible never is.
        if (visible && (isParentInvisible() || !isResumed)) return
        currentVisibleState = visible
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false
                onFragmentFirstVisible()
            }
            onFragmentResume()
        } else {
            onFragmentPause()
        }
        for (child in childFragmentManager.fragments) {
            // Hidden children and children with a false hint are skipped, so an inactive inner tab
            // stays invisible.
            if (child is RealVisibleHintBaseFragment<*, *, *> && !child.isHidden && child.userVisibleHint) {
                child.dispatchUserVisibleHint(visible)
            }
        }
    }

    open fun onFragmentFirstVisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}
}
