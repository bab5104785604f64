/*
 * Builds an error-correction report screen whose category tags and submit target depend on the
 * "sheet_type" argument. initView hides the tag row for TEST and JIAOCAI, and fills it with five
 * labels for EN or three for any other type. It wires selection callbacks that recolor tags and
 * record the chosen index in mPresenter.selectPosition, then preselects a tag according to
 * mPresenter.isAnalysis. The submit button requires a network connection and a non-empty trimmed
 * description, then picks one of three presenter calls by sheet type.
 */
package com.lorlezo.module_tiku.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract
import com.lorlezo.module_tiku.presenter.TiKuErrorCorrectionPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ErrorCorrectionFragment : BasePresenterFragment<String, TiKuErrorCorrectionContract.View, TiKuErrorCorrectionContract.Presenter>(), TiKuErrorCorrectionContract.View {

    private val mPresenter = TiKuErrorCorrectionPresenter()

    override fun initLayoutId(): Int {
        return R.layout.activity_error_correction
    }

    override fun getPresenter(): TiKuErrorCorrectionPresenter = mPresenter

    override fun initView() {
        super.initView()
        // Only the row's visibility changes here: for TEST and JIAOCAI the adapter is still built
        // and a tag preselected, just not shown. EN, null and other types keep the row visible.
        when (arguments?.getString("sheet_type")) {
            ArouterParams.SheetTypeId.TEST ->{
                requireView().findViewById<TagFlowLayout>(R.id.tfl_type).gone()
            }
            ArouterParams.SheetTypeId.JIAOCAI ->{
                requireView().findViewById<TagFlowLayout>(R.id.tfl_type).gone()
            }
        }
        // EN gets five labels, while every other type, including a null argument, gets three.
        // Either way, the index 2 preselected below exists.
        val list = when (arguments?.getString("sheet_type")) {
            ArouterParams.SheetTypeId.EN -> {
                arrayListOf("\u8bcd\u6c47\u6709\u8bef", "\u53d1\u97f3\u6709\u8bef", "\u62c6\u5206\u6709\u8bef", "\u4f8b\u53e5\u6709\u8bef", "\u8003\u70b9\u8fd8\u539f\u6709\u8bef")
            }
            else -> {
                arrayListOf("\u9898\u76ee\u6709\u8bef", "\u8003\u70b9\u8fd8\u539f\u6709\u8bef", "\u89e3\u6790\u6709\u8bef")
            }
        }
        requireView().findViewById<TagFlowLayout>(R.id.tfl_type)
            .adapter = object : TagAdapter<String>(list as List<String>) {
            // Inflates with attachToRoot false because the returned view is handed back to the
            // TagFlowLayout. Each tag starts with the unselected background color and keeps the
            // text color from its layout.
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view = layoutInflater.inflate(
                    R.layout.item_error_correction,
                    requireView().findViewById<TagFlowLayout>(R.id.tfl_type),
                    false
                )
                val textView = view.findViewById<RoundButton>(R.id.rb_item_check)
                textView.let {
                    textView.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
                    textView.text = t
                }
                return view
            }
        }
        requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter?.setOnCheckedChangeListener(object :
            TagAdapter.OnCheckedChangeListener {
            // Records the index for the presenter and paints the tag in the selected background
            // and blue text colors.
            override fun onSelected(position: Int, view: View?) {
                mPresenter.selectPosition = position
                if (view != null) {
                    view.let {
                        val textView = view.findViewById<RoundButton>(R.id.rb_item_check)
                        textView?.let {
                            textView.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
                            textView.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                        }
                    }
                }
            }

            // Restores the background from getView and sets grey text; selectPosition is left
            // unchanged, so it still holds the last selected index.
            override fun unSelected(position: Int, view: View?) {
                if (view != null) {
                    view.let {
                        val textView = view.findViewById<RoundButton>(R.id.rb_item_check)
                        textView?.let {
                            textView.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
                            textView.setTextColor(SkinManager.get().getColor(R.color.black_666666))
                        }
                    }
                }

            }
        })
        // In analysis mode, TEST preselects index 0, and every other type preselects index 2 and
        // also writes 2 to selectPosition. Example: EN in analysis mode shows the third of its
        // five labels selected with selectPosition 2. Outside analysis mode, index 0 is
        // preselected for all types.
        if (mPresenter.isAnalysis) {
            when (arguments?.getString("sheet_type")) {
                ArouterParams.SheetTypeId.TEST -> {
                    requireView().findViewById<TagFlowLayout>(R.id.tfl_type)
                        .adapter.setSelectedList(0)
                }
                else -> {
                    requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter.setSelectedList(2)
                    mPresenter.selectPosition = 2
                }
            }
        } else {
            requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter.setSelectedList(0)
        }
        requireView().findViewById<TextView>(R.id.tv_submit).applyNightMode()
        requireView().findViewById<TextView>(R.id.tv_submit).clickWithTrigger {
            // When offline, it only shows a toast and sends nothing.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e")
            } else {
                // The text is trimmed, so whitespace-only input counts as empty and leads to the
                // prompt toast rather than a submission.
                val title = requireView().findViewById<EditText>(R.id.et_title).text.toString().trim()
                if (title.isNotEmpty()) {
                    // EN goes to addEnErrorCorrection and JIAOCAI to addJCErrorCorrection. TEST,
                    // null and any other type go to addErrorCorrection. Only the description is
                    // passed; the chosen category stays in mPresenter.selectPosition.
                    when {
                        ArouterParams.SheetTypeId.EN == arguments?.getString("sheet_type") ->{
                            mPresenter.addEnErrorCorrection(title)
                        }
                        ArouterParams.SheetTypeId.JIAOCAI == arguments?.getString("sheet_type") ->{
                            mPresenter.addJCErrorCorrection(title)
                        }
                        else -> {
                            mPresenter.addErrorCorrection(title)
                        }
                    }

                } else {
                    ToastUtils.showShort("\u8bf7\u8f93\u5165\u63cf\u8ff0\u5185\u5bb9\u540e\u518d\u63d0\u4ea4")
                }
            }
        }
    }
}
