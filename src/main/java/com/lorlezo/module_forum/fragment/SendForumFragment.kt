/*
 * Lets the user write a forum post with a title, a body and up to nine images, then hands it to
 * the presenter to upload. The image grid is backed by imgUrl, where an empty-path TImage
 * (mTImage) is the add-photo cell. Picking, deleting and restoring images each remove and
 * re-append that entry, so it stays last and drops out once nine real images fill the grid.
 * initData fills the form from the post being edited or from a draft stored under "save_forum",
 * and onBackPressed writes or clears that draft.
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.SaveForumBean
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.SendQuestionImageAdapter
import com.lorlezo.module_forum.contract.SendForumContract
import com.lorlezo.module_forum.presenter.SendForumPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_send_forum.*

import kotlin.text.trim

/**
 * Acts as the adapter's DelPhoto callback, so delete taps in the grid come back through delImage.
 */
class SendForumFragment : BasePresenterFragment<String, SendForumContract.View, SendForumContract.Presenter>() , SendForumContract.View, SendQuestionImageAdapter.DelPhoto{

    private var mSendQuestionImageAdapter: SendQuestionImageAdapter? = null
    // Empty entry that shows the "add photo" cell
    private var mTImage: TImage? = null

    override fun getPresenter(): IPresenter<SendForumContract.View> {
        return mPresenter
    }

    /**
     * getPresenter returns this same instance, so the isEditForum, forumInfo, childTabs and
     * categoryChildId values read below belong to the presenter that handles the upload.
     */
    val mPresenter = SendForumPresenter()

    /**
     * Shared by the adapter, the draft and the upload; it can hold real images plus the trailing
     * mTImage entry.
     */
    var imgUrl: MutableList<TImage> = mutableListOf()

