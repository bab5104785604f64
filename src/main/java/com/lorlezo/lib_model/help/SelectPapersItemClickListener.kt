/*
 * Handles taps in the left category list of the paper-selection dialog. Choosing a new category
 * clears the current pick, reveals the right panel and fills it with that category's child papers.
 * Children are cached in childMenu by cate_id. On a cache miss, a request runs on the io scheduler
 * and its result arrives on the main thread through SelectPapersChildConsumer, which fills the
 * cache and the right adapter. Every request lives in the shared CompositeDisposable that the
 * dismiss listener disposes, and pendingRequest tracks the latest one so it can be dropped on a
 * category switch.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

internal class SelectPapersItemClickListener(
    private val leftAdapter: DialogHelper.DateAdapter,
    private val outer: SelectPapersDialogListener,
    private val checkBean: Ref.ObjectRef<SheetInfoNewBean?>,
    private val tvLeftLine: TextView,
    private val rlRightTitle: RelativeLayout,
    private val rvRight: RecyclerView,
    val childMenu: HashMap<String, MutableList<SheetInfoNewBean>>,
    val rightAdapter: DialogHelper.DateAdapter,
    private val compositeDisposable: CompositeDisposable
) : OnItemClickListener {

    /**
     * Set when a fetch is subscribed and cleared on each category change.
     */
    private var pendingRequest: Disposable? = null

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Tapping the row that is already selected does nothing, so a failed fetch is retried only
        // by switching to another category and back.
        if (position != leftAdapter.getCheckIndex()) {
            // A request still running for the old category no longer applies.
            pendingRequest?.let { compositeDisposable.remove(it) }
            pendingRequest = null
            // checkBean is a shared reference, so clearing it here is visible to every holder,
            // because the chosen paper belongs to the list being replaced.
            checkBean.element = null
            tvLeftLine.gone()
            rlRightTitle.visible()
            rvRight.visible()
            leftAdapter.setSelectIndex(position)
            // If the row's cate_id is null, the panel is still shown, but the right adapter keeps
            // its previous content.
            leftAdapter.notifyDataSetChanged()
            (outer.list[position] as SheetInfoNewBean).cate_id?.run {
                // children already loaded for this category are reused instead of fetched again
                if (childMenu.keys.contains(this)) {
                    // -1 clears any highlighted child before the list is swapped.
                    rightAdapter.setSelectIndex(-1)
                    rightAdapter.setNewInstance(childMenu[this])
                } else {
                    // The subscription is both added here and kept in pendingRequest.
                    // CompositeDisposable.remove disposes what it removes, so switching category
                    // cancels this fetch before its result can overwrite the new category's list.
                    compositeDisposable.add(
                        AllModelSingleton.getTiKuLineModel()
                            .getManMachinePapersChildList(
                                this,
                                outer.userId,
                                outer.appId,
                                outer.appType
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SelectPapersChildConsumer(this, this@SelectPapersItemClickListener),
                                Consumer<Throwable> {
                                    // On failure the right list is emptied and nothing is cached,
                                    // so choosing this category again repeats the request.
                                    rightAdapter.setSelectIndex(-1)
                                    rightAdapter.setNewInstance(arrayListOf())
                                    ToastUtils.showShort(WebManager.setThrowable(it))
                                }).also { pendingRequest = it }
                    )
                }
            }
        }
    }
}
