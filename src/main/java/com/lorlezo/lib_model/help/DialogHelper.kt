/*
 * Factory for the app's dialogs. Most show methods build a CustomDialog from a layout resource and
 * a binder object in this package; the binder receives the views on bind. The methods themselves
 * only prepare arguments and choose alignment or cancelability. Calls of the form
 * build(...).setCancelable(...).show() set cancelability before showing, while
 * CustomDialog.show(...) shows at once and bottom sheets are then given ALIGN.BOTTOM.
 * changeRemoveModel and changeThemeModel are shared row-highlighting helpers that tint through
 * SkinManager, and DateAdapter is a standalone list adapter with one highlighted position.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

import io.reactivex.disposables.Disposable

import java.util.Calendar

import kotlin.jvm.internal.Ref

/**
 * The app's common dialogs. Each one is a CustomDialog bound by its binder in this package.
 */
object DialogHelper {

    /**
     * Confirm/cancel dialog: listener gets true for confirm, false for cancel. A null cancel text
     * shows "取消", an empty text hides that button. isExit: whether back or a tap outside closes it.
     * cancelListener runs when the dialog closes other than through confirm.
     */
    fun showDialog(
        context: Context,
        content: String,
        cancel: String? = "取消",
        confirm: String = "确定",
        isExit: Boolean = true,
        rightBtnColor: Int = R.color.blue_3982f7,
        listener: (Boolean) -> Unit,
        cancelListener: (() -> Unit)?
    ): CustomDialog {
        // A null cancel text becomes "取消", and the button color passes through color(), so 0 falls
        // back to the default blue.
        return CustomDialog.build(
            context, R.layout.dialog_delete_address,
            ShowDialogBinder(confirm, listener, color(rightBtnColor), cancel ?: "取消", content, cancelListener)
        ).setCancelable(isExit).show()
    }

    /** showDialog without a cancel callback; the listener may follow the call as a lambda. */
    fun showDialog(
        context: Context,
        content: String,
        cancel: String? = "取消",
        confirm: String = "确定",
        isExit: Boolean = true,
        rightBtnColor: Int = R.color.blue_3982f7,
        listener: (Boolean) -> Unit
    ): CustomDialog = showDialog(context, content, cancel, confirm, isExit, rightBtnColor, listener, null)

    /**
     * As showDialog, but onDismissLis runs on every close.
     */
    fun showDialogForDismiss(
        context: Context,
        content: String,
        cancel: String? = "取消",
        confirm: String = "确定",
        isExit: Boolean = true,
        rightBtnColor: Int = R.color.blue_3982f7,
        onConfirm: (Boolean) -> Unit,
        onDismissLis: (() -> Unit)? = null
    ): CustomDialog {
        // Same build, cancelable, show sequence as showDialog; only the binder differs and
        // receives onDismissLis.
        return CustomDialog.build(
            context, R.layout.dialog_delete_address,
            ShowDialogForDismissBinder(confirm, onConfirm, color(rightBtnColor), cancel ?: "取消", content, onDismissLis)
        ).setCancelable(isExit).show()
    }

    /**
     * Treats 0 as "no color given". For example, rightBtnColor = 0 becomes blue_3982f7, and every
     * other value is returned unchanged.
     */
    private fun color(res: Int) = if (res == 0) R.color.blue_3982f7 else res

    /**
     * Explains a refused permission and offers the app settings; dismissLis runs on every close.
     */
    fun showNeedPermissionDialog2(context: Context, content: String, dismissLis: (() -> Unit)? = null): CustomDialog {
        // Shown directly with no setCancelable call, so cancelability is the dialog library's
        // default.
        return CustomDialog.show(context, R.layout.dialog_need_permission, PermissionDialogBinder(content, context, dismissLis))
    }

    fun showCenterKnowDialog(context: Context, content: String, cancelable: Boolean = true, listener: (() -> Unit)? = null): CustomDialog {
        // An optional single-button dialog; listener may be null.
        return CustomDialog.build(context, R.layout.dialog_center_know, CenterKnowDialogBinder(content, listener))
            .setCancelable(cancelable).show()
    }

    /**
     * Marks one row of the wrong-remove count list as selected or not.
     */
    fun changeRemoveModel(layout: XUILinearLayout, image: ImageView, text: TextView, isSelect: Boolean) {
        // The selected state is kept on the layout itself. The icon and text are tinted through
        // SkinManager: selected gives icon_select_yes with blue text, unselected gives
        // icon_select_no with gray_333333.
        layout.isSelected = isSelect
        SkinManager.get().setImageDrawable(image, if (isSelect) R.drawable.icon_select_yes else R.drawable.icon_select_no)
        SkinManager.get().setTextViewColor(text, if (isSelect) R.color.blue_3982f7 else R.color.gray_333333)
    }