    /**
     * Caps real images; picker limits and sentinel re-adding are both computed against it.
     */
    private val maxImage = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_send_forum
    }

    private var rlTitleBar: RelativeLayout? = null

    override fun initView() {
        super.initView()
        rlTitleBar = mView.findViewById(R.id.rl_title_bar)
        // Sets the title bar's top margin to the status bar height so the bar sits below the
        // status bar.
        var layoutParams = rlTitleBar?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        et_title?.requestFocus()
        initRecyclerView()
        addListener()
        setNightChange()
    }

    private fun initRecyclerView() {
        mSendQuestionImageAdapter = SendQuestionImageAdapter()
        recycler_view?.layoutManager = GridLayoutManager(mActivity, 3)
        recycler_view?.adapter = mSendQuestionImageAdapter
        mSendQuestionImageAdapter?.setDelPhoto(this)
        recycler_view?.isNestedScrollingEnabled = false
        recycler_view?.setHasFixedSize(true)
    }

    override fun initData() {
        super.initData()
        // The empty path is what marks this entry as the add-photo cell in the click handler.
        mTImage = TImage.of("", TImage.FromType.OTHER)
        mTImage?.let { imgUrl.add(it) }
        // Must run before setNewData, because restoring a draft can replace imgUrl with a new
        // list.
        checkCacheForum()
        mSendQuestionImageAdapter?.setNewData(imgUrl)
    }

    private fun addListener() {
        mSendQuestionImageAdapter?.setOnItemClickListener { adapter, view, position ->
            KeyboardUtils.hideSoftInput(view)
            // Only a tap on an entry with an empty path opens the picker; taps on real images do
            // nothing here.
            if (imgUrl.size > position) {
                if (imgUrl[position].originalPath == "") {
                    showPopWindow()
                }
            }
        }
        rl_back.clickWithTrigger {
            onBackPressed()
        }
        rb_send.clickWithTrigger {
            // A missing view counts as length 0, so the check still fails.
            if (et_title?.length()?:0 < 10) {
                ToastUtils.showShort("标题太短了，至少要有10个字哦~")
                return@clickWithTrigger
            }
            // Formatting with "%s" turns a null Editable into the text "null", which has only 4
            // characters and is rejected by the next check.
            val text = String.format("%s", et_content?.text)
            if (text.trim().length < 10) {
                ToastUtils.showShort("帖子内容不应少于10个字哦~")
                return@clickWithTrigger
            }
            // Editing an existing post uploads at once; a new post first goes through the category
            // dialog.
            if (mPresenter.isEditForum) {
                mPresenter.uploadImages(imgUrl, "${et_title.text}", "${et_content.text}")
            } else {
                // The first callback stores the selected item's id as the category and then
                // uploads; the second passes tab changes to the presenter.
                DialogHelper.showSendForumTabDialog(mActivity!!, mPresenter.childTabs.toMutableList(), mPresenter.categoryChildId, {
                    mPresenter.categoryChildId = it.id
                    mPresenter.uploadImages(imgUrl, "${et_title.text}", "${et_content.text}")
                },{
                    mPresenter.changeTab(it)
                })
            }

        }
    }

    private fun checkCacheForum() {
        if (mPresenter.isEditForum) {
            mPresenter.forumInfo?.let { forum ->
                forum.title?.let {
                    et_title.setText(it)
                    et_title.setSelection(it.length)
                }
            }
            mPresenter.forumInfo?.let { forum ->
                forum.content?.let {
                    et_content.setText(it)
                }
            }
            mPresenter.forumInfo?.let { forum ->
                forum.img_url?.let {
                    // The sentinel is removed first so the server images go before it and it can
                    // be re-added last.
                    mTImage?.let { image ->
                        imgUrl.remove(image)
                    }
                    for (s in it) {
                        imgUrl.add(TImage.of(s, TImage.FromType.CAMERA, true))
                    }
                    // For example, 3 server images give size 3, which is under 9, so the add cell
                    // returns as the 4th entry.
                    if (imgUrl.size < maxImage) {
                        mTImage?.let { imgUrl.add(it) }
                    }
                }
            }
        } else {
            // The draft is JSON written by onBackPressed; an empty value means there is no draft.
            val save_forum = SharePreferencesUserUtil.getInstance().getValue("save_forum", "")
            if (save_forum.checkNotEmpty()) {
                val saveForumBean = GsonUtils.fromJson<SaveForumBean>(save_forum, GsonUtils.getType(SaveForumBean::class.java))
                saveForumBean.title?.let {
                    et_title.setText(it)
                    et_title.setSelection(it.length)
                }
                saveForumBean.content?.let {
                    et_content.setText(it)
                }
                saveForumBean.img?.let {
                    // The saved list includes the add cell, because the draft is saved with it.
                    imgUrl = it
                    if (it.isNotEmpty() && it.last().originalPath == "") {
                        // The draft's trailing empty entry becomes the sentinel, so later contains
                        // and remove calls look for that entry.
                        mTImage = it.last()
                    }

                }
            }
        }


    }

    fun onBackPressed() {
        if (mPresenter.isEditForum) {
            finishActivity()
        } else if (!String.format("%s", et_title?.text).checkNotEmpty() && !String.format("%s", et_content?.text).checkNotEmpty() && imgUrl.size<=1) {
            finishActivity()
        } else {
            // Choosing to save stores the title, body and image list as JSON; choosing not to save
            // clears the draft to an empty string.
            DialogHelper.showDialog(mActivity!!, "是否保存草稿？", "不保存", "保存", true) {
                if (it) {
                    val saveForumBean = SaveForumBean()
                    saveForumBean.title = String.format("%s", et_title?.text)
                    saveForumBean.content = String.format("%s", et_content?.text)
                    saveForumBean.img = imgUrl
                    SharePreferencesUserUtil.getInstance().putValue("save_forum", GsonUtils.toJson(saveForumBean))
                    finishActivity()
                } else {
                    SharePreferencesUserUtil.getInstance().putValue("save_forum", "")
                    finishActivity()
                }
            }
        }
    }

    private fun showPopWindow() {
        // The add cell takes up a list slot, so 1 is added back; for example, 3 images plus the
        // cell leave 9 - 4 + 1 = 5 more picks.
        if (imgUrl.contains(mTImage)) {
            ImageShowUtils.selectPhotos(mActivity!!, maxImage-imgUrl.size + 1, false)
        } else {
            ImageShowUtils.selectPhotos(mActivity!!, maxImage-imgUrl.size, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1202: result of the photo picker
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val mSelected = Matisse.obtainPathResult(data)
            if (mSelected.size > 0) {
                // For example, 7 images plus the cell with 2 new picks gives 9 images, so the cell
                // is not re-added.
                mTImage?.let { imgUrl.remove(it) }

                for (s in mSelected) {
                    imgUrl.add(TImage.of(s, TImage.FromType.CAMERA))
                }
                if (imgUrl.size < maxImage) {
                    mTImage?.let { imgUrl.add(it) }
                }
                mSendQuestionImageAdapter?.setNewData(imgUrl)
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
        // Runs for every request code, including the ones not handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun delImage(position: Int) {
        if (imgUrl.size > position) {
            imgUrl.removeAt(position)
            // After a delete from a full grid of nine, the add cell is missing, so it is appended
            // again.
            if (!imgUrl.contains(mTImage)) {
                mTImage?.let { imgUrl.add(it) }
            }
            mSendQuestionImageAdapter?.setNewData(imgUrl)
        }
    }

    private fun setNightChange() {
        // Colors come from the skin manager so the button and hints follow the active skin, such
        // as night mode.
        rb_send.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        et_title.setHintTextColor(SkinManager.get().getColor(R.color.gray_cccccc))
        et_content.setHintTextColor(SkinManager.get().getColor(R.color.gray_cccccc))
    }
}
