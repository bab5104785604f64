/*
 * Drives the screen that creates or edits a forum post. initData picks the mode, the parent and
 * child category and the tab list, taking them from the launch Bundle or, when editing, from a
 * post stored as JSON in MMKV; it must run first because later requests read that state.
 * uploadImages watermarks, compresses and uploads the local images and, when editing, merges back
 * images that are already online. It then hands the list to addForumCircle, which sends the post
 * and closes the view on success.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.model.TiKuLineUploadModel
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.module_forum.contract.SendForumContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import top.zibin.luban.Luban

import org.greenrobot.eventbus.EventBus

class SendForumPresenter : BasePresenter<SendForumContract.View>(),
    SendForumContract.Presenter {
    /**
     * Set once in initData from the "FORUM_EDIT" flag; it chooses the image-merging path in
     * uploadImages and the edit request in addForumCircle.
     */
    var isEditForum: Boolean = false
    private var categoryId: String? = null
    var categoryChildId: String? = null
    /**
     * Set only in edit mode, where its id is sent to editForumCircle.
     */
    var forumInfo: ForumItemDetailBean? = null
    private var mUploadModel: TiKuLineUploadModel = AllModelSingleton.getTiKuLineUploadModel()
    val lineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Stays empty when the Bundle carries neither a tab list nor a child id.
     */
    var childTabs: List<ForumChildTabBean> = ArrayList()

    override fun initData(bundle: Bundle?) {
        isEditForum = bundle?.getBoolean("FORUM_EDIT") ?: false
        if (isEditForum) {
            // Edit mode expects a ForumItemDetailBean already serialized under "FORUM_INFO"; the
            // Bundle's category keys are not read in this branch.
            val forum = SpMMKVUtil.getInstance().getString("FORUM_INFO", "")
            val bean = GsonUtils.fromJson(forum, ForumItemDetailBean::class.java)
            forumInfo = bean
            categoryId = bean.category_parent_id
            categoryChildId = bean.category_id
        } else {
            categoryId = bundle?.getString("category_id")
            categoryChildId = bundle?.getString("category_child_id")
            bundle?.let {
                // childTabs comes from "forum_tab_str" when it is supplied.
                val gsonStr = it.getString("forum_tab_str")
                gsonStr?.let { tabStr ->
                    val tabs: List<ForumChildTabBean> = GsonUtils.fromJson(
                        tabStr,
                        GsonUtils.getListType(ForumChildTabBean::class.java)
                    )
                    childTabs = tabs
                    if (null == tabs.find { it.id == categoryChildId } && null == "1") {
                        categoryChildId = ""
                    }
                }
                // A topic hands on only its own board tab (category_child_id and its name).
                if (gsonStr == null && !categoryChildId.isNullOrEmpty()) {
                    childTabs = listOf(ForumChildTabBean().apply { id = categoryChildId ?: ""; title = it.getString("category_child_name") ?: "" })
                }
            }

        }
    }

    override fun uploadImages(
        imgUrl: MutableList<TImage>,
        title: String,
        content: String
    ) {
        // The dialog stays up until addForumCircle succeeds or a request fails; every failure path
        // hides it.
        mView.showWaitDialog("正在发布帖子...")
        val list = ArrayList<String>()
        val netPathMap = hashMapOf<Int, String>()
        // In edit mode, images not yet online are queued for upload, while online ones keep their
        // index so they can be reinserted in place; items of type OTHER are skipped in both modes.
        if (isEditForum) {
            imgUrl.forEachIndexed { index, tImage ->
                if (tImage.fromType !== TImage.FromType.OTHER && !tImage.isNet) {
                    // Uses the compressed copy, falling back to the original path when it is
                    // empty.
                    list.add(tImage.compressPath.emptyWithDefault(tImage.originalPath))
                } else if (tImage.fromType !== TImage.FromType.OTHER && tImage.isNet) {
                    netPathMap[index] = tImage.originalPath
                }
            }
        } else {
            imgUrl.forEach {
                if (it.fromType != TImage.FromType.OTHER) {
                    list.add(it.compressPath.emptyWithDefault(it.originalPath))
                }
            }
        }
        if (list.size > 0) {
            // fromArray(list) emits the whole path list as one item, so watermarking, compression
            // and the multipart upload each handle the full batch in a single upload call.
            val disposable = Observable.fromArray(list)
                .map { ImageShowUtils.addImageWatermark(it) }
                .map { Luban.with(BaseApplication.context()).compressImg(it) }
                .flatMap {
                    val file = TiKuOnLineHelper.fileToMultipartBody(it)
                    return@flatMap mUploadModel.addNewForumImg(file)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isEditForum) {
                        if (!netPathMap.isEmpty()) {
                            // put the already uploaded images back at their original positions
                            val keySet = netPathMap.keys
                            // Example: images [online A, local B, online C] give netPathMap {0=A,
                            // 2=C} and an upload list [B]; if the upload returns [b], inserting A
                            // at 0 and then C at 2 yields [A, b, C]. The size check skips an index
                            // past the list end, which add(index) would reject.
                            for (i in keySet) {
                                if (it.size >= i) {
                                    netPathMap[i]?.let { path ->
                                        it.add(i, path)
                                    }
                                }
                            }
                        }
                    }
                    addForumCircle(title, content, it)
                }, {
                    mView.hideDialog()
                    // A failure in watermarking, compression or upload ends here and leaves the
                    // screen open, so the user can retry.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        } else {
            // With no local images, a new post goes out with an empty list, and an edited one goes
            // out with its existing online paths.
            val urlLists = ArrayList<String>()
            if (isEditForum) {
                netPathMap.values.forEach {
                    urlLists.add(it)
                }
            }
            addForumCircle(title, content, urlLists)
        }


    }

    /**
     * Stores the tabs in MMKV before posting the key string as an EventBus event, so listeners can
     * read the new value. The server copy leaves out entries whose is_all is "1", and its result
     * is not observed.
     */
    override fun changeTab(childTab: List<ForumChildTabBean>) {
        SpMMKVUtil.getInstance().encode("FORUM_SECOND_TAB_CHANGE", GsonUtils.toJson(childTab))
        EventBus.getDefault().post("FORUM_SECOND_TAB_CHANGE")
        AllModelSingleton.getForumModel().addChoiceCategoryList(
            GsonUtils.toJson(childTab.filter { it.is_all != "1" }),
            categoryId
        )
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Both branches join the image list with commas, so ["a","b"] becomes "a,b" and an empty list
     * becomes "". On success the "save_forum" preference is cleared, an analytics event is logged
     * and the screen finishes; on failure only a toast is shown.
     */
    override fun addForumCircle(title: String, content: String, imgIds: MutableList<String>) {
        if (isEditForum) {
            val disposable = AllModelSingleton.getForumModel().editForumCircle(
                categoryId,
                categoryChildId,
                forumInfo?.id,
                title,
                content,
                imgIds.joinToString(",") { it }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SharePreferencesUserUtil.getInstance().putValue("save_forum", "")
                    UMEventUtils.onEvent("user_publish_circle", HashMap())
                    ToastUtils.showShort("修改成功")
                    // Edit mode sends a plain "FORUM_EDIT" string, while a new post sends an
                    // EventMessage with the child category id, or an empty string when it is null.
                    EventBus.getDefault().post("FORUM_EDIT")
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
            addDispose(disposable)
        } else {
            val disposable = lineModel.addForumCircle(
                categoryId,
                categoryChildId,
                title,
                content,
                imgIds.joinToString(",") { it })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SharePreferencesUserUtil.getInstance().putValue("save_forum", "")
                    UMEventUtils.onEvent("user_publish_circle", HashMap())
                    ToastUtils.showShort("发布成功")
                    EventBus.getDefault().post(
                        EventMessage(EventMessageCode.REFRESH_CIRCLE_DETAIL_ADD, categoryChildId ?: "")
                    )
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
            addDispose(disposable)
        }

    }


    override fun refresh() {

    }

}
