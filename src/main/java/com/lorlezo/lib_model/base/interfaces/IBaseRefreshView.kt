package com.lorlezo.lib_model.base.interfaces

/**
 * A view that refreshes with data of type T and can show the network error and loading states.
 */
interface IBaseRefreshView<T> : IBaseView {
    fun hideRefresh()

    fun showRefreshSuccess(value: T)

    fun showRefreshFail()

    fun showLoadDataNetError(listener: () -> Unit)

    fun showLoadDataNetLoading()

    fun showLoadDataNetSuccess()
}
