/*
 * Shows the explanation panel for one English question: a word-breakdown list, an example-sentence
 * list, an analysis text with inline image icons and highlighted page marks, and a preview of the
 * question's notes. The host calls init once with the question bean and its fragment. Init
 * attaches the three RecyclerView adapters and their click handlers, wires the add-note and
 * all-notes buttons, fills each section, then requests the notes. Server calls and the analysis
 * span building run on the io scheduler and deliver on the main thread, all tracked in one
 * CompositeDisposable that is disposed when the fragment reaches ON_DESTROY. Audio playback and
 * word lookups are handed to host callbacks, and note or collect changes are broadcast as EventBus
 * strings.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.text_select.OnSelectListener
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemChildClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.AdapterEQNoteList
import com.lorlezo.module_tiku_online.adapter.english.EnglishExplainSentenceAdapter
import com.lorlezo.module_tiku_online.adapter.english.EnglishExplainWordAdapter
import com.lorlezo.module_tiku_online.widget.EnglishClickTextView
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

/**
 * All three constructors end in initView, so the layout is inflated before any lazy view property
 * is read.
 */
class EnglishExplainLayout : RelativeLayout, LifecycleObserver {
    var bean: EnQuestionBean? = null
    var position: Int = 0
    /**
     * Set to true only as the last step of init, so onNightModeChanged does nothing before the
     * sections are wired.
     */
    var isInit = false
    /**
     * Holds every request and span-building job started here, and is disposed on ON_DESTROY.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Copied in init; appId and appType are stored after detailAppId/detailAppType, and
     * setListener, getNoteList and the note dialogs opened outside init read these fields.
     */
    private var sheetID: String = ""
    private var appId: String = ""
    private var appType: String = ""
    private var isHavePictureIcon: Boolean = false
    /**
     * Each lookup is lazy and caches its first result, so it must not be read before initView has
     * added the inflated layout.
     */
    val xll_e_e_word by lazy { findViewById<XUILinearLayout>(R.id.xll_e_e_word) }
    val rv_e_e_word by lazy {
        // The lists take no focus and run no nested scroll of their own, leaving scrolling to the
        // outer container.
        findViewById<RecyclerView>(R.id.rv_e_e_word).apply {
            isFocusable = false
            isNestedScrollingEnabled = false
        }
    }

    val xll_e_e_sentence by lazy { findViewById<XUILinearLayout>(R.id.xll_e_e_sentence) }
    val rv_e_e_sentence by lazy {
        findViewById<RecyclerView>(R.id.rv_e_e_sentence).apply {
            isFocusable = false
            isNestedScrollingEnabled = false
        }
    }

    val rv_e_e_note by lazy {
        findViewById<RecyclerView>(R.id.rv_e_e_note).apply {
            isFocusable = false
            isNestedScrollingEnabled = false
        }
    }

    val xll_e_e_analysis by lazy { findViewById<XUILinearLayout>(R.id.xll_e_e_analysis) }

    val tv_e_e_analysis_name by lazy { findViewById<TextView>(R.id.tv_e_e_analysis_name) }
    val tv_e_e_analysis by lazy { findViewById<SelectTextView>(R.id.tv_e_e_analysis) }
    val tv_all_note by lazy { findViewById<TextView>(R.id.tv_e_e_note_all) }
    val tv_e_e_note_line by lazy { findViewById<TextView>(R.id.tv_e_e_note_line) }
    val ll_e_e_add_note by lazy { findViewById<LinearLayout>(R.id.ll_e_e_add_note) }
    val tv_e_e_add_note_ic by lazy { findViewById<TextView>(R.id.tv_e_e_add_note_ic) }

    var mContext: Context? = null
    /**
     * Host hook that opens an album picker and returns the choice through the inner callback; it
     * is passed unchanged to every note dialog.
     */
    private var albumSelected: ((callback: (String) -> Unit) -> Unit)? = null

    constructor(
            context: Context
    ) : this(context, null)

    constructor(
            context: Context,
            attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyle: Int
    ) : super(context, attrs, defStyle) {
        mContext = context;
        initView()
    }

    private fun initView() {
        // Inflated without a parent, so layout params are set explicitly before adding.
        val mView = View.inflate(mContext, R.layout.layout_english_explain, null)
        mView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(mView)
        // Must follow addView, or the lazy lookup would find nothing and keep that result; the
        // icon is tinted with the skin's current gray.
        tv_e_e_add_note_ic?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
    }

