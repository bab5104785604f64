package com.lorlezo.lib_model.bean.linetiku

/**
 * Every count is a read-only string that defaults to empty, so parse it before doing arithmetic.
 */
class RandomProQNumBean{
    val all_num = ""//全部
    val wrong_num = ""//错误
    val coll_num = ""//收藏
    val not_num = ""
    val do_num = ""//已做
}
