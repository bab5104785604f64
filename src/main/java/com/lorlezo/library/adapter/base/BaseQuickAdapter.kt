/*
 * Adapts a data list to RecyclerView rows and adds up to three fixed rows, each holding a single
 * LinearLayout or FrameLayout container: a header before the data, a footer after it, and an empty
 * view that stands in for all rows while the data is empty. getItemCount, getItemViewType and
 * onBindViewHolder convert between adapter positions and data indices by subtracting
 * headerLayoutCount. setNewInstance, setList, addData and removeAt change data and send matching
 * notifications, while header, footer and empty-view changes call notifyDataSetChanged. Click
 * listeners are attached once per holder when it is created, and they read the position at click
 * time.
 */
package com.lorlezo.library.adapter.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.library.adapter.base.listener.OnItemChildClickListener
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.library.adapter.base.module.BaseDraggableModule
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.util.getItemView
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * One layout per item, bound in convert. The header, footer and empty view each take one row of
 * their own: the header row sits before the data, so a data index is the adapter position minus
 * headerLayoutCount.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    companion object {
        /**
         * Reserved view types for the fixed rows; a type from getDefItemViewType equal to one of
         * these would be built as that fixed row.
         */
        const val HEADER_VIEW = 0x10000111
        const val FOOTER_VIEW = 0x10000333
        const val EMPTY_VIEW = 0x10000555
    }

    /**
     * The setter is internal, so outside the module the list is replaced only through
     * setNewInstance.
     */
    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    /**
     * While the empty view shows, the header and footer rows stay only when these are true.
     */
    var headerWithEmptyEnable = false
    var footerWithEmptyEnable = false
    /**
     * When false, an empty list shows just the header and footer rows; setEmptyView turns it back
     * on.
     */
    var isUseEmpty = true
    /** The rows' appear animation; none is set in this app. */
    var adapterAnimation: Any? = null

    private var mHeaderLayout: LinearLayout? = null
    private var mFooterLayout: LinearLayout? = null
    private var mEmptyLayout: FrameLayout? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemChildClickListener: OnItemChildClickListener? = null
    /**
     * Keeps insertion order and drops duplicates. The ids are bound when a holder is created, so
     * they must be added before rows exist.
     */
    private val childClickViewIds = LinkedHashSet<Int>()
    private var mDraggableModule: BaseDraggableModule? = null
    private var mRecyclerView: RecyclerView? = null

    init {
        // This runs in the base constructor, before any subclass property is initialised, so
        // addDraggableModule cannot rely on the subclass's own state yet.
        if (this is DraggableModule) {
            mDraggableModule = this.addDraggableModule(this)
        }
    }

    val headerLayout: LinearLayout? get() = mHeaderLayout
    val footerLayout: LinearLayout? get() = mFooterLayout

    val draggableModule: BaseDraggableModule
        get() = checkNotNull(mDraggableModule) { "Please implement DraggableModule first" }

    val recyclerView: RecyclerView
        get() = checkNotNull(mRecyclerView) { "The adapter is not attached to a RecyclerView" }

    /**
     * Only valid while attached; otherwise the recyclerView getter throws IllegalStateException.
     */
    val context: Context get() = recyclerView.context

    /**
     * All header views share one container row, so this is 0 or 1: three header views over five
     * items still put the items at rows 1 to 5.
     */
    val headerLayoutCount: Int get() = if (hasHeaderLayout()) 1 else 0
    val footerLayoutCount: Int get() = if (hasFooterLayout()) 1 else 0

    protected abstract fun convert(holder: VH, item: T)

    /**
     * Partial rebind for notifyItemChanged(position, payload).
     */
    protected open fun convert(holder: VH, item: T, payloads: List<Any>) {}

    protected open fun getDefItemCount(): Int = data.size

    protected open fun getDefItemViewType(position: Int): Int = 0

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(parent, layoutResId)

    protected open fun onItemViewHolderCreated(viewHolder: VH, viewType: Int) {}

    protected fun createBaseViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int): VH =
        createBaseViewHolder(parent.getItemView(layoutResId))

    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH = BaseViewHolder(view) as VH

    /**
     * Rows of these types span the whole width of a grid.
     */
    protected open fun isFixedViewType(type: Int): Boolean =
        type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW

    override fun getItemCount(): Int {
        if (hasEmptyView()) {
            // The empty view replaces every data row: with a header and a footer both enabled and
            // present this gives 3, otherwise 1 or 2.
            var count = 1
            if (headerWithEmptyEnable && hasHeaderLayout()) count++
            if (footerWithEmptyEnable && hasFooterLayout()) count++
            return count
        }
        return headerLayoutCount + getDefItemCount() + footerLayoutCount
    }

    override fun getItemViewType(position: Int): Int {
        if (hasEmptyView()) {
            val header = headerWithEmptyEnable && hasHeaderLayout()
            // For example, with the header kept: 0 header, 1 empty view, 2 footer; without it: 0
            // empty view, 1 footer.
            return when (position) {
                0 -> if (header) HEADER_VIEW else EMPTY_VIEW
                1 -> if (header) EMPTY_VIEW else FOOTER_VIEW
                else -> FOOTER_VIEW
            }
        }
        val hasHeader = hasHeaderLayout()
        if (hasHeader && position == 0) return HEADER_VIEW
        val adjPosition = if (hasHeader) position - 1 else position
        // A position past the data can only be the footer, since getItemCount adds a row there
        // only when a footer exists.
        return if (adjPosition < data.size) getDefItemViewType(adjPosition) else FOOTER_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            // A fixed row reuses its one container view. detach takes it off its old parent,
            // because a View that already has a parent cannot be added to another.
            HEADER_VIEW -> createBaseViewHolder(detach(mHeaderLayout!!))
            FOOTER_VIEW -> createBaseViewHolder(detach(mFooterLayout!!))
            EMPTY_VIEW -> createBaseViewHolder(detach(mEmptyLayout!!))
            else -> onCreateDefViewHolder(parent, viewType).also {
                // Only data rows get click listeners and the creation hook; the fixed rows are
                // plain containers.
                bindViewClickListener(it, viewType)
                onItemViewHolderCreated(it, viewType)
            }
        }
    }

    private fun detach(view: ViewGroup): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            // Fixed rows have nothing to bind; data rows are looked up at the adapter position
            // minus the header row.
            HEADER_VIEW, FOOTER_VIEW, EMPTY_VIEW -> return
            else -> convert(holder, getItem(position - headerLayoutCount))
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // With no payload this is a full bind. With a payload only the payload convert runs, which
        // does nothing unless overridden.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        when (holder.itemViewType) {
            HEADER_VIEW, FOOTER_VIEW, EMPTY_VIEW -> return
            else -> convert(holder, getItem(position - headerLayoutCount), payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        mDraggableModule?.attachToRecyclerView(recyclerView)
        // The span lookup is wrapped only if a GridLayoutManager is set before the adapter is
        // attached. With spanCount 3, for example, a fixed-type row gets all 3 columns and other
        // rows keep the previous lookup's size.
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val defLookup = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (isFixedViewType(getItemViewType(position))) manager.spanCount
                    else defLookup.getSpanSize(position)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // After this, recyclerView and context throw until the adapter is attached again.
        mRecyclerView = null
    }

    /**
     * The item row gets a click listener only when an item listener is set before the row is
     * created; the registered child views always do.
     */
    protected open fun bindViewClickListener(viewHolder: VH, viewType: Int) {
        mOnItemClickListener?.let {
            viewHolder.itemView.setOnClickListener { v ->
                val position = viewHolder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                setOnItemClick(v, position - headerLayoutCount)
            }
        }
        mOnItemChildClickListener?.let {
            for (id in childClickViewIds) {
                viewHolder.getViewOrNull<View>(id)?.setOnClickListener { v ->
                    val position = viewHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    setOnItemChildClick(v, position - headerLayoutCount)
                }
            }
        }
    }

    protected open fun setOnItemClick(v: View, position: Int) {
        mOnItemClickListener?.onItemClick(this, v, position)
    }

    protected open fun setOnItemChildClick(v: View, position: Int) {
        mOnItemChildClickListener?.onItemChildClick(this, v, position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        mOnItemChildClickListener = listener
    }

    fun getOnItemClickListener(): OnItemClickListener? = mOnItemClickListener

    fun getOnItemChildClickListener(): OnItemChildClickListener? = mOnItemChildClickListener

    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    fun getChildClickViewIds(): LinkedHashSet<Int> = childClickViewIds

    /**
     * Throws IndexOutOfBoundsException for a bad data index; getItemOrNull returns null instead.
     */
    open fun getItem(position: Int): T = data[position]

    fun getItemOrNull(position: Int): T? = data.getOrNull(position)

    /**
     * position is the adapter position (header row included), as RecyclerView counts it.
     */
    fun getViewByPosition(position: Int, @IdRes viewId: Int): View? {
        // Only rows currently laid out have a holder here; otherwise, or for a holder that is not
        // a BaseViewHolder, null is returned.
        val holder = mRecyclerView?.findViewHolderForLayoutPosition(position) as? BaseViewHolder
        return holder?.getViewOrNull(viewId)
    }

    /**
     * Keeps the given ArrayList itself as data, so later changes to it show after a notify. Any
     * other list (read-only or fixed-size) is copied first.
     */
    @Suppress("UNCHECKED_CAST")
    open fun setNewInstance(list: List<T>?) {
        // Passing the current list again returns without notifying, so in-place changes to data
        // need their own notify call.
        if (list === this.data) return
        this.data = when {
            list == null -> arrayListOf()
            list is ArrayList<*> -> list as MutableList<T>
            else -> list.toMutableList()
        }
        notifyDataSetChanged()
    }

    @Deprecated("Use setNewInstance", ReplaceWith("setNewInstance(data)"))
    open fun setNewData(data: MutableList<T>?) {
        setNewInstance(data)
    }

    /**
     * Copies the items into the current data list.
     */
    open fun setList(list: Collection<T>?) {
        // The list is copied before clearing because it may be data itself, which the clear would
        // otherwise empty first.
        val newList = if (list == null) arrayListOf() else ArrayList(list)
        this.data.clear()
        this.data.addAll(newList)
        notifyDataSetChanged()
    }

    open fun addData(data: T) {
        this.data.add(data)
        // The new item is last, so its row is data.size - 1 plus the header row: with a header and
        // now 5 items, that is row 5.
        notifyItemInserted(this.data.size - 1 + headerLayoutCount)
        compatibilityDataSizeChanged(1)
    }

    open fun addData(position: Int, data: T) {
        this.data.add(position, data)
        notifyItemInserted(position + headerLayoutCount)
        compatibilityDataSizeChanged(1)
    }

    open fun addData(newData: Collection<T>) {
        this.data.addAll(newData)
        // The first new row follows the old items: with a header, 3 items plus 2 added inserts
        // rows 4 and 5.
        notifyItemRangeInserted(this.data.size - newData.size + headerLayoutCount, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    open fun addData(position: Int, newData: Collection<T>) {
        this.data.addAll(position, newData)
        notifyItemRangeInserted(position + headerLayoutCount, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    open fun removeAt(position: Int) {
        // An index past the end is ignored.
        if (position >= data.size) return
        this.data.removeAt(position)
        val internalPosition = position + headerLayoutCount
        notifyItemRemoved(internalPosition)
        compatibilityDataSizeChanged(0)
        // Rebinds each row that moved up one place. For example, removing index 1 of 5 leaves 4
        // items and refreshes 3 rows starting at 1 + headerLayoutCount.
        notifyItemRangeChanged(internalPosition, this.data.size - position)
    }

    @Deprecated("Use removeAt", ReplaceWith("removeAt(position)"))
    open fun remove(position: Int) {
        removeAt(position)
    }

    open fun remove(data: T) {
        // indexOf matches by equals and takes only the first match.
        val index = this.data.indexOf(data)
        if (index != -1) removeAt(index)
    }

    /**
     * The empty view replaces the rows as soon as the data size reaches newSize from empty, or
     * the data becomes empty.
     */
    private fun compatibilityDataSizeChanged(size: Int) {
        if (this.data.size == size) notifyDataSetChanged()
    }

    /**
     * The header row exists only while its container holds at least one view, so removing the last
     * header view removes the row.
     */
    fun hasHeaderLayout(): Boolean = (mHeaderLayout?.childCount ?: 0) > 0

    fun hasFooterLayout(): Boolean = (mFooterLayout?.childCount ?: 0) > 0

    /**
     * True while the empty view is showing: one is set, it is in use and there is no data.
     */
    fun hasEmptyView(): Boolean {
        if ((mEmptyLayout?.childCount ?: 0) == 0) return false
        if (!isUseEmpty) return false
        return data.isEmpty()
    }

    fun setEmptyView(emptyView: View) {
        // The container is made once and kept. A new empty view replaces the previous one and
        // passes on its width and height, which default to match_parent when it has no layout
        // params.
        val layout = mEmptyLayout ?: FrameLayout(emptyView.context).also { mEmptyLayout = it }
        val lp = emptyView.layoutParams
        val w = lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val h = lp?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        // An empty row already shown keeps its own params (they tie it to its view holder).
        layout.layoutParams = layout.layoutParams?.apply { width = w; height = h } ?: RecyclerView.LayoutParams(w, h)
        layout.removeAllViews()
        layout.addView(emptyView)
        isUseEmpty = true
        notifyDataSetChanged()
    }

    fun setEmptyView(@LayoutRes layoutResId: Int) {
        // Inflation needs the attached RecyclerView as parent, so before attachment this does
        // nothing.
        mRecyclerView?.let { setEmptyView(it.getItemView(layoutResId)) }
    }

    fun removeEmptyView() {
        // The container stays; with no children, hasEmptyView becomes false.
        mEmptyLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    @JvmOverloads
    fun addHeaderView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        val layout = mHeaderLayout ?: newFixedLayout(view, orientation).also { mHeaderLayout = it }
        val childCount = layout.childCount
        // A negative or too large index appends, and the returned index is where the view really
        // went: index 7 with 2 header views gives 2.
        val mIndex = if (index < 0 || index > childCount) childCount else index
        layout.addView(view, mIndex)
        notifyDataSetChanged()
        return mIndex
    }

    /**
     * Replaces the header view at index, or adds it when there is none there yet.
     */
    @JvmOverloads
    fun setHeaderView(view: View, index: Int = 0, orientation: Int = LinearLayout.VERTICAL): Int {
        val layout = mHeaderLayout
        // An index at or past the current count falls back to addHeaderView, which appends when it
        // is past the end.
        if (layout == null || layout.childCount <= index) {
            return addHeaderView(view, index, orientation)
        }
        layout.removeViewAt(index)
        layout.addView(view, index)
        notifyDataSetChanged()
        return index
    }

    fun removeHeaderView(header: View) {
        mHeaderLayout?.removeView(header)
        notifyDataSetChanged()
    }

    fun removeAllHeaderView() {
        mHeaderLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    @JvmOverloads
    fun addFooterView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        // orientation only matters when this call creates the container; later calls keep the
        // first orientation.
        val layout = mFooterLayout ?: newFixedLayout(view, orientation).also { mFooterLayout = it }
        val childCount = layout.childCount
        val mIndex = if (index < 0 || index > childCount) childCount else index
        layout.addView(view, mIndex)
        notifyDataSetChanged()
        return mIndex
    }

    fun removeFooterView(footer: View) {
        mFooterLayout?.removeView(footer)
        notifyDataSetChanged()
    }

    fun removeAllFooterView() {
        mFooterLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    private fun newFixedLayout(view: View, orientation: Int): LinearLayout {
        return LinearLayout(view.context).apply {
            this.orientation = orientation
            // Vertical containers fill the width and wrap their height, and horizontal ones do the
            // reverse. RecyclerView.LayoutParams are used because the container is the row's item
            // view.
            layoutParams = if (orientation == LinearLayout.VERTICAL) {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
