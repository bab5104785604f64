/*
 * Shows a bottom-anchored purchase sheet where the user picks a product variant through up to
 * three nested tag rows and sets a quantity. The buy button then either hands the chosen property
 * ids to a callback or opens the confirm-order page. setData fills the captions and builds the
 * rows top-down: a choice in the third row rebuilds the second, a choice in the second rebuilds
 * the first, and a choice in the first runs getSelectStr, which sums prices, works out deductions
 * from prior orders and redraws through upDateSelectInfoAndPrice. Price, deduction, quantity,
 * stock limit and the selected names live in shared fields that each selection or quantity change
 * resets and recomputes. setData only reaches the views once onCreate has inflated conView.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Dialog that is its own click listener for the close, plus, minus and buy controls; the
 * one-argument constructor applies the reportDialog style.
 */
class CourseShopDetailBuyDialog(context: Context, themeResID: Int) : Dialog(context, themeResID), View.OnClickListener {

    constructor(context: Context) : this(context, R.style.reportDialog)

    var threeContentLayout: TagFlowLayout? = null
    var twoContentLayout: TagFlowLayout? = null
    var oneContentLayout: TagFlowLayout? = null
    var conView: View? = null
    /**
     * A value of 0 sends the buy button to checkAlreadyBuy; any other value opens the
     * confirm-order page directly. Set through setWhereFrom.
     */
    private var whereFrom = 0
    var goodsInfo: GoodsDetailData? = null

