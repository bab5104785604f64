/*
 * Shows an error-report form for a question: the user picks one of two error-type tags, writes a
 * description of 3 to 100 characters, optionally attaches one photo, and submits through the
 * presenter. The presenter stores the chosen tag position, performs the submission and calls back
 * showTitle and hideText to set the activity title and the input hint. The image grid holds a
 * placeholder TImage at the end of its list. Tapping the placeholder opens the photo picker, and a
 * picked photo is inserted at index 0, so the list is either [placeholder] or [photo,
 * placeholder].
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.NewErrorCorrectionActivity
import com.lorlezo.module_tiku.adapter.CommitErrorCImageAdapter
import com.lorlezo.module_tiku.contract.NewErrorCorrectionContract
import com.lorlezo.module_tiku.presenter.NewErrorCorrectionPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_new_error_correction.*
import kotlinx.android.synthetic.main.item_error_correction.view.*

class NewErrorCorrectionFragment : BasePresenterFragment<String, NewErrorCorrectionContract.View, NewErrorCorrectionContract.Presenter>(), NewErrorCorrectionContract.View {

    // Empty-path placeholder that stays last in the image list; built in initData.
    private lateinit var mTImage: TImage

    private val mPresenter = NewErrorCorrectionPresenter()

    private val mImageAdapter: CommitErrorCImageAdapter by lazy { CommitErrorCImageAdapter() }

    override fun initLayoutId(): Int {
        return R.layout.activity_new_error_correction
    }

    override fun getPresenter(): NewErrorCorrectionPresenter? {
        return mPresenter
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // A tag's index in this list is the value stored in the presenter's selectPosition.
        val tags = arrayListOf("题目有误", "还原或解析有误")
        tfl_type.adapter = object : TagAdapter<String>(tags) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View? {
                val view = layoutInflater.inflate(R.layout.item_error_correction, tfl_type, false)
                view.rb_item_check.run {
                    // Matches the unSelected styling, so freshly inflated tags look unselected
                    // until a selection is applied.
                    setStrokeWAndC(SizeUtils.dp2px(0.5f), SkinManager.get().getColor(R.color.gray_eaeaea))
                    setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                    setTextColor(SkinManager.get().getColor(R.color.black_333333))
                    text = t
                }
                return view
            }

        }
        tfl_type.adapter?.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener {
            override fun onSelected(position: Int, view: View?) {
                // Only onSelected writes the position; unSelected leaves the stored value
                // unchanged.
                mPresenter.selectPosition = position
                view?.rb_item_check?.run {
                    setStrokeWAndC(SizeUtils.dp2px(0.5f), SkinManager.get().getColor(R.color.blue_3982f7))
                    setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                }
            }

            override fun unSelected(position: Int, view: View?) {
                view?.rb_item_check?.run {
                    setStrokeWAndC(SizeUtils.dp2px(0.5f), SkinManager.get().getColor(R.color.gray_eaeaea))
                    setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                    setTextColor(SkinManager.get().getColor(R.color.black_333333))
                }
            }
        })
        // Re-applies whatever position the presenter already holds, so a recreated view shows the
        // earlier choice.
        tfl_type.adapter.setSelectedList(mPresenter.selectPosition)
        tv_submit.applyNightMode()
        tv_submit.clickWithTrigger {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return@clickWithTrigger
            }
            val text = et_title.text.toString().trim()
            // The length check applies to the trimmed text, so "ab  " becomes "ab" (2 characters)
            // and shows the toast.
            if (text.isNotEmpty() && text.length >= 3) {
                var imgUrl = ""
                // A size above 1 means a picked photo sits at index 0 ahead of the placeholder.
                // Its compressed path is preferred, then its original path, then "". With only the
                // placeholder present, imgUrl stays empty.
                if (mImageAdapter.data.size > 1) {
                    imgUrl = mImageAdapter.data[0]?.compressPath
                            .emptyWithDefault(mImageAdapter.data[0]?.originalPath ?: "")
                }
                mPresenter.addErrorCorrection(text, imgUrl)
            } else {
                ToastUtils.showShort("描述文字不能少于3个字")
            }
        }
        et_title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val conent = et_title.text.toString()
                // Pasting 101 characters keeps the first 100 and moves the cursor to the end.
                // setText fires this callback again, but the length is then exactly 100, so it
                // does not loop.
                if (conent.length > 100) {
                    Toast.makeText(mActivity, "字数超过100字", Toast.LENGTH_SHORT).show()
                    et_title.setText(conent.substring(0, 100))
                    et_title.setSelection(100)
                }
            }
        })
    }

    // Requires the host activity to be NewErrorCorrectionActivity, otherwise the cast throws.
    override fun showTitle(title: String) {
        (mActivity as NewErrorCorrectionActivity).setDefaultTitle(title)
    }

    // The presenter supplies the placeholder hint for the description box.
    override fun hideText(text: String) {
        et_title.hint = text
    }

    override fun initData() {
        mTImage = TImage.of("", TImage.FromType.OTHER)
        mImageAdapter.setNewData(arrayListOf(mTImage))
    }

    private fun initRecyclerView() {
        // Three-column grid.
        recycler_view.grid(3).adapter(mImageAdapter)
        mImageAdapter.setOnItemClickListener { adapter, view, i ->
            KeyboardUtils.hideSoftInput(view)
            when (i) {
                // Only the last item, the placeholder, opens the picker, and at most one photo can
                // be chosen. Taps on an already picked photo do nothing.
                adapter.data.lastIndex -> {
                    ImageShowUtils.selectPhotos(mActivity, 1, false)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // result of the photo picker
            1202 -> if (resultCode == Activity.RESULT_OK) {
                val selectPhotos = Matisse.obtainPathResult(data)
                if (selectPhotos.size > 0) {
                    // Replaces a previously picked photo instead of adding a second one. The list
                    // goes from [old, placeholder] to [placeholder] and then to [new,
                    // placeholder].
                    if (mImageAdapter.data.size > 1) {
                        mImageAdapter.remove(0)
                    }
                    // The picked file path is wrapped with the CAMERA origin type.
                    var image = TImage.of(selectPhotos[0], TImage.FromType.CAMERA)
                    mImageAdapter.addData(0, image)
                } else {
                    ToastUtils.showShort("图片选择失败")
                }
            }
        }
        // Passes every result on to the base class, including codes this fragment ignores.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