    /**
     * Marks one row of the day/night list as selected or not; desText is an optional second line.
     */
    fun changeThemeModel(layout: XUILinearLayout, image: ImageView, text: TextView, desText: TextView?, isSelect: Boolean) {
        // Applies the same row tint as changeRemoveModel, then colours the optional description
        // line blue or gray_999999; a null desText is skipped.
        changeRemoveModel(layout, image, text, isSelect)
        desText?.let { SkinManager.get().setTextViewColor(it, if (isSelect) R.color.blue_3982f7 else R.color.gray_999999) }
    }

    fun showWrongRemoveDialog(context: Context, countChangeListener: ((String) -> Unit)? = null): CustomDialog {
        // Bottom-aligned; countChangeListener receives the chosen count as a String.
        return CustomDialog.show(context, R.layout.dialog_wrong_remove, WrongRemoveDialogBinder(countChangeListener))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    fun showThemeListDialog(context: Context): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_theme_list, ThemeListDialogBinder(context))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    /**
     * Picks a year range "min-max" between minYear and maxYear (default: the last 15 years);
     * yearStr is the range shown as chosen. isUnSaveYear: do not store the range as the home year.
     */
    fun showYearSelectDialog(
        context: Context,
        isUnSaveYear: Boolean,
        yearStr: String = "",
        maxYear: String = "",
        minYear: String = "",
        sure: (yearStr: String) -> Unit
    ): CustomDialog {
        // A blank or non-numeric maxYear falls back to the current calendar year.
        val max = maxYear.toIntOrNull() ?: Calendar.getInstance().get(Calendar.YEAR)
        // The default lower bound is max - 14, so the list holds 15 years inclusive: with max = Y,
        // it runs from Y-14 to Y. An explicit minYear above max gives an empty list.
        val min = minYear.toIntOrNull() ?: (max - 14)
        // Mutable holders shared with the binder; -1 marks a bound with no selection.
        val selectMin = Ref.IntRef().apply { element = -1 }
        val selectMax = Ref.IntRef().apply { element = -1 }
        val split = yearStr.split("-")
        // For example, "2015-2020" sets the bounds to 2015 and 2020. A string without exactly one
        // '-' leaves both at -1, and a non-numeric part sets only its own bound to -1.
        if (split.size == 2) {
            selectMin.element = split[0].toIntOrNull() ?: -1
            selectMax.element = split[1].toIntOrNull() ?: -1
        }
        // Years in ascending order from min to max, in a mutable list handed to the binder.
        val years = (min..max).toMutableList()
        return CustomDialog.show(context, R.layout.dialog_year_select, YearSelectBinder(selectMin, selectMax, sure, years, isUnSaveYear))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    /**
     * Delete, or delete and gag for a chosen number of days.
     */
    fun showGagAndDelDialog(
        context: Context,
        isComment: Boolean,
        isGag: Boolean,
        day: String,
        delClick: () -> Unit,
        gagDelClick: (day: String, des: String) -> Unit
    ): CustomDialog {
        // The binder receives gagDelClick before delClick, the reverse of this method's parameter
        // order.
        return CustomDialog.show(context, R.layout.dialog_gag_and_del, GagAndDelDialogBinder(isComment, isGag, day, gagDelClick, delClick))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    /**
     * Redo dialog of an answer card. isShowReworkC shows the "several chapters" entry, which calls
     * reworkCListener.
     */
    fun showQReworkDialog(
        context: Context,
        isTestCenter: Boolean = false,
        isWrong: Boolean = false,
        isShowReworkC: Boolean = false,
        countGray: Boolean = false,
        clickListener: (Boolean) -> Unit,
        reworkCListener: (() -> Unit)? = null
    ): CustomDialog {
        return CustomDialog.show(
            context, R.layout.dialog_q_rework,
            QReworkDialogBinder(clickListener, reworkCListener, isShowReworkC, isTestCenter, isWrong)
        )
    }

    fun showRandomNumDialog(
        context: Context,
        content: String,
        cancel: String,
        confirm: String,
        hideLeft: Boolean = false,
        rightBtnColor: Int = R.color.blue_3982f7,
        listener: (isRightClick: Boolean) -> Unit
    ): CustomDialog {
        // rightBtnColor goes to the binder as given, without the 0 fallback of color().
        return CustomDialog.show(context, R.layout.dialog_random_num, RandomNumBindView(confirm, listener, rightBtnColor, hideLeft, cancel, content))
    }

    fun showRandomHistoryDialog(context: Context, listener: ((confirm: Boolean, isCheck: Boolean) -> Unit)?): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_random_history, RandomHistoryBindView(listener))
    }

