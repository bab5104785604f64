/*
 * Lets the user enter and check a mechanism code, then shows its status and explanation. The
 * trimmed code goes to MechanismCodePresenter.commitCode. setCode, setCodeEdit, showToUnlockState
 * and showExplain let the presenter fill in the code, lock or unlock input, show the state and
 * list the notes. After a successful check, goToSelectTiKu shows a toast and asks the presenter
 * for the user's code again.
 */
package com.lorlezo.module_my.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MechanismCodeContract
import com.lorlezo.module_my.presenter.MechanismCodePresenter
import kotlinx.android.synthetic.main.fragment_mechanism_code.*

/**
 * 机构码：输入并验证机构码，显示当前状态与说明
 */
class MechanismCodeFragment : BasePresenterFragment<String, MechanismCodeContract.View, MechanismCodeContract.Presenter>(), MechanismCodeContract.View {
    private val mPresenter = MechanismCodePresenter()
    // These labels are indexed by the state integer that showToUnlockState receives, for indexes 0
    // through 3.
    private val states = arrayOf("已解锁", "已选择题库，待解锁", "待选择题库", "未填写机构码")

    override fun getPresenter(): IPresenter<MechanismCodeContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_mechanism_code

    override fun initView() {
        tv_mechanism_commit.clickWithTrigger {
            val code = et_mechanism_code.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtils.showShort("请输入机构码")
                return@clickWithTrigger
            }
            mPresenter.commitCode(code)
        }
    }

    override fun showToUnlockState(state: Int) {
        // getOrElse keeps bad values from throwing: state 3 shows "未填写机构码", while -1 or 4 shows an
        // empty string.
        tv_mechanism_state.text = states.getOrElse(state) { "" }
    }

    override fun setCodeEdit(canEdit: Boolean) {
        // The field and the commit button change together, so a locked code cannot be edited or
        // submitted.
        et_mechanism_code.isEnabled = canEdit
        tv_mechanism_commit.isEnabled = canEdit
    }

    override fun setCode(code: String) {
        et_mechanism_code.setText(code)
    }

    override fun showExplain(list: List<String>) {
        // Each explanation gets its own line. An empty list gives empty text.
        tv_mechanism_explain.text = list.joinToString("\n")
    }

    override fun goToSelectTiKu(code: String, num: String) {
        ToastUtils.showShort("机构码验证成功，可选择${num}个题库")
        // After a successful check, the presenter is asked to fetch the user's code again.
        mPresenter.getUserMechanismCode()
    }
}
