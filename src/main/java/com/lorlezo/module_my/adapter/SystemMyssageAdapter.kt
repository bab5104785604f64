/*
 * Lists system messages. Each row shows the time, the title, the launcher icon as logo, and either
 * an image or text content depending on the message type. A tap maps ltype to a jump type and
 * routes the message. Web links open WebViewActivity with a night-mode flag, and other links go to
 * ADJumpUtils.jumpActivityNew. Messages lacking an Android URL go to
 * SystemMessageJumpUtils.goToJumpActivity.
 */
package com.lorlezo.module_my.adapter

import android.util.Patterns
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SystemMessageJumpUtils
import com.lorlezo.module_my.R

class SystemMyssageAdapter : BaseQuickAdapter<HomeMessageItemBean, BaseViewHolder>(R.layout.adapter_system_message) {


    override fun convert(helper: BaseViewHolder, item: HomeMessageItemBean?) {


        item?.let { messageItem ->


            helper.apply {

                setText(R.id.adapter_system_message_time, messageItem.ctime); setText(R.id.adapter_system_message_title, messageItem.title); setText(R.id.adapter_system_message_content, messageItem.content)

                val logo = getView<ImageView>(R.id.logo)
                GlideApp.with(mContext).load(R.mipmap.icon_launcher).into(logo)

                // setGone with true shows a view in this holder, so type "2" shows only the image.
                // Every other type shows only the text content.
                if ("2" == messageItem.type) {

                    setGone(R.id.adapter_system_content_img, true)

                    setGone(R.id.adapter_system_message_content, false)



                } else {

                    setGone(R.id.adapter_system_content_img, false)

                    setGone(R.id.adapter_system_message_content, true)

                }

                // img_url is loaded even when the image view is hidden, with an empty string in
                // place of null.
                GlideApp.with(mContext)


                        .load(messageItem.img_url ?: "")

                        .apply(GlideHelp.fitCenterOptionsWithoutPlace())

                        .into(getView<ImageView>(R.id.adapter_system_content_img))



                    // The ltype mapping is "1" to "3", "2" to "1", and everything else, null
                    // included, to "2".
                    getView<LinearLayout>(R.id.adapter_system_message_item).setOnClickListener {

                        // 将 ltype 转换为跳转类型，"2" 表示网页
                        val jump_type = when (messageItem.ltype) {

                            "1" -> {
                                "3"
                            }

                            "2" -> {
                                "1"
                            }

                            else -> {
                                "2"
                            }
                        }

                        val url = messageItem.and_url

                        //ANDROID地址和跳转类型都不为空，才表示有跳转类型
                        if (url.checkNotEmpty() && jump_type.checkNotEmpty()) {

                            if ("2" == jump_type) {

                                // A web-type link that passes neither URL check does nothing on
                                // tap.
                                if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(
                                                url)) {

                                    var url = ""

                                    messageItem.and_url?.apply {

                                        // The night flag is joined with "?" when the URL has no
                                        // query and with "&" otherwise. A URL without "?" gains
                                        // "?is_night=1" in night mode, and one ending "?x=1" gains
                                        // "&is_night=0" in day mode.
                                        url = if (!contains("?")) {

                                            "${messageItem.and_url}?is_night=${if (NightModeUtil.isNightMode()) "1" else "0"}"

                                        } else {

                                            "${messageItem.and_url}&is_night=${if (NightModeUtil.isNightMode()) "1" else "0"}"
                                        }
                                    }

                                    ARouter.getInstance().build("/module_model/WebViewActivity")

                                            .withString("web_view_url", url)

                                            .withBoolean("WEB_HIDE_TITLE_LINE", true)

                                            .navigation()
                                }
                            } else {
                                // An ltype of "1" or "2" reaches here as jump type "3" or "1",
                                // together with the raw and_url.
                                ADJumpUtils.jumpActivityNew(messageItem.and_url!!, jump_type, mContext)
                            }
                        } else {
                            SystemMessageJumpUtils.goToJumpActivity(messageItem)
                        }

                    }

                }

            }


    }

}