    fun showRandomEnterNumDialog(context: Context, listener: (Int) -> Unit): CustomDialog {
        // Context is passed to the binder together with the Int callback for the entered number.
        return CustomDialog.show(context, R.layout.dialog_random_enter_num, RandomEnterNumBindView(context, listener))
    }

    fun showRandomChangeNameDialog(context: Context, name: String, listener: (newName: String) -> Unit): CustomDialog {
        // The current name is handed to the binder, and listener receives the new one.
        return CustomDialog.show(context, R.layout.dialog_random_change_name, RandomChangeNameDialogBinder(name, context, listener))
    }

    fun showWxTeacherDialog(context: Context, imageUrl: String): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_wx_teacher, WxTeacherDialogBinder(context, imageUrl))
    }

    fun showUpdateWxDialog(context: Context, listener: (Boolean) -> Unit): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_update_wx, UpdateWxDialogBinder(listener))
    }

    fun showTeachingMaterialsExportDialog(context: Context, name: String, guideUrl: String, listener: (Boolean) -> Unit): CustomDialog {
        return CustomDialog.show(
            context, R.layout.dialog_teaching_materials_export,
            TeachingMaterialsExportDialogBinder(listener, guideUrl, name)
        )
    }

    /**
     * Picks the child tab of a new post; tabChange gets the reordered tabs.
     */
    fun showSendForumTabDialog(
        context: Context,
        childTabList: MutableList<ForumChildTabBean>?,
        childTabId: String?,
        checkClick: ((result: ForumChildTabBean) -> Unit)?,
        tabChange: ((List<ForumChildTabBean>) -> Unit)?
    ): CustomDialog {
        // Each tab is mapped by SendForumTabIdMapper and joined with commas; a null childTabList
        // gives a null string.
        val tempIdS = childTabList?.joinToString(",", transform = SendForumTabIdMapper)
        return CustomDialog.show(
            context, R.layout.dialog_send_forum_tab,
            SendForumTabDialogBinder(childTabId, childTabList, tempIdS, tabChange, checkClick)
        ).setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    fun showPdfTypeDialog(context: Context, report: (pdfType: String, pdfSize: String) -> Unit): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_pdf_type, PdfTypeDialogBinder(context, report))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    /**
     * Asks before leaving an unpaid order; listener gets true for staying.
     */
    fun showOrderOutDialog(
        context: Context,
        orderId: String,
        tagList: MutableList<String>,
        cancelText: String,
        leftTime: String,
        rightBtnColor: Int = R.color.blue_3982f7,
        listener: (Boolean) -> Unit
    ): CustomDialog {
        // As in showRandomNumDialog, rightBtnColor is passed raw rather than through color().
        return CustomDialog.show(context, R.layout.dialog_order_out, OrderOutDialogBinder(cancelText, tagList, listener, rightBtnColor, orderId, leftTime))
    }

    fun showNeedActivateDialog(context: Context, activateListener: () -> Unit, buyListener: () -> Unit, dismissListener: () -> Unit): CustomDialog {
        // Three separate callbacks: activate, buy, and dismiss.
        return CustomDialog.show(context, R.layout.dialog_need_activate, NeedActivateDialogBinder(activateListener, buyListener, dismissListener))
    }

    fun showInvitationCodeDialog(context: Context, bean: BindICodeResultBean, toast: (b: Boolean) -> Unit): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_invitation_code, InvitationCodeBinder(bean, toast))
    }

    fun showEnterIFCodeDialog(context: Context, submit: (code: String, dialog: CustomDialog) -> Unit): CustomDialog {
        // A new, empty Disposable holder is created for each dialog, so two dialogs never share
        // subscription state.
        return CustomDialog.show(context, R.layout.dialog_enter_if_code, EnterIfCodeDialogBinder(Ref.ObjectRef<Disposable?>(), context, submit))
    }

    fun showGuessRightDetails(context: Context, list: List<AssessPointsDetails>): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_guess_right_details, GuessRightDetailsBinder(list))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    fun showEditTiKuTabDialog(
        context: Context,
        index: Int,
        childTabList: List<QuestionTab>,
        changeListener: ((data: List<QuestionTab>, changed: Boolean, position: Int) -> Unit)? = null
    ): CustomDialog {
        // Bottom-aligned; index and the tab list go to the binder, and changeListener is optional.
        return CustomDialog.show(context, R.layout.dialog_edit_tiku_tab, EditTiKuTabDialogBinder(childTabList, index, changeListener))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    fun showDoubleBuyLockDialog(
        context: Context,
        list: List<ItemDoubleBuyBean>,
        appId: String,
        appType: String,
        freeClick: (() -> Unit)? = null
    ): CustomDialog {
        // Bottom-aligned; freeClick is optional, and appId and appType go to the binder.
        return CustomDialog.show(context, R.layout.dialog_double_buy_lock, DoubleBuyLockDialogBinder(list, freeClick, appId, appType))
            .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    /**
     * listener gets (confirmed, also clear the wrong-question book).
     */
    fun showClearAllQuestionDialog(context: Context, name: String, isExit: Boolean = true, listener: (Boolean, Boolean) -> Unit): CustomDialog {
        // Built and given its cancelability before show, as in showDialog; the listener receives
        // two Booleans.
        return CustomDialog.build(context, R.layout.dialog_clear_all_question, ClearAllQuestionDialogBinder(listener, name, context))
            .setCancelable(isExit).show()
    }

    fun showBottomDialog(context: Context, layoutId: Int, onBindView: CustomDialog.OnBindView): CustomDialog {
        // Generic bottom sheet: any layout and binder the caller supplies, aligned to the bottom.
        return CustomDialog.show(context, layoutId, onBindView).setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    /**
     * Buy dialog of the all-in-one package of a goods: the same property picker as the goods itself,
     * going straight on to the order page.
     */
    fun showFullDetailDialog(context: Context, bean: GoodsDetailData, appId: String, appType: String, qttId: String): CourseShopDetailBuyDialog =
        CourseShopDetailBuyDialog(context).apply {
            setCanceledOnTouchOutside(true)
            setWhereFrom(1)
            // The dialog is shown before setAppIdAndType and setData are called on it.
            show()
            setAppIdAndType(appId, appType)
            setData(bean, false, null)
            // The window is sized last, after show: full width and 80% of the app screen height.
            // For example, a 2000 px screen gives 1600 px, with toInt truncating any fraction.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
        }

    fun showBookWrongDesDialog(context: Context, des: String): CustomDialog {
        return CustomDialog.show(context, R.layout.dialog_book_wrong_des, BookWrongDesDialogBinder(des))
    }

    fun showAlreadyBuyDialog(
        context: Context,
        data: ShopAlreadyButData,
        toOrder: () -> Unit,
        showPropertyDialog: () -> Unit,
        showBuyList: () -> Unit
    ): CustomDialog {
        // The binder receives showPropertyDialog before toOrder, unlike this method's parameter
        // order.
        return CustomDialog.show(context, R.layout.dialog_already_buy, AlreadyBuyDialogBinder(data, showPropertyDialog, toOrder, showBuyList))
    }

    /**
     * One-column list of papers; the item at the selected index is highlighted.
     */
    class DateAdapter(private val isLeft: Boolean) : BaseQuickAdapter<SheetInfoNewBean, BaseViewHolder>(R.layout.item_select_papers) {
        /**
         * -1 means no row is highlighted until setSelectIndex is called.
         */
        private var selectIndex = -1

        fun setSelectIndex(index: Int) {
            // Only stores the index; rows pick it up the next time convert runs for them.
            selectIndex = index
        }

        /**
         * Returns the last index set, or -1 if none was set.
         */
        fun getCheckIndex(): Int = selectIndex

        override fun convert(holder: BaseViewHolder, item: SheetInfoNewBean) {
            // Subtracting headerLayoutCount turns the adapter position into a data index, so
            // headers do not shift the highlight. For example, with one header, layoutPosition 3
            // matches selectIndex 2.
            val selected = holder.layoutPosition - headerLayoutCount == selectIndex
            // A null title is shown as an empty string.
            holder.setText(R.id.tv_title, item.sheet_title ?: "")
            SkinManager.get().setTextViewColor(
                holder.getView(R.id.tv_title),
                if (selected) R.color.blue_3982f7 else R.color.gray_333333
            )
            // The background is white only when the row is selected and isLeft is true; otherwise
            // it is transparent, and selection shows through the text colour alone.
            SkinManager.get().setViewBackground(
                holder.itemView,
                if (selected && isLeft) R.color.white_ffffff else R.color.transparent
            )
        }
    }
}
