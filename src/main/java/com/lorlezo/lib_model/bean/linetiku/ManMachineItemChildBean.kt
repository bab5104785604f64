/*
 * Holds one item that carries every unlock, filter and jump property required by UnlockBean, plus
 * sheet fields that are set after construction. The unlock values come in through the constructor,
 * while the sheet values are assigned afterwards on the created object. As a BaseExpandNode it can
 * sit in a node tree, but it always reports no children.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * Every constructor parameter overrides an UnlockBean property. The var ones (is_top, qtt_text,
 * tabKey and the filter and jump fields) can be reassigned later, while the rest stay fixed.
 */
class ManMachineItemChildBean(
    override val is_unlock: String,//是否解锁，0=未解锁，1=解锁
    override val unlock_type: String,//解锁类型,paid付费解锁，invite助力解锁，concern关注公众号解锁，concern_invite关注公众号  助力解锁，pk  邀请好友pk解锁,name姓名解锁
    override val service_id: String,
    override val unlock_title: String,//商品标题
    override val unlock_img: String,//商品列表缩略图
    override val unlock_top_img: String,//商品详情页大图
    override val unlock_head: String,//title
    override val unlock_share_url: String,//h5详情页
    override val invite_url: String,//邀请好友解锁页
    override val invite_num: String,//助力人数
    override val praise_title_a: String,//A标签
    override val praise_title_b: String,//B标签
    override val unlock_invite_num: String,
    override val down_time: String,
    override val wx_num: String,//微信号
    override val is_pay: String,//0-否，1-是
    override var is_top: String,//置顶
    override val is_qtt: String?,//限时提速助攻 是-1，否-0
    override val qtt_url: String?,//限时提速助攻,链接跳转
    override val qtt_service_ids: String?,//限时提速助攻,服务id
    override var qtt_text: String?,
    override var tabKey: String,//名家服务的tab
    //过滤使用的字段
    override var tabType: String?,
    override var appId: String,
    override var appType: String,
    //跳转逻辑字段
    override var unlock_mode: String?,
    override var service_prompt_title: String?,
    override var double_unlock_type: String?,
    override var double_chapter_id: String?,
    override var h5_share_url: String?
) : BaseExpandNode(), UnlockBean {
    /**
     * These sheet fields are not constructor parameters. Each starts as an empty string but is
     * nullable, so readers must handle both null and empty.
     */
    var id: String? = ""
    //标题
    var sheet_title: String? = ""
    //类别ID
    var sheet_cate_id: String? = ""
    //类型
    var sheet_type: String? = ""
    //描述
    var desc: String? = ""
    //当前时间
    var current_time: String? = ""
    //开始时间
    var date_start: String? = ""
    //结束时间
    var date_end: String? = ""
    //考试时间
    var exam_time: String? = ""

    /**
     * Builds a new empty ArrayList on every call, so this node never has children.
     */
    override fun getChildNode(): List<BaseNode> {
        return ArrayList()
    }
}
