/*
 * Narrows the provider's adapter to a BaseNodeAdapter so node rows can reach the tree adapter that
 * owns them.
 */
package com.lorlezo.library.adapter.base.provider

import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

abstract class BaseNodeProvider : BaseItemProvider<BaseNode>() {

    /**
     * The attached BaseNodeAdapter, for expand/collapse from a row's click.
     */
    val adapter: BaseNodeAdapter?
        @JvmName("nodeAdapter") get() = getAdapter()

    override fun getAdapter(): BaseNodeAdapter? {
        val baseProviderAdapter = super.getAdapter()
        // A plain provider adapter of another type yields null, not a cast failure.
        if(baseProviderAdapter is BaseNodeAdapter){
            return baseProviderAdapter
        }
        return null
    }

}
