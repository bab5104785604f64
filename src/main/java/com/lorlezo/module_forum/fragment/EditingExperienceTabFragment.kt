/*
 * Manages a screen for editing experience tabs, splitting the presenter's category data into three
 * lists. listDefault feeds the "my" grid, listTags feeds a draggable grid of chosen tags, and
 * listCate feeds a grouped list of tags that can still be added. Tapping a drag-grid tag moves it
 * back into its group in listCate, and the add adapter calls setList to push a tag into listTags.
 * back() compares the current tag ids with the ids captured in initData and sends a JSON save
 * through the presenter only when they differ.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.adapter.DragAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.bean.Forum.CategoryBeanTab
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity
import com.lorlezo.module_forum.adapter.EditingExperienceAddTabAdapter
import com.lorlezo.module_forum.adapter.EditingExperienceMyTabAdapter
import com.lorlezo.module_forum.bean.CompareId
import com.lorlezo.module_forum.bean.CompareTitleLetter
import com.lorlezo.module_forum.presenter.EditingExperiencePresenter
import com.lorlezo.module_forum.widget.DragGrid
import com.lorlezo.module_my.contract.EditingExperienceTabContract
import kotlinx.android.synthetic.main.fragment_experience_tab.*
import java.io.Serializable
import java.util.Collections

class EditingExperienceTabFragment : BasePresenterFragment<String,EditingExperienceTabContract.View,EditingExperienceTabContract.Presenter>(), EditingExperienceTabContract.View, EditingExperienceAddTabAdapter.AddTabItem
{


    companion object {
        /**
         * Stores the category under "mCategoryBean" and the ids under "app_id" and "app_type";
         * anything reading these arguments must use the same keys.
         */
        fun getInstance(appId: String?, appType: String?,categoryBean: Serializable?
          ) : EditingExperienceTabFragment {
            var instance = EditingExperienceTabFragment()
            var bundle = Bundle()
            bundle.putSerializable("mCategoryBean", categoryBean)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            instance.arguments = bundle
            return instance
        }
    }



    private var addDefaultTags = 0
    // Created with the fragment and handed to the base class through getPresenter; initData reads
    // the category data from this same instance.
    var mPresenter = EditingExperiencePresenter()
    private var mEditingExperienceMyTabAdapter :EditingExperienceMyTabAdapter ?= null
    private var mEditingExperienceAddTabAdapter : EditingExperienceAddTabAdapter ?= null
    private var mGridViewAdapter : DragAdapter ?= null
    // Categories shown in the "my" grid: the first `count` entries of default_cate.
    private val listDefault: MutableList<CategoryBean.DefaultCateBean> = mutableListOf()
    // Groups of addable tags, each with a tags_title matched against a tag's group_title when a
    // tag is moved back.
    private val listCate: MutableList<CategoryBean.CateListBean> = mutableListOf()
    // Tags in the drag grid; back() compares the order of their ids with addDefaultTagIds.
    private val listTags: MutableList<CategoryBean.CateListBean.TagsArrBean> = mutableListOf()
    // Comma-joined ids of listTags as they were after initData, the baseline back() compares
    // against.
    private var addDefaultTagIds = ""


    override fun getPresenter(): IPresenter<EditingExperienceTabContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_experience_tab
    }

    // Adapters are built here and reached through null-safe calls, so setNewData or
    // notifyDataSetChanged in initData has no effect if it runs before these adapters exist.
    override fun initView() {
        super.initView()
        ARouter.getInstance().inject(this)
        (mActivity as EditingExperienceTabActivity).setDefaultTitle("经验")
        initMyRecyclerView()
        initAddRecyclerView()
        initGridViewAdapter()
        addListener()
    }

    private fun initMyRecyclerView() {
        mEditingExperienceMyTabAdapter = EditingExperienceMyTabAdapter()
        val manager = GridLayoutManager(mActivity,3)
        recyclerView_my?.layoutManager = manager
        recyclerView_my?.adapter = mEditingExperienceMyTabAdapter
    }

    private fun initAddRecyclerView() {
        mEditingExperienceAddTabAdapter = EditingExperienceAddTabAdapter()
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView_add?.layoutManager = manager
        recyclerView_add?.adapter = mEditingExperienceAddTabAdapter
        // Registers this fragment as the AddTabItem callback, which delivers tags into setList.
        mEditingExperienceAddTabAdapter?.setAddTabItem(this)
    }

    private fun initGridViewAdapter() {
        // The grid adapter is built over listTags, and later code changes that list and calls
        // notifyDataSetChanged instead of passing a new list.
        mGridViewAdapter = DragAdapter(mActivity,listTags)
        drag_GridView?.adapter = mGridViewAdapter
    }

    override fun initData() {
        super.initData()
        mPresenter.mCategoryBean?.let {
            if (it.cate_list != null && it.default_cate != null) {
                if (it.default_cate.size > 0) {
                    listDefault.clear()

                    // The first `count` default categories are shown as selected, the rest go to the drag grid
                    for (i in 0 until it.default_cate.size){
                        // For example, with five default categories and count 3, indices 0 to 2 go
                        // to listDefault and indices 3 and 4 are copied into TagsArrBean entries
                        // in listTags.
                        if (i < mPresenter.mCategoryBean?.count.checkNullOrEmptyReturn0().toInt()){
                            listDefault.add(it.default_cate[i])
                        }else{
                            var bean = CategoryBean.CateListBean.TagsArrBean()
                            bean.id = it.default_cate[i].id
                            bean.group_title = it.default_cate[i].group_title
                            bean.initials = it.default_cate[i].initials
                            bean.title = it.default_cate[i].title
                            bean.type = it.default_cate[i].type
                            listTags.add(bean)
                        }

                    }

                }
                if (it.cate_list.size > 0) {


                    // Only categories whose tags_arr has at least one tag are added, so empty
                    // groups never appear in the add list.
                    for (k in 0 until it.cate_list.size){
                        if (it.cate_list[k].tags_arr!=null &&  it.cate_list[k]!=null && it.cate_list[k].tags_arr.size > 0 ){
                            listCate.add(it.cate_list[k])
                        }
                    }
                }
                addDefaultTags = listTags.size
                // For example, with drag tags whose ids are 4 and 7, the baseline is "4,7".
                addDefaultTagIds = listTags.joinToString (",",transform = {
                    it.id
                })
                if (listDefault.size >0) {
                    mEditingExperienceMyTabAdapter?.setNewData(listDefault)
                }
                if (listTags.size>0){
                    mGridViewAdapter?.notifyDataSetChanged()
                }
                if (listCate.size>0){
                    mEditingExperienceAddTabAdapter?.setNewData(listCate)
                }
            }
        }
    }

    private fun addListener() {
        // Moves the tapped tag out of the drag grid and back into the add list, grouped by its
        // group_title.
        drag_GridView?.setOnItemClickListener { _, _, position, _ ->

            if (listCate.size > 0) {
                var flag = false
                run breaking@{
                    for (i in listCate.indices) {
                        // Groups are matched by exact equality between tags_title and the tag's
                        // group_title; the loop stops at the first match.
                        if (listCate[i].tags_title== listTags[position].group_title){
                            val list = listCate[i].tags_arr
                            list.add(listTags[position])
                            // Restores the CompareId order inside the group after the tag is
                            // appended.
                            Collections.sort(list, CompareId())
                            listCate[i].tags_arr = list
                            flag = true
                            return@breaking
                        }

                    }
                }
                // No existing group matched, so a new group is made for this title and the groups
                // are re-sorted with CompareTitleLetter.
                if(!flag){
                    var list = mutableListOf<CategoryBean.CateListBean.TagsArrBean>()
                    list.add(listTags[position])
                    var bean =  CategoryBean.CateListBean()
                    bean.tags_title = listTags[position].group_title
                    bean.tags_arr = list
                    listCate.add(bean)
                    Collections.sort(listCate, CompareTitleLetter())
                }
            }else{
                var list = mutableListOf<CategoryBean.CateListBean.TagsArrBean>()
                list.add(listTags[position])
                var bean =  CategoryBean.CateListBean()
                bean.tags_title = listTags[position].group_title
                bean.tags_arr = list
                listCate.add(bean)
                Collections.sort(listCate, CompareTitleLetter())
            }
            mEditingExperienceAddTabAdapter?.setNewData(listCate)
            LogUtils.d(" top drag view listCate size ---->${listCate.size}")


            // Every read of listTags[position] above happens before this call.
            mGridViewAdapter?.removeView(position)

        }
    }

    // Called by the add adapter; the tag is appended at the end of the drag grid.
    override fun setList(mTagsArrBean: CategoryBean.CateListBean.TagsArrBean) {

        listTags.add(mTagsArrBean)
        mGridViewAdapter?.notifyDataSetChanged()
    }

    fun back(){
        // The join keeps the order of the tags, so reordering the same tags, for example from
        // "3,5" to "5,3", also counts as a change.
        var addIDs = listTags.joinToString (",",transform = {
            it.id
        })
        // Save only when the selected tags differ from the initial ones
        if (addIDs != addDefaultTagIds){
            var mList = mutableListOf<CategoryBeanTab>()
            for (i in listTags.indices){
                var bean = CategoryBeanTab()
                bean.id = listTags[i].id
                bean.title = listTags[i].title
                bean.type = listTags[i].type
                mList.add(bean)
            }
            // Sends only id, title and type for each tag, as a JSON array in drag-grid order.
            mPresenter.addExperienceTab(Gson().toJson(mList).trim())
        }else{
            // Nothing changed, so the activity closes without a save request.
            mActivity.finish()
        }
    }

}
