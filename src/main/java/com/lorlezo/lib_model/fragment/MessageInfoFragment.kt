/*
 * Shows the detail of one message (a comment or reply) and lets the user like it, reply to it and
 * open related screens. The message id, app id and app type from the arguments go to
 * MessageInfoPresenter, which loads the data and calls back into the view methods here to fill in
 * text and images and to show or hide layouts. Taps are passed to the presenter, or open
 * CommentDialogHelper dialogs for replying or for a context menu. Image picking is split across
 * calls: a dialog callback is stored in mImgResult, the photo picker is launched, and
 * onActivityResult later hands it the chosen path.
 */
package com.lorlezo.lib_model.fragment

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.MessageInfoActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.contract.MessageInfoContract
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.presenter.MessageInfoPresenter
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_message_info.*

class MessageInfoFragment :
    BasePresenterFragment<String, MessageInfoContract.View, MessageInfoContract.Presenter>(),
    MessageInfoContract.View {


    // The same instance is returned from getPresenter for the base class and called directly by
    // the click handlers and dialogs.
    private var mPresenter = MessageInfoPresenter()

    // Lazy, so the explosion overlay is attached to the window only on the first like tap while
    // still unliked, not when the fragment is built.
    private val explosionField by lazy { ExplosionField.attach2Window(mActivity) }

    companion object {
        /**
         * Any of the three values may be null. They are stored under the keys that initData reads
         * back.
         */
        fun getInstance(messageId: String?, appId: String?, appType: String?): MessageInfoFragment {
            val fragment = MessageInfoFragment()
            val bundle = Bundle()
            bundle.putString("message_id", messageId)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getPresenter(): IPresenter<MessageInfoContract.View> {
        return mPresenter
    }


    override fun initLayoutId() = R.layout.fragment_message_info

    override fun initView() {
        super.initView()
        xll_look.clickWithTrigger {
            mPresenter.goDetails()
        }
        tv_reply_num.clickWithTrigger {
            mPresenter.goCommentReply()
        }
        riv_reply_img.clickWithTrigger {
            ImageShowUtils.showPreviewImg(mActivity, riv_reply_img, mPresenter.imgUrl, false)
        }
        // The tag is written by showDiggCount. The explosion only plays from the unliked state,
        // and the follow-up animation restores full scale and alpha. The presenter is called
        // whether or not the comment was already liked.
        tv_digg_count.clickWithTrigger {
            // tag 0 means the comment has not been liked yet
            if (tv_digg_count.tag == 0) {
                explosionField.explode(tv_digg_count)
                tv_digg_count.animate().scaleX(1.0f)
                        .scaleY(1.0f)
                        .alpha(1.0f)
                        .start()
            }
            mPresenter.diggComment()
        }
        ll_reply.clickWithTrigger {
            // Nothing happens until the presenter has a loaded messageInfo.
            mPresenter.messageInfo?.let {
                // The reply is addressed to the shown nickname plus a trailing space.
                commentDialogHelper.showAddCommentDialog(it.tab_key.orEmpty(), it.from_user_id.orEmpty(),
                        "${tv_nick_name.text} ", null,
                        null, it.app_id.detailAppId(), it.app_type.detailAppType(),
                        it.t_id.orEmpty(), null, null,
                        it.comment_id.orEmpty(), null, true,
                        it.t_type.orEmpty(), false, null,
                        null, null, false,
                        { local, isSuccess ->
                            if (isSuccess) {
                                // An empty or null reply_num counts as 0, so the first successful
                                // reply shows 1, and "4" becomes 5. If comment is null, the model
                                // is not updated, but the label still shows the new number.
                                val num = it.comment?.reply_num.checkNullOrEmptyReturn0().toInt() + 1
                                it.comment?.reply_num = num.toString()
                                showReplyCount(num.toString())
                            }
                        },
                        null, {
                    // Here `it` is the dialog's image callback, not the message. It is kept until
                    // onActivityResult delivers a picked path.
                    mImgResult = it
                    ImageShowUtils.selectPhotos(mActivity, 1, false)
                }, null)
            }
        }
        tv_message_content.clickWithTrigger {
            mPresenter.checkShowContentDialog()
        }
        xll_send_forum.clickWithTrigger {
            mPresenter.goToSendForum()
        }
    }

    override fun initData() {
        // Arguments come from getInstance. The app id and type are normalised through detailAppId
        // and detailAppType before loading.
        val messageId = arguments?.getString("message_id")
        val appId = arguments?.getString("app_id").detailAppId()
        val appType = arguments?.getString("app_type").detailAppType()
        mPresenter.getMessageInfo(messageId, appId, appType)
    }

    // The cast throws ClassCastException if the host activity is not a MessageInfoActivity.
    override fun setTitle(title: String?) {
        (mActivity as MessageInfoActivity).setDefaultTitle(title.orEmpty())
    }

    override fun showAvatar(avatar: String?) {
        GlideApp.with(riv_avatar).load(avatar)
                .apply(GlideHelp.userIconOptions())
                .into(riv_avatar)
    }

    override fun isOfficial(yes: Boolean) {
        if (yes) {
            iv_official.visible()
            iv_vip.visible()
        } else {
            iv_official.gone()
            iv_vip.gone()
        }
    }

    override fun showNickName(name: String?) {
        tv_nick_name.text = name
    }

    override fun showMyNickName(name: String?) {
        tv_my_name.text = name
    }

    override fun showMyContent(content: String?) {
        tv_content.text = content
    }

    override fun showDes(des: String) {
        tv_des.text = des
    }

    override fun showMessageContent(content: String?, isBig: Boolean) {
        tv_message_content.visible()
        tv_message_content.text = content
    }

    // An empty or null url hides the image view instead of loading.
    override fun showReplyImg(url: String?) {
        if (url.checkNotEmpty()) {
            riv_reply_img.visible()
            GlideApp.with(riv_reply_img).load(url)
                    .apply(GlideHelp.defaultOptions())
                    .into(riv_reply_img)
        } else {
            riv_reply_img.gone()
        }
    }

    override fun showDiggCount(count: String, isDigg: Boolean) {
        // The tag is 1 for liked and 0 for not liked, and the digg click handler reads it. For
        // example, count "3" shows "已赞同(3)" when liked and "赞同(3)" otherwise.
        tv_digg_count.tag = if (isDigg) 1 else 0
        tv_digg_count.text = "${if (isDigg) "已赞同" else "赞同"}(${count})"
    }

    override fun showReplyCount(count: String) {
        // For example, count "5" shows "回复(5)". The reply callbacks also call this after a
        // successful reply.
        tv_reply_num.text = "回复(${count})"
    }

    override fun showContentLayout(isShow: Boolean) {
        if (isShow) {
            xll_content.visible()
        } else {
            xll_content.gone()
        }
    }

    override fun showDiggLayout(isShow: Boolean) {
        if (isShow) {
            ll_digg_layout.visible()
        } else {
            ll_digg_layout.gone()
        }
    }

    override fun showLook(isShow: Boolean, content: String) {
        if (isShow) {
            xll_look.visible()
            tv_look.text = content
        } else {
            xll_look.gone()
        }
    }

    override fun showReplyLayout(isShow: Boolean) {
        if (isShow) {
            ll_reply.visible()
        } else {
            ll_reply.gone()
        }
    }

    override fun showTopicLayout(topicName: String?, count: String?) {
        tv_topic_content.text = topicName
        tv_topic_count.text = count
        ll_topic.visible()
    }

    override fun showSecondTitle(title: String?) {
        tv_second_title.text = title
        tv_second_title.visible()
    }

    override fun showContentDialog(isOnlyCopy: Boolean) {
        mPresenter.messageInfo?.let {
            // This describes the comment the menu acts on. When to_user_id is null, the target
            // falls back to the current user's id for this message's app.
            val tempCommentData = TempCommentData(it.t_id.orEmpty(),
                    it.comment_id.orEmpty(),
                    it.from_user_id.orEmpty(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    it.to_user_id ?: UserUtils.getUserIDByAppId(it.app_id.detailAppId()),
                    "${tv_nick_name.text} ",
                    "",
                    false,
                    null,
                    null,
                    null)
            // isOnlyCopy comes from the presenter, which decides through checkShowContentDialog
            // whether the menu should offer only copying.
            commentDialogHelper.showNewCommentMenuDialog(it.tab_key.orEmpty(),
                    it.t_id.orEmpty(),
                    it.app_id.detailAppId(),
                    it.app_type.detailAppType(),
                    "",
                    "",
                    "",
                    tempCommentData,
                    isOnlyCopy,
                    false,
                    false,
                    false,
                    true,
                    it.t_type.orEmpty(),
                    null,
                    false,
                    {
                        // Same pattern as the reply dialog: the callback is stored, then the
                        // picker opens with a limit of one image.
                        mImgResult = it
                        ImageShowUtils.selectPhotos(mActivity, 1, false)
                    },
                    { local, isSuccess ->
                        if (isSuccess) {
                            // Same counting as the reply dialog: null or empty becomes 0, plus one
                            // for the new reply.
                            val num = it.comment?.reply_num.checkNullOrEmptyReturn0().toInt() + 1
                            it.comment?.reply_num = num.toString()
                            showReplyCount(num.toString())
                        }
                    },
                    null,
                    null)
        }
    }

    // Only hideDialog is posted to the UI thread. showError runs on the calling thread, and an
    // empty content string skips the error entirely.
    override fun closeDialogInUi(content: String) {
        mActivity.runOnUiThread {
            hideDialog()
        }
        if (content.isNotEmpty()) {
            showError(content)
        }

    }

    // Created on first use and shared by the reply dialog and the menu dialog, so both use the
    // same helper instance.
    val commentDialogHelper: CommentDialogHelper by lazy {
        CommentDialogHelper(mActivity)
    }

    // Holds at most one pending picker callback. A new dialog request replaces any earlier one.
    private var mImgResult: ((String) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 with RESULT_OK is handled. A cancelled pick leaves mImgResult
        // set.
        if (requestCode == 1202) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                val result = Matisse.obtainPathResult(data)
                // Only the first path is used. The callback is then cleared so a later result
                // cannot reach an old dialog. An empty list shows a failure toast and keeps the
                // callback.
                if (result.size > 0) {
                    mImgResult?.invoke(result[0])
                    mImgResult = null
                } else {
                    ToastUtils.showShort("图片选择失败")
                }
            }
        }
    }

    override fun onDestroyView() {
        // The stored "comment_local_str" entry is removed before the base teardown, so it does not
        // carry over to the next time a view is created.
        SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
        super.onDestroyView()
    }
}
