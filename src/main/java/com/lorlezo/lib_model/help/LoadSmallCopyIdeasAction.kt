/*
 * Reloads page 1 of the ideas list for the dialog's question and updates the dialog's views from
 * the reply. It resets the shared page counter, sends the request on the io scheduler and handles
 * the reply on the main thread, where the counter moves on to the next page. On success it updates
 * the title count, the header ad, the adapter data and the no-more-data state; on failure it shows
 * a toast and empties the list.
 */
package com.lorlezo.lib_model.help

import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * currentPage is an IntRef, so every holder of the same reference sees the page number that this
 * action resets and advances.
 */
internal class LoadSmallCopyIdeasAction(
    private val outer: QIdeasDialogState,
    private val currentPage: Ref.IntRef,
    private val compositeDisposable: CompositeDisposable,
    private val pageSize: Int,
    private val tvTitle: TextView,
    private val headerView: View?,
    private val ideasAdapter: CommonIdeasAdapter,
    private val refreshLayout: SmartRefreshLayout
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        // Resetting first means each invocation fetches page 1, and the reply replaces the list
        // instead of extending it.
        currentPage.element = 1
        compositeDisposable.add(
            AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(
                outer.sheetId,
                outer.chapterId ?: "",
                outer.bean.question_id ?: "",
                "",
                "new",
                "2",
                UserUtils.getUserIDByAppId(outer.appId),
                outer.appId,
                outer.appType,
                currentPage.element,
                pageSize,
                "digg_count"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The counter advances only on success, so it then names the next page to
                    // fetch; after page 1 loads it holds 2.
                    currentPage.element++
                    tvTitle.text = "段落想法(${checkNullOrEmptyReturn0(it.idea_count)})"
                    it.list?.let { list ->
                        if (list.isNotEmpty()) {
                            // The header ad is only updated when the reply has ideas; a null or
                            // empty list leaves the header as it was.
                            headerView?.let { header ->
                                header.findViewById<TextView?>(R.id.tv_h_s_c_q_ad)?.let {
                                    // With no ads, the whole header is hidden rather than showing
                                    // an empty line.
                                    if (outer.adList.isNullOrEmpty()) {
                                        header.gone()
                                    } else {
                                        // show a random ad with a link icon in front of its title
                                        val data = outer.adList.random()
                                        val drawable = SkinManagerUtils.getDrawable(
                                            it.context,
                                            R.drawable.ic_lianjie
                                        )!!
                                        // A Drawable starts with empty bounds, so without this the
                                        // span would have no size.
                                        drawable.setBounds(
                                            0,
                                            0,
                                            drawable.intrinsicWidth,
                                            drawable.intrinsicHeight
                                        )
                                        val imageSpan = CenterImageSpan(drawable, 1)
                                        val spannableStringBuilder = SpanUtils()
                                            .append("  ")
                                            .append(data.title ?: "")
                                            .create()
                                        // The icon covers index 0, the first of the two leading
                                        // spaces, which leaves one space before the ad title.
                                        spannableStringBuilder.setSpan(
                                            imageSpan,
                                            0, 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        it.text = spannableStringBuilder
                                        it.clickWithTrigger {
                                            ARouterUtils.goToShopDetailActivity(
                                                data.service_id,
                                                isShop = 1,
                                                appId = outer.appId,
                                                appType = outer.appType
                                            )
                                        }
                                        header.visible()
                                    }
                                }
                            }
                        }
                    }
                    // Replaces the adapter contents; a null list becomes an empty one.
                    ideasAdapter.setNewData(it.list ?: arrayListOf())
                    // A short page is treated as the last one: with pageSize 20, a reply of 7
                    // items ends load-more, while exactly 20 keeps it enabled.
                    if ((it?.list?.size ?: 0) < pageSize) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.setNoMoreData(false)
                    }
                    refreshLayout.visible()
                }, object : Consumer<Throwable> {
                    // On failure it logs the error, clears the list and closes load-more; the
                    // counter stays at 1 because it only advances on success.
                    override fun accept(t: Throwable?) {
                        Log.e("LoadSmallCopyIdeas", "load ideas failed", t)
                        ToastUtils.showShort("加载失败")
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                        ideasAdapter.setNewData(arrayListOf())
                        refreshLayout.visible()
                    }
                })
        )
    }
}