    /**
     * Call once per question before the panel shows anything. Inside this method appId and appType
     * name the parameters as passed, so the adapter click handlers and the calls they make use
     * those raw values, not the normalized fields.
     */
    fun init(
            position: Int,
            bean: EnQuestionBean,
            fragment: RxFragment,
            sheetID: String,
            appId: String = "",
            appType: String = "",
            mOnSingleWordClick: ((text: String, appId: String, appType: String) -> Unit)? = null,
            tranEnClick: ((text: String, appId: String, appType: String) -> Unit)? = null,
            albumSelected: ((callback: (String) -> Unit) -> Unit)? = null
    ) {
        if (context != null) {
            // Registering here lets the fragment's ON_DESTROY dispose compositeDisposable.
            fragment.lifecycle.addObserver(this)
        }
        this.position = position
        this.bean = bean
        this.sheetID = sheetID
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
        this.albumSelected = albumSelected
        // Adapters are attached before initLayoutData, which finds them with a safe cast and
        // silently skips a section's data if its adapter is missing.
        rv_e_e_word?.linear()?.adapter(EnglishExplainWordAdapter().apply {
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Here position is the adapter position, shadowing the layout's position
                    // field.
                    val item = adapter.data[position]
                    if (item != null && item is EnWordBean) {
                        when (view.id) {
                            R.id.iv_i_e_e_play, R.id.tv_i_e_e_voice -> {
                                // The play icon and the voice text both animate the same icon
                                // view, looked up by the row position.
                                val animView = adapter.getViewByPosition(position, R.id.iv_i_e_e_play)
                                animView?.background?.let {
                                    // The icon background must be an AnimationDrawable or the cast
                                    // throws; the application object is given the drawable as the
                                    // current playing animation.
                                    BaseApplication.instance?.changeCurrentAnimDrawable(it as AnimationDrawable)
                                }
                                // Playing the audio itself is left to the host, which receives the
                                // word's title.
                                tranEnClick?.invoke(item.title, appId, appType)
                            }
                            R.id.tv_i_e_e_word -> {
                                mOnSingleWordClick?.invoke(item.title, appId, appType)
                            }
                        }
                    }
                }
            })
        })
        rv_e_e_sentence?.linear()?.adapter(EnglishExplainSentenceAdapter().apply {
            // Single-word taps inside a sentence go to the same word callback as the word list.
            setSingleWordClickListener(object : EnglishClickTextView.OnSingleWordClick {
                override fun clickWord(text: String) {
                    mOnSingleWordClick?.invoke(text, appId, appType)
                }

            })
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    if (view.id == R.id.ll_e_x_s_coll) {
                        val item = adapter.data[position]
                        if (item != null && item is EnExampleBean) {
                            // The server toggle runs first; the local flag changes only when it
                            // succeeds.
                            compositeDisposable.add(
                                    AllModelSingleton.getTiKuEnModel()
                                            .changeEnColl(sheetID, item.question_id, item.example_id, appId, appType)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({
                                                // Turns "1" into "0"; any other value, including "0"
                                                // or null, becomes "1".
                                                if (item.is_coll == "1") {
                                                    item.is_coll = "0"
                                                } else {
                                                    item.is_coll = "1"
                                                }
                                                // Passes true as a payload so the adapter can rebind
                                                // only the changed part of that row.
                                                adapter.notifyItemChanged(position, true)
                                                EventBus.getDefault().post("ADD_EN_COLL_CHANGE")
                                            }, {
                                                // On failure any running play animation is cleared
                                                // before the error text from WebManager is shown.
                                                BaseApplication.instance?.changeCurrentAnimDrawable(null)
                                                ToastUtils.showShort(WebManager.setThrowable(it))
                                            })
                            )
                        }
                    } else if (view.id == R.id.iv_e_x_s_play) {
                        val item = adapter.data[position]
                        if (item != null && item is EnExampleBean) {
                            // Unlike the word list, the tapped view itself is the play icon, so no
                            // lookup by position is needed.
                            val animView = view
                            animView.background?.let {
                                BaseApplication.instance?.changeCurrentAnimDrawable(it as AnimationDrawable)
                            }
                            tranEnClick?.invoke(item.title, appId, appType)
                        }
                    }
                }
            })
        })

        rv_e_e_note?.linear()?.adapter(AdapterEQNoteList().apply {
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Hard cast: every entry in the note adapter is expected to be a NoteListBean.
                    val item: NoteListBean = adapter.data[position] as NoteListBean
                    when (view.id) {
                        R.id.tv_edit -> {
                            // Opens the editor prefilled with the note's content, comment and
                            // image; a null id, comment id or image URL is sent as an empty
                            // string.
                            NoteDialogHelper.showAddNewNoteDialog(rv_e_e_note.context, "", item.content, item.comment_content, appId, appType, bean.question_id, "", sheetID, "100", item.id
                                    ?: "", item.comment_id ?: "", item.note_img_url ?: "", "", "", false,
                                    { code, new, url ->
                                        when (code) {
                                            // Result code 3 refetches the preview and broadcasts
                                            // the change; code 2 patches this note in place; any
                                            // other code leaves the list untouched.
                                            3 -> {
                                                getNoteList(bean.question_id)
                                                EventBus.getDefault().post("EN_NOTE_CHANGE")
                                            }
                                            2 -> {
                                                item.content = new
                                                item.note_img_url = url
                                                // The item's fields were changed directly, so the
                                                // whole list is redrawn.
                                                notifyDataSetChanged()
                                            }
                                        }
                                    }, albumSelected)
                        }
                        R.id.tv_n_delete -> {
                            // Deletion runs only when the confirm dialog reports true.
                            DialogHelper.showDialog(rv_e_e_note.context, "确定要删除该条笔记吗？", null, "删除", listener = {
                                if (it) {
                                    compositeDisposable.add(
                                            AllModelSingleton.getTiKuEnModel().deleteEnQuestionNote(sheetID, item.id
                                                    ?: "", appId, appType)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe({
                                                        ToastUtils.showShort("删除成功")
                                                        EventBus.getDefault().post("EN_NOTE_CHANGE")
                                                        // Broadcast and refetch happen only after a
                                                        // successful delete; failure just shows a toast.
                                                        getNoteList(bean.question_id)
                                                    }, {
                                                        ToastUtils.showShort("删除失败")
                                                    })
                                    )
                                }
                            })
                        }
                    }
                }
            })
        })
        setListener()
        initLayoutData(bean)
        isInit = true
    }

    private fun setListener() {
        // Opens a blank note for the current question; whatever code the dialog returns, the
        // change is broadcast and the preview refetched. A null bean sends an empty question id.
        ll_e_e_add_note?.clickWithTrigger {
            NoteDialogHelper.showAddNewNoteDialog(context, "", "" , "", appId, appType, bean?.question_id
                    ?: "", "", sheetID, "100", "", "", "", "", "", false,
                    { _, _, _ ->
                        EventBus.getDefault().post("EN_NOTE_CHANGE")
                        getNoteList(bean?.question_id ?: "")
                    }, albumSelected)
        }
        tv_all_note?.clickWithTrigger {
            // Opens the full note list; its callback refetches the preview so edits made there
            // appear here.
            NoteDialogHelper.showNoteListDialog(context, "", appId, appType, bean?.question_id
                    ?: "", "", sheetID, "100", "0", "", { _, _ ->
                getNoteList(bean?.question_id ?: "")
            }, albumSelected)
        }
    }

    /**
     * Each section is hidden when its source is null or empty and shown otherwise;
     * onNightModeChanged calls this again so skin colours and drawables are re-read.
     */
    private fun initLayoutData(bean: EnQuestionBean) {
        if (bean.split_list.isNullOrEmpty()) {
            xll_e_e_word?.gone()
        } else {
            xll_e_e_word?.visible()
            (rv_e_e_word?.adapter as? EnglishExplainWordAdapter)?.setNewInstance(bean.split_list)
        }

        if (bean.example_list.isNullOrEmpty()) {
            xll_e_e_sentence?.gone()
        } else {
            xll_e_e_sentence?.visible()
            (rv_e_e_sentence?.adapter as? EnglishExplainSentenceAdapter)?.let {
                // Title and subtitle are set before the new list so rows bound by setNewInstance
                // can use them.
                it.setMatchingText(bean.title, bean.subtitle)
                it.setNewInstance(bean.example_list)
            }
        }

        // An empty restoren hides the section at once; otherwise visibility is decided when the
        // async span build finishes.
        if (TextUtils.isEmpty(bean.restoren)) {
            xll_e_e_analysis?.gone()
        } else {
            tv_e_e_analysis_name?.text = bean.restoren_name.emptyWithDefault("考点还原")
            // Selection and the write-note action exist only when answer copying is allowed;
            // selected text goes into the dialog slot the edit dialog uses for a note's comment
            // content.
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_e_e_analysis?.setTextIsSelectable(true)
                tv_e_e_analysis?.initView()
                tv_e_e_analysis?.setWriteNoteClick(object : OnSelectListener {
                    override fun onTextSelected(content: CharSequence?) {
                        NoteDialogHelper.showAddNewNoteDialog(context, "", "" ,content.toString(), appId, appType, bean.question_id
                                ?: "", "", sheetID, "100", "", "", "", "", "", false,
                                { _, _, _ ->
                                    EventBus.getDefault().post("EN_NOTE_CHANGE")
                                    getNoteList(bean.question_id?: "")
                                }, this@EnglishExplainLayout.albumSelected)
                    }
                })
            } else {
                tv_e_e_analysis?.setTextIsSelectable(false)
            }
            // Spans are built on the io thread and applied on the main thread; on error the text
            // is cleared and the section hidden.
            compositeDisposable.add(
                    Observable.create<SpannableStringBuilder> {
                        it.onNext(getSpanBuilderRestore(bean, position))
                        it.onComplete()
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                tv_e_e_analysis?.setText(it)
                                // A ClickableSpan receives taps only through a movement method,
                                // installed here once the spanned text is in place.
                                tv_e_e_analysis?.setMovementMethod(RTEditorMovementMethod.getInstance())
                                xll_e_e_analysis?.visible()
                            }, {
                                tv_e_e_analysis?.text = ""
                                xll_e_e_analysis?.gone()
                            })
            )

        }
        // Notes are requested for every question, whether or not the analysis section is shown.
        getNoteList(bean.question_id)
    }

    //点击图片进入预览模式
    private fun showImg(view: View, url: List<String>, index: Int) {
        // An empty URL list opens nothing; preview errors are printed and swallowed.
        if (url.isNotEmpty()) {
            try {
                ConvertImgUtils.showPreviewNoDownImg(mContext, view, url, index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Placed over an image icon so a tap opens the preview at that icon's index in the URL list.
     */
    private inner class MSpan(private val imgUrl: List<String>, private val index: Int) : ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            showImg(view, imgUrl, index)
        }
    }

    /**
     * Colours each page-mark match in son with color_e85f5a on top of the spans already in
     * builder; son and builder must hold the same text, because match offsets in son are used as
     * span offsets in builder.
     */
    private fun getFontSet(
            son: String,
            builder: SpannableStringBuilder
    ): SpannableStringBuilder {
        // 匹配括号中的页码标注，如（P12）
        var p2 = Pattern.compile("([\\(\\（][0-9a-zA-Z\u4e00-\u9fa5,.，。;；]+|[\\(\\（])(P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\)\\）])");
        // Example: for "见（P12）", group 1 takes "（", group 2 "P", group 3 "12" through its second
        // branch and group 4 "）", so the five characters "（P12）" are coloured.
        var m2 = p2.matcher(son);
        while (m2.find()) {
            builder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.color_e85f5a)),
                    m2.start(),
                    m2.end(),
                    (Spanned.SPAN_EXCLUSIVE_INCLUSIVE));
        }
        return builder
    }

    /**
     * Each literal <img> tag in restoren is drawn as the answer icon, and the n-th tag is also
     * made tappable for the n-th URL in restoren_img when one exists. Example: "A<img>B<img>" with
     * one URL gives a tappable icon for index 0 and a plain icon for the second tag.
     */
    private fun getSpanBuilderRestore(bean: EnQuestionBean, position: Int): SpannableStringBuilder {
        val sentence = bean.restoren
        //新建一个可变的字符串
        val builder = SpannableStringBuilder(sentence)
        var start = 0
        var end = 0
        val p = """<img>"""
        val pattern = Pattern.compile(p)
        val matcher = pattern.matcher(sentence)
        var index = 0
        while (matcher.find()) {
            start = matcher.start(0)
            end = matcher.end(0)
            if (start >= 0 && end >= 0) {
                // A fresh drawable for each tag, sized to its intrinsic bounds; the !! below
                // throws if the skin returns no drawable.
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default_1)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth,
                        drawable.intrinsicHeight)     //根据图片的原图调整xy值
                isHavePictureIcon = true
                builder.setSpan(
                        ExplainImageSpan(drawable!!, 1),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (bean.restoren_img.size > index) {
                    builder.setSpan(MSpan(bean.restoren_img, index), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Counts every tag, so tags and URLs are paired purely by order.
                index++
            }
        }
        // Page-mark colouring goes last, over the same builder.
        return getFontSet(sentence, builder)
    }

    fun reload() {
        bean?.let {
        }
    }

    /**
     * Rebuilds all sections from the stored bean so the new skin's colours and icons are used.
     */
    fun onNightModeChanged(night: Boolean) {
        if (isInit) {
            bean?.let {
                initLayoutData(it)
            }
        }
    }

    fun setFontSize(fontChange: Float) {
    }

    /**
     * Requests page 1 with page size 6 to learn whether more than five notes exist. When six come
     * back, the all-notes link and its divider appear and the last note is dropped, so five are
     * shown; five or fewer, or a null list, hide both. A failed request leaves the current list
     * unchanged.
     */
    fun getNoteList(question_id: String) {
        compositeDisposable.add(
                AllModelSingleton.getTiKuEnModel().getEnNoteList(sheetID, "", "", question_id, appId, appType, 1, 6)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if ((it?.size ?: 0) > 5) {
                                tv_all_note?.visible()
                                tv_e_e_note_line?.visible()
                                it?.remove(it.last())
                            } else {
                                tv_all_note?.gone()
                                tv_e_e_note_line?.gone()
                            }

                            (rv_e_e_note?.adapter as? AdapterEQNoteList)?.setNewInstance(it)
                        }, {

                        })
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Once disposed, a CompositeDisposable disposes anything added later right away, so no
        // request started after this point runs.
        compositeDisposable.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
    }

}
