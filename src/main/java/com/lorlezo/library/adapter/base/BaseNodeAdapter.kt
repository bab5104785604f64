/*
 * Keeps a tree of BaseNodes in the base adapter's data list as a flattened sequence and binds each
 * row through a provider chosen by view type. flatData builds that sequence for new lists and also
 * for expand and collapse, which splice a node's visible descendants into or out of data right
 * after it and send matching notifications. findParentNode and the sibling search work on that
 * flat list and match nodes by identity. Data positions exclude the header row; notifications add
 * headerLayoutCount.
 */
package com.lorlezo.library.adapter.base

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp
import com.lorlezo.library.adapter.base.provider.BaseItemProvider
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * Shows a tree as a flat list: each node is followed by its children while it is expanded (a
 * plain BaseNode's children always follow), then by its footer. Every row type is bound by the
 * provider registered for the type that getItemType gives.
 */
abstract class BaseNodeAdapter(nodeList: List<BaseNode>? = null) : BaseQuickAdapter<BaseNode, BaseViewHolder>(0) {

    /**
     * Keyed by itemViewType; a second provider with the same type replaces the first.
     */
    private val providers = SparseArray<BaseItemProvider<BaseNode>>()
    /**
     * Read by isFixedViewType, which the base adapter's grid span lookup uses to give these rows
     * every column.
     */
    private val fullSpanNodeTypeSet = HashSet<Int>()

    init {
        if (!nodeList.isNullOrEmpty()) {
            // Runs during construction, so the list passed in is flattened once, using each node's
            // current expanded state.
            data.addAll(flatData(nodeList))
        }
    }

    /**
     * Called with the whole flat data list and a data position (header not counted); the type it
     * returns must match a registered provider's itemViewType.
     */
    protected abstract fun getItemType(data: List<BaseNode>, position: Int): Int

    fun addNodeProvider(provider: BaseNodeProvider) {
        provider.setAdapter(this)
        providers.put(provider.itemViewType, provider)
    }

    /**
     * Rows of this provider span the whole width of a grid.
     */
    fun addFullSpanNodeProvider(provider: BaseNodeProvider) {
        fullSpanNodeTypeSet.add(provider.itemViewType)
        addNodeProvider(provider)
    }

    fun addFooterNodeProvider(provider: BaseNodeProvider) {
        addFullSpanNodeProvider(provider)
    }

    override fun getDefItemViewType(position: Int): Int = getItemType(data, position)

    override fun isFixedViewType(type: Int): Boolean =
        super.isFixedViewType(type) || fullSpanNodeTypeSet.contains(type)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A type with no provider throws IllegalStateException here instead of creating an unbound
        // row. The context is set before the provider inflates its view.
        val provider = checkNotNull(providers.get(viewType)) { "ViewType: $viewType no such provider found" }
        provider.context = parent.context
        return provider.onCreateViewHolder(parent, viewType).also { provider.onViewHolderCreated(it, viewType) }
    }

    /**
     * Without an adapter-level listener, row and child clicks go to the row's provider.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val provider = providers.get(viewType) ?: return
        // This is checked when the holder is created, so an adapter listener set later leaves
        // these provider fallbacks on rows that already exist.
        if (getOnItemClickListener() == null) {
            viewHolder.itemView.setOnClickListener { v ->
                dataPosition(viewHolder)?.let { provider.onClick(viewHolder, v, data[it], it) }
            }
        }
        if (getOnItemChildClickListener() == null) {
            for (id in provider.getChildClickViewIds()) {
                viewHolder.getViewOrNull<View>(id)?.setOnClickListener { v ->
                    dataPosition(viewHolder)?.let { provider.onChildClick(viewHolder, v, data[it], it) }
                }
            }
        }
    }

    /**
     * Turns the holder's adapter position into a data index at click time. Returns null when the
     * row is being removed or lies outside the data, as a header or footer row does.
     */
    private fun dataPosition(viewHolder: BaseViewHolder): Int? {
        val position = viewHolder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return null
        return (position - headerLayoutCount).takeIf { it in data.indices }
    }

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        providers.get(holder.itemViewType)?.convert(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        providers.get(holder.itemViewType)?.convert(holder, item, payloads)
    }

    override fun setNewInstance(list: List<BaseNode>?) {
        // flatData always returns a new ArrayList, so the base keeps it as data without copying.
        super.setNewInstance(flatData(list ?: emptyList()))
    }

    override fun setList(list: Collection<BaseNode>?) {
        super.setList(flatData(list ?: emptyList()))
    }

    /**
     * isExpanded null keeps each node's own state; true or false also sets it on every expandable
     * node passed.
     */
    private fun flatData(list: Collection<BaseNode>, isExpanded: Boolean? = null): MutableList<BaseNode> {
        val newList = ArrayList<BaseNode>()
        for (element in list) {
            // For example, A (collapsed, children B and C) and a plain D (child E) flatten to A,
            // D, E. With isExpanded true they give A, B, C, D, E, and A becomes expanded.
            newList.add(element)
            if (element is BaseExpandNode) {
                // The node's own state is read before it is overwritten below. So with isExpanded
                // false, a node that is now expanded still adds its rows and is then marked
                // collapsed, which is how collapse counts the rows to remove.
                if (isExpanded == true || element.isExpanded) {
                    val childNode = element.childNode
                    if (!childNode.isNullOrEmpty()) newList.addAll(flatData(childNode, isExpanded))
                }
                isExpanded?.let { element.isExpanded = it }
            } else {
                val childNode = element.childNode
                if (!childNode.isNullOrEmpty()) newList.addAll(flatData(childNode, isExpanded))
            }
            if (element is NodeFooterImp) {
                element.footerNode?.let { newList.add(it) }
            }
        }
        return newList
    }

    /**
     * Collapses the node at data position; returns how many rows were removed.
     */
    @JvmOverloads
    fun collapse(position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int =
        collapseInternal(position, false, animate, notify, parentPayload)

    @JvmOverloads
    fun expand(position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null): Int =
        expandInternal(position, false, animate, notify, parentPayload)

    private fun collapseInternal(position: Int, isChangeChildCollapse: Boolean, animate: Boolean, notify: Boolean, parentPayload: Any?): Int {
        val node = data.getOrNull(position)
        if (node is BaseExpandNode && node.isExpanded) {
            val adapterPosition = position + headerLayoutCount
            val childNode = node.childNode
            // Flattening the children with their current states counts exactly the rows now shown
            // under the node; with isChangeChildCollapse those descendants are also marked
            // collapsed.
            val items = if (childNode.isNullOrEmpty()) emptyList() else flatData(childNode, if (isChangeChildCollapse) false else null)
            node.isExpanded = false
            // Each removal at position + 1 moves the next descendant into that slot; the node
            // itself and its own footer, which lies past them, stay.
            repeat(items.size) { data.removeAt(position + 1) }
            if (notify) {
                if (animate) {
                    notifyItemChanged(adapterPosition, parentPayload)
                    if (items.isNotEmpty()) notifyItemRangeRemoved(adapterPosition + 1, items.size)
                } else {
                    notifyDataSetChanged()
                }
            }
            return items.size
        }
        return 0
    }

    private fun expandInternal(position: Int, isExpandedChild: Boolean, animate: Boolean, notify: Boolean, parentPayload: Any?): Int {
        val node = data.getOrNull(position)
        if (node is BaseExpandNode && !node.isExpanded) {
            val adapterPosition = position + headerLayoutCount
            node.isExpanded = true
            val childNode = node.childNode
            // When isExpandedChild is true every expandable descendant opens too; otherwise they
            // keep their own states. For example, a node with two children at position 0 under a
            // header rebinds row 1 and inserts rows 2 and 3.
            val items = if (childNode.isNullOrEmpty()) emptyList() else flatData(childNode, if (isExpandedChild) true else null)
            data.addAll(position + 1, items)
            if (notify) {
                if (animate) {
                    notifyItemChanged(adapterPosition, parentPayload)
                    if (items.isNotEmpty()) notifyItemRangeInserted(adapterPosition + 1, items.size)
                } else {
                    notifyDataSetChanged()
                }
            }
            return items.size
        }
        return 0
    }

    /**
     * Expands the node and collapses its expanded siblings (the nodes under the same parent, or
     * the other top-level nodes).
     */
    @JvmOverloads
    fun expandAndCollapseOther(
        position: Int,
        isExpandedChild: Boolean = false,
        isCollapseChild: Boolean = true,
        animate: Boolean = true,
        notify: Boolean = true,
        expandPayload: Any? = null,
        collapsePayload: Any? = null
    ) {
        val node = data.getOrNull(position) ?: return
        // Expansion comes first, so the loop below sees the new rows and skips the node itself by
        // identity.
        expandInternal(position, isExpandedChild, animate, notify, expandPayload)
        val parentIndex = findParentNode(position)
        val siblings = if (parentIndex == -1) null else data[parentIndex].childNode
        var i = 0
        // data.size is read again on each pass, because collapsing removes rows after index i,
        // which keeps i valid.
        while (i < data.size) {
            val other = data[i]
            if (other !== node && other is BaseExpandNode && other.isExpanded) {
                // With no parent, a sibling is any other top-level node; otherwise it must be one
                // of the parent's own children, compared by reference.
                val sameParent = if (siblings == null) findParentNode(i) == -1 else siblings.any { it === other }
                if (sameParent) collapseInternal(i, isCollapseChild, animate, notify, collapsePayload)
            }
            i++
        }
    }

    /**
     * Data position of the node's parent, or -1 for a top-level node.
     */
    fun findParentNode(position: Int): Int {
        val node = data.getOrNull(position) ?: return -1
        // A parent always comes before its children in the flat list, so the scan runs backwards
        // from the row just above.
        for (i in position - 1 downTo 0) {
            if (data[i].childNode?.any { it === node } == true) return i
        }
        return -1
    }
}
