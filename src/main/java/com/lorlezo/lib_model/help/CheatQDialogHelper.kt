/*
 * Builds bottom-aligned dialogs for a cheat-sheet question screen: a note list, an ideas sheet, a
 * question menu and a correction-type picker. Each show method passes CustomDialog.show a layout
 * and a binder, then sets bottom alignment and a full-width, wrap-content size. The note list
 * loads its rows through CommentDialogHelper. Its row menu gets NoteListDeleteAction and
 * NoteListEditAction as callbacks, and both update the same adapter. The delete callback also
 * updates the header counters and the title view that the list's load callback first set. The
 * helper registers itself as an observer of the activity's lifecycle when built, and on ON_DESTROY
 * it disposes compositeDisposable and unregisters.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterCheatSheetJC
import com.lorlezo.lib_model.adapter.AdapterCheatSheetNote
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.wind.me.xskinloader.SkinManager
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

/**
 * The activity is both the host of every dialog and the lifecycle owner whose ON_DESTROY ends this
 * helper's work.
 */
class CheatQDialogHelper(val context: AppCompatActivity) : LifecycleObserver {
    var isCommitSuccess = false
    var compositeDisposable = CompositeDisposable()

    init {
        context.lifecycle.addObserver(this)
    }

    /**
     * Shows one sheet's notes; the header counts and rows are filled only when the
     * getCheatSheetNoteList callback runs, not when the dialog first appears.
     */
    fun showNoteListDialog(
        appId: String, appType: String, chapterId: String?, sheetId: String,
        result: ((Int, Boolean) -> Unit)? = null,
        albumSelected: ((selectAlbum: (String) -> Unit) -> Unit)? = null,
    ) {
        val myDrawNoteCustomDialog = CustomDialog.show(
            context,
            R.layout.dialog_cs_note_list,
            object : CustomDialog.OnBindView {
                override fun onBind(
                    dialog: CustomDialog,
                    v: View
                ) {
                    // Inflated with no parent because addHeaderView attaches it to the list, not
                    // to the dialog's own view.
                    val headerView = View.inflate(
                        context,
                        R.layout.header_cs_note_list,
                        null
                    )
                    val tvTitleNum = headerView.findViewById<TextView>(R.id.tv_title_num)
                    // shared with the delete callback, which lowers them when an item goes away
                    val scribeCount = Ref.IntRef()
                    val ideaCount = Ref.IntRef()
                    val viewModel = CommentDialogHelper(context)
                    val ctRv = v.findViewById<RecyclerView>(R.id.ct_rv)
                    // Tapping place_v closes the dialog through this callback.
                    val dismissAction = NoteListDismissAction(dialog)
                    v.findViewById<View>(R.id.place_v).setOnClickListener {
                        dismissAction()
                    }
                    val noteAdapter = AdapterCheatSheetNote()
                    noteAdapter.addHeaderView(headerView)
                    // Only taps on tv_menu reach the child listener below; other taps on a row do
                    // nothing here.
                    noteAdapter.addChildClickViewIds(R.id.tv_menu)
                    noteAdapter.setOnItemChildClickListener { adapter, _, position ->
                        //点击三个点
                        val itemBean = adapter.data[position] as CommentListItemBean
                        // The menu gets delete and edit callbacks tied to this row's bean and
                        // position, and albumSelected is passed through unchanged.
                        viewModel.showCommentMenuDialog(
                            itemBean,
                            albumSelected,
                            NoteListDeleteAction(
                                this@CheatQDialogHelper,
                                appId,
                                appType,
                                scribeCount,
                                ideaCount,
                                tvTitleNum,
                                itemBean,
                                adapter,
                                position
                            ),
                            NoteListEditAction(itemBean, adapter, position)
                        )
                    }
                    ctRv.linear().adapter(noteAdapter)

                    // The load callback stores the totals in the shared refs, so later deletions
                    // count down from them: 3 scribes and 2 ideas give "3 条划线 · 2 条想法", and
                    // deleting one scribe then shows 2 and 2.
                    viewModel.getCheatSheetNoteList(
                        "sheet",
                        "small_copy",
                        appId,
                        appType,
                        chapterId,
                        sheetId
                    ) { scribeNum, ideaNum, list ->
                        scribeCount.element = scribeNum
                        ideaCount.element = ideaNum
                        tvTitleNum.text = "${scribeCount.element} 条划线 · ${ideaCount.element} 条想法"
                        // Replaces the adapter's data with the loaded list, so the header stays
                        // and the old rows go.
                        noteAdapter.setNewInstance(list)
                    }
                }
            }
        )
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
        // Full width and content height make the dialog act as a bottom sheet.
        myDrawNoteCustomDialog.setCustomLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )

    }

    /**
     * Every argument goes unchanged to QIdeasDialogBinder, together with this helper as its owner.
     */
    fun showQIdeasDialog(
        bean: CSQuestionBean,
        appId: String,
        appType: String,
        userId: String,
        chapterId: String?,
        sheetId: String,
        adList: List<SheetADBean>,
        result: ((Int, Boolean) -> Unit)? = null,
        albumSelected: (((String) -> Unit) -> Unit)? = null,
    ) {
        // QIdeasDialogBinder builds the content. This method only sets alignment, style and size.
        val questionIdeasCustomDialog = CustomDialog.show(
            context,
            R.layout.dialog_s_c_q_ideas,
            QIdeasDialogBinder(this, userId, appId, appType, bean, sheetId, chapterId, albumSelected, adList, result),
        )
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
        questionIdeasCustomDialog.setCustomLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * The four listeners, result and albumSelected go unchanged to ShowQMenuOnBind, which calls
     * them from the menu.
     */
    fun showQMenuDialog(
        bean: CSQuestionBean, appId: String, appType: String,
        chapterId: String?, sheetId: String,
        scribeLis: ((Boolean) -> Unit)? = null,
        playLis: (() -> Unit)? = null,
        shareLis: (() -> Unit)? = null,
        jcLis: (() -> Unit)? = null,
        result: ((Int, Boolean) -> Unit)? = null,
        albumSelected: (((String) -> Unit) -> Unit)? = null,
    ) {
        // ShowQMenuOnBind builds the content. This method only sets alignment, style and size.
        val questionIdeasCustomDialog = CustomDialog.show(
            context, R.layout.dialog_s_c_q_menu, ShowQMenuOnBind(
                this,
                bean,
                appId,
                appType,
                scribeLis,
                sheetId,
                chapterId,
                result,
                albumSelected,
                playLis,
                shareLis,
                jcLis
            ),
        )
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
        questionIdeasCustomDialog.setCustomLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )

    }

    /**
     * An is_my_scribe of "1" means the user has already underlined, so the header offers cancel
     * with ic_h_x_2. Any other value, null included, shows the plain underline state with
     * ic_h_x_1. The icons come from SkinManager, so they follow the active skin.
     */
    internal fun changeScribe(bean: CSQuestionBean, headerView: View) {
        if (bean.is_my_scribe == "1") {
            headerView.findViewById<TextView>(R.id.tv_h_s_c_q_scribe).text = "取消划线"
            headerView.findViewById<ImageView>(R.id.iv_h_s_c_q_scribe)
                .background = SkinManager.get().getDrawable(R.drawable.ic_h_x_2)
        } else {
            headerView.findViewById<TextView>(R.id.tv_h_s_c_q_scribe).text = "划线"
            headerView.findViewById<ImageView>(R.id.iv_h_s_c_q_scribe)
                .background = SkinManager.get().getDrawable(R.drawable.ic_h_x_1)
        }
    }


    /**
     * A single-choice picker over five fixed correction types; submitLis gets the chosen label
     * only after the user confirms.
     */
    fun showJCDialog(
        submitLis: ((String) -> Unit)? = null,
    ) {
        val jcCustomDialog = CustomDialog.show(
            context,
            R.layout.dialog_c_s_q_jc,
            object : CustomDialog.OnBindView {
                override fun onBind(
                    dialog: CustomDialog,
                    v: View
                ) {
                    // Each bind gets a new selection, where empty means nothing chosen. The row
                    // click and the confirm button share it through the closure.
                    var selectStr = ""

                    v.findViewById<RoundButton>(R.id.rb_know).apply {
                        // The button color comes from SkinManager, so it follows the active skin.
                        setBtnSolidColor(
                            SkinManager.get().getColor(R.color.blue_3982f7)
                        )
                    }
                    val jcList = v.findViewById<RecyclerView>(R.id.rv_jc_type)
                    val listManger = jcList.linear()
                    val jc = AdapterCheatSheetJC()
                    // The adapter starts with the same empty selection, so no row is marked.
                    jc.setSelectStr(selectStr)
                    jc.setNewInstance(
                        arrayListOf("错别字", "图片问题", "内容多余/缺失", "章节错乱", "其他")
                    )
                    jc.setOnItemClickListener { adapter, view, position ->
                        val data = adapter.data[position] as String
                        // Tapping the row that is already chosen changes nothing. Otherwise the
                        // whole list redraws, because both the old and the new row change their
                        // look.
                        if (data != selectStr) {
                            selectStr = data
                            jc.setSelectStr(data)
                            jc.notifyDataSetChanged()
                        }
                    }
                    listManger.adapter(jc)
                    v.findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
                        dialog.doDismiss()
                    }
                    v.findViewById<RoundButton>(R.id.rb_know).clickWithTrigger {
                        // With no type chosen, a toast shows and the dialog stays open.
                        if (selectStr.isEmpty()) {
                            ToastUtils.showShort("请选择纠错类型")
                            return@clickWithTrigger
                        }
                        // The dialog closes before the listener runs, so the listener sees it
                        // already gone.
                        dialog.doDismiss()
                        submitLis?.invoke(selectStr)
                    }

                }
            },
        ).setAlign(BaseDialog.ALIGN.BOTTOM)
        jcCustomDialog.setCustomLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )

    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later at once. Removing the
     * observer frees the destroyed activity's registry from this helper.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }

}
