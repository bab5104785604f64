/*
 * Shows a book's chapter tree so the user can tick chapters and export their questions as a PDF.
 * On first visibility the presenter loads the chapters and hands them back through
 * showChapterList. After an export it calls downPdf with a URL, which ExportDownHelper downloads.
 * Check state is kept on each OnLineChapterBean and in the presenter's isCheckAll, and every
 * change ends in changeExportNum, which updates the count label and the select-all icon.
 */
package com.lorlezo.module_tiku_online.fragment

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.BookExportExpandAdapter
import com.lorlezo.module_tiku_online.contract.BookExportContract
import com.lorlezo.module_tiku_online.presenter.BookExportPresenter
import com.wind.me.xskinloader.SkinManager

import android.view.View

class BookExportFragment : LazyBaseFragmentForVp2<String, BookExportContract.View, BookExportContract.Presenter>(),
    BookExportContract.View {

    /**
     * Created eagerly and returned by getPresenter, so the base class and this fragment work with
     * the same presenter instance.
     */
    private var mPresenter: BookExportPresenter = BookExportPresenter()
    /**
     * Assigned inside initRecycleView, so initView must run before showChapterList or any click
     * handler touches it.
     */
    lateinit var mAdapter: BookExportExpandAdapter

    override fun getPresenter(): BookExportPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_book_export
    }

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_bar_layout)
            .apply {
                // The cast requires the bar's parent to be a LinearLayout; the top margin pushes
                // the bar below the status bar.
                val layoutParams = layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = BarUtils.getStatusBarHeight()
                this.layoutParams = layoutParams
            }
        requireView().findViewById<RelativeLayout>(R.id.rl_back_ico).clickWithTrigger {
            finishActivity()
        }

        // Clearing all is always allowed, but selecting all is refused when allQuestionCount
        // exceeds 500: with 501 the dialog appears and no bean changes.
        requireView().findViewById<RelativeLayout>(R.id.rl_check).clickWithTrigger {
            if (mPresenter.isCheckAll) {
                mPresenter.isCheckAll = false
                mAdapter.data.forEach {
                    it as OnLineChapterBean
                    mPresenter.changeCheckStatus(it, false)
                }
                mAdapter.notifyDataSetChanged()
                SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
                // With a count of 0 this hides the label; if allQuestionCount is also 0,
                // changeExportNum sets isCheckAll back to true.
                changeExportNum(0)
            } else {
                if (mPresenter.allQuestionCount > 500) {
                    DialogHelper.showCenterKnowDialog(mActivity!!, resources.getString(R.string.question_too_many))

                } else {
                    mAdapter.data.forEach {
                        it as OnLineChapterBean
                        mPresenter.changeCheckStatus(it, true)
                    }
                    mPresenter.isCheckAll = true
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_yes)
                    mAdapter.notifyDataSetChanged()
                    changeExportNum(mPresenter.allQuestionCount)
                }

            }
        }

        requireView().findViewById<TextView>(R.id.tv_export).clickWithTrigger {
            // The label's visibility doubles as the "something is selected" flag, because
            // changeExportNum hides it whenever the count is 0.
            if (requireView().findViewById<TextView>(R.id.tv_export_num).visibility == View.GONE) {
                ToastUtils.showShort("请勾选要导出的章节")
            } else {
                // selectChapters is read only when the dialog returns a type and font size, so it
                // reflects the selection at that moment.
                DialogHelper.showPdfTypeDialog(mActivity!!) { pdfType, fontSize ->
                    mPresenter.exportPdf(mAdapter.selectChapters, pdfType, fontSize)
                }
            }
        }
        initRecycleView()
    }

    private fun initRecycleView() {
        val ry = requireView().findViewById<RecyclerView>(R.id.rv_list)
        ry.linear().adapter(BookExportExpandAdapter(mutableListOf()).apply {
            mAdapter = this
            setEmptyView(showLogoNullDataView("暂无数据"))
            setListener(object : OnUnlockItemClickListener {
                override fun onUnlock(position: Int, item: UnlockBean) {

                }

                override fun onItemClick(position: Int, item: Any?) {
                    val bean = item as OnLineChapterBean
                    // The adapter checks the limit before any state changes, so a refused tap
                    // leaves every bean untouched.
                    if (mAdapter.getSelectNumIsTooMany(bean)) {
                        DialogHelper.showCenterKnowDialog(mActivity!!, resources.getString(R.string.question_too_many))
                    } else {
                        // Both branches toggle the tapped bean; only a nested item also needs its
                        // parent recomputed.
                        if (bean.level == 0) {
                            mPresenter.changeCheckStatus(bean, !bean.is_checked)
                        } else {
                            mPresenter.changeCheckStatus(bean, !bean.is_checked)
                            //变更父级的选中状态
                            val parent = try {
                                mAdapter.getItem(mAdapter.findParentNode(position)) as? OnLineChapterBean
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            parent?.let {
                                // A parent counts as checked only when every child is checked:
                                // with three children and two checked it becomes false, and a null
                                // or empty list also gives false.
                                it.is_checked = if (it.list.isNullOrEmpty()) false else it.list!!.all { it.is_checked }
                            }
                        }
                        // A full refresh is used because both the tapped row and its parent row
                        // may have changed.
                        notifyDataSetChanged()
                        changeExportNum(mAdapter.getNowCheckNum())
                    }

                }
            })
        })
    }

    override fun showChapterList(chapterList: List<OnLineChapterBean>) {
        // Replaces the rows without resetting isCheckAll or the export label.
        mAdapter.setList(chapterList)
    }



    override fun downPdf(url: String) {
        // The zip name comes from the "export_zip_name" argument, with a fixed default when it is
        // missing.
        ExportDownHelper.downLoadFile(mActivity, url,arguments?.getString("export_zip_name")?:"导出zip")
    }

    override fun onFragmentFirstVisible() {
        mPresenter.getBookChapter(arguments)
    }






    /**
     * Also keeps isCheckAll in step with the count. With allQuestionCount 120, a count of 120 sets
     * it true and shows the selected icon, while 119 sets it false.
     */
    private fun changeExportNum(checkNum: Int) {
        if (checkNum > 0) {
            requireView().findViewById<TextView>(R.id.tv_export_num).text = "（已选 $checkNum 道题）"
            requireView().findViewById<TextView>(R.id.tv_export_num).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_export_num).gone()
        }

        if (checkNum >= mPresenter.allQuestionCount) {
            mPresenter.isCheckAll = true
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_yes)
        } else {
            mPresenter.isCheckAll = false
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
        }

    }


}
