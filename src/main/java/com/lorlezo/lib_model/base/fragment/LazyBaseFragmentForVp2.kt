package com.lorlezo.lib_model.base.fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

/**
 * MVP fragment for ViewPager2 pages, where only the current page is resumed: the first onResume
 * calls onFragmentFirstVisible, every onResume/onPause calls onFragmentResume/onFragmentPause.
 */
abstract class LazyBaseFragmentForVp2<M, V : IView, P : IPresenter<V>> : BasePresenterFragment<M, V, P>() {
    private var isFirstLoad = true

    @get:JvmName("getUserVisibleState")
    var isUserVisible = false
        private set

    fun isUserVisible(): Boolean = isUserVisible

    override fun onResume() {
        super.onResume()
        isUserVisible = true
        if (isFirstLoad) {
            isFirstLoad = false
            onFragmentFirstVisible()
        }
        onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        isUserVisible = false
        onFragmentPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoad = true
        isUserVisible = false
    }

    /**
     * The next onResume loads the page again as on its first showing.
     */
    fun resetFirstVisible() {
        isFirstLoad = true
    }

    /**
     * As resetFirstVisible, for a page that is not showing now.
     */
    fun resetPauseFirstVisible() {
        if (!isUserVisible) {
            isFirstLoad = true
        }
    }

    open fun onFragmentFirstVisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}
}