    /**
     * Quoted display names of the chosen tag in each row, joined after a prefix into the summary
     * passed to the confirm-order page; empty while a row has no selection.
     */
    var threeSelectName = ""
    var twoSelectName = ""
    var oneSelectName = ""
    /**
     * Purchase quantity; calculateBuyNum keeps it at 1 or more, and it goes back to 1 when the
     * first-row choice changes or an upper row is deselected.
     */
    var currentNum = 1
    /**
     * Header price text; holds the goods' range string until something is chosen in the first row,
     * then the rounded total for the current quantity.
     */
    var priceStr = ""
    var originalPriceStr = ""
    /**
     * Per-unit sums over the selected first-row items: price is the payable amount, discountPrice
     * the deduction from prior orders and originalPrice the list price. All three are set back to
     * 0 before each recompute.
     */
    var price = 0f
    var discountPrice = 0f
    var originalPrice = 0f
    var threeType = ""
    var twoType = ""
    /**
     * Upper bound for currentNum; stays at Int.MAX_VALUE unless a selected first-row item is
     * stock-limited, in which case it takes that item's count.
     */
    private var maxBuyNum = Int.MAX_VALUE
    var oneType: String? = ""
    var isGroup = false;
    var groupActivityId: String? = ""
    var appId = ""
    var appType = ""
    /**
     * is_qtt_new values that produced a deduction in getSelectStr, joined with commas when the
     * confirm-order page is opened.
     */
    val qqtIdSet = HashSet<String?>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conView = inflater.inflate(R.layout.dialog_shop_detail_buy, null)
        // An oversized minimum width lets the inflated content stretch across the whole window
        // width.
        conView?.minimumWidth = 10000
        window?.setGravity(Gravity.BOTTOM)
        threeContentLayout = conView?.findViewById(R.id.shop_detail_dialog_three_content_layout)
        twoContentLayout = conView?.findViewById(R.id.shop_detail_dialog_two_content_layout)
        oneContentLayout = conView?.findViewById(R.id.shop_detail_dialog_one_content_layout)
        conView?.findViewById<ImageView>(R.id.shop_detail_dialog_close_img)?.setOnClickListener(this)
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_add_num)?.setOnClickListener(this)
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_reduce_num)?.setOnClickListener(this)
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_buy)?.setOnClickListener(this)
        // conView was inflated just above, so the non-null assertion holds here.
        setContentView(conView!!)

    }


    /**
     * Receives the comma-separated property ids when whereFrom is 0; while it is null, the buy
     * click does nothing further on that path.
     */
    var checkAlreadyBuy: CheckAlreadyBuy? = null
    override fun show() {
        super.show()
        // Attributes are applied after super.show so the window is in place; bottom gravity, full
        // width, wrapped height and zero decor padding make the sheet sit flush along the bottom
        // edge.
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
    }


    /**
     * Both values are only forwarded to the confirm-order page.
     */
    fun setAppIdAndType(appId: String, appType: String) {
        this.appId = appId
        this.appType = appType
    }

    /**
     * Stores the goods and group-buy state, derives the row captions, fills the header and builds
     * the rows that service_type calls for. cate_label_str is read left to right as third, second
     * and first row: "A,B" gives twoType A and oneType B, while "A,B,C" fills all three. More than
     * three parts leaves the captions as they were. A label without a comma becomes oneType alone,
     * and an empty label falls back to fixed captions chosen by service_type.
     */
    fun setData(goodsDetailData: GoodsDetailData, isGroup: Boolean, groupActivityId: String?) {
        goodsInfo = goodsDetailData
        this.isGroup = isGroup
        this.groupActivityId = groupActivityId
        if (goodsDetailData.cate_label_str.checkNotEmpty() &&
                goodsDetailData.cate_label_str.contains(",")) {
            val split = goodsDetailData.cate_label_str.split(",")
            when (split.size) {
                1 -> {
                    oneType = split[0]
                }
                2 -> {
                    twoType = split[0]
                    oneType = split[1]
                }
                3 -> {
                    threeType = split[0]
                    twoType = split[1]
                    oneType = split[2]
                }
            }
        } else if (goodsDetailData.cate_label_str.checkNotEmpty()) {
            oneType = goodsDetailData.cate_label_str
        } else {
            // Fallback captions: types 1 and 2 use only the first entry for the first row, type 3
            // uses two entries and type 4 all three, matching the number of rows each type shows
            // below.
            val leftList = arrayListOf<String>("商品", "有效期", "科目")
            when (goodsDetailData.service_type) {
                "1" -> {
                    oneType = leftList[0]
                }
                "2" -> {
                    oneType = leftList[0]
                }
                "3" -> {
                    twoType = leftList[0]
                    oneType = leftList[1]
                }
                "4" -> {
                    threeType = leftList[0]
                    twoType = leftList[1]
                    oneType = leftList[2]
                }
            }
        }


        loadShopImage(goodsDetailData.thumb_url)
        // The initial header price uses the goods-level groupon price in group mode and the
        // discount range text otherwise; upDateSelectInfoAndPrice replaces it once a choice is
        // made.
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_price)?.text = FormatUtils.formatPrice("优惠价" + if (isGroup) goodsDetailData.groupon_price.checkNullOrEmptyReturn0() else goodsDetailData.price_discount_range)
        val tv = conView?.findViewById<TextView>(R.id.tv_original_price)
        tv?.let {
            it.text = "原价" + goodsDetailData.price_range
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and draws a line
            // through the original price.
            it.getPaint().setFlags(it.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            it.visible()
        }
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_three_tv)?.text = threeType
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_two_tv)?.text = twoType
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_one_tv)?.text = oneType

        // Type 3 shows two rows and type 4 shows three; types 1 and 2 are handled after this
        // switch.
        when (goodsDetailData.service_type) {
            "1" -> {//隐藏三级和二级布局,显示一级布局

            }
            "2" -> {//隐藏三级和二级布局,显示一级布局

            }
            "3" -> {//隐藏三级布局,显示二级和一级布局
                if (goodsDetailData.one_list.isNullOrEmpty().not()) {
                    goodsDetailData.let {
                        conView?.findViewById<LinearLayout>(R.id.shop_detail_dialog_three_layout)?.visibility = View.GONE
                        // For type 3, only the first top-level entry's second-level list is
                        // offered, and its first tag is preselected.
                        val oneSelectList = it.one_list[0].two_list
                        addTwoContent(oneSelectList, true)
                    }

                }
            }
            "4" -> {//显示三级二级和一级布局
                goodsDetailData?.let {
                    // Type 4 passes the whole top-level list to the third row, which in turn
                    // builds the second and first rows.
                    addThreeContent(it.one_list)
                }
            }
        }
        // Types 1 and 2 show only the first row. It is filled from the first entry at each upper
        // level and preselected on its first tag, and both guards skip it when either upper list
        // is empty.
        if (goodsDetailData.service_type == "1" || goodsDetailData.service_type == "2") {
            if (goodsDetailData.one_list.isNullOrEmpty().not()) {
                if (goodsDetailData.one_list[0].two_list.isNullOrEmpty().not()) {
                    goodsDetailData.let {
                        //隐藏三级和二级布局,显示一级布局
                        conView?.findViewById<LinearLayout>(R.id.shop_detail_dialog_three_layout)?.visibility = View.GONE
                        conView?.findViewById<LinearLayout>(R.id.shop_detail_dialog_two_layout)?.visibility = View.GONE
                        addOneContent(it.one_list[0].two_list[0].three_list, true)
                    }
                }
            }
        }
    }

    /**
     * Redraws the header price, the deduction banner and the buy-button text from priceStr,
     * originalPriceStr and price. A positive discountPrice switches to deduction mode: the
     * struck-through original price is hidden and the button shows afterDiscountPrice. Otherwise
     * the banner and explanation are hidden and the original price is shown struck through. Called
     * with no arguments, it always takes the second path.
     */
    private fun upDateSelectInfoAndPrice(discountPrice: Float = 0f, afterDiscountPrice: Float = 0f) {
        if (discountPrice > 0) {//说明减免降级了
            conView?.findViewById<TextView>(R.id.shop_detail_dialog_price)
                    ?.text = FormatUtils.formatPrice(if (priceStr.contains("¥")) priceStr.toString() else "¥${priceStr}")
            conView?.findViewById<TextView>(R.id.shop_detail_dialog_price)?.textSize = 20f
            conView?.findViewById<XUIRelativeLayout>(R.id.rl_after_discount_price)?.visible()
            conView?.findViewById<TextView>(R.id.tv_after_discount_price)?.text = FormatUtils.formatPrice("补差价¥$afterDiscountPrice")
            // The explanation quotes the rounded amount that earlier orders deduct.
            conView?.findViewById<TextView>(R.id.tv_deductible_des)?.let {
                it.text = "尊敬的老用户，购买此内容，您之前的已购订单共计${discountPrice}元可进行抵扣，您只需补差价即可"
                it.visible()
            }

            conView?.findViewById<TextView>(R.id.tv_original_price)?.let {
                it.gone()
            }
            // The button shows the remaining balance to pay instead of the full price.
            conView?.findViewById<TextView>(R.id.shop_detail_dialog_buy)
                    ?.text = "${mContext?.resources?.getString(R.string.pay_now)} ${afterDiscountPrice}元"

        } else {
            // Any yuan sign inside priceStr becomes a space, so the label carries only the sign
            // from its prefix.
            conView?.findViewById<TextView>(R.id.shop_detail_dialog_price)?.text = FormatUtils.formatPrice("优惠价¥${priceStr.replace("¥", " ")}")
            conView?.findViewById<TextView>(R.id.shop_detail_dialog_price)?.textSize = 20f
            conView?.findViewById<XUIRelativeLayout>(R.id.rl_after_discount_price)?.gone()
            conView?.findViewById<TextView>(R.id.tv_deductible_des)?.let {
                it.gone()
            }
            val tv = conView?.findViewById<TextView>(R.id.tv_original_price)
            tv?.let {
                it.text = if (originalPriceStr.contains("¥")) "原价" + originalPriceStr.toString() else "原价¥${originalPriceStr.toString()}"
                it.getPaint().setFlags(it.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                it.visible()
            }


            // With nothing priced yet, the button shows the bare pay-now text; otherwise it
            // appends the unit sum held in price.
            if (price == 0f) {
                conView?.findViewById<TextView>(R.id.shop_detail_dialog_buy)
                        ?.text = mContext?.resources?.getString(R.string.pay_now).toString()
            } else {
                conView?.findViewById<TextView>(R.id.shop_detail_dialog_buy)
                        ?.text = "${mContext?.resources?.getString(R.string.pay_now)} ${price}元"
            }

        }

    }

    /**
     * Builds the third row from thrList and wires it so each selection rebuilds the second row.
     * thrList must be non-empty, because its first entry feeds the initial second row and the
     * second row shown whenever the third row is deselected.
     */
    private fun addThreeContent(thrList: List<GoodsThreeItemData>) {
        threeContentLayout?.removeAllViews()
        threeContentLayout?.adapter = object : TagAdapter<GoodsThreeItemData>(thrList) {
            // Each tag shows the item name through changeText, and shows the recommend_words badge
            // only when that text is non-empty.
            override fun getView(parent: FlowLayout?, position: Int, t: GoodsThreeItemData?): View {
                val view = layoutInflater.inflate(R.layout.view_shop_detail_select_layout, threeContentLayout, false)
                view.findViewById<CheckBox>(R.id.item_check_box).let { checkbox ->
                    changeText(t?.name ?: "", checkbox)
                }
                view.findViewById<TextView>(R.id.item_tag).let { textView ->
                    if (t?.recommend_words.checkNotEmpty()) {
                        textView.text = t?.recommend_words
                        textView.visible()
                    } else {
                        textView.gone()
                    }

                }
                return view

            }
        }
        // Checked state and highlight colour follow the layout's selection; selecting also swaps
        // the header picture to the item's image when it has one.
        threeContentLayout?.adapter?.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener {
            override fun onSelected(position: Int, view: View?) {
                view?.findViewById<CheckBox>(R.id.item_check_box)?.isChecked = true
                loadShopImage(thrList[position]?.img_url)
                view?.findViewById<CheckBox>(R.id.item_check_box)?.setTextColor(SkinManager.get().getColor(R.color.color_e85b46))
            }

            override fun unSelected(position: Int, view: View?) {
                view?.findViewById<CheckBox>(R.id.item_check_box)?.isChecked = false
                view?.findViewById<CheckBox>(R.id.item_check_box)?.setTextColor(SkinManager.get().getColor(R.color.gray_333333))

            }
        })
        // Any change here invalidates everything below it: lower names and price sums are cleared
        // and the header falls back to the goods' range strings before the second row is rebuilt.
        threeContentLayout?.setOnSelectListener {
            twoSelectName = ""
            oneSelectName = ""
            priceStr = goodsInfo?.price_discount_range.toString()
            originalPriceStr = goodsInfo?.price_range.toString()
            discountPrice = 0f
            price = 0f
            this.originalPrice = 0f
            if (it.isNotEmpty()) {
                // The first index in the selected set picks the entry whose second-level list is
                // shown.
                addTwoContent(thrList[it.elementAt(0)].two_list, false)
                threeSelectName = "\"${thrList[it.elementAt(0)]?.name}\""
            } else {
                // On deselection, the second row still shows the first entry's list and the
                // quantity returns to 1.
                addTwoContent(thrList[0].two_list, false)
                threeSelectName = ""
                currentNum = 1
            }
            upDateSelectInfoAndPrice()
        }
        // Initial build: the second row comes from the first entry, then the first third-row tag
        // is selected.
        addTwoContent(thrList[0].two_list, false)
        threeContentLayout?.setSelected(0)

    }

    /**
     * Builds the second row from twoList and makes each selection rebuild the first row from the
     * chosen entry's three_list. isNeedCheckFirst preselects the first tag, which is used when the
     * second row is the top visible row.
     */
    private fun addTwoContent(twoList: List<GoodsTwoItemData>, isNeedCheckFirst: Boolean) {
        twoContentLayout?.removeAllViews()
        twoContentLayout?.adapter = object : TagAdapter<GoodsTwoItemData>(twoList) {
            override fun getView(parent: FlowLayout?, position: Int, t: GoodsTwoItemData?): View {
                val view = layoutInflater.inflate(R.layout.view_shop_detail_select_layout, twoContentLayout, false)
                view.findViewById<CheckBox>(R.id.item_check_box).let { checkbox ->
                    changeText(t?.name ?: "", checkbox)
                }
                view.findViewById<TextView>(R.id.item_tag).let { textView ->
                    if (t?.recommend_words.checkNotEmpty()) {
                        textView.text = t?.recommend_words
                        textView.visible()
                    } else {
                        textView.gone()
                    }
                }
                return view

            }
        }
        twoContentLayout?.adapter?.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener {
            override fun onSelected(position: Int, view: View?) {
                view?.findViewById<CheckBox>(R.id.item_check_box)?.isChecked = true
                view?.findViewById<CheckBox>(R.id.item_check_box)?.setTextColor(SkinManager.get().getColor(R.color.color_e85b46))
                loadShopImage(twoList[position]?.img_url)
            }

            override fun unSelected(position: Int, view: View?) {
                view?.findViewById<CheckBox>(R.id.item_check_box)?.isChecked = false
                view?.findViewById<CheckBox>(R.id.item_check_box)?.setTextColor(SkinManager.get().getColor(R.color.gray_333333))
            }
        })
        twoContentLayout?.setOnSelectListener {
            // When the third row is visible but has no choice, a second-row pick is rejected: the
            // adapter selection is cleared, the first row resets to the first entry's list and a
            // toast asks for the third-row caption.
            if (conView?.findViewById<LinearLayout>(R.id.shop_detail_dialog_three_layout)?.visibility == View.VISIBLE) {
                //说明有三级
                threeContentLayout?.let { threeLayout ->
                    if (threeLayout?.selectedList != null && threeLayout?.selectedList?.size == 0) {
                        //说明现在三级没有被选中
                        it.clear()
                        twoContentLayout?.adapter?.setSelectedList(it)
                        addOneContent(twoList[0].three_list, false)
                        ToastUtils.showShort("请选择$threeType")
                        return@setOnSelectListener
                    }
                }
            }

            // Same reset as a third-row change, one level down; twoSelectName keeps the chosen
            // name in quotes.
            oneSelectName = ""
            priceStr = goodsInfo?.price_discount_range.toString()
            originalPriceStr = goodsInfo?.price_range.toString()
            discountPrice = 0f
            price = 0f
            this.originalPrice = 0f
            if (it.isNotEmpty()) {
                addOneContent(twoList[it.elementAt(0)].three_list, false)
                twoSelectName = "\"" + (twoList[it.elementAt(0)].name) + "\""
            } else {
                addOneContent(twoList[0].three_list, false)
                twoSelectName = ""
                currentNum = 1
            }

            upDateSelectInfoAndPrice()
        }
        // Guarded so an empty twoList leaves the first row as it is here.
        if (twoList.isNullOrEmpty().not()) {
            addOneContent(twoList[0].three_list, false)
        }

        if (isNeedCheckFirst) {
            twoContentLayout?.setSelected(0)
        }
    }

    /**
     * Builds the first row, which is where prices come from. If no item has is_all "1", the row is
     * single-choice. If such an item exists, the row is multi-choice and the is_all item is kept
     * apart from the ordinary items. Each accepted selection change ends in getSelectStr, which
     * recomputes names and prices.
     */
    private fun addOneContent(oneList: List<GoodsOneItemData>, isNeedCheckFirst: Boolean) {
        var onlySelectOne = true
        // Index of the last is_all item; a selection covering every ordinary item collapses into
        // it.
        var oneItemSelectIsCheckedIndex = -1
        oneList.forEachIndexed { index, goodsOneItemData ->
            if (goodsOneItemData.is_all == "1") {
                //说明是该项比较特殊
                onlySelectOne = false
                oneItemSelectIsCheckedIndex = index
            }
        }

        if (onlySelectOne) {
            oneContentLayout?.setMaxSelectCount(1)//特殊情况只能选一项
        } else {
            oneContentLayout?.setMaxSelectCount(-1)///-1表示可以无限选
        }
        oneContentLayout?.removeAllViews()
        oneContentLayout?.adapter = object : TagAdapter<GoodsOneItemData>(oneList) {
            override fun getView(parent: FlowLayout?, position: Int, t: GoodsOneItemData?): View {
                val view = layoutInflater.inflate(R.layout.view_shop_detail_select_layout, oneContentLayout, false)
                view.findViewById<CheckBox>(R.id.item_check_box).let { checkbox ->
                    changeText(t?.property_name ?: "", checkbox)
                }
                view.findViewById<TextView>(R.id.item_tag).let { textView ->
                    if (t?.recommend_words.checkNotEmpty()) {
                        textView.text = t?.recommend_words
                        textView.visible()
                    } else {
                        textView.gone()
                    }
                }
                return view
            }
        }
        oneContentLayout?.adapter?.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener {
            override fun onSelected(position: Int, view: View?) {
                view?.findViewById<CheckBox>(R.id.item_check_box)?.isChecked = true
                loadShopImage(oneList[position]?.img_url)
                view?.findViewById<CheckBox>(R.id.item_check_box)?.setTextColor(SkinManager.get().getColor(R.color.color_e85b46))
            }

            override fun unSelected(position: Int, view: View?) {
                view?.findViewById<CheckBox>(R.id.item_check_box)?.isChecked = false
                view?.findViewById<CheckBox>(R.id.item_check_box)?.setTextColor(SkinManager.get().getColor(R.color.gray_333333))
            }
        })
        oneContentLayout?.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            private var isClear = false//需要清除上一次的选择内容
            // First rejects the change when the second row is visible with nothing chosen,
            // clearing this row and asking for the second-row caption.
            override fun onSelected(it: MutableSet<Int>) {
                if (conView?.findViewById<LinearLayout>(R.id.shop_detail_dialog_two_layout)?.visibility == View.VISIBLE) {
                    //说明有二级
                    twoContentLayout?.let { twoLayout ->
                        if (twoLayout?.selectedList != null && twoLayout?.selectedList?.size == 0) {
                            //说明现在二级没有被选中
                            it.clear()
                            oneContentLayout?.adapter?.setSelectedList(it)
                            ToastUtils.showShort("请选择$twoType")
                            return
                        }
                    }
                }

                // Single-choice: a limited item (is_count "1") caps the quantity at its count. A
                // count of "0" means no stock, so a toast shows count_alert or a default text and
                // the selection is cleared. count has to parse as an integer here.
                if (onlySelectOne) {
                    if (it.isEmpty()) {
                        LogUtils.d("----------item--------->选中的数据为空")
                    } else {
                        LogUtils.d("----------item--------->选中的下标" + it?.elementAt(0))
                        var selectedItem = oneList[it.elementAt(0)]
                        // The quantity goes back to 1 on each new choice, so it starts within any
                        // newly applied limit.
                        resetNum()
                        maxBuyNum = Int.MAX_VALUE
                        if (selectedItem?.is_count == "1") {//需要限制下课程
                            maxBuyNum = selectedItem?.count?.toInt()!!
                            if (selectedItem.count == "0") {//说明不能选择
                                ToastUtils.showShort(if (selectedItem.count_alert.isNullOrEmpty()) "库存不足" else selectedItem.count_alert)
                                it.clear()
                                oneContentLayout?.adapter?.setSelectedList(it)
                            }
                        }
                    }
                } else {
                    // Multi-choice: each limited item is checked in turn. A selected one with
                    // count "0" is dropped from the set and reported, and each remaining selected
                    // limited item lowers maxBuyNum to its count. For example, selected limited
                    // items with counts 5 and 3 leave maxBuyNum at 3.
                    resetNum()
                    maxBuyNum = Int.MAX_VALUE
                    oneList.forEachIndexed { index, goodsOneItemData ->
                        //判断之前有你没有限制供需要那种
                        if (goodsOneItemData.is_count == "1") {//需要限制下课程
                            if (goodsOneItemData.count?.toInt()!! < maxBuyNum) {
                                if (it.contains(index) && goodsOneItemData?.count == "0") {
                                    //这次选的里面包括了需要限制的，且库存为0,就清空该项
                                    //采取添加新数据的方法
                                    ToastUtils.showShort(if (goodsOneItemData.count_alert.isNullOrEmpty()) "库存不足" else goodsOneItemData.count_alert)
                                    // The set is rebuilt without the empty-stock index and pushed
                                    // back to the adapter so that tag visibly unchecks.
                                    val newSet = HashSet<Int>()
                                    for (item in it) {
                                        if (item != index) {
                                            newSet.add(item)
                                        }
                                    }
                                    it.clear()
                                    it.addAll(newSet)
                                    oneContentLayout?.adapter?.setSelectedList(it)
                                }
                                if (it.contains(index)) {//判断最终选的里面是否包括了
                                    maxBuyNum = Math.min(goodsOneItemData?.count?.toInt()!!, maxBuyNum)
                                }
                            }

                        }
                    }
                    LogUtils.d("选中的数据-------->$it")
                    LogUtils.d("maxBuyNum-------->$maxBuyNum")

                    //现在需要去判断选中的里面有没有is_all
                    if (it.isNotEmpty()) {
                        var isCheckedHasIsAll = -1;
                        it.forEach {
                            LogUtils.d(" 集合中的元素 ---> ${it.toString()}   是否是is all --->${oneList[it].is_all}")
                            if (oneList[it].is_all == "1") {//说明是该项比较特殊
                                isCheckedHasIsAll = it
                            }
                        }

                        if (isCheckedHasIsAll != -1 && isClear.not()) {
                            it.clear()
                            it.add(isCheckedHasIsAll)
                            isClear = true
                            oneContentLayout?.adapter?.setSelectedList(it)
                        } else {
                            // remove(-1) changes nothing, so this path also handles selections
                            // that lack the is_all item.
                            it.remove(isCheckedHasIsAll)
                            isClear = false
                            if (it.size > 1) {
                                // filter counts the ordinary items; matching that count means
                                // every ordinary item is chosen.
                                val filter = oneList.filter {
                                    it.is_all != "1"
                                }
                                if (it.size == filter?.size) {//说明还是只有一个is all了
                                    it.clear()
                                    it.add(oneItemSelectIsCheckedIndex)
                                    isClear = true
                                }
                            }
                            oneContentLayout?.adapter?.setSelectedList(it)
                        }
                    } else {
                        isClear = false
                    }

                }
                // Reached after every change except the early return taken when the second row has
                // no choice.
                getSelectStr(oneList)
            }

        })

        // Only setData for types 1 and 2 asks for preselection; rows rebuilt from upper selections
        // start empty.
        if (isNeedCheckFirst) {
            oneContentLayout?.setSelected(0)
        }
    }


    /**
     * Keeps the quantity text and currentNum in step by setting both back to 1.
     */
    private fun resetNum() {
        conView?.findViewById<TextView>(R.id.shop_detail_dialog_buy_num)?.text = "1"
        currentNum = 1
    }

    /**
     * Recomputes the name, price sums, deduction and price strings for the first row's current
     * selection, then redraws. The payable price per item is group_price in group mode; otherwise
     * it is price_discount, or price when price_discount is "0". So an item priced "50" with
     * discount "40" counts 40, and with discount "0" counts 50. originalPrice always sums price.
     */
    private fun getSelectStr(oneList: List<GoodsOneItemData>) {
        oneSelectName = ""
        // Defaults for the empty case; they are replaced below once the row has a selection.
        goodsInfo?.let {
            priceStr = if (isGroup) it.groupon_price.checkNullOrEmptyReturn0() else it.price_discount_range
            originalPriceStr = it.price_range
        }
        this.price = 0f
        this.discountPrice = 0f
        this.originalPrice = 0f
        qqtIdSet.clear()
        // Collects items that may be deducted: only outside group mode, only when the goods are
        // not a groupon product, and only for items whose is_qtt_new is 1, 2 or 3.
        val canDiscountList = arrayListOf<GoodsOneItemData>()//可以减免的list
        if (oneContentLayout?.selectedList != null) {
            if (oneContentLayout?.selectedList?.size!! != 0) {
                priceStr = ""
                originalPriceStr = ""
            }
            oneContentLayout?.selectedList?.forEachIndexed { index, i ->
                var check = oneList[i]
                if (!isGroup && "1" != goodsInfo?.is_groupon) {
                    //非拼团商品才能参与抵扣
                    if ("1" == check.is_qtt_new || "2" == check.is_qtt_new || "3" == check.is_qtt_new) {
                        canDiscountList.add(check)
                    }
                }
                // Builds a quoted, slash-separated name: selected items A and B give A/B wrapped
                // in double quotes.
                if (index == 0) {
                    oneSelectName = "\""
                }
                oneSelectName = "$oneSelectName${check?.property_name}"
                if (index != (oneContentLayout?.selectedList?.size!! - 1)) {
                    oneSelectName = "$oneSelectName/"
                }
                if (index == (oneContentLayout?.selectedList?.size!! - 1)) {
                    oneSelectName = "$oneSelectName\""
                }
                val field = if (isGroup) {
                    check.group_price.checkNullOrEmptyReturn0()
                } else {
                    if ("0" != check.price_discount.checkNullOrEmptyReturn0()) {
                        check.price_discount.checkNullOrEmptyReturn0()
                    } else {
                        check.price.checkNullOrEmptyReturn0()
                    }
                }

                this.price += field!!.toFloat()

                this.originalPrice += check.price.checkNullOrEmptyReturn0().toFloat()

            }


            // Two deduction rules, chosen by whether the goods itself carries is_qtt_new 1 to 3.
            // If it does not, each eligible item draws on matching prior orders under the rule
            // below; if it does, a single prior order is used.
            if (!isGroup && "1" != goodsInfo?.is_groupon && canDiscountList.isNotEmpty()) {
                if ("1" != goodsInfo?.is_qtt_new && "2" != goodsInfo?.is_qtt_new && "3" != goodsInfo?.is_qtt_new) {
                    //说明选中的是减免项目
                    val usedOrderIndexes = HashSet<Int>()
                    canDiscountList.forEach {
                        val field = if ("0" != it.price_discount.checkNullOrEmptyReturn0()) {
                            it.price_discount.checkNullOrEmptyReturn0()
                        } else {
                            it.price.checkNullOrEmptyReturn0()
                        }
                        // Each prior order of the same is_qtt_new is used at most once, and adds to
                        // the deduction while the item's running deduction stays below its unit
                        // price. For example, orders of 30 and 40 against a 100 item deduct 70.
                        var itemDiscount = 0f
                        goodsInfo?.goods_order?.forEachIndexed { orderIndex, order ->
                            if (it.is_qtt_new == order.is_qtt_new && !usedOrderIndexes.contains(orderIndex)) {
                                val money = order.money.checkNullOrEmptyReturn0().toFloat()
                                if (field.toFloat() > itemDiscount + money) {
                                    usedOrderIndexes.add(orderIndex)
                                    itemDiscount += money
                                    qqtIdSet.add(it.is_qtt_new)
                                    this.discountPrice += money
                                }
                            }
                        }

                    }
                } else {
                    //商品本身可抵扣时，取同类已购订单中金额最小的一笔抵扣
                    val minOrder = goodsInfo?.goods_order?.filter { order ->
                        order.is_qtt_new == goodsInfo?.is_qtt_new && "0" != order.money.checkNullOrEmptyReturn0()
                    }?.minBy { order -> order.money.checkNullOrEmptyReturn0().toFloat() }
                    // Uses the smallest non-zero prior order whose is_qtt_new matches the goods.
                    // For example, orders of 20 and 50 against a unit price of 100 deduct 20;
                    // against a unit price of 15 the deduction drops to 0, because it is not below
                    // the price.
                    val minMoney = (minOrder?.money ?: "0").toFloat()
                    this.discountPrice = minMoney
                    if (!(this.price <= minMoney) && !(minMoney <= 0f)) {
                        qqtIdSet.add(goodsInfo?.is_qtt_new)
                    } else {
                        this.discountPrice = 0f
                    }
                }

            }



            // Totals are the unit sum times the quantity. Adding 0.001 before rounding to one
            // decimal with HALF_UP pushes float results such as 59.699997 (19.9 times 3) up to
            // 59.7.
            priceStr = BigDecimal(this.price * currentNum + 0.001)
                    .setScale(1, RoundingMode.HALF_UP).toDouble().toFloat().toString()
            originalPriceStr = BigDecimal(this.originalPrice * currentNum + 0.001)
                    .setScale(1, RoundingMode.HALF_UP).toDouble().toFloat().toString()

            // With an empty selection, the strings fall back to the goods' range values, using the
            // group price in group mode.
            if (oneContentLayout?.selectedList?.size!! == 0) {//说明没有选中
                oneSelectName = ""
                priceStr = (if (isGroup) goodsInfo?.groupon_price else goodsInfo?.price_discount_range).checkNullOrEmptyReturn0()
                originalPriceStr = goodsInfo?.price_range.checkNullOrEmptyReturn0()
            }

        }


        LogUtils.d("------------最后的str------->$oneSelectName")
        // The deduction is a one-off amount and is not multiplied by the quantity: a unit price of
        // 100, a quantity of 2 and a deduction of 70 show a balance of 130.
        upDateSelectInfoAndPrice(BigDecimal(this.discountPrice + 0.001)
                .setScale(1, RoundingMode.HALF_UP).toDouble().toFloat(), BigDecimal(this.price * currentNum - this.discountPrice + 0.001)
                .setScale(1, RoundingMode.HALF_UP).toDouble().toFloat())
    }


    /**
     * Close dismisses the dialog; the counter buttons call calculateBuyNum with 1 to add and 0 to
     * subtract; buy first checks each required row through hintInfo.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.shop_detail_dialog_close_img -> {
                dismiss()
            }
            R.id.shop_detail_dialog_add_num -> {
                calculateBuyNum(1)
            }
            R.id.shop_detail_dialog_reduce_num -> {
                calculateBuyNum(0)
            }
            R.id.shop_detail_dialog_buy -> {
                if (hintInfo()) {
                    // Gathers the chosen first-row items from the adapter, in the selected set's
                    // iteration order.
                    val oneCurrentSelect = ArrayList<GoodsOneItemData>()
                    oneCurrentSelect.clear()
                    if (oneContentLayout != null && oneContentLayout!!.selectedList.size != 0) {
                        for (index in 0 until oneContentLayout!!.selectedList.size) {
                            oneCurrentSelect.add(oneContentLayout?.adapter?.getItem(oneContentLayout!!.selectedList.elementAt(index)) as GoodsOneItemData)
                        }
                    }

                    if (whereFrom == 0) {
                        // Joins property_id values with commas, so ids 11 and 12 give "11,12"; an
                        // empty selection gives an empty string.
                        var goodsOneItemSelectList = ""
                        oneCurrentSelect.forEachIndexed { index, goodsOneItemData ->
                            if (index != oneCurrentSelect.size - 1) {
                                goodsOneItemSelectList = "$goodsOneItemSelectList${oneCurrentSelect[index]!!.property_id},"
                            } else {
                                goodsOneItemSelectList = goodsOneItemSelectList + oneCurrentSelect[index]!!.property_id
                            }

                        }
                        checkAlreadyBuy?.checkBuy(goodsOneItemSelectList, isGroup, groupActivityId)


                    } else {
                        //跳转购买页面
                        ARouterUtils.gotoConfirmOrderWithAgreement(currentNum, goodsInfo, "已选:$threeSelectName$twoSelectName$oneSelectName", maxBuyNum, oneCurrentSelect, isGroup, groupActivityId, appId, appType, tempImg, discountPrice, qqtIdSet.joinToString(","))
                        threeContentLayout?.removeAllViews()
                        twoContentLayout?.removeAllViews()
                        oneContentLayout?.removeAllViews()
                        dismiss()
                    }

                }
            }
        }
    }

    /**
     * Written by loadShopImage and passed on to the confirm-order page.
     */
    private var tempImg = ""//当前选中的图片


    /**
     * Checks the rows top-down and stops at the first empty one: the third and second rows count
     * only when visible, and the first row counts whenever it exists. It toasts that row's
     * caption, using a fixed fallback when oneType is empty, and returns false; true means no
     * required row was found empty.
     */
    private fun hintInfo(): Boolean {
        var isSelected = true
        var typeName: String? = ""
        if (conView?.findViewById<LinearLayout>(R.id.shop_detail_dialog_three_layout)?.visibility == View.VISIBLE
                && threeContentLayout != null && threeContentLayout!!.selectedList.size == 0) {//没有选中
            typeName = threeType

            scrollToView(conView?.findViewById(R.id.scroll_view), conView?.findViewById(R.id.shop_detail_dialog_three_layout))
        } else if (conView?.findViewById<LinearLayout>(R.id.shop_detail_dialog_two_layout)?.visibility == View.VISIBLE
                && twoContentLayout != null && twoContentLayout!!.selectedList.size == 0) {//没有选中
            typeName = twoType
            scrollToView(conView?.findViewById(R.id.scroll_view), conView?.findViewById(R.id.shop_detail_dialog_two_layout))
        } else if (oneContentLayout != null && oneContentLayout?.selectedList?.size == 0) {
            //没有选中
            typeName = if (oneType.checkEmpty()) "商品" else oneType
            scrollToView(conView?.findViewById(R.id.scroll_view), conView?.findViewById(R.id.shop_detail_dialog_one_layout))
        }
        if (TextUtils.isEmpty(typeName)) {
            LogUtils.d("------选中了")
        } else {
            ToastUtils.showShort("请选择$typeName")
            LogUtils.d("------未选中")
            isSelected = false
        }
        return isSelected
    }


    fun setCheckAlreadyBuyListener(listener: CheckAlreadyBuy) {
        checkAlreadyBuy = listener
    }

    fun setWhereFrom(from: Int) {
        whereFrom = from
    }


    /**
     * Supplies the pay-now string resource used in the buy-button text.
     */
    internal var mContext: Context? = context

    /**
     * Public counterpart of the buy button's non-zero whereFrom path: validates with hintInfo,
     * gathers the chosen first-row items, opens confirm-order, then empties the rows and
     * dismisses.
     */
    fun goToNext() {
        if (hintInfo()) {


            val threeCurrentSelect = when {
                threeContentLayout != null && threeContentLayout!!.selectedList.size != 0 -> threeContentLayout?.selectedList?.elementAt(0)
                else -> -1
            }
            val twoCurrentSelect = when {
                twoContentLayout != null && twoContentLayout!!.selectedList.size != 0 -> twoContentLayout?.selectedList?.elementAt(0)
                else -> -1
            }
            val oneCurrentSelect = ArrayList<GoodsOneItemData>()
            oneCurrentSelect.clear()
            if (oneContentLayout != null && oneContentLayout!!.selectedList.size != 0) {
                for (index in 0 until oneContentLayout!!.selectedList.size) {
                    oneCurrentSelect.add(oneContentLayout?.adapter?.getItem(oneContentLayout!!.selectedList.elementAt(index)) as GoodsOneItemData)
                }
            }


            ARouterUtils.gotoConfirmOrderWithAgreement(currentNum, goodsInfo, "已选:$threeSelectName$twoSelectName$oneSelectName", maxBuyNum, oneCurrentSelect, isGroup, groupActivityId, appId, appType, tempImg, discountPrice, qqtIdSet.joinToString(","))
            threeContentLayout?.removeAllViews()
            twoContentLayout?.removeAllViews()
            oneContentLayout?.removeAllViews()
            dismiss()
        }


    }

    /**
     * Type 0 decrements down to a floor of 1. Type 1 increments while currentNum is below
     * maxBuyNum, and a maxBuyNum of 0 does not stop it; at a limit of 3 with currentNum 3 it
     * toasts instead. Totals are then rescaled to the new quantity, but only when the first row
     * has a selection, and the header is redrawn.
     */
    private fun calculateBuyNum(type: Int) {
        when (type) {
            0 -> {
                if (currentNum > 1) {
                    conView?.findViewById<TextView>(R.id.shop_detail_dialog_buy_num)?.text = "${currentNum - 1}"
                    currentNum--
                }
            }
            1 -> {
                if (maxBuyNum == 0 || currentNum < maxBuyNum) {
                    conView?.findViewById<TextView>(R.id.shop_detail_dialog_buy_num)?.text = "${currentNum + 1}"
                    currentNum++
                } else {
                    ToastUtils.showShort("已达到最大购买数量")
                }
            }
        }
        if ((oneContentLayout?.selectedList?.size ?: 0) != 0) {
            priceStr = BigDecimal(this.price * currentNum + 0.001).setScale(1, RoundingMode.HALF_UP).toDouble().toFloat().toString()
            originalPriceStr = BigDecimal(this.originalPrice * currentNum + 0.001).setScale(1, RoundingMode.HALF_UP).toDouble().toFloat().toString()
        }
        upDateSelectInfoAndPrice(BigDecimal(this.discountPrice + 0.001)
                .setScale(1, RoundingMode.HALF_UP).toDouble().toFloat(), BigDecimal(this.price * currentNum - this.discountPrice + 0.001)
                .setScale(1, RoundingMode.HALF_UP).toDouble().toFloat())

    }

    /**
     * 改变文字顺居中
     */
    private fun changeText(content: String, checkBox: CheckBox) {
        // Sets the tag text, centres it when it fits on one line and aligns it to the start
        // otherwise. Before layout lineCount is 0, so the line count is estimated from the width
        // of one character. With 885 px available and 40 px per character, 22 characters fit on a
        // line, and a 30-character name needs 2 lines. Any exception leaves the gravity as it was.
        checkBox.text = content
        try {
            val maxLine = if (checkBox.lineCount == 0) {
                val width = checkBox.paint.measureText("测")
                val maxLen = Math.floor(((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) / width).toDouble())
                Math.ceil(content.length / maxLen).toInt()
            } else checkBox.lineCount
            if (maxLine > 1) {
                checkBox.gravity = Gravity.START.or(Gravity.CENTER_VERTICAL)
            } else {
                checkBox.gravity = Gravity.CENTER
            }
        } catch (e: Exception) {

        }
    }


    /**
     * A null or empty url is ignored, which keeps the previous picture and tempImg. Otherwise the
     * url is stored in tempImg for the confirm-order page, loaded centre-cropped into the header
     * image and bound to a click action for that url.
     */
    private fun loadShopImage(url: String?) {
        if (url.isNullOrEmpty().not()) {
            tempImg = url!!
            val iv_main = conView?.findViewById<RoundedImageView>(R.id.shop_detail_dialog_goods_img)
            iv_main?.let {
                it.applyNightMode()
                GlideApp.with(it.context).load(url).apply(RequestOptions().centerCrop()).into(it)
                it.clickWithTrigger(block = CourseShopImageClickAction(it, this, url))
            }

        }

    }

    private fun scrollToView(scrollView: NestedScrollView?, srcView: LinearLayout?) {
    }

    /**
     * 已购不能再购买回调
     */
    interface CheckAlreadyBuy {
        /**
         * Receives the comma-separated property ids of the chosen first-row items, plus the group
         * flag and activity id, when whereFrom is 0.
         */
        fun checkBuy(property_id: String, isGroup: Boolean, groupActivityId: String?)
    }

}
