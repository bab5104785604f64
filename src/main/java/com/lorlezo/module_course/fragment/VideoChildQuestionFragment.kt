/*
 * Shows the after-video quiz summary for whichever video the course screen is playing, using a
 * CourseViewModel shared through the host activity. initView fetches that view model and sets up
 * the optional header, and initData then observes videoPlayChange so that every video switch
 * re-renders through changeData. The two RoundButtons read the current video at click time and ask
 * the presenter for its questions, passing true or false. Answer-count events arriving on the main
 * thread update the current video item in place, re-render the summary and ask the video list to
 * refresh.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.linetiku.VodQuestionCountBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.VideoChildQuestionContract
import com.lorlezo.module_course.presenter.VideoChildQuestionPresenter
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoChildQuestionFragment : BasePresenterFragment<String, VideoChildQuestionContract.View, VideoChildQuestionContract.Presenter>(), VideoChildQuestionContract.View {
    /**
     * The same instance is returned by getPresenter and used directly by both button handlers.
     */
    var mPresenter = VideoChildQuestionPresenter()
    /**
     * Stays null until initView runs, so every later use goes through safe calls.
     */
    private var courseViewModer: CourseViewModel? = null

    companion object {
        /**
         * The flag is stored under "is_vod_show" and read in initView to decide whether the header
         * with its close icon is shown.
         */
        fun getInstance(isVideoShow: Boolean): VideoChildQuestionFragment {
            val fragment = VideoChildQuestionFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_vod_show", isVideoShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<VideoChildQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_child_question
    }

    override fun initView() {
        super.initView()
        // Using the activity as the store owner gives this fragment the same CourseViewModel
        // instance as other components of that activity.
        courseViewModer = ViewModelProvider(mActivity as ViewModelStoreOwner)[CourseViewModel::class.java]
        // Missing arguments count the same as false, which hides the header.
        if (arguments != null && arguments?.getBoolean("is_vod_show") == true) {
            requireView().findViewById<ImageView>(R.id.iv_close_test)?.clickWithTrigger {
                // Only signals through closeVodRight; whatever observes it does the closing.
                courseViewModer?.closeVodRight?.postValue(true)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_test_header)?.visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_test_header)?.gone()
        }
        // Header click handler that does nothing
        requireView().findViewById<LinearLayout>(R.id.ll_test_header)?.clickWithTrigger { }
    }

    override fun initData() {
        // Bound to the view lifecycle, so the observer is dropped with the view, and LiveData
        // delivers the latest video when it starts, rendering the current one at once.
        courseViewModer?.videoPlayChange?.observe(
            viewLifecycleOwner,
            Observer {
                changeData(it)
            }
        )
        // The video is read when the button is clicked, not captured earlier; with no video set,
        // the click does nothing, and this button passes true where the other passes false.
        requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question).clickWithTrigger {
            courseViewModer?.videoPlayChange?.value?.let {
                mPresenter.getVideoQuestion(it.id, it.title, it.small_course_id, true)
            }
        }
        requireView().findViewById<RoundButton>(R.id.tb_c_q_question).clickWithTrigger {
            courseViewModer?.videoPlayChange?.value?.let {
                mPresenter.getVideoQuestion(it.id, it.title, it.small_course_id, false)
            }
        }
    }


    /**
     * Renders one of three states: no questions (placeholder), questions not yet answered, or
     * answered with a score line.
     */
    private fun changeData(it: ItemVideoBean) {
        // A question count for which checkNullOrEmptyReturn0 gives "0" leads to the empty
        // placeholder.
        if (checkNullOrEmptyReturn0(it.question_num) != "0") {
            if (checkNullOrEmptyReturn0(it.user_answer_num) != "0") {
                val spanUtils = SpanUtils()
                val questionRight =
                    checkNullOrEmptyReturn0(it.user_answer_right_count).toInt()
                val questionWrong =
                    checkNullOrEmptyReturn0(it.user_answer_wrong_count).toInt()
                val questionNum =
                    checkNullOrEmptyReturn0(it.question_num).toInt()

                spanUtils.append("您已做对" + questionRight + "题，做错" + questionWrong + "题，")
                // Unanswered is total minus right minus wrong; for example, 8 questions with 3
                // right and 1 wrong gives 4 unanswered.
                spanUtils.append("未答" + (questionNum - questionRight - questionWrong) + "题，")
                spanUtils.append("正确率")
                // With those numbers, accuracy is 3 × 100 / 8 = 37.5, shown as "37.5%"; a
                // non-positive total shows "0.0%" instead of dividing.
                spanUtils.append(
                    if (questionNum > 0) {
                        "${String.format("%.1f", questionRight.toFloat() * 100 / questionNum)}%"
                    } else {
                        "0.0%"
                    }
                )
                // SpanUtils applies this colour to the segment appended last, so only the accuracy
                // figure turns green.
                spanUtils.setForegroundColor(SkinManager.get().getColor(R.color.green_62c598))
                // Answered state: the first button becomes an outlined "redo" button and the
                // second button is shown in filled blue.
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.text = "重做一遍"
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)
                    ?.setStrokeWAndC(1, SkinManager.get().getColor(R.color.blue_3982f7))
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)
                    ?.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)
                    ?.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                requireView().findViewById<RoundButton>(R.id.tb_c_q_question)
                    ?.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                requireView().findViewById<RoundButton>(R.id.tb_c_q_question)?.visible()
                requireView().findViewById<TextView>(R.id.tv_c_q_num_des)?.text = spanUtils.create()
            } else {
                // Unanswered state: the first button becomes a filled "go to test" button, the
                // second is hidden and the description becomes a prompt.
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.text =
                    "去测验"
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)
                    ?.setStrokeWAndC(1, SkinManager.get().getColor(R.color.blue_3982f7))
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)
                    ?.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)
                    ?.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                requireView().findViewById<RoundButton>(R.id.tb_c_q_question)!!.gone()
                requireView().findViewById<TextView>(R.id.tv_c_q_num_des)!!.text =
                    "课后练一练，提高看得见~"
            }
            // Shared by both question states: the header line with the total count, the question
            // panel shown and the placeholder hidden.
            requireView().findViewById<TextView>(R.id.tv_c_q_num)?.text =
                " 当前播放视频，共配套${it.question_num}道课后测验题"
            requireView().findViewById<LinearLayout>(R.id.ll_c_q_null)?.gone()
            requireView().findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.visible()
            requireView().findViewById<XUILinearLayout>(R.id.ll_c_q_question)?.visible()
        } else {
            requireView().findViewById<XUILinearLayout>(R.id.ll_c_q_question)?.gone()
            requireView().findViewById<LinearLayout>(R.id.ll_c_q_null)?.visible()
        }
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveQuestionAnswerEvent(bean: VodQuestionCountBean) {
        val item = courseViewModer?.videoPlayChange?.value
        // Events for any video other than the one currently held are ignored.
        if (item != null && bean.vodId == item.id) {
            // The held item is changed in place without posting a new value, so the observer does
            // not fire and changeData must be called directly.
            item.user_answer_right_count = "${bean.rightCount}"
            item.user_answer_wrong_count = "${bean.wrongCount}"
            // The answered count is right plus wrong, which moves the item into the answered state
            // once it is non-zero.
            item.user_answer_num = "${bean.rightCount + bean.wrongCount}"
            changeData(item)
            // Lets the video list re-render from the locally changed item.
            courseViewModer?.refreshVideoListForLocal?.postValue(true)
        }
    }
}
