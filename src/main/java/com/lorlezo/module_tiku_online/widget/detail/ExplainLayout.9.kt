package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.text.DecimalFormat

class ExplainLayout : RelativeLayout, LifecycleObserver {
    lateinit var layout_count: LinearLayout//统计
    lateinit var tv_count: TextView
    lateinit var layout_answer: LinearLayout//真是答案
    lateinit var layout_dispute: LinearLayout //纠错点布局
    private var bean: QuestionBean? = null
    private var position = 0
    private val df = DecimalFormat("0.00")
    private var tag_enable = true
    private var tagBeanList: List<TiKuQuestionTagBean> = ArrayList()
    private var bottomRightShow = true
    private var showTopLayout = true
    lateinit var starLayout: View
    lateinit var tv_start_name: TextView
    lateinit var iv_star_1: ImageView
    lateinit var iv_star_2: ImageView
    lateinit var iv_star_3: ImageView
    lateinit var iv_star_4: ImageView
    lateinit var iv_star_5: ImageView
    lateinit var tv_dispute: TextView

    constructor(context: Context) : super(context)


    private fun initRealAnswer(bean: QuestionBean) {
        val answer = bean.answer
        // An empty answer, or bottomRightShow being false, hides the answer and the dispute point
        // together.
        if (TextUtils.isEmpty(answer) || !bottomRightShow) {
            layout_answer.visibility = View.GONE
            layout_dispute.gone()
        } else {
            layout_answer.visibility = View.VISIBLE
            changeUserAnswerLayout()
            if (bean.dispute_content.checkNotEmpty()) {
                layout_dispute.visible()
                tv_dispute.text = bean.dispute_content
            } else {
                layout_dispute.gone()
            }
        }
    }


