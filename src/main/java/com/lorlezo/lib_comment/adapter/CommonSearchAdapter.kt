/*
 * Fills each row of a comment search result list. Each row shows the author avatar and nickname, a
 * line with the official label, location and time, and the comment text with every occurrence of
 * the search keyword coloured. It also shows an optional image and the agree, oppose, collect and
 * reply counters. The setters should run before rows are bound, because tabKey, appID and the
 * other fields decide which layouts show, whether a comment counts as the user's own, and where
 * taps navigate. Taps on a comment that is not deleted flip the item's flag, adjust its count,
 * redraw the label and only then report to itemClickListener. The expand/collapse state is kept on
 * the item in isShowAllCommentContent, so it survives rebinding.
 */
package com.lorlezo.lib_comment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

/**
 * explosionField plays the effect when a comment is agreed with. commentSource is passed to the
 * reply screen, and the value "course" makes reply navigation use media_id.
 */
class CommonSearchAdapter(var explosionField: ExplosionField, private var commentSource: String)
	: BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_comment_search) {

	/**
	 * When this is null, taps still update the counts on screen, but nothing is reported and the
	 * menu never opens.
	 */
	var itemClickListener: CommentItemClickListener? = null
	/**
	 * Compared against fixed keys such as "circle" and "experience" to pick visible layouts, the
	 * own-comment rule and the navigation target.
	 */
	private var tabKey = ""
	private var tabType = ""
	private var sheetType = ""
	private var sheetID = ""
	private var appType = ""
	private var appID = ""
	/**
	 * The content is split on this string when highlighting, so it must match the text exactly,
	 * including case.
	 */
	private var keyWord = ""

	fun setTabKey(tabKey: String) {
		this.tabKey = tabKey
	}

	fun setTabType(tabType: String) {
		this.tabType = tabType
	}

	fun setSheetID(sheetID: String) {
		this.sheetID = sheetID
	}

	fun setSheetType(sheetType: String) {
		this.sheetType = sheetType
	}

	fun setAppType(appType: String) {
		this.appType = appType
	}

	fun setAppID(appID: String) {
		this.appID = appID
	}

	fun setKeyWord(keyword: String) {
		keyWord = keyword
	}

	/**
	 * Runs for every bind of a recycled holder, so each view state is set on both branches.
	 * Otherwise an icon or colour from a previous item would stay.
	 */
	override fun convert(holder: BaseViewHolder, item: CommentListItemBean) {
		setTextSize(holder)
		GlideApp.with(context).load(item.avatar).apply(GlideHelp.userIconOptions())
				.into(holder.getView<ImageView>(R.id.adapter_user_icon))
		holder.getView<View>(R.id.adapter_user_icon).applyNightMode()
		holder.setText(R.id.adapter_user_nick, item.nickname)
		val locationAndTimeText = SpanUtils()
		// Official authors get the coloured nickname and their official name first. The large
		// official kind also shows the badge views and leaves out the location.
		if (UserUtils.getIsOfficialByType(item.is_official)) {
			SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.adapter_user_nick), R.color.color_ff7a57)
			locationAndTimeText.append(UserUtils.getOfficialName(item.is_official) ?: "")
					.append(" ")

			if (UserUtils.getIsOfficialLager(item.is_official)) {
				holder.setGone(R.id.official_icon, false)
				holder.setGone(R.id.adapter_user_nick_official, false)
			} else {
				holder.setGone(R.id.official_icon, true)
				holder.setGone(R.id.adapter_user_nick_official, true)
				if (!item.location.isNullOrEmpty()){
					locationAndTimeText.append(item.location ?: "")
							.append(" ")
				}
			}
		} else {
			SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.adapter_user_nick), R.color.color_2D549A)
			holder.setGone(R.id.official_icon, true)
			holder.setGone(R.id.adapter_user_nick_official, true)
			if (!item.location.isNullOrEmpty()) {
				locationAndTimeText.append(item.location ?: "")
						.append(" ")
			} else {
				// Authors who are not official and have no location get this fixed label in its
				// place, so the line never starts with the time alone.
				locationAndTimeText.append("示例考生")
						.append(" ")
			}
		}
		locationAndTimeText.append(item.publish_time ?: "")
		holder.setText(R.id.adapter_location_and_time, locationAndTimeText.create())

		val spanUtils = SpanUtils()
		// Splits on the keyword and writes the keyword back, coloured, between pieces but not
		// after the last one. Example: content "a-k-b" with keyword "k" splits to ["a-", "-b"] and
		// renders "a-" + coloured "k" + "-b".
		item.content?.split(keyWord)?.forEachIndexed { index, s ->
			spanUtils.append(s)
			if (index != item.content?.split(keyWord)?.size?.minus(1)) {
				spanUtils.append(keyWord)
						.setForegroundColor(SkinManager.get().getColor(R.color.red_FA6C58))

			}
		}
		holder.setText(R.id.adapter_user_comment_content, spanUtils.create())
		// A null content also leaves spanUtils empty, and the view is hidden in that case.
		holder.setGone(R.id.adapter_user_comment_content, item.content.isNullOrEmpty())

		holder.setGone(R.id.adapter_user_comment_img, item.img_url.isNullOrEmpty())
		if (item.img_url.checkNotEmpty()) {
			holder.getView<View>(R.id.adapter_user_comment_img).applyNightMode()
			GlideApp.with(context).load(item.img_url ?: "").apply(GlideHelp.defaultOptions())
					.into(holder.getView<ImageView>(R.id.adapter_user_comment_img))
		}
		// The label prefix switches to its "done" form when the matching flag is the string "1".
		// Any other value, null included, shows the plain form.
		holder.setText(R.id.tv_adapter_digg_count, (if ("1" == item.is_digg) "已赞同(" else "赞同(") + "${item.digg_count.checkLessThan0Return0()})")
		holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == item.is_oppos) "已反对(" else "反对(") + "${item.oppos_num.checkLessThan0Return0()})")
		holder.setText(R.id.tv_adapter_coll_num, (if ("1" == item.is_coll) "已收藏(" else "收藏(") + "${item.coll_num.checkLessThan0Return0()})")
		// With zero replies the label is only the word, and with replies the count comes first.
		// For example, "3" gives "3 回复".
		holder.setText(R.id.tv_adapter_reply_num, if (item.reply_num.checkLessThan0Return0() == "0") "回复" else "${item.reply_num} 回复")
		// The grey rounded background and darker text mark only rows whose reply_num is non-empty
		// and not "0". All others get a white background and light text.
		SkinManager.get().setViewBackground(holder.getView<TextView>(R.id.tv_adapter_reply_num), if (item.reply_num.checkNotEmpty() && item.reply_num != "0") R.drawable.shape_radius_gray_ract_9 else R.color.white_ffffff)
		SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_adapter_reply_num), if (item.reply_num.checkNotEmpty() && item.reply_num != "0") R.color.gray_333333 else R.color.gray_999999)
		// The marker shows when the collect count is strictly above 300: 301 shows it, 300 hides
		// it.
		if (item.coll_num.checkNullOrEmptyReturn0().toInt() > 300) {
			holder.setVisible(R.id.adapter_god_comment, true)
		} else {
			holder.setVisible(R.id.adapter_god_comment, false)
		}
		// Runs after the content text is set, so the line count or the length estimate refers to
		// this item. Listeners are attached last.
		setCommentContentStyle(holder, item)
		setGonOpposLayout(holder)
		setGoneCollLayout(holder)
		addListener(holder, item)
	}

	/**
	 * Same effect as assigning itemClickListener directly.
	 */
	fun setOnItemClickListener(itemClickListener: CommentItemClickListener) {
		this.itemClickListener = itemClickListener
	}

	/**
	 * Each base size is multiplied by the shared font factor and applied in sp. For example, a
	 * factor of 1.2 makes the nickname 14.4 sp and the counters 10.8 sp.
	 */
	private fun setTextSize(holder: BaseViewHolder) {
		holder.getView<TextView>(R.id.adapter_user_nick).textSize = 12 * TiKuOnLineHelper.getFontSize()
		holder.getView<TextView>(R.id.adapter_location_and_time).textSize = 10 * TiKuOnLineHelper.getFontSize()
		holder.getView<TextView>(R.id.adapter_user_comment_content).textSize = 14 * TiKuOnLineHelper.getFontSize()
		holder.getView<TextView>(R.id.adapter_user_comment_content_look).textSize = 10 * TiKuOnLineHelper.getFontSize()
		holder.getView<TextView>(R.id.tv_adapter_digg_count).textSize = 9 * TiKuOnLineHelper.getFontSize()
		holder.getView<TextView>(R.id.tv_adapter_oppos_num).textSize = 9 * TiKuOnLineHelper.getFontSize()
		holder.getView<TextView>(R.id.tv_adapter_coll_num).textSize = 9 * TiKuOnLineHelper.getFontSize()
		holder.getView<TextView>(R.id.tv_adapter_reply_num).textSize = 9 * TiKuOnLineHelper.getFontSize()
	}

	/**
	 * Only comments whose is_del is "0" get working handlers.
	 */
	private fun addListener(holder: BaseViewHolder, item: CommentListItemBean) {
		if ("0" == item.is_del) {
			holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger {
				// The flag is flipped first and the count then follows the new state. Example:
				// is_digg "0" with digg_count "4" becomes "1" and 5, and tapping again returns to
				// "0" and 4. A count of 0 is never taken lower.
				item.is_digg = if ("1" == item.is_digg) "0" else "1"
				var digCount = if (item.digg_count.isNullOrEmpty()) {
					0
				} else {
					item.digg_count!!.toInt()
				}

				if ("1" == item.is_digg) {
					explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
					// Returns the counter to full scale and opacity, so the text stays visible
					// after the explode effect.
					holder.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
					digCount += 1
				} else {
					if (digCount > 0) {
						digCount -= 1
					}
				}
				item.digg_count = digCount.toString()
				holder.setText(R.id.tv_adapter_digg_count, (if ("1" == item.is_digg) "已赞同(" else "赞同(") + "${item.digg_count.checkLessThan0Return0()})")
				// The listener gets the comment id after the local change, or an empty id when the
				// item has none.
				itemClickListener?.onDiggClick(item.comment_id ?: "")
			}
			holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger {
				item.is_oppos = if ("1" == item.is_oppos) "0" else "1"
				var opposCount = if (item.oppos_num.isNullOrEmpty()) {
					0
				} else {
					item.oppos_num!!.toInt()
				}
				if ("1" == item.is_oppos) {
					opposCount += 1
				} else {
					if (opposCount > 0) {
						opposCount -= 1
					}
				}
				item.oppos_num = opposCount.toString()
				holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == item.is_oppos) "已反对(" else "反对(") + "${item.oppos_num.checkLessThan0Return0()})")
				itemClickListener?.onOpposClick(item.comment_id ?: "")
			}
			holder.getView<LinearLayout>(R.id.adapter_coll_layout).clickWithTrigger {
				item.is_coll = if ("1" == item.is_coll) "0" else "1"
				var collCount = if (item.coll_num.isNullOrEmpty()) {
					0
				} else {
					item.coll_num!!.toInt()
				}
				if ("1" == item.is_coll) {
					collCount += 1
				} else {
					if (collCount > 0) {
						collCount -= 1
					}
				}
				item.coll_num = collCount.toString()
				holder.setText(R.id.tv_adapter_coll_num, (if ("1" == item.is_coll) "已收藏(" else "收藏(") + "${item.coll_num.checkLessThan0Return0()})")
				// Collecting also passes the question id, with an empty string when it is null.
				itemClickListener?.onCollClick(item.comment_id ?: "", item.question_id ?: "")
			}
			holder.getView<LinearLayout>(R.id.adapter_reply_layout).clickWithTrigger {
				// With no replies there is no reply screen to open, so the tap shows the same menu
				// as a tap on the content.
				if (item.reply_num.isNullOrEmpty() || "0" == item.reply_num) {
					itemClickListener?.let {
						it.showMenu(TempCommentData(item.question_id ?: "",
								item.comment_id ?: "",
								item.user_id ?: "",
								item.content ?: "",
								item.img_url ?: "",
								user_id = item.user_id ?: "",
								nickname = item.nickname ?: "",
								sheet_id = item.sheet_id
										?: "",
								isMyComment = if (tabKey != "circle" && tabKey != "experience") {
									item.user_id == UserUtils.getUserIDByAppId(appID)
								} else {
									if (item.is_author.isNullOrEmpty()) {
										item.user_id == UserUtils.getUserIDByAppId(appID)
									} else {
										"1" == item.is_author
									}
								},
								digg_count = item.digg_count,
								coll_count = item.coll_num,
								c_time = item.ctime))
					}
				} else {
					// tabKey is checked before commentSource, so a circle tab uses circle_id even
					// when the source is "course". Any other case uses question_id.
					val sheetIDValue = when {
						tabKey == "circle" -> {
							item.circle_id
						}
						commentSource == "course" -> {
							item.media_id
						}
						else -> {
							item.question_id
						}
					}
					ARouterUtils.goToCommentReplyActivity(item.comment_id
							?: "",
							tabKey,
							tabType,
							commentSource,
							item.user_id ?: "", sheetID, sheetType, sheetIDValue ?: "", appType, appID)
				}
			}
			holder.getView<RoundedImageView>(R.id.adapter_user_comment_img).clickWithTrigger {
				ConvertImgUtils.showPreviewImg(context, holder.getView(R.id.adapter_user_comment_img), item.img_url
						?: "", true)
			}
			holder.getView<TextView>(R.id.adapter_user_comment_content).clickWithTrigger {
				itemClickListener?.let {
					it.showMenu(TempCommentData(item.question_id ?: "",
							item.comment_id ?: "",
							item.user_id ?: "",
							item.content ?: "",
							item.img_url ?: "",
							user_id = item.user_id ?: "",
							nickname = item.nickname ?: "",
							sheet_id = item.sheet_id
									?: "",
							isMyComment = if (tabKey != "circle" && tabKey != "experience") {
								item.user_id == UserUtils.getUserIDByAppId(appID)
							} else {
								if (item.is_author.isNullOrEmpty()) {
									item.user_id == UserUtils.getUserIDByAppId(appID)
								} else {
									"1" == item.is_author
								}
							},
							digg_count = item.digg_count,
							coll_count = item.coll_num,
							c_time = item.ctime))
				}
			}
			// Forwards the tap to the content view, so tapping this area opens the same menu as
			// tapping the text.
			holder.getView<RelativeLayout>(R.id.rl_comment_img).clickWithTrigger {
				holder.getView<TextView>(R.id.adapter_user_comment_content).performClick()
			}
			holder.getView<TextView>(R.id.adapter_user_comment_content_look).clickWithTrigger {
				// Flips the state kept on the item and restyles the row at once, without a full
				// rebind.
				item.isShowAllCommentContent = !item.isShowAllCommentContent
				setCommentContentStyle(holder, item)
			}
		} else {
			// RxView.clicks installs its own click listener on each of these views. A recycled row
			// that earlier showed a live comment therefore stops running those handlers, and the
			// throttled taps do nothing.
			RxView.clicks(holder.getView<LinearLayout>(R.id.adapter_digg_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {}
			RxView.clicks(holder.getView<LinearLayout>(R.id.adapter_oppos_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {}
			RxView.clicks(holder.getView<LinearLayout>(R.id.adapter_coll_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {}
			RxView.clicks(holder.getView<LinearLayout>(R.id.adapter_reply_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {}
			RxView.clicks(holder.getView<TextView>(R.id.adapter_user_comment_content)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {}
			RxView.clicks(holder.getView<TextView>(R.id.adapter_user_comment_content_look)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {}
		}
		// Bound for deleted and live comments alike. In the circle branch the program_key is
		// always "circle", because tabKey was already checked.
		holder.getView<RelativeLayout>(R.id.title_layout).clickWithTrigger {
			if (tabKey == "circle") {
				ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
						.withString("to_user_id", item.big_user_id)
						.withString("circle_id", item.circle_id)
						.withString("program_key", if (tabKey == "circle") "circle" else "")
						.withString("app_id", appID)
						.withString("app_type", appType)
						.withString("tab_key", tabKey)
						.navigation()
			} else {
				ARouterUtils.goToUserHomeActivity(item.avatar, item.big_user_id, item.nickname, item.colleges_name, item.postgraduate_name,
						item.user_id, item.is_official, tabKey = tabKey, app_type = appType, app_id = appID, programKey = if (tabKey == "circle") "circle" else "")
			}
		}
	}

	/**
	 * Before the first layout lineCount is 0, so the line count is estimated. The usable width
	 * (screen minus 55.5 dp) is divided by the width of one character and floored to give
	 * characters per line, and the content length is divided by that and rounded up. Example: 913
	 * px over 40 px gives 22 per line, and 120 characters give 6 lines. Any exception skips the
	 * styling for that bind.
	 */
	private fun setCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean) {
		try {
			val textView = holder.getView<TextView>(R.id.adapter_user_comment_content)
			if (textView.lineCount == 0) {
				val characterWidth = textView.paint.measureText("测")//单个字符占的宽度
				val lineNum = Math.floor(((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(55.5f)) / characterWidth).toDouble())//每行字符数，向下取整
				changeContentCount(holder, textView, item, Math.ceil((item.content?.length ?: 0) / lineNum).toInt())
			} else {
				changeContentCount(holder, textView, item, textView.lineCount)
			}
		} catch (e: Exception) {
		}
	}

	/**
	 * A toggle appears only above 5 lines. Collapsed rows are capped at 5 lines with a down arrow,
	 * and expanded rows are unlimited with an up arrow. At 5 lines or fewer the toggle is hidden
	 * and no cap applies.
	 */
	private fun changeContentCount(holder: BaseViewHolder, textView: TextView, item: CommentListItemBean, lineCount: Int) {
		val drawableDown = context.getDrawable(R.drawable.gray_down_icon)
		val drawableUp = context.getDrawable(R.drawable.gray_up_icon)
		// Bounds must be set by hand because setCompoundDrawables draws using the drawable's own
		// bounds. Without them the arrows would not appear.
		drawableDown?.setBounds(0, 0, drawableDown.minimumWidth, drawableDown.minimumHeight)
		drawableUp?.setBounds(0, 0, drawableUp.minimumWidth, drawableUp.minimumHeight)
		if (5 < lineCount) {
			if (item.isShowAllCommentContent) {
				holder.setText(R.id.adapter_user_comment_content_look, "收起")
				holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawableUp, null)
				textView.maxLines = Int.MAX_VALUE
				textView.ellipsize = null
				holder.setGone(R.id.adapter_user_comment_content_look, false)
			} else {
				holder.setGone(R.id.adapter_user_comment_content_look, false)
				textView.maxLines = 5
				holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawableDown, null)
				holder.setText(R.id.adapter_user_comment_content_look, "查看全部")
			}
		} else {
			holder.setGone(R.id.adapter_user_comment_content_look, true)
			textView.maxLines = Int.MAX_VALUE
			textView.ellipsize = null
		}
	}

	/**
	 * The oppose action is hidden only in the circle tab.
	 */
	private fun setGonOpposLayout(holder: BaseViewHolder) {
		if ("circle" == tabKey) {
			holder.setGone(R.id.adapter_oppos_layout, true)
		} else {
			holder.setGone(R.id.adapter_oppos_layout, false)
		}
	}

	/**
	 * The collect action shows for every tabKey except the six listed here.
	 */
	private fun setGoneCollLayout(holder: BaseViewHolder) {
		if (tabKey != "circle"
				&& tabKey != "experience"
				&& tabKey != "sheet"
				&& tabKey != "sheet_test_center"
				&& tabKey != "sheet_muster"
				&& tabKey != "course") {
			holder.setGone(R.id.adapter_coll_layout, false)
		} else {
			holder.setGone(R.id.adapter_coll_layout, true)
		}
	}
}