    private fun initStarAndDifficulty(bean: QuestionBean) {
        if (showTopLayout) {
            //难度
            var difficulty = 0f
            //全部考生正确率
            var right_percent = 0f
            //本人正确率
            var user_percent = 0f
            //本人正确次数
            var user_right_count = 0
            //全部考生正确次数
            var right_count = 0
            //本人作答次数
            var user_count = 0
            //全部考生作答题数
            var count = 0
            //收藏人数
            var collect_count = 0
            // A value that fails to parse stops the block there. Values already assigned are kept
            // and the rest stay at 0, so the text and stars still render.
            try {
                difficulty = bean.difficulty.checkNullOrEmptyReturn0().toFloat()
                right_count = bean.right_count.checkNullOrEmptyReturn0().toInt()
                val wrong_count = bean.wrong_count.checkNullOrEmptyReturn0().toInt()
                user_right_count = bean.user_right_count.checkNullOrEmptyReturn0().toInt()
                val user_wrong_count = bean.user_wrong_count.checkNullOrEmptyReturn0().toInt()
                user_count = user_right_count + user_wrong_count
                // A user with no attempts shows 0% instead of dividing by zero.
                user_percent = if (user_count != 0) {
                    user_right_count / user_count.toFloat()//正确百分百
                } else {
                    0f
                }
                count = right_count + wrong_count
                // With no attempts from any examinee, right_percent stays 0.
                if (count != 0) {
                    right_percent = right_count / count.toFloat()//正确百分百
                }
                // For tab types other than "2" and "3", difficulty is replaced by the all-examinee
                // correct rate on a 0–100 scale. For example, 30 right and 10 wrong gives 75.
                // Types "2" and "3" keep the bean's own difficulty.
                if (bean.tab_type != "2" && bean.tab_type != "3") {
                    difficulty = 100 * right_percent
                }
                collect_count = bean.collect_count.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layout_count.visibility = View.VISIBLE
            // Type "3" shows the bean's own right_percent string, not the rate computed above.
            if (bean.tab_type == "3") {
                tv_count.text = "全部考生正确率" + bean.right_percent + "%。"
            } else {
                // df formats to two decimals, so 0.75 prints as "75.00".
                tv_count.text = Html.fromHtml(
                    "本人作答<font color=\"#FF6364\">$user_count</font>" +
                        "次，对<font color=\"#FF6364\">$user_right_count</font>次，正确率<font color=\"#FF6364\">${df.format(
                            user_percent * 100
                        )}</font>%，" + "本题全部考生作答${count}次，对${right_count}次，" +
                        "正确率${df.format(right_percent * 100)}%，" + "${collect_count}人收藏。"
                )
            }
            //星级
            starLayout.visibility = View.VISIBLE
            if (bean.tab_type == "2") {
                tv_start_name.text = "难度"
            }
            // The two star helpers take different inputs. Types "2"/"3" pass the bean difficulty,
            // and every other type passes the percent derived above.
            if (bean.tab_type == "2" || bean.tab_type == "3") {
                CommonUtils.setTiKuStarByDifficulty(
                    difficulty,
                    iv_star_1,
                    iv_star_2,
                    iv_star_3,
                    iv_star_4,
                    iv_star_5
                )
            } else {
                CommonUtils.setTiKuStar(
                    difficulty,
                    iv_star_1,
                    iv_star_2,
                    iv_star_3,
                    iv_star_4,
                    iv_star_5
                )
            }
        } else {
            layout_count.gone()
            starLayout.gone()
        }
    }

    private fun showAddTagDialog(bean: QuestionBean) {
        try {
            // Without a network the dialog is never built and only a toast is shown.
            val isNetOpen = NetWatchdog.hasNet(BaseApplication.context())
            if (!isNetOpen) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return
            }
            val tagBeanList = tagBeanList
            var list = tagBeanList.filter {
                "1" == it.is_choice
            }
            val builder = AlertDialog.Builder(
                context
            )
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.dialog_tag_add, null)
            val close = view.findViewById<ImageView>(R.id.iv_t_q_close)

            var flowLayout = view.findViewById<TagFlowLayout>(R.id.flowlayout)
            initFlowLayout(view, inflater, flowLayout, tagBeanList)

            val alertDialog = builder.create()
            alertDialog.show()
            // The content view is set after show() has installed the dialog's own layout, so this
            // view replaces it.
            alertDialog.window?.setContentView(view)
            alertDialog.window?.setGravity(Gravity.CENTER)
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alertDialog.window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
            close.clickWithTrigger { alertDialog.dismiss() }
            // On any dismiss, the flow layout's selected indices are written back as is_choice on
            // the shared tagBeanList beans.
            alertDialog.setOnDismissListener {
                // 关闭时保存标签选择状态
                setSelectList(flowLayout.selectedList, tagBeanList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initFlowLayout(
        view: View,
        inflater: LayoutInflater,
        flowLayout: TagFlowLayout,
        list: List<TiKuQuestionTagBean>
    ) {
        try {
            val mVals = getMVals(list)
            var selected = getSelected(list)
            // This is the flow layout's own selected set. Preselected indices are copied into it
            // below, so getView colours them before any select event arrives.
            var selectedList = flowLayout.selectedList
            // Exactly two preselected tags means the limit set below is reached, and unselected
            // tags are drawn in the dimmer grey.
            tag_enable = selected == null || selected.size != 2
            val mAdapter = object : TagAdapter<String>(
                mVals!!
            ) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = inflater.inflate(
                        R.layout.item_tiku_flow, flowLayout, false
                    ) as TextView
                    //默认选择效果
                    if (selectedList == null || selectedList.isEmpty()) {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_normal)
                        SkinManager.get().setTextViewColor(tv, R.color.gray_666666)
                    } else if (selectedList.contains(position)) {
                        //设置选中之后的选中状态
                        SkinManager.get().setViewBackground(tv, R.drawable.search_check_bg)
                        if (mContext != null) {
                            SkinManager.get()
                                .setTextViewColor(tv, R.color.white_ffffff)
                        }
                    } else {
                        if (tag_enable) {
                            SkinManager.get().setTextViewColor(tv, R.color.gray_666666)
                        } else {
                            SkinManager.get().setTextViewColor(tv, R.color.color_999999)
                        }
                        SkinManager.get().setViewBackground(tv, R.drawable.search_normal)
                    }
                    tv.text = s
                    return tv
                }
            }
            // The limit of 2 must match the size checks that set tag_enable.
            flowLayout.setMaxSelectCount(2)
            // 设置默认选择项
            mAdapter?.setSelectedList(selected)
            if (selected != null) {
                val iterator = selected.iterator()
                while (iterator.hasNext()) {
                    val index = iterator.next()
                    selectedList.add(index.toInt())
                }
            }
            flowLayout.adapter = mAdapter
            mAdapter.notifyDataChanged()
            flowLayout.setOnTagClickListener { _, _, _ -> true }
            flowLayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
                override fun onSelected(selectPosSet: MutableSet<Int>?) {
                    // The enable flag and the tag colours are recomputed on every change, so
                    // unselected tags turn dim or normal again as the count reaches or leaves two.
                    tag_enable = flowLayout.selectedList.size != 2
                    selectedList = selectPosSet
                    mAdapter.notifyDataChanged()
                    mAdapter.setSelectedList(selectedList)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each label is tags_name, a space, then number when it is above 0. For example, "A" with "12"
     * gives "A 12", and with "0" gives "A ". A non-numeric number throws from toInt.
     */
    private fun getMVals(list: List<TiKuQuestionTagBean>?): Array<String?>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        var mTxt: Array<String?> = arrayOfNulls<String>(list.size)
        for (i in 0 until list.size) {
            val tagBean = list[i]
            val add = StringBuffer(" ")
            if (!StringUtils.isTrimEmpty(tagBean.number) && tagBean.number.toInt() > 0) {
                add.append(tagBean.number)
            }
            mTxt[i] = tagBean.tags_name + add.toString()
        }
        return mTxt
    }

    /**
     * Returns the indices whose is_choice is "1", or null for an empty list.
     */
    private fun getSelected(list: List<TiKuQuestionTagBean>?): MutableSet<Int>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        val set = HashSet<Int>()
        for (i in 0 until list.size) {
            if ("1" == list[i].is_choice) {
                set.add(i)
            }
        }
        return set
    }

    /**
     * A null or empty set clears every tag. Otherwise an index maps to a list position, so the
     * list must be in the same order used to build the labels.
     */
    internal fun setSelectList(currentSet: MutableSet<Int>?, list: List<TiKuQuestionTagBean>) {
        if (currentSet == null || currentSet.isEmpty()) {
            for (i in 0 until list.size) {
                list[i].is_choice = "0"
            }
        } else {
            for (i in 0 until list.size) {
                if (currentSet.contains(i)) {
                    list[i].is_choice = "1"
                } else {
                    list[i].is_choice = "0"
                }
            }
        }
    }

}
