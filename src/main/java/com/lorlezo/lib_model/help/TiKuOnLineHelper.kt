/*
 * Keeps the question-bank state of the app in one singleton: which bank (app type and app id) is
 * current, which banks the user has chosen, and many per-bank settings and cached server configs.
 * Chosen banks live in a GreenDAO table where rows of type 1 belong to guests and rows of type 2
 * to logged-in users, and the login state decides which set is read. Many other values sit in
 * MMKV, SpMMKVUtil or SharedPreferences under keys built from the current app type at call time,
 * so the current bank must be switched (changeTiKu or the current-tab setters) before per-bank
 * getters and setters act on the new bank. Server saves go through TiKuLineModel on the IO
 * scheduler with results delivered on the main thread, and the HomeTabResult cached by
 * saveQuestionTab drives most show/hide flags. The rest are pure mappings between type codes and
 * labels, multipart builders for uploads, and parsing of goods JSON into GoodsDetailData.
 */
package com.lorlezo.lib_model.help

import android.graphics.BitmapFactory

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.TempOneListGoodData
import com.lorlezo.lib_model.bean.find.TempTwoListGoodData
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.TCRecordBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.RandQuestionType
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyOr0WithDefault
import com.lorlezo.lib_model.greendao.gen.TiKuOnlineTabInfoDao
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * As an object, every field here is process-wide shared state; the plain in-memory fields such as
 * currentCaiLiaoHeight and jumpRandName reset when the process restarts, unlike the values kept in
 * MMKV, preferences and the database.
 */
object TiKuOnLineHelper {
    /**
     * Log tag used only by saveLoginPhone and getLoginPhone; the other log calls in this object
     * pass "tester" as their tag instead.
     */
    private var TAG = "TiKuOnLineHelper"
    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the explicit
     * getTiKuLineModel() below, which returns this same field. The value is read from
     * AllModelSingleton once, when the object is first initialised.
     */
    @get:JvmName("tiKuLineModelValue")
    val tiKuLineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel

    /**
     * The JvmName avoids a JVM signature clash with getSTATICS_DEFAULT_TEXT(), which returns this
     * same list. The list is mutable and shared, so a caller that edits it changes what every
     * later caller sees.
     */
    @get:JvmName("staticsDefaultText")
    val STATICS_DEFAULT_TEXT = arrayListOf(
        "\u8d77\u70b9\u4f4e\u6015\u4ec0\u4e48\uff0c\u8c01\u8fd8\u4e0d\u662f\u4ece\u8fd9\u4e2a\u8d77\u70b9\u5f00\u59cb\u7684\uff01",
        "\u4e07\u4e8b\u5f00\u5934\u96be\uff0c\u4e0d\u8981\u88ab\u5413\u5012\u3002\u53ea\u8981\u613f\u610f\u6539\u53d8\uff0c\u73cd\u60dc\u65f6\u95f4\uff0c\u70b9\u6ef4\u8fdb\u6b65\uff0c\u4f60\u4e5f\u80fd\u8d8a\u8d70\u8d8a\u8fdc\u3002",
        "\u4eba\u5728\u4f4e\u8c37\u7684\u65f6\u5019\uff0c\u8981\u6bd4\u522b\u4eba\u66f4\u52a0\u7684\u575a\u5f3a\u52aa\u529b\u3002\u627e\u5bf9\u9002\u5408\u81ea\u5df1\u7684\u65b9\u6cd5\uff0c\u575a\u6301\u4e0b\u53bb\uff0c\u6ca1\u6709\u4ec0\u4e48\u4e8b\u662f\u505a\u4e0d\u6210\u7684\u3002",
        "\u6709\u79cd\u813e\u6c14\u53eb\uff0c\u4e0d\u653e\u5f03\u3002\u653e\u5f03\u8c01\u90fd\u53ef\u4ee5\uff0c\u5343\u4e07\u4e0d\u8981\u653e\u5f03\u81ea\u5df1\uff01",
        "\u6ca1\u6709\u6240\u8c13\u5931\u8d25\uff0c\u9664\u975e\u4f60\u4e0d\u518d\u5c1d\u8bd5\u3002",
        "\u89c9\u5f97\u81ea\u5df1\u505a\u5f97\u5230\u548c\u505a\u4e0d\u5230\uff0c\u53ea\u5728\u4e00\u5ff5\u4e4b\u95f4\uff0c\u8bf7\u9009\u62e9\u76f8\u4fe1\u81ea\u5df1\uff01",
        "\u7eb5\u6709\u75be\u98ce\u8d77\uff0c\u4eba\u751f\u4e0d\u8a00\u5f03",
        "\u79cd\u4e00\u68f5\u6811\u6700\u597d\u7684\u65f6\u95f4\u662f\u5341\u5e74\u524d\uff0c\u5176\u6b21\u662f\u73b0\u5728\u3002",
        "\u5b66\u4e60\u4e0d\u80fd\u6539\u53d8\u4eba\u751f\u7684\u8d77\u70b9\uff0c\u4f46\u53ef\u4ee5\u6539\u53d8\u4eba\u751f\u7684\u7ec8\u70b9\uff1b\u5b66\u4e60\u4e0d\u80fd\u6539\u53d8\u4eba\u751f\u7684\u957f\u5ea6\uff0c\u4f46\u53ef\u4ee5\u6539\u53d8\u4eba\u751f\u7684\u539a\u5ea6\u3002",
        "\u4f60\u8003\u7684\u4e0d\u662f\u8bd5\uff0c\u662f\u524d\u9014\u548c\u66ae\u5e74\u7684\u6b22\u559c\u3002\u9762\u524d\u7684\u9898\u6d77\uff0c\u662f\u4f60\u5c06\u6765\u62d2\u7edd\u65f6\u7684\u5e95\u6c14",
        "\u534a\u5c71\u8170\u603b\u662f\u6700\u6324\u7684\uff0c\u6211\u4eec\u5f97\u5230\u5c71\u9876\u53bb\u770b\u770b\u3002",
        "\u8d70\u7684\u6700\u7d2f\u7684\uff0c\u4e00\u5b9a\u662f\u4e0a\u5761\u8def\uff0c \u575a\u6301\u4e0b\u53bb\uff01",
        "\u8ffd\u98ce\u8d76\u6708\u83ab\u505c\u7559\uff0c\u5e73\u829c\u5c3d\u5904\u662f\u6625\u5c71\uff0c\u5fc3\u6709\u6240\u671f\uff0c\u5168\u529b\u4ee5\u8d74\uff0c\u5b9a\u6709\u6240\u6210\uff0c\u52a0\u6cb9\uff01",
        "\u5f53\u4f60\u5feb\u9876\u4e0d\u4f4f\u7684\u65f6\u5019\uff0c\u78e8\u96be\u4e5f\u5feb\u9876\u4e0d\u4f4f\u4e86\u3002",
        "\u603b\u6709\u4eba\u4f1a\u8d62\uff0c\u4e3a\u4ec0\u4e48\u4e0d\u80fd\u662f\u6211\u5462\uff1f\u660e\u5929\u7684\u5e0c\u671b\uff0c\u4f1a\u8ba9\u6211\u4eec\u5fd8\u4e86\u4eca\u5929\u7684\u75db\u82e6\u3002",
        "\u5f53\u4f60\u60f3\u8981\u53bb\u54ea\u513f\u5e76\u4e14\u5168\u529b\u4ee5\u8d74\u7684\u65f6\u5019\uff0c\u5168\u4e16\u754c\u90fd\u4f1a\u4e3a\u4f60\u8ba9\u8def\u3002",
        "\u661f\u5149\u4e0d\u95ee\u8d76\u8def\u4eba\uff0c\u65f6\u5149\u4e0d\u8d1f\u6709\u5fc3\u4eba\u3002\u82e6\u96be\u4e00\u5bf8\uff0c\u5f3a\u5927\u4e00\u5206",
        "\u5728\u559c\u6b22\u7684\u9886\u57df\u91cc\uff0c\u6253\u4e00\u573a\u6f02\u4eae\u7684\u6301\u4e45\u6218\uff0c\u575a\u6301\u5c31\u662f\u80dc\u5229",
        "\u8fd9\u4e48\u62fc\u7684\u6210\u7ee9\uff0c\u62fc\u591a\u591a\u90fd\u6ca1\u4f60\u62fc\uff0c\u5e72\u7684\u6f02\u4eae\uff01",
        "\u6ca1\u6709\u6a2a\u7a7a\u51fa\u4e16\u7684\u5e78\u8fd0\uff0c\u53ea\u6709\u4e0d\u4e3a\u4eba\u77e5\u7684\u52aa\u529b\uff1b\u54ea\u6709\u4ec0\u4e48\u4e00\u591c\u6210\u540d\uff0c\u4e0d\u8fc7\u662f\u767e\u70bc\u6210\u94a2\u3002"
    )

    /**
     * Same pattern as STATICS_DEFAULT_TEXT: the renamed getter avoids a clash with
     * getHIGH_CLASS_TEXT(), which hands out this same mutable list rather than a copy.
     */
    @get:JvmName("highClassText")
    val HIGH_CLASS_TEXT = arrayListOf(
        "\u76db\u5e74\u4e0d\u91cd\u6765\uff0c\u4e00\u65e5\u96be\u518d\u6668\u3002\u53ca\u65f6\u5f53\u52c9\u52b1\uff0c\u5c81\u6708\u4e0d\u5f85\u4eba\u3002",
        "\u52e4\u80fd\u8865\u62d9\u662f\u826f\u8bad\uff0c\u4e00\u5206\u8f9b\u82e6\u4e00\u5206\u624d\u3002",
        "\u62fc\uff0c\u56f0\u96be\u5411\u6211\u4eec\u4f4e\u5934\uff1b\u518d\u62fc\uff0c\u6210\u529f\u5411\u6211\u4eec\u62db\u624b\u3002",
        "\u806a\u660e\u51fa\u4e8e\u52e4\u594b\uff0c\u5929\u624d\u5728\u4e8e\u79ef\u7d2f\u3002",
        "\u628a\u63e1\u4e00\u4e2a\u4eca\u5929\uff0c\u80dc\u4f3c\u4e24\u4e2a\u660e\u5929\u3002",
        "\u8f9b\u82e6\u4e00\u5e74\uff0c\u6536\u76ca\u4e00\u751f\u3002",
        "\u5b66\u4e60\u65f6\u7684\u82e6\u75db\u662f\u6682\u65f6\u7684\uff0c\u672a\u5b66\u5230\u7684\u75db\u82e6\u662f\u7ec8\u751f\u7684\u3002",
        "\u5b81\u5403\u767e\u65e5\u82e6\uff0c\u4e0d\u7559\u7ec8\u8eab\u61be\u3002",
        "\u672a\u7ecf\u4e00\u756a\u5bd2\u5f7b\u9aa8\uff0c\u7109\u5f97\u6885\u82b1\u6251\u9f3b\u9999",
        "\u5b66\u4e60\u4e0d\u53ef\u8d70\u9a6c\u89c2\u82b1\uff0c\u4e00\u77e5\u534a\u89e3\uff0c\u8981\u6253\u7834\u7802\u9505\u95ee\u5230\u5e95\uff0c\u6dd8\u5c3d\u9ec4\u6c99\u89c1\u771f\u91d1\u3002",
        "\u5b66\u4e60\u522b\u5b66\u873b\u8713\u70b9\u6c34\uff0c\u4e00\u95ea\u800c\u8fc7\uff1b\u5b66\u4e60\u8981\u5b66\u9e6d\u9e36\u6355\u9c7c\uff0c\u94bb\u8fdb\u6c34\u91cc\uff0c\u624d\u6709\u6536\u83b7\u3002",
        "\u53ea\u8981\u529f\u592b\u6df1\uff0c\u5c31\u6ca1\u6709\u8fc7\u4e0d\u53bb\u7684\u6cb3\u3001\u7ffb\u4e0d\u8fc7\u7684\u5c71\u3002",
        "\u5982\u679c\u4e0d\u60f3\u505a\uff0c\u4f1a\u627e\u4e00\u4e2a\u501f\u53e3\uff1b\u5982\u679c\u60f3\u505a\uff0c\u4f1a\u627e\u4e00\u4e2a\u65b9\u6cd5\u3002",
        "\u770b\u4f3c\u4e0d\u8d77\u6ce2\u6f9c\u7684\u65e5\u590d\u4e00\u65e5\uff0c\u4f1a\u7a81\u7136\u5728\u67d0\u4e00\u5929\u8ba9\u4f60\u770b\u5230\u610f\u4e49\u3002",
        "\u8003\u524d\u4e00\u4e2a\u6708\u5c31\u662f\u51b2\u523a\u3002\u517b\u5175\u5343\u65e5\uff0c\u7528\u5175\u4e00\u65f6\u3002",
        "\u6a21\u62df\u7684\u6210\u7ee9\u4e00\u5b9a\u4e0d\u8981\u6210\u4e3a\u5305\u88b1\uff0c\u6210\u4e3a\u9634\u5f71\u3002",
        "\u8d8a\u63a5\u8fd1\u8003\u8bd5\uff0c\u5f80\u5f80\u8d8a\u8981\u5728\u575a\u5b9e\u4e0a\u4e0b\u529f\u592b\u3002",
        "\u8fd9\u4e16\u754c\u4e0a\u6ca1\u6709\u4e0d\u9002\u5408\u5b66\u4e60\u7684\u4eba\uff0c\u53ea\u662f\u6709\u4eba\u6ca1\u6709\u627e\u5230\u9002\u5408\u81ea\u5df1\u7684\u5b66\u4e60\u65b9\u6cd5\u7f62\u4e86\u3002",
        "\u6c38\u8fdc\u4e0d\u8981\u653e\u5f03\u4f60\u771f\u6b63\u60f3\u8981\u7684\u4e1c\u897f\uff0c\u7b49\u5f85\u867d\u96be\uff0c\u4f46\u540e\u6094\u66f4\u751a",
        "\u5f80\u5f80\u4e0d\u662f\u6709\u5174\u8da3\u624d\u80fd\u505a\u597d\uff0c\u800c\u662f\u505a\u597d\u4e86\u624d\u6709\u5174\u8da3",
        "\u6ca1\u6709\u6cbb\u6108\u4e0d\u4e86\u7684\u4f24\uff0c\u53ea\u6709\u4e0d\u80af\u5305\u624e\u7684\u4eba",
        "\u6bcf\u4e00\u4e2a\u4e0d\u66fe\u8d77\u821e\u7684\u65e5\u5b50\uff0c\u90fd\u662f\u5bf9\u751f\u547d\u7684\u8f9c\u8d1f\u3002",
        "\u7eb5\u7136\u4f24\u5fc3\uff0c\u4e5f\u4e0d\u8981\u6101\u7709\u4e0d\u5c55\uff0c\u56e0\u4e3a\u4f60\u4e0d\u77e5\u9053\u8c01\u4f1a\u7231\u4e0a\u4f60\u7684\u7b11\u5bb9",
        "\u72ec\u5904\u65f6\u6211\u4eec\u4f1a\u8fdb\u5165\u201c\u7701\u7535\u6a21\u5f0f\u201c\u3002",
        "\u771f\u6b63\u80fd\u7ed9\u4f60\u6491\u8170\u7684\uff0c\u5176\u5b9e\u662f\u4f60\u8111\u5b50\u91cc\u7684\u667a\u6167\u3001\u5185\u5fc3\u7684\u7b03\u5b9a\uff0c\u53ef\u63a7\u7684\u60c5\u7eea\u548c\u52c7\u4e8e\u6539\u53d8\u7684\u51b3\u5fc3\uff0c\u5916\u754c\u80fd\u7ed9\u4f60\u7684\u662f\u6709\u9650\u7684\uff0c\u4f60\u81ea\u5df1\u624d\u662f\u65e0\u9650\u53ef\u80fd\u672c\u8eab\u3002",
        "\u4f60\u82e5\u7231\uff0c\u751f\u6d3b\u54ea\u91cc\u90fd\u53ef\u7231\u3002\u4f60\u82e5\u6068\uff0c\u751f\u6d3b\u54ea\u91cc\u90fd\u53ef\u6068\u3002\u4f60\u82e5\u611f\u6069\uff0c\u5904\u5904\u53ef\u611f\u6069\u3002\u4f60\u82e5\u6210\u957f\uff0c\u4e8b\u4e8b\u53ef\u6210\u957f\u3002",
        "\u8fd9\u4e2a\u4e16\u754c\u4e0d\u662f\u6709\u94b1\u4eba\u7684\u4e16\u754c\uff0c\u4e5f\u4e0d\u662f\u65e0\u94b1\u4eba\u7684\u4e16\u754c\uff0c\u662f\u6709\u5fc3\u4eba\u7684\u4e16\u754c\u3002",
        "\u505a\u4f60\u81ea\u5df1\uff0c\u56e0\u4e3a\u522b\u4eba\u5df2\u7ecf\u6709\u4eba\u505a\u4e86",
        "\u4e3a\u4e2d\u534e\u4e4b\u5d1b\u8d77\u800c\u8bfb\u4e66",
        "\u62e5\u6709\u9752\u6625\u7684\u4f60\uff0c\u53ef\u4ee5\u6210\u4e3a\u4efb\u4f55\u4f60\u60f3\u6210\u4e3a\u7684\u4eba",
        "\u6d3b\u5728\u5f53\u4e0b\uff0c\u73cd\u60dc\u6b64\u523b",
        "\u5b81\u613f\u8dd1\u7740\u8ffd\u6c42\u81ea\u5df1\u7684\u68a6\u60f3\uff0c\u4e5f\u4e0d\u613f\u65e0\u6240\u4e8b\u4e8b\u5730\u7b49\u5f85\u673a\u4f1a\u7684\u964d\u4e34",
        "\u5fc3\u6709\u6240\u7cfb\uff0c\u795e\u6709\u6240\u5f52",
        "\u771f\u6b63\u7684\u81ea\u7531\u4e0d\u662f\u968f\u5fc3\u6240\u6b32\uff0c\u800c\u662f\u81ea\u6211\u4e3b\u5bb0",
        "\u957f\u5f97\u6f02\u4eae\u662f\u4f18\u52bf\uff0c\u6d3b\u5f97\u6f02\u4eae\u662f\u672c\u4e8b",
        "\u5c31\u8fde\u9633\u5149\u5230\u5730\u7403\u90fd\u9700\u8981\u516b\u5206\u949f\uff0c\u4f60\u4e5f\u9700\u8981\u65f6\u95f4\uff0c\u8010\u5fc3\u4e00\u4e9b\uff0c\u6301\u7eed\u4fee\u70bc",
        "\u6709\u65f6\u4eba\u751f\u5c31\u50cf\u5fc3\u7535\u56fe\uff0c\u4e0d\u8981\u6307\u671b\u5b83\u6c38\u8fdc\u90fd\u662f\u4e00\u5e06\u98ce\u987a\u3002\u5982\u679c\u4f60\u811a\u4e0b\u7684\u8def\u5e73\u987a\u5982\u76f4\u7ebf\u4e00\u822c\uff0c\u90a3\u4e48\u9057\u61be\u5730\u544a\u8bc9\u4f60\uff0c\u4f60\u53ef\u80fd\u6302\u4e86\u3002",
        "\u4e0d\u8981\u62b1\u6028\u6211\u7ed9\u4f60\u5f00\u7684\u4e2d\u836f\u592a\u82e6\uff0c\u4fd7\u8bdd\u8bf4\u7684\u597d\uff1a\u5403\u5f97\u82e6\u4e2d\u82e6\uff0c\u65b9\u4e3a\u4eba\u4e0a\u4eba",
        "\u751f\u6d3b\u6709\u9633\u5149\u707f\u70c2\u7684\u65e5\u5b50\uff0c\u4e5f\u6709\u98ce\u96e8\u4ea4\u52a0\u7684\u65f6\u523b\u3002",
        "\u661f\u5149\u4e0d\u8d1f\u8d76\u8def\u4eba\u3002",
        "\u4e0d\u7ba1\u600e\u4e48\u6837\uff0c\u660e\u5929\u53c8\u662f\u65b0\u7684\u4e00\u5929",
        "\u75be\u98ce\u77e5\u52b2\u8349\uff0c\u70c8\u706b\u70bc\u771f\u91d1",
        "\u83ab\u6101\u5343\u91cc\u8def\uff0c\u81ea\u6709\u5230\u6765\u98ce",
        "\u5fc3\u4e2d\u82e5\u6709\u6843\u82b1\u6e90\uff0c\u4f55\u5904\u4e0d\u662f\u6c34\u4e91\u95f4",
        "\u6c34\u5230\u7edd\u5904\u662f\u98ce\u666f\uff0c\u4eba\u5230\u7edd\u5883\u662f\u91cd\u751f",
        "\u9053\u963b\u4e14\u957f\uff0c\u884c\u5219\u5c06\u81f3",
        "\u5fc3\u4e4b\u6240\u5411\uff0c\u7d20\u5c65\u4ee5\u5f80",
        "\u8eab\u5982\u82a5\u5b50\uff0c\u5fc3\u85cf\u987b\u5f25\u3002",
        "\u77e5\u547d\u4e0d\u60e7\uff0c\u65e5\u65e5\u81ea\u65b0",
        "\u4e00\u5fc3\u65e0\u7d2f\uff0c\u56db\u5b63\u826f\u8fb0"
    )

    /**
     * 获取当前tab题库的AppType
     */
    @get:JvmName("currentAppTypeValue")
    val currentAppType: String?
        get() = getCurrentTabApptype()

    /**
     * Function form of currentAppType; the property's getter is renamed by JvmName so both can
     * exist. Both reread the stored "last_tab_apptype" on every call, so no value is cached in
     * memory.
     */
    fun getCurrentAppType(): String? = getCurrentTabApptype()

    /**
     * 获取当前tab题库的AppId
     */
    @get:JvmName("currentAppIdValue")
    val currentAppId: String?
        get() = getCurrentTabAppId()

    /**
     * Function form of currentAppId; both read the stored "last_tab_appid" on every call through
     * getCurrentTabAppId.
     */
    fun getCurrentAppId(): String? = getCurrentTabAppId()

    /***
     * 材料区域当前高度
     */
    var currentCaiLiaoHeight = 0f

    /**
     * The setter is renamed so it does not clash with setJumpRandName below; both write this same
     * in-memory field, which starts as an empty string.
     */
    @set:JvmName("setJumpRandNameValue")
    var jumpRandName: String? = ""

    /**
     * Plain setter for Java callers; it does no checks, so null is stored as given.
     */
    fun setJumpRandName(name: String?) {
        jumpRandName = name
    }

    /** Property forms of the settings below, as many callers read and write them. */
    @get:JvmName("answerModelValue") @set:JvmName("answerModelValue")
    var answerModel: String
        get() = getAnswerModel()
        set(value) = setAnswerModel(value)
    /**
     * Read-only: writes go through setWrongRemoveCount, which takes a String. Each read reruns the
     * lookup for the current bigUserID.
     */
    @get:JvmName("wrongRemoveCountValue")
    val wrongRemoveCount get() = getWrongRemoveCount()
    /**
     * Delegates both ways to the tc_pitch value; reads are clamped by getTCPitch, so assigning 8f
     * reads back as 1.0f.
     */
    @get:JvmName("tcPitchValue") @set:JvmName("tcPitchValue")
    var TCPitch: Float
        get() = getTCPitch()
        set(value) = setTCPitch(value)
    /**
     * Assigning null stores an empty string, which getVodLastPlay turns back into null.
     */
    @get:JvmName("vodLastPlayValue") @set:JvmName("vodLastPlayValue")
    var vodLastPlay: LastPlayBean?
        get() = getVodLastPlay()
        set(value) = setVodLastPlay(value)
    /**
     * Read for the current app type, so switching banks changes what this returns without any
     * write.
     */
    @get:JvmName("homeSelectYearValue")
    val homeSelectYear get() = getHomeSelectYear()
    /**
     * Same stored value as currentAppType and getCurrentAppType. Assigning here writes directly,
     * skipping the change check and the user-info switch that changeTiKu does.
     */
    @get:JvmName("currentTabApptypeValue") @set:JvmName("currentTabApptypeValue")
    var currentTabApptype: String?
        get() = getCurrentTabApptype()
        set(value) = setCurrentTabApptype(value)
    /**
     * Same stored value as currentAppId; assigning writes "last_tab_appid" directly, without the
     * checks done in changeTiKu.
     */
    @get:JvmName("currentTabAppIdValue") @set:JvmName("currentTabAppIdValue")
    var currentTabAppId: String?
        get() = getCurrentTabAppId()
        set(value) = setCurrentTabAppId(value)
    /**
     * Reads go through the night-mode rule in getSCQBgType, so in night mode any assigned value
     * still reads back as bgType4.
     */
    @get:JvmName("sCQBgTypeValue") @set:JvmName("sCQBgTypeValue")
    var sCQBgType: Float
        get() = getSCQBgType()
        set(value) = setSCQBgType(value)
    /**
     * Backed by the fontSpacing key in SpMMKVUtil; reads fall back to the default spacing constant
     * when nothing is stored.
     */
    @get:JvmName("fontSpacingValue") @set:JvmName("fontSpacingValue")
    var fontSpacing: Float
        get() = getFontSpacing()
        set(value) = setFontSpacing(value)
    /**
     * Runs a database query for type 1 rows on every access.
     */
    @get:JvmName("touristsTiKuValue")
    val touristsTiKu get() = getTouristsTiKu()
    /**
     * Returns "0" until saveRDHistorySyn has stored "1" or "2" for the current bigUserID.
     */
    @get:JvmName("rDHistorySynValue")
    val rDHistorySyn get() = getRDHistorySyn()
    /**
     * True only when the cached config of the current bank has is_analysis_copy equal to "1"; with
     * no cached config it is false.
     */
    @get:JvmName("isAllowAnswerCopyValue")
    val isAllowAnswerCopy get() = getIsAllowAnswerCopy()

    /**获取当前题库的签名**/
    val currentSign: String
        get() = getSignByAppId(currentAppId)

    /**
     * Compares app ids case-insensitively using the default locale, and a null app_id is compared
     * as an empty string. The loop does not stop at a match, so if several entries share an id the
     * last one's sign is returned; no match returns an empty string.
     */
    fun getSignByAppId(app_id: String?): String {
        var s = ""
        for (bean in TiKuBeanFactory.tiKuArray) {
            if (bean.appId.toLowerCase(Locale.getDefault()) == (app_id?.toLowerCase(Locale.getDefault())
                    ?: "")
            ) {
                s = bean.sign
            }
        }
        return s
    }

    /**
     * 题库相关接口
     */
    fun getTiKuLineModel() = tiKuLineModel

    /** The app id of the current bank among the chosen ones. */
    fun getCurrentTiKuAppId(): String = getTiKuTabInfo(getCurrentAppType() ?: "")?.app_id ?: ""

    /** The exam date of the current bank, as ExamTimeUtils last fetched it. */
    fun getCurrentTiKuExamTime(): String = MMKV.defaultMMKV().decodeString("exam_time_${getCurrentAppType()}", "") ?: ""

    /**
     * The key is built from the current app type at call time; when that is null the template
     * yields "exam_time_null", which getCurrentTiKuExamTime builds the same way, so the pair still
     * reads and writes one key.
     */
    fun setCurrentTiKuExamTime(time: String) {
        MMKV.defaultMMKV().encode("exam_time_${getCurrentAppType()}", time)
    }

    /**
     * 获取当前是哪个科目
     */
    fun getCurrentTiKuTabInfo(): TiKuOnlineTabInfo? {
        // An unset current type becomes an empty string, which getTiKuTabInfo answers with null
        // without querying; otherwise the row comes from the table matching the login state.
        return getTiKuTabInfo(currentAppType ?: "")
    }

    /**
     * 修改当前题库的科目key值和id值
     */
    fun changeTiKu(app_type: String?, app_id: String?) {
        LogUtils.d("tester", "TiKuOnLineHelper.changeTiKu", "切换题库", "app_type  app_id", "${app_type}  $app_id")
        // Writes happen only when a stored value is empty or differs from the argument; e.g.
        // stored (type a, id 1) with a call of (a, 1) does nothing, while (a, 2) rewrites both.
        // Within the write, a null argument leaves its stored value untouched.
        if (currentAppId.isNullOrEmpty()
            || currentAppType.isNullOrEmpty()
            || currentAppId != app_id
            || currentAppType != app_type
        ) {
            // Order: the id is stored first, then the type, and only after the type is stored is
            // the logged-in user's info switched to it.
            app_id?.let {
                setCurrentTabAppId(it)
            }
            app_type?.let {
                setCurrentTabApptype(it)
                // Guests just get the stored type; the user-info switch is done only for logged-in
                // users.
                if (UserUtils.isOnlyLogin) {
                    UserUtils.changeNowUserInfo(it)
                }
            }
        }
    }

    /**
     * 通过app_type直接切换题库
     */
    fun changeTiKuByAppType(app_type: String, listener: (Boolean) -> Unit) {
        // Reports false for an empty type, for a type with no row in the table matching the login
        // state, or for a type not among the chosen banks; only the success path writes anything
        // or posts the event.
        if (app_type.checkNotEmpty()) {
            val tiKuTabInfo = getTiKuTabInfo(app_type)
            if (tiKuTabInfo != null) {
                val list = if (UserUtils.isOnlyLogin) {
                    getUserTiKu()
                } else {
                    getTouristsTiKu()
                }
                // The chosen list comes from the same table (type 2 when logged in, type 1
                // otherwise) that getTiKuTabInfo searched.
                val findTiKu =
                    list.find { it.app_type == tiKuTabInfo.app_type }
                if (findTiKu != null) {
                    // Here the type is stored before the id, and unlike changeTiKu no user-info
                    // switch is made.
                    setCurrentTabApptype(tiKuTabInfo.app_type)
                    setCurrentTabAppId(tiKuTabInfo.app_id)
                    // The "jump_tiku_home" event is posted after both values are stored, so
                    // subscribers that read the current bank see the new one; the listener runs
                    // after the post.
                    EventBus.getDefault().post("jump_tiku_home")
                    listener(true)
                } else {
                    listener(false)
                }
            } else {
                listener(false)
            }
        } else {
            listener(false)
        }
    }


    /**
     * 获取题库
     * @param app_type String
     * @return TiKuOnlineTabInfo?
     */
    fun getTiKuTabInfo(app_type: String): TiKuOnlineTabInfo? {
        // An empty type returns null without touching the database. The query filters by type 2
        // when logged in and 1 otherwise; unique() returns null when no row matches and throws
        // when more than one does, and the catch turns that into null.
        return if (app_type.isNotEmpty()) {
            try {
                if (UserUtils.isOnlyLogin) {
                    SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(
                        TiKuOnlineTabInfoDao.Properties.App_type.eq(app_type),
                        TiKuOnlineTabInfoDao.Properties.Type.eq(2)
                    ).build().unique()
                } else {
                    SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(
                        TiKuOnlineTabInfoDao.Properties.App_type.eq(app_type),
                        TiKuOnlineTabInfoDao.Properties.Type.eq(1)
                    ).build().unique()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    /**
     * 通过type获取tab
     */
    fun getTabByType(appType: String?, tabType: String): QuestionTab? {
        // A null type, no cached config or no question_tab list all give null; otherwise this
        // returns the first tab whose type equals tabType, or null when none does.
        appType?.let {
            val questionTab = getQuestionTab(it)
            questionTab?.question_tab?.let { tab ->
                return tab.find { selectItem -> selectItem.type == tabType }
            }
        }
        return null
    }

    /**
     * 通过key获取tab（关键字）
     */
    fun getTabByKey(appType: String?, tabKey: String): QuestionTab? {
        // Same lookup as getTabByType but matching on key; the first tab with an equal key wins.
        appType?.let {
            val questionTab = getQuestionTab(it)
            questionTab?.question_tab?.let { tab ->
                return tab.find { selectItem -> selectItem.key == tabKey }
            }
        }
        return null
    }

    /**
     * 获取已登录用户已选的科目 type=2
     */
    fun getUserTiKu(): List<TiKuOnlineTabInfo> {
        // No ordering is set, so rows come back in the order the query gives them; the elvis
        // fallback gives an empty list instead of null.
        return SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(
            TiKuOnlineTabInfoDao.Properties.Type.eq(2)
        ).list() ?: ArrayList()
    }

    /**
     * 设置并保存已登录用户已选的科目 type=2
     */
    fun setUserTiKu(tabList: List<TiKuOnlineTabInfo>?) {
        // All type 2 rows are removed first, so the logged-in set ends up as exactly the given
        // list; a null list just clears it. Inserted rows keep whatever type they carry, and rows
        // with an existing key are overwritten.
        deleteUserTiKu()
        tabList?.let {
            SqLiteHelper.getTiKuOnlineDao().insertOrReplaceInTx(it)
        }
    }

    /**
     * 获取当前科目已登录用户已选的科目
     */
    fun getCurrentTiKu(): TiKuOnlineTabInfo? {
        // Both the current type and the current id must match a type 2 row; guest rows are never
        // searched, so a guest always gets null here.
        return getUserTiKu().find {
            it.app_type == currentAppType && it.app_id == currentAppId
        }
    }

    /**
     * Matches on app type alone; the first type 2 row with it wins, whatever its app id.
     */
    fun getTKByAppType(appType: String): TiKuOnlineTabInfo? {
        return getUserTiKu().find {
            it.app_type == appType
        }
    }

    /**
     * 获取同一个appid下的第一个个appType
     */
    fun getFirstAppTypeByAppId(appId: String): String? {
        // If several type 2 rows share this id, the first one the query returns decides the type.
        return getUserTiKu().find { it.app_id == appId }?.app_type
    }

    /**
     * 删除用户题库 type=2
     */
    fun deleteUserTiKu() {
        // A bulk SQL delete; entities already loaded stay in the DAO's identity scope because they
        // are not detached.
        SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(
            TiKuOnlineTabInfoDao.Properties.Type.eq(2)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
    }


    /**
     * 获取未登录用户默认选择的科目 type=1
     */
    fun getTouristsTiKu(): List<TiKuOnlineTabInfo> {
        // Guest counterpart of getUserTiKu: every type 1 row, or an empty list.
        return SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(
            TiKuOnlineTabInfoDao.Properties.Type.eq(1)
        ).list() ?: ArrayList()
    }

    /**
     * 设置并保存未登录用户默认选择的科目 type=1
     */
    fun setTouristsTiKu(tabList: List<TiKuOnlineTabInfo>?) {
        // Clears every type 1 row before inserting, so the guest set becomes exactly the given
        // list; null only clears.
        deleteTouristsTiKu()
        tabList?.let {
            SqLiteHelper.getTiKuOnlineDao().insertOrReplaceInTx(it)
        }
    }

    /**
     * 删除用户题库 type=1
     */
    fun deleteTouristsTiKu() {
        // Bulk delete of type 1 rows, again leaving loaded entities attached.
        SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(
            TiKuOnlineTabInfoDao.Properties.Type.eq(1)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * 更新用户已选的题库
     */
    fun saveSelectTiKuTab(
        tabList: List<TiKuOnLineGroupBean>,
        result: (Boolean) -> Unit
    ): Disposable? {
        // Stays null for guests; for logged-in users it holds the network subscription so the
        // caller can dispose it.
        var disposable: Disposable? = null
        // Logged-in users save to the server; guests are saved only to the local table.
        if (UserUtils.isOnlyLogin) {
            val tabAppTypeArray = ArrayList<String>()
            val tabAppIdArray = ArrayList<String>()
            tabList.forEach { tab ->
                tabAppTypeArray.add(tab.app_type)
                tabAppIdArray.add(tab.app_id)
            }
            // The user id is looked up from the first tab's app id; an empty list sends an empty
            // user id.
            val user_id = if (tabList.isNotEmpty()) {
                UserUtils.getUserIDByAppId(tabList[0].app_id)
            } else {
                ""
            }
            // An empty list sends empty ids and types, with the defaults as the primary pair.
            // Tabs (A, a) and (B, b) send "A,B" and "a,b", with A and
            // a as the primary pair unless emptyOr0WithDefault substitutes the defaults.
            disposable = saveSelectTiKuTab(
                user_id,
                tabAppIdArray.joinToString(separator = ",") {
                    it
                },
                tabAppTypeArray.joinToString(separator = ",") {
                    it
                },
                (tabList.firstOrNull()?.app_id ?: "").emptyOr0WithDefault("westernmd_1011"),
                (tabList.firstOrNull()?.app_type ?: "").emptyOr0WithDefault("zhuanshuo"),
                result
            )
        } else {
            // Guest path: the tabs become rows with type 1, replace the guest table, and
            // result(true) is called at once on the calling thread.
            setTouristsTiKu(TransUtils.getTabInfoBeanList(tabList, 1))
            result(true)
        }
        return disposable
    }

    /**
     * 游客数据提交到数据库
     */
    fun saveTouristsTiKuToUser(
        tabList: List<TiKuOnlineTabInfo>,
        result: (Boolean) -> Unit
    ): Disposable {
        // Unlike the other save methods, this one has no login check and no default pair. The
        // first row gives the user id and primary pair, so rows (A, a) and (B, b) send "A,B",
        // "a,b", A and a, while an empty list sends empty strings for all five.
        val tabAppTypeArray = ArrayList<String>()
        val tabAppIdArray = ArrayList<String>()
        tabList.forEach { tab ->
            tabAppTypeArray.add(tab.app_type)
            tabAppIdArray.add(tab.app_id)
        }
        val user_id = if (tabList.isNotEmpty()) {
            UserUtils.getUserIDByAppId(tabList[0].app_id)
        } else {
            ""
        }
        val app_id =
            if (tabList.isNotEmpty()) {
                tabList[0].app_id
            } else {
                ""
            }
        val app_type =
            if (tabList.isNotEmpty()) {
                tabList[0].app_type
            } else {
                ""
            }
        return saveSelectTiKuTab(
            user_id,
            tabAppIdArray.joinToString(separator = ",") {
                it
            },
            tabAppTypeArray.joinToString(separator = ",") {
                it
            },
            app_id,
            app_type,
            result
        )
    }

    /**
     * 更新用户已选的题库
     */
    fun saveSelectTiKuByInfo(
        tabList: List<TiKuOnlineTabInfo>,
        result: (Boolean) -> Unit
    ): Disposable? {
        // Only logged-in users trigger a save; for guests nothing is stored, result is never
        // called and null is returned.
        var disposable: Disposable? = null
        if (UserUtils.isOnlyLogin) {
            val tabAppTypeArray = ArrayList<String>()
            val tabAppIdArray = ArrayList<String>()
            tabList.forEach { tab ->
                tabAppTypeArray.add(tab.app_type)
                tabAppIdArray.add(tab.app_id)
            }
            val user_id = if (tabList.isNotEmpty()) {
                UserUtils.getUserIDByAppId(tabList[0].app_id)
            } else {
                ""
            }
            disposable = saveSelectTiKuTab(
                user_id,
                tabAppIdArray.joinToString(separator = ",") {
                    it
                },
                tabAppTypeArray.joinToString(separator = ",") {
                    it
                },
                (tabList.firstOrNull()?.app_id ?: "").emptyOr0WithDefault("westernmd_1011"),
                (tabList.firstOrNull()?.app_type ?: "").emptyOr0WithDefault("zhuanshuo"),
                result
            )
        }
        return disposable
    }

    /**
     * 更新用户已选的科目
     */
    fun saveSelectTiKuTab(
        userId: String,
        appIdStr: String,
        tikuStr: String,
        appId: String,
        appType: String,
        result: (Boolean) -> Unit
    ): Disposable {
        // The non-null assertion throws if the application instance is not set yet; its context is
        // needed for the push registration id sent as the last field of the request.
        val context = BaseApplication.instance!!.application
        // The request runs on the IO scheduler and both consumers run on the main thread. The
        // returned Disposable belongs to the caller; disposing it before completion means neither
        // consumer runs, so result is not called.
        return tiKuLineModel.saveTiKuClassify(
            userId,
            appIdStr,
            tikuStr,
            appId,
            appType,
            JPushInterface.getRegistrationID(context)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveSelectTiKuTabSuccessConsumer<Any>(appIdStr, tikuStr, result), SaveSelectTiKuTabErrorConsumer<Any>(result))
    }

    /**
     * 通过网络添加新的题库
     */
    fun addNewTiKu(
        userId: String,
        appId: String,
        appType: String,
        result: (Boolean) -> Unit
    ): Disposable {
        // The list to send is built from the stored type 2 rows with the new pair appended last;
        // e.g. stored (A, a) plus new (C, c) sends "A,C" and "a,c", with C and c as the primary
        // pair. The rows are read on the calling thread before the request starts.
        val app_idsArray = ArrayList<String>()
        val app_typesArray = ArrayList<String>()
        getUserTiKu().forEach {
            app_typesArray.add(it.app_type)
            app_idsArray.add(it.app_id)
        }
        app_typesArray.add(appType)
        app_idsArray.add(appId)
        val app_idsStr = app_idsArray.joinToString(separator = ",") {
            it
        }
        val app_typesArrayStr = app_typesArray.joinToString(separator = ",") {
            it
        }
        // Same application context requirement as in saveSelectTiKuTab: the assertion throws if
        // the instance is not ready.
        val context = BaseApplication.instance!!.application
        return tiKuLineModel.saveTiKuClassify(
            userId,
            app_idsStr,
            app_typesArrayStr,
            appId,
            appType,
            JPushInterface.getRegistrationID(context)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddNewTiKuSuccessConsumer<Any>(app_idsArray, app_typesArray, appType, result), AddNewTiKuErrorConsumer<Any>(result))
    }

    /**
     * 缓存题库id、类型与极光推送注册ID
     */
    fun putRegistrationID(app_idsStr:String,app_typesStr:String) {
        // Ids, types and the push registration id are joined without separators; e.g. "A,B" and
        // "a,b" with registration id R store "A,Ba,bR" under newRegistrationID.
        SharedPreferencesUtil.getInstance().putValue(
            "newRegistrationID", app_idsStr+app_typesStr+JPushInterface.getRegistrationID(
                BaseApplication.instance!!.application
            ))
    }

    /***
     * 保存某科目的题库版本信息
     */
    fun saveQuestionTab(app_type: String?, tabBean: HomeTabResult?) {
        // A null config or empty type is skipped, so nothing is written under "home_tab_" or
        // "home_tab_null" and any earlier config for the bank stays in place.
        if (!app_type.isNullOrEmpty() && tabBean != null) {
            MMKV.defaultMMKV().set("home_tab_$app_type", tabBean)
        }
    }

    /***
     * 获取 某科目的题库版本信息
     */
    fun getQuestionTab(app_type: String?): HomeTabResult? {
        // Reads back the JSON string stored by saveQuestionTab under home_tab_<type>. An empty or
        // null type returns null, and any exception thrown while decoding is swallowed and also
        // gives null.
        val key = "home_tab_$app_type"
        if (!app_type.isNullOrEmpty()) {
            if (!StringUtils.isEmpty(key)) {
                try {
                    return GsonUtils.fromJson(MMKV.defaultMMKV().decodeString(key), HomeTabResult::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * 获取最小年份
     * @param app_type String?
     * @return String?
     */
    fun getMinYear(app_type: String?): String? {
        // Read from the cached config of the given bank; an empty type or missing config gives
        // null.
        return if (!app_type.isNullOrEmpty()){
            getQuestionTab(app_type)?.min_year
        }else{
            null
        }

    }

    /**
     * 获取最大年份
     * @param app_type String?
     * @return String?
     */
    fun getMaxYear(app_type: String?): String? {
        // Same rule as getMinYear, for the upper bound.
        return if (!app_type.isNullOrEmpty()){
            getQuestionTab(app_type)?.max_year
        }else{
            null
        }
    }

    /**
     * 获取当前当前科目的权益说明文字
     * @return String
     */
    fun getRightsDes(): String {
        // Taken from the current bank's config; a missing config or text gives an empty string.
        return getQuestionTab(currentAppType)?.power_words ?: ""
    }

    /**
     * 获取当前当前科目的权益说明链接
     * @return String
     */
    fun getRightsUrl(): String {
        // Same rule as getRightsDes: an empty string when the current bank has no cached config or
        // URL.
        return getQuestionTab(currentAppType)?.power_h5_url ?: ""
    }

    /**
     * Stored per app type; getMajorTime reads it with "1" as the default.
     */
    fun setMajorTime(time: String, app_type: String) {
        MMKV.defaultMMKV().set("major_time_$app_type", time)
    }

    /**
     * An empty type returns "1" without reading storage, and a missing value also reads as "1", so
     * callers cannot tell unset from a stored "1".
     */
    fun getMajorTime(app_type: String): String {
        return if (app_type.isEmpty()) {
            "1"
        } else {
            MMKV.defaultMMKV().getString("major_time_$app_type", "1") ?: "1"
        }
    }

    /**
     * Stored per app type, read back by getSchoolTime with the same "1" default.
     */
    fun setSchoolTime(time: String, app_type: String) {
        MMKV.defaultMMKV().set("school_time_$app_type", time)
    }

    /**
     * Same rule as getMajorTime: an empty type or missing value gives "1".
     */
    fun getSchoolTime(app_type: String): String {
        return if (app_type.isEmpty()) {
            "1"
        } else {
            MMKV.defaultMMKV().getString("school_time_$app_type", "1") ?: "1"
        }
    }

    /**
     * Stored under school_data_<type>; getSchoolData parses it back from JSON.
     */
    fun setSchoolData(data: OnLineSchoolListBean, app_type: String) {
        MMKV.defaultMMKV().set("school_data_$app_type", data)
    }

    /**
     * An empty type returns null, and a decode failure is swallowed to null as well.
     */
    fun getSchoolData(app_type: String): OnLineSchoolListBean? {
        val key = "school_data_$app_type"
        if (app_type.isNotEmpty()) {
            if (!StringUtils.isEmpty(key)) {
                try {
                    return GsonUtils.fromJson(MMKV.defaultMMKV().decodeString(key), OnLineSchoolListBean::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * Stored under major_data_<type>; getMajorData parses it back.
     */
    fun setMajorData(data: OnLineMajorBean, app_type: String) {
        MMKV.defaultMMKV().set("major_data_$app_type", data)
    }

    /**
     * Same null rules as getSchoolData, for the major list.
     */
    fun getMajorData(app_type: String): OnLineMajorBean? {
        val key = "major_data_$app_type"
        if (app_type.isNotEmpty()) {
            if (!StringUtils.isEmpty(key)) {
                try {
                    return GsonUtils.fromJson(MMKV.defaultMMKV().decodeString(key), OnLineMajorBean::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * Written only for a non-empty type and a non-null bean, so passing null leaves any older ad
     * in place.
     */
    fun saveTestCenterAd(app_type: String?, testCenterAdBean: BannerAdBean?) {
        if (!app_type.isNullOrEmpty() && testCenterAdBean != null) {
            MMKV.defaultMMKV().set("test_center_ad_img_$app_type", testCenterAdBean)
        }
    }

    /**
     * Parses the ad stored by saveTestCenterAd; an empty type or decode failure gives null.
     */
    fun getTestCenterAd(app_type: String?): BannerAdBean? {
        val key = "test_center_ad_img_$app_type"
        if (!app_type.isNullOrEmpty()) {
            if (!StringUtils.isEmpty(key)) {
                try {
                    return GsonUtils.fromJson(MMKV.defaultMMKV().decodeString(key), BannerAdBean::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * Same rule as saveTestCenterAd: a null bean does not clear the stored ad.
     */
    fun saveDailyPracticeAd(app_type: String?, dailyPracticeAdBean: BannerAdBean?) {
        if (!app_type.isNullOrEmpty() && dailyPracticeAdBean != null) {
            MMKV.defaultMMKV().set("daily_practice_ad_img_$app_type", dailyPracticeAdBean)
        }
    }

    /**
     * Parses the ad stored by saveDailyPracticeAd, with null on empty type or decode failure.
     */
    fun getDailyPracticeAd(app_type: String?): BannerAdBean? {
        val key = "daily_practice_ad_img_$app_type"
        if (!app_type.isNullOrEmpty()) {
            if (!StringUtils.isEmpty(key)) {
                try {
                    return GsonUtils.fromJson(MMKV.defaultMMKV().decodeString(key), BannerAdBean::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * A null or empty list removes the key, so afterwards getHomeSearchAd finds no value rather
     * than an empty list.
     */
    fun setHomeSearchAd(app_type:String,searchAd: List<ItemAdBean>?){
       if(searchAd.isNullOrEmpty()){
           MMKV.defaultMMKV().removeValueForKey("search_ad_$app_type")
       }else{
           MMKV.defaultMMKV().set("search_ad_$app_type",searchAd)
       }
    }

    /**
     * Unlike the other cached getters there is no empty-type check, so an empty type reads the key
     * "search_ad_"; a decode exception gives null.
     */
    fun getHomeSearchAd(app_type:String):List<ItemAdBean>?{
        val key = "search_ad_$app_type"
        if (!StringUtils.isEmpty(key)) {
            try {
                return GsonUtils.fromJson(MMKV.defaultMMKV().decodeString(key), GsonUtils.getListType(ItemAdBean::class.java))
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * 是否显示考试类型选择
     */
    fun isShowSelectType(app_type: String?): Boolean {
        // Defaults to shown: with no cached config or no field, the elvis gives "1" and the result
        // is true; only a stored value other than "1" hides it.
        return ("1" == getQuestionTab(app_type)?.is_rand_question_type ?: "1")
    }

    /**
     * 是否显示年份选择
     */
    fun isShowSelectYear(app_type: String?): Boolean {
        // Same default-to-shown rule as isShowSelectType, for the is_year flag.
        return ("1" == getQuestionTab(app_type)?.is_year ?: "1")
    }

    /**
     * 是否显示视频题选择
     */
    fun isShowSelectVod(app_type: String?): Boolean {
        // True if any of the three video flags is "1"; missing config or fields give "0" for each
        // and so false. The config is reread and decoded for every flag tested.
        return "1" == getQuestionTab(app_type)?.is_real_question ?: "0"
                || "1" == getQuestionTab(app_type)?.is_case_vod ?: "0"
                || "1" == getQuestionTab(app_type)?.is_high ?: "0"
    }

    /**
     * 是否开启 is_note_outside 配置
     */
    fun isNoteOutSize(app_type: String?): Boolean {
        // Defaults to off: a missing config or field compares with "0" and gives false.
        return "1" == getQuestionTab(app_type)?.is_note_outside ?: "0"
    }

    /**
     * 获取当前选题的考试类型限制
     */
    fun getSelectQuestionType(): RandQuestionType {
        // Uses the app type current at call time.
        return getSelectQuestionType(currentAppType)
    }

    fun getSelectQuestionType(app_type: String?): RandQuestionType {
        // Starts with an empty key and list, which are what is returned when there is no config or
        // no rand_question_type.
        val type = RandQuestionType()
        type.key = ""
        type.value = ArrayList()
        var key = ""
        val list = ArrayList<String>()
        getQuestionTab(app_type)?.let { obj ->
            obj.rand_question_type?.let { map ->
                val mapJsonStr = GsonUtils.toJson(map)
                if (!StringUtils.isEmpty(mapJsonStr)) {
                    key = JsonUtils.getString(mapJsonStr, "key")
                    val jsonarrays = JsonUtils.getJSONArray(mapJsonStr, "value", JSONArray())
                    val len = jsonarrays.length()
                    for (index in 0 until len) {
                        list.add(jsonarrays.getString(index))
                    }
                }
            }
        }
        type.key = key
        type.value = list
        return type
    }

    /**
     * 是否显示病例视频题选择
     */
    fun isShowSelectCaseVod(app_type: String?): Boolean {
        // Defaults to off, like isNoteOutSize.
        return "1" == getQuestionTab(app_type)?.is_case_vod ?: "0"
    }

    fun isShowSelectRealVod(app_type: String?): Boolean {
        return "1" == getQuestionTab(app_type)?.is_real_question ?: "0"
    }

    /**
     * 是否展示只做高频的入口
     */
    fun isShowSelectHigh(app_type: String?): Boolean {
        // Off unless the cached is_high flag is "1".
        return "1" == getQuestionTab(app_type)?.is_high ?: "0"
    }

    /**
     * 测试中心是否显示题卡来源
     */
    fun isShowTCCardSource(app_type: String?): Boolean {
        // These test-centre flags have no elvis default: a missing config compares "1" with null
        // and gives false.
        return "1" == getQuestionTab(app_type)?.is_test_source
    }

    /**
     * 测试中心是否显示星标
     */
    fun isShowTCCardStart(app_type: String?): Boolean {
        return "1" == getQuestionTab(app_type)?.is_star
    }

    /**
     * 测试中心是否显示考点年份
     */
    fun isShowTCCardYear(app_type: String?): Boolean {
        return "1" == getQuestionTab(app_type)?.is_point_year
    }

    /**
     * type转换为题目类型名称
     */
    fun getTypeNameByType(type: String?): String {
        // Maps question type codes 1 to 8 and 20 to their names; any other code is returned as
        // given, and null becomes the text "null" through the string template.
        return when (type) {
            "1" -> {
                "单选题"
            }
            "2" -> {
                "多选题"
            }
            "3" -> {
                "判断题"
            }
            "4" -> {
                "填空题"
            }
            "5" -> {
                "名词解释"
            }
            "6" -> {
                "问答题"
            }
            "7" -> {
                "案例分析"
            }
            "8" -> {
                "不定项"
            }
            "20" -> {
                "必背考点"
            }
            else -> {
                "$type"
            }
        }
    }

    /**
     * Tab type "2" gives note type "3", "3" gives "5", and every other value gives "1"; e.g. the
     * chapter tab type "4" from changeTabKeyToType gives "1".
     */
    fun getNoteTypeByTabType(tab_type: String): String {
        return when (tab_type) {
            "2" -> {
                "3"
            }
            "3" -> {
                "5"
            }
            else -> {
                "1"
            }
        }
    }

    /**
     * test_center gives "4", daily_question gives "6" and any other key gives "2"; these codes are
     * distinct from the ones getNoteTypeByTabType returns.
     */
    fun getNoteTypeByTabKey(tabKey: String): String {
        return when (tabKey) {
            "test_center" -> {
                "4"
            }
            "daily_question" -> {
                "6"
            }
            else -> {
                "2"
            }
        }
    }


    /**
     * 获取当前登陆用户的上次选择的目录
     */
    fun getCurrentTabApptype(): String? {
        // One key shared by both login states; the "" default means a never-set value reads as
        // empty.
        val key = "last_tab_apptype"
        return MMKV.defaultMMKV().getString(key, "")
    }

    /**
     * 保存当前登陆用户的上次选择的目录
     */
    fun setCurrentTabApptype(app_type: String?) {
        val key = "last_tab_apptype"
        // Many per-bank keys in this object are built from this value, so changing it switches all
        // of them to the new bank at once.
        MMKV.defaultMMKV().set(key, app_type)
    }

    /**
     * 获取当前登陆用户的上次选择的目录
     */
    fun getCurrentTabAppId(): String? {
        // One key shared by both login states, with "" for a never-set value.
        val key = "last_tab_appid"
        return MMKV.defaultMMKV().getString(key, "")
    }

    /**
     * 获取当前登陆用户的上次选择的切换tab key值
     */
    fun getCurrentTabTabKey(): String? {
        // Remembered per current bank: switching banks changes which tab key is read.
        val key = "last_tab_tabkey_$currentAppType"
        return MMKV.defaultMMKV().getString(key, "")
    }

    /**
     * 保存当前登陆用户的上次选择的切换tab key值
     */
    fun setCurrentTabTabKey(tab_key: String?) {
        // Written for the bank that is current at call time, so switch banks first when storing
        // for another one.
        val key = "last_tab_tabkey_$currentAppType"
        MMKV.defaultMMKV().set(key, tab_key)
    }

    /**
     * 保存当前登陆用户的上次选择的目录
     */
    fun setCurrentTabAppId(app_id: String?) {
        val key = "last_tab_appid"
        // Written without the change check done in changeTiKu.
        MMKV.defaultMMKV().set(key, app_id)
    }

    /**
     * 题目类型名称转换成type
     */
    fun getTypeByTypeName(typeName: String): String {
        // Inverse of getTypeNameByType, with "问答" accepted as a second name for "6"; unknown names
        // pass through unchanged, so a numeric code given here comes back as itself.
        return when (typeName) {
            "单选题" -> {
                "1"
            }
            "多选题" -> {
                "2"
            }
            "判断题" -> {
                "3"
            }
            "填空题" -> {
                "4"
            }
            "名词解释" -> {
                "5"
            }
            "问答题", "问答" -> {
                "6"
            }
            "案例分析" -> {
                "7"
            }
            "不定项" -> {
                "8"
            }
            "必背考点" -> {
                "20"
            }
            else -> {
                typeName
            }
        }
    }

    fun setHomeSelectYear(year: String?) {
        // Written under the current app type; the overload with appType writes a named bank
        // instead.
        MMKV.defaultMMKV().set("home_select_year_$currentAppType", year)
    }

    fun setHomeSelectYear(year: String?, appType: String) {
        MMKV.defaultMMKV().set("home_select_year_$appType", year)
    }

    fun setHomeSelectYearStr(yearStr: String?) {
        // Converts a label to its code before storing; e.g. "近10年" stores "10", "全部" stores "" and
        // an unknown label is stored as given.
        setHomeSelectYear(getYearByYearString(yearStr))
    }

    fun getYearByYearString(yearStr: String?): String {
        // Null gives ""; the "排除" labels give negative codes, so "排除近3年" gives "-3".
        return yearStr?.let {
            when (it) {
                "近5年" -> {
                    "5"
                }
                "近10年" -> {
                    "10"
                }
                "近12年" -> {
                    "12"
                }
                "近15年" -> {
                    "15"
                }
                "近20年" -> {
                    "20"
                }
                "近25年" -> {
                    "25"
                }
                "全部" -> {
                    ""
                }
                "排除近5年" -> {
                    "-5"
                }
                "排除近3年" -> {
                    "-3"
                }
                else -> {
                    it
                }
            }
        } ?: ""
    }

    fun getYearStringByYear(year: String): String {
        // Inverse of getYearByYearString; "" is not turned back into "全部" but returned as "", and
        // unknown codes pass through.
        return when (year) {
            "5" -> {
                "近5年"
            }
            "10" -> {
                "近10年"
            }
            "12" -> {
                "近12年"
            }
            "15" -> {
                "近15年"
            }
            "20" -> {
                "近20年"
            }
            "25" -> {
                "近25年"
            }
            "-5" -> {
                "排除近5年"
            }
            "-3" -> {
                "排除近3年"
            }
            else -> {
                year
            }
        }
    }

    /**
     * 题库视频题id转换为文案
     * @param vodId String?
     * @return String
     */
    fun getVodStringByVod(vodId: String?): String {
        // Codes "0", "1" and "2" are the same ones that getHomeSelectIsVod, getHomeSelectIsCaseVod
        // and getHomeSelectIsHighVod test for; null or any other value reads as "全部".
        return when (vodId) {
            "0" -> {
                "真题视频题"
            }
            "1" -> {
                "病例视频题"
            }
            "2" -> {
                "高频"
            }
            else -> {
                "全部"
            }
        }
    }

    fun getHomeSelectYear(): String? {
        // Read under the current app type, with "" when nothing is stored.
        return MMKV.defaultMMKV().getString("home_select_year_$currentAppType", "")
    }

    fun getHomeSelectYear(appType: String): String? {
        return MMKV.defaultMMKV().getString("home_select_year_${appType}", "")
    }

    /**
     * Writes a named bank's video choice regardless of which bank is current.
     */
    fun setHomeSelectVod(vod: String?, appType: String) {
        MMKV.defaultMMKV().set("home_select_vod_$appType", vod)
    }

    fun setHomeSelectVod(vod: String?) {
        MMKV.defaultMMKV().set("home_select_vod_$currentAppType", vod)
    }

    /**
     * Stores an empty string, which the three flag getters below treat as no video filter.
     */
    fun resetHomeSelectVod(appType: String) {
        MMKV.defaultMMKV().set("home_select_vod_$appType", "")
    }

    fun getHomeSelectVod(): String? {
        // Read under the current app type, with "" when nothing is stored.
        return MMKV.defaultMMKV().getString("home_select_vod_$currentAppType", "")
    }

    fun getHomeSelectVod(appType: String): String? {
        return MMKV.defaultMMKV().getString("home_select_vod_$appType", "")
    }

    fun getHomeSelectIsVod(tab_key: String): String {
        // Gives "1" only when the current bank shows a filter for this tab and the stored choice
        // is "0"; e.g. tab "year" with stored "0" gives "1", while tab "chapter" with
        // is_complete_questions "0" gives "0" whatever is stored.
        return if (getHomeShowSelect(currentAppType, tab_key)
            && "0" == MMKV.defaultMMKV().getString("home_select_vod_$currentAppType", "")
        ) {
            "1"
        } else {
            "0"
        }
    }

    fun getHomeSelectIsCaseVod(tab_key: String): String {
        // Same gate as getHomeSelectIsVod, matching stored choice "1".
        return if (getHomeShowSelect(currentAppType, tab_key)
            && "1" == MMKV.defaultMMKV().getString("home_select_vod_$currentAppType", "")
        ) {
            "1"
        } else {
            "0"
        }
    }

    fun getHomeSelectIsHighVod(tab_key: String): String {
        // Same gate as getHomeSelectIsVod, matching stored choice "2".
        return if (getHomeShowSelect(currentAppType, tab_key)
            && "2" == MMKV.defaultMMKV().getString("home_select_vod_$currentAppType", "")
        ) {
            "1"
        } else {
            "0"
        }
    }

    /**
     *  答案准备
     *  当前做题模式
     *  0-练习模式
     *  1-作答模式
     *  2-看点模式
     *  3-测试模式
     */
    fun setAnswerModel(model: String) {
        // Stored per current bank, so each bank keeps its own answer mode.
        MMKV.defaultMMKV().set("answer_model_$currentAppType", model)
    }

    fun getAnswerModel(): String {
        // Defaults to "0", so a bank never set is in practice mode; the four checks below compare
        // against this value.
        return MMKV.defaultMMKV().getString("answer_model_$currentAppType", "0") ?: "0"
    }

    /**
     *  练习模式
     */
    fun isPracticeMode(): Boolean {
        // Each mode check rereads storage, so a call to setAnswerModel takes effect on the next
        // check.
        return getAnswerModel() == "0"
    }

    /**
     *  作答模式
     */
    fun isQuickAnswerModel(): Boolean {
        return getAnswerModel() == "1"
    }

    /**
     *  看点模式
     */
    fun isSeeAnswerModel(): Boolean {
        return getAnswerModel() == "2"
    }

    /**
     *  测试模式
     */
    fun isTestAnswerModel(): Boolean {
        return getAnswerModel() == "3"
    }

    fun getQuestionRecord(
        appId: String?,
        appType: String?,
        userId: String?,
        tabKey: String?,
        type: String?,
        listener: (OnlineUserAnswerCacheBean?) -> Unit
    ): Disposable? {
        // If any of the five values is null or empty, listener(null) runs at once on the calling
        // thread and null is returned, so no request is made; the non-null assertions below are
        // reached only after this check.
        return if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)
            || StringUtils.isEmpty(tabKey) || StringUtils.isEmpty(type)
        ) {
            listener(null)
            null
        } else {
            // Fetched on the IO scheduler with both consumers on the main thread; the caller keeps
            // the Disposable to cancel.
            tiKuLineModel.getQuestionRecord(appId!!, appType!!, userId!!, tabKey!!, type!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuestionRecordConsumer<Any>(listener), QuestionRecordIgnoreErrorConsumer)
        }
    }

    /**
     * 随机做题/智能排版是否显示选择年份 选择子集 不显示年份
     * @return Boolean
     */
    fun getRandomYearOrSubSelectOne(): Boolean {
        // True only when the current config's is_complete_questions is "0"; a missing config gives
        // "" and so false.
        return ("0" == (getQuestionTab(currentAppType)?.is_complete_questions ?: ""))
    }

    /**
     * 是否需要显示出对应tab的筛选按钮
     */
    fun getHomeShowSelect(tab: QuestionTab): Boolean {
        // Chapter tabs show the filter unless is_complete_questions is "0"; the year tab always
        // shows it; every other tab key never does.
        return if (tab.key == "chapter" || tab.key == "disorder_chapter") {
            !getRandomYearOrSubSelectOne()
        } else tab.key == "year"
    }

    /**
     * 是否需要显示出对应tab的筛选按钮
     */
    fun getHomeShowSelect(app_type: String?, tab_key: String): Boolean {
        // Same rule, but the tab is first looked up by key in the given bank's config, and no
        // config or no such tab gives false. The chapter rule still reads the current bank's
        // config, not app_type's.
        val tab = getTabByKey(app_type, tab_key)
        return tab != null && if(tab.key == "chapter" || tab.key == "disorder_chapter"){
            !getRandomYearOrSubSelectOne()
        }else{
            tab.key == "year"
        }
    }

    /**
     * 是否是学校自行搜索
     */
    fun isSchoolSearch(): Boolean {
        // False when the current bank has no config or school_is_search is not "1".
        return ("1" == getQuestionTab(currentAppType)?.school_is_search)
    }

    /**
     * 获取已经筛选过得学校ID
     */
    fun getSelectSchoolID(tabKey: String): String {
        // When school search is off for the current bank this returns "" without reading, even if
        // setSelectSchoolID stored a value earlier, since that setter writes regardless.
        if (isSchoolSearch()) {
            val key = "${currentAppType}_${tabKey}_selectSchoolID"
            LogUtils.d("tester", this, "TiKuOnLineHelper.setSelectSchoolID", "获取", key)
            return MMKV.defaultMMKV().getString(key, "") ?: ""
        } else {
            return ""
        }
    }

    /**
     * 设置筛选过得学校ID
     */
    fun setSelectSchoolID(schoolID: String, tabKey: String) {
        // The key joins current app type and tab key; e.g. type a and tab chapter give
        // "a_chapter_selectSchoolID".
        val key = "${currentAppType}_${tabKey}_selectSchoolID"
        LogUtils.d("tester", this, "TiKuOnLineHelper.setSelectSchoolID", "存储", key)
        MMKV.defaultMMKV().set(key, schoolID)
    }

    /**
     * 获取tabName
     */
    fun getTabName(key: String): String {
        // Looks in the current bank's tabs; no config or no tab with this key gives an empty
        // string.
        return getQuestionTab(currentAppType)?.question_tab?.find {
            it.key == key
        }?.value ?: ""
    }

    /**
     * 按分数比例计算统计刻度
     */
    fun getStatisticsScore(
        score: Int
    ) = arrayOf(
        "0", "${(0.5f * score).toInt()}",
        "${(0.67f * score).toInt()}", "${(0.9f * score).toInt()}",
        "${(1.0f * score).toInt()}"
    )

    /**
     *  系统相册/拍照获取到的图片转换
     *  file类型集合转化成序列化的数组集
     */
    fun fileToMultipartBody(list: List<File>?): MutableList<MultipartBody.Part> {
        // Each file becomes a part named faqImg[i], where i is the index of its first occurrence,
        // so a file listed twice gets the same index both times; null or empty input gives an
        // empty list. The file is read only when the body is written, so it must still exist then.
        val parts = ArrayList<MultipartBody.Part>()
        if (list?.isNotEmpty() == true) {
            list.forEach { file ->
                val requestImageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val part = MultipartBody.Part.createFormData(
                    "faqImg[${list.indexOf(file)}]", file.name, requestImageBody
                )
                parts.add(part)
            }
        }
        return parts
    }

    /**
     *  系统相册/拍照获取到的图片转换
     *  file类型集合转化成序列化的数组集
     */
    fun fileToMultipartBodyForHighClass(list: List<File>?): MutableList<MultipartBody.Part> {
        // Same as fileToMultipartBody but with the field name images[i].
        val parts = ArrayList<MultipartBody.Part>()
        if (list?.isNotEmpty() == true) {
            list.forEach { file ->
                val requestImageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val part = MultipartBody.Part.createFormData(
                    "images[${list.indexOf(file)}]", file.name, requestImageBody
                )
                parts.add(part)
            }
        }
        return parts
    }

    /**
     * 自定义添加笔记
     */
    fun filesToMultipartBodyForComment(list: List<File>?): MutableList<MultipartBody.Part> {
        // Every part uses the same field name commentImg, with no index.
        val parts = ArrayList<MultipartBody.Part>()
        if (list?.isNotEmpty() == true) {
            list.forEach { file ->
                val requestImageBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val part = MultipartBody.Part.createFormData(
                    "commentImg", file.name,
                    requestImageBody
                )
                parts.add(part)
            }
        }
        return parts
    }

    /**
     * 修改用户头像
     */
    fun filesToMultipartBodyForAvatar(filePath: String): MutableList<MultipartBody.Part> {
        // Always exactly one part; the path is not checked here, and the file is read when the
        // request body is written.
        val file = File(filePath)
        val parts = ArrayList<MultipartBody.Part>()
        val requestImageBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData(
            "avatar", file.name,
            requestImageBody
        )
        parts.add(part)
        return parts
    }

    /**
     * 视频题答案，单张图片上传
     */
    fun filesToMultipartBodyForVod(content: ByteArray): MultipartBody.Part {
        // The upload name is the current time in milliseconds plus .jpg, e.g. 123.jpg at time 123,
        // so two calls in the same millisecond give the same name.
        val requestImageBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), content)
        return MultipartBody.Part.createFormData(
            "file[0]", TimeUtil.currentTimeMillis().toString() + ".jpg",
            requestImageBody
        )
    }

    fun setRecordRecursive(
        list: List<BaseNode>,
        chapter_id: String,
        chapter_parent_id: String,
        tab_type: String
    ): Boolean {
        // Clears isContinue on every chapter bean it visits and sets it on beans matching the
        // record; items that are not OnLineChapterBean are skipped and left as they are.
        var hasRecord = false
        for (item in list) {
            val onLineChapterBean = item as? OnLineChapterBean ?: continue
            onLineChapterBean.isContinue = false
            // For tab type "5" a match needs both the chapter id and the parent id; for any other
            // tab type the chapter id alone decides.
            if (if (tab_type == "5") {
                    onLineChapterBean.chapter_id == chapter_id && onLineChapterBean.parent_id == chapter_parent_id
                } else {
                    onLineChapterBean.chapter_id == chapter_id
                }
            ) {
                onLineChapterBean.isContinue = true
                hasRecord = true
            }
            // A bean is also marked when the call on its children returns true, which happens only
            // when one of its direct children matched; e.g. for G > P > C with C matching, P is
            // marked but G is not, because the call on G's children returns false.
            onLineChapterBean.list?.let {
                if (it.isNotEmpty()) {
                    if (setRecordRecursive(it, chapter_id, chapter_parent_id, tab_type)) {
                        onLineChapterBean.isContinue = true
                    }
                }
            }
        }
        // True only for a direct match at this level, not for matches deeper down.
        return hasRecord
    }

    fun isWebpImg(filePath: String):Boolean{
        // inJustDecodeBounds makes the decoder read only the header and fill outMimeType without
        // allocating a bitmap; a missing or undecodable file leaves it null, giving false.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return "image/webp" == options.outMimeType
    }

    fun isWebpImg(file: File) : Boolean{
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // use closes the stream even if decoding throws; a missing file throws
        // FileNotFoundException from the constructor, which is not caught here.
        FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
        return "image/webp" == options.outMimeType
    }

    /**
     * 检查是否需要完善用户信息重新选择科目
     */
    fun isNeedPerfectUserInfo(tabList: List<TiKuOnlineTabInfo>): Boolean {
        // The profile items are gathered from every stored type 2 bank, not from tabList's own
        // entries; an empty tabList leaves the set empty, so the method stores an empty list and
        // returns false.
        val userProfileList = HashSet<String>()
        tabList.forEach {
            getUserTiKu().forEach { bean ->
                bean.user_profile.forEach { profileItem ->
                    if (!userProfileList.contains(profileItem)) {
                        userProfileList.add(profileItem)
                    }
                }
            }
        }
        val perfectUserItemList = ArrayList<String>()
        // Each item some bank needs is added when the matching user field is empty; for work time
        // and exam time a stored "0" also counts as missing.
        if (userProfileList.isNotEmpty()) {
            if (userProfileList.contains("benkeyuanxiao")) {//本科院校
                if (UserUtils.userCollegesName.isNullOrEmpty()) {
                    perfectUserItemList.add("benkeyuanxiao")
                }
            }
            if (userProfileList.contains("benkezhuanye")) {//本科专业
                if (UserUtils.userCollegesMajorName.isNullOrEmpty()) {
                    perfectUserItemList.add("benkezhuanye")
                }
            }
            if (userProfileList.contains("kaoyanyuanxiao")) {
                if (UserUtils.userPostgraduateName.isNullOrEmpty()) {//考研院校
                    perfectUserItemList.add("kaoyanyuanxiao")
                }
            }
            if (userProfileList.contains("kaoyanzhuanye")) {//考研专业
                if (UserUtils.userPostgraduateMajorName.isNullOrEmpty()) {
                    perfectUserItemList.add("kaoyanzhuanye")
                }
            }
            if (userProfileList.contains("xueli")) {//学历
                if (UserUtils.userXueLiName.isNullOrEmpty()) {
                    perfectUserItemList.add("xueli")
                }
            }
            if (userProfileList.contains("gongzuoshijian")) {//工作年限
                if (UserUtils.userWorkTime.isNullOrEmpty() || "0" == UserUtils.userWorkTime) {
                    perfectUserItemList.add("gongzuoshijian")
                }
            }
            if (userProfileList.contains("yiyuan")) {//医院单位
                if (UserUtils.userHospital.isNullOrEmpty()) {
                    perfectUserItemList.add("yiyuan")
                }
            }
            if (userProfileList.contains("kaoshishijian")) {//考试时间
                if (UserUtils.userPostgraduateTime.isNullOrEmpty() || "0" == UserUtils.userPostgraduateTime) {
                    perfectUserItemList.add("kaoshishijian")
                }
            }
            if (userProfileList.contains("gongzuodanwei_yiyuan")) {//工作单位（医院）
                if (UserUtils.userWorkUnit.isNullOrEmpty()) {
                    perfectUserItemList.add("gongzuodanwei_yiyuan")
                }
            }
        }
        // The missing items are saved every time, so an empty result also overwrites any earlier
        // list.
        setUserProfileList(perfectUserItemList)
        return perfectUserItemList.isNotEmpty()
    }

    /**
     * 设置perfect_user_item_list
     */
    fun setUserProfileList(userProfileList: List<String>) {
        // Overwritten by each isNeedPerfectUserInfo call; getUserProfileList reads it back from
        // JSON.
        MMKV.defaultMMKV().set("perfect_user_item_list", userProfileList)
    }

    fun getUserProfileList(): List<String>? {
        val key = "perfect_user_item_list"
        if (!StringUtils.isEmpty(key)) {
            try {
                // Any exception while decoding is swallowed and gives null.
                return GsonUtils.fromJson(MMKV.defaultMMKV().decodeString(key), GsonUtils.getListType(String::class.java))
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * 获取题库用户设置的字体大小
     */
    fun getFontSize(): Float {
        // Adds 0.1 to the stored size; e.g. the default 1.0 becomes 1.1, while getRealFontSize
        // returns the stored value itself.
        return getRealFontSize() + 0.1f
    }

    /**
     * 获取题库用户设置的字体大小
     */
    fun getRealFontSize(): Float {
        // The read throws if fontSize was stored with a non-float type.
        return SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f)
    }

    /**
     * 获取字体间距
     */
    fun getFontSpacing(): Float {
        // Kept in SpMMKVUtil, a different store from the default MMKV used by many methods above,
        // so reads and writes of this key must both go through SpMMKVUtil.
        return SpMMKVUtil.instance.decodeFloat("fontSpacing", ArouterParams.smallCopySpacing.type3)
    }

    /**
     * 设置字体间距
     */
    fun setFontSpacing(multiple: Float) {
        SpMMKVUtil.instance.encode("fontSpacing", multiple)
    }

    /**
     * 获取精简抄题卷背景
     */
    fun getSCQBgType(): Float {
        // Night mode always gives bgType4. By day a stored bgType4 is read as bgType2, so the
        // night background never shows in day mode; with nothing stored the default is bgType2.
        return if (NightModeUtil.isNightMode()) {
            ArouterParams.smallCopyBg.bgType4
        } else {
            if (SpMMKVUtil.instance.decodeFloat(
                    "getSCQBgType",
                    ArouterParams.smallCopyBg.bgType2
                ) == ArouterParams.smallCopyBg.bgType4
            )
                ArouterParams.smallCopyBg.bgType2
            else
                SpMMKVUtil.instance.decodeFloat("getSCQBgType", ArouterParams.smallCopyBg.bgType2)
        }
    }

    /**
     * 设置精简抄题卷背景
     */
    fun setSCQBgType(type: Float) {
        // Stores the raw value, so a bgType4 set by day is kept but reads back as bgType2.
        SpMMKVUtil.instance.encode("getSCQBgType", type)
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    fun getSTATICS_DEFAULT_TEXT(): ArrayList<String> {
        return STATICS_DEFAULT_TEXT
    }

    /**
     * Same as getSTATICS_DEFAULT_TEXT: the shared mutable list is returned.
     */
    fun getHIGH_CLASS_TEXT(): ArrayList<String> {
        return HIGH_CLASS_TEXT
    }

    /**
     * 判断当前科目的解析中是否可以复制
     */
    fun getIsAllowAnswerCopy(): Boolean {
        // False when the current bank has no config or the flag is not "1".
        return "1" == getQuestionTab(currentAppType)?.is_analysis_copy
    }

    fun saveLoginPhone(phoneNumber: String) {
        // Logs the value being replaced, then overwrites it.
        LogUtils.d(TAG, "登录时缓存的 手机号save------>${MMKV.defaultMMKV().getString("sp_temp_phone_num_for_login_input", "")}")
        MMKV.defaultMMKV().set("sp_temp_phone_num_for_login_input", phoneNumber)
    }

    fun getLoginPhone(): String {
        LogUtils.d(TAG,
            "登录时缓存的 手机号get------>${MMKV.defaultMMKV().getString("sp_temp_phone_num_for_login_input", "")}")
        return MMKV.defaultMMKV().getString(
            "sp_temp_phone_num_for_login_input",
            ""
        ) ?: ""
    }


    fun jsonConvertToGoodDetails(result: String): GoodsDetailData? {
        // JSONObject and getString throw on malformed input or a missing service_type, and nothing
        // here catches that. service_type picks the shape: "4" maps the whole object directly, "1"
        // and "2" wrap one_list into one level, "3" wraps each one_list entry, and any other value
        // returns null.
        val obj = JSONObject(result)
        val type = obj.getString("service_type")
        val gson = Gson()
        var bean: GoodsDetailData? = null
        if (type == "4") {
            bean = gson.fromJson(obj.toString(), GoodsDetailData::class.java)
            // For type "4" is_single_good is false whatever the data.
            bean.is_single_good = false
        } else {
            // listt and listd build the three-level list GoodsDetailData expects: one outer item
            // holding the second-level items.
            val listt = ArrayList<GoodsThreeItemData>()
            val listd = ArrayList<GoodsTwoItemData>()
            if (type == "1" || type == "2") {
                // This bean shadows the outer one, which stays null; the method returns from
                // inside this branch.
                val bean = gson.fromJson(obj.toString(), TempOneListGoodData::class.java)
                // The whole one_list, or an empty list when null, becomes the single second-level
                // item, with empty id and texts.
                listd.add(GoodsTwoItemData("", "", "", "", bean.one_list ?: ArrayList()))
                listt.add(GoodsThreeItemData("", "", "", "", listd))
                bean.let {
                    return GoodsDetailData(
                        it.cate_label_str ?: "",
                        it.comment_count ?: "",
                        it.comment_list,
                        it.content_img_url,
                        it.coupon,
                        it.discount_range ?: "",
                        it.goods_h5_url,
                        it.goods_id ?: "",
                        it.goods_name ?: "",
                        it.grounp_rule ?: ArrayList(),
                        it.grounp_rule_str,
                        it.img,
                        it.label_set ?: ArrayList(),
                        listt,
                        it.price_discount_range ?: "",
                        it.price_range ?: "",
                        it.recommend_list,
                        it.sale ?: "",
                        it.service_type ?: "",
                        it.thumb_url ?: "",
                        it.valid_date,
                        it.valid_time,
                        it.video ?: ArrayList(),
                        it.offline_coupons,
                        it.goods_desc ?: "",
                        it.common_problem,
                        it.label_imgs,
                        it.course_parameters,
                        it.expiration,
                        it.instructions,
                        it.hour_num_count,
                        it.course_catalogue,
                        it.cate_id,
                        it.min_url,
                        it.agreement,
                        it.agreement_addr,
                        it.agreement_intro,
                        it.unlock_top_img_url,
                        it.is_buy,
                        it.img_pop_url,
                        it.detail_url,
                        it.botton_img_url,
                        it.qtt_text,
                        it.comment_label,
                        it.is_groupon,
                        it.groupon_price,
                        it.groupon_end_time,
                        it.group_lable_img,
                        it.groupon_person_num,
                        it.end_time,
                        it.comment_praise_rate,
                        it.activity_status,
                        it.market_id,
                        it.group_activity_id,
                        it.recommend_img_url,
                        it.goods_order ?: ArrayList(),
                        it.is_qtt_new,
                        it.img_proportion,
                        it.hlight_img,
                        it.hlight_content,
                        it.is_pay,
                        it.unlock_type,
                        it.unlock_title,
                        it.unlock_head,
                        it.unlock_img_url,
                        it.unlock_url,
                        it.unlock_h5_url,
                        it.cate_status,
                        it.hour_tags,
                        it.is_big_cate,
                        it.is_have_live,
                        it.explain_aliyun_id
                    ).apply {
                        // Single when one_list has at most one entry: a null list, 0 or 1 entries
                        // give true, 2 entries give false.
                        is_single_good = (type == "1" || type == "2") && (bean.one_list?.size ?: 0) <= 1
                    }
                }
            } else if (type == "3") {
                //两级切换
                val bean = gson.fromJson(obj.toString(), TempTwoListGoodData::class.java)
                // Each one_list entry becomes a second-level item, with its id and two_list
                // replaced by empty values when null.
                for (i in 0 until bean.one_list.size) {
                    listd.add(
                        GoodsTwoItemData(
                            bean.one_list[i].id ?: "",
                            bean.one_list[i].name,
                            bean.one_list[i].recommend_words,
                            bean.one_list[i].img_url,
                            bean.one_list[i].two_list ?: ArrayList()
                        )
                    )
                }
                // All second-level items go under one outer item with empty fields, as in the
                // single-level case.
                listt.add(GoodsThreeItemData("", "", "", "", listd))
                bean.let {
                    return GoodsDetailData(
                        it.cate_label_str ?: "",
                        it.comment_count ?: "",
                        it.comment_list,
                        it.content_img_url,
                        it.coupon,
                        it.discount_range ?: "",
                        it.goods_h5_url,
                        it.goods_id ?: "",
                        it.goods_name ?: "",
                        it.grounp_rule ?: ArrayList(),
                        it.grounp_rule_str,
                        it.img,
                        it.label_set ?: ArrayList(),
                        listt,
                        it.price_discount_range ?: "",
                        it.price_range ?: "",
                        it.recommend_list,
                        it.sale ?: "",
                        it.service_type ?: "",
                        it.thumb_url ?: "",
                        it.valid_date,
                        it.valid_time,
                        it.video ?: ArrayList(),
                        it.offline_coupons,
                        it.goods_desc ?: "",
                        it.common_problem,
                        it.label_imgs,
                        it.course_parameters,
                        it.expiration,
                        it.instructions,
                        it.hour_num_count,
                        it.course_catalogue,
                        it.cate_id,
                        it.min_url,
                        it.agreement,
                        it.agreement_addr,
                        it.agreement_intro,
                        it.unlock_top_img_url,
                        it.is_buy,
                        it.img_pop_url,
                        it.detail_url,
                        it.botton_img_url,
                        it.qtt_text,
                        it.comment_label,
                        it.is_groupon,
                        it.groupon_price,
                        it.groupon_end_time,
                        it.group_lable_img,
                        it.groupon_person_num,
                        it.end_time,
                        it.comment_praise_rate,
                        it.activity_status,
                        it.market_id,
                        it.group_activity_id,
                        it.recommend_img_url,
                        it.goods_order ?: ArrayList(),
                        it.is_qtt_new,
                        it.img_proportion,
                        it.hlight_img,
                        it.hlight_content,
                        it.is_pay,
                        it.unlock_type,
                        it.unlock_title,
                        it.unlock_head,
                        it.unlock_img_url,
                        it.unlock_url,
                        it.unlock_h5_url,
                        it.cate_status,
                        it.hour_tags,
                        it.is_big_cate,
                        it.is_have_live,
                        it.explain_aliyun_id
                    ).apply {
                        // The two-level shape is never treated as a single good.
                        is_single_good = false
                    }
                }
            }
        }
        // Non-null only for type "4"; any service_type other than 1 to 4 ends here with null.
        return bean
    }
    /**
     * @Title: checkStock
     * @Description: 检查库存
     */
    fun checkStock(goodsDetail: GoodsDetailData): Boolean {
        return try {
            // Only the first third-level item is checked; it is out of stock when is_count is "1"
            // and count is "0", and then the server's count_alert is shown, or the default text
            // when that is blank.
            val bean = goodsDetail.one_list[0].two_list[0].three_list[0]
            if (bean.is_count == "1" && "0" == bean.count) {
                val count_alert = bean.count_alert
                ToastUtils.showShort(if (count_alert.isNullOrEmpty()) "库存不足" else count_alert)
                false
            } else {
                true
            }
        } catch (e: Exception) {
            // A missing or empty level throws, which is treated as out of stock with the default
            // text.
            ToastUtils.showShort("库存不足")
            false
        }
    }

    /**
     * TAB_KEY转type
     */
    fun changeTabKeyToType(tabKey: String): String {
        // Unknown keys give "4", the same as "chapter". isBasicTiKuTab treats "4", "6" and "5",
        // the codes of chapter, disorder_chapter and year, as basic tabs.
        return when (tabKey) {
            "test_center" -> {
                "2"
            }
            "daily_question" -> {
                "3"
            }
            "man_machine" -> {
                "8"
            }
            "chapter" -> {
                "4"
            }
            "rand_question" -> {
                "1"
            }
            "year" -> {
                "5"
            }
            "disorder_chapter" -> {
                "6"
            }
            "sheet" -> {
                //自制试卷
                "100"
            }
            "experience" -> {
                "103"
            }
            "circle" -> {
                //圈子
                "102"
            }
            "course" -> {
                //题库课程
                "101"
            }
            "school_chapter" -> {
                //学校题库
                "7"
            }
            "sheet_test_center" -> {
                //答题卡
                "104"
            }
            "sheet_muster" -> {
                //自制试卷-标准化套题
                "105"
            }
            else -> {
                "4"
            }
        }
    }

    //登陆后是否显示进入题库权益
    fun getRightsIsShow(): Boolean {
        // The key joins the app version code with showOnce, e.g. "120showOnce" for version 120, so
        // this reads true once per version until changeRightsShowStatus runs.
        val key = AppUtils.getAppVersionCode().toString() + "showOnce"
        return SharedPreferencesUtil.getInstance().getValue(key, true)
    }

    fun changeRightsShowStatus() {
        // Writes false only for the running version code, so a new version shows the rights again.
        val key = AppUtils.getAppVersionCode().toString() + "showOnce"
        SharedPreferencesUtil.getInstance().putValue(key, false)
    }

    //保存上次做卷的位置
    fun setTCRecord(
        sheetId: String,
        chapterParentId: String?,
        chapterId: String?,
        pointId: String,
        appType: String
    ) {
        // One record per sheet and bank, stored as JSON; writing again replaces it, and null
        // chapter ids read back as null.
        val instance = SpMMKVUtil.instance
        val key = "TCRECORD_${sheetId}_$appType"
        val record = TCRecordBean()
        record.chapterId = chapterId
        record.chapterParentId = chapterParentId
        record.pointId = pointId
        instance.encode(key, GsonUtils.toJson(record))
    }

    fun getTCRecord(sheetId: String, appType: String): TCRecordBean? {
        // A missing or empty value gives null; otherwise the JSON is parsed, and malformed JSON
        // throws.
        val json = SpMMKVUtil.instance.decodeString("TCRECORD_${sheetId}_$appType")
        return if (json.isNullOrEmpty()) {
            null
        } else {
            GsonUtils.fromJson<TCRecordBean>(json, GsonUtils.getType(TCRecordBean::class.java))
        }
    }

    fun isMerger(): Boolean {
        return Util.bundleId == "lorlezo"
    }

    /**
     * 判断是否可以保存图片
     */
    fun isCanDownImg(): Boolean {
        // True only when the cached config of the bank given by detailAppType has is_image_down
        // "1"; no config gives false.
        return "1" == getQuestionTab("".detailAppType())?.is_image_down
    }

    //保存视频上次播放时间
    fun setVodLastPlay(last: LastPlayBean?) {
        // Null is stored as an empty string so that getVodLastPlay can tell cleared from set.
        if (last == null) {
            SpMMKVUtil.instance.encode("videoPlayHistory", "")
        } else {
            SpMMKVUtil.instance.encode("videoPlayHistory", GsonUtils.toJson(last))
        }
    }

    fun getVodLastPlay(): LastPlayBean? {
        val last = SpMMKVUtil.instance.decodeString("videoPlayHistory", "")
        // The emptiness check turns the empty string written for null back into null before
        // parsing.
        return if (last.checkNotEmpty()) {
            GsonUtils.fromJson<LastPlayBean>(last, LastPlayBean::class.java)
        } else {
            null
        }
    }

    /**
     * 判断是否是套卷模式
     */
    fun isFromSheet(tabKey: String): Boolean {
        // Exactly three tab keys count as sheet mode; any other key, including sheet_test_center,
        // does not.
        return tabKey == "sheet" || tabKey == "man_machine" || tabKey == "sheet_muster"
    }

    /**
     * 判断是否是基础刷题科目
     */
    fun isBasicTiKuTab(tabType: String?): Boolean {
        // Null and every other code give false.
        return tabType == "4" || tabType == "6" || tabType == "5"
    }

    /**
     * 存储测试中心  默认字体
     */
    fun setTCPitch(pitch: Float) {
        SpMMKVUtil.instance.encode("tc_pitch", pitch)
    }

    fun getTCPitch(): Float {
        // Values outside (0, 5] fall back to 1.0, so zero and an out-of-range value like 6 both
        // read as 1.0, while 2.5 reads as 2.5.
        val decodeFloat = SpMMKVUtil.instance.decodeFloat("tc_pitch")
        return if (decodeFloat > 0.0f && decodeFloat <= 5.0f) {
            decodeFloat
        } else {
            1.0f
        }
    }

    /**
     * 随机做题答题记录保存是否与云端同步
     */
    fun saveRDHistorySyn(isSyn: Boolean) {
        // Stored per bigUserID as "2" for synced and "1" for not, so "0" from getRDHistorySyn
        // means the user has not chosen.
        SpMMKVUtil.instance.encode("random_select_syn" + UserUtils.bigUserID, if (isSyn) "2" else "1")
    }

    fun getRDHistorySyn(): String {
        return SpMMKVUtil.instance.decodeString("random_select_syn" + UserUtils.bigUserID, "0")
    }

    /**
     * 获取答对后移除错题的次数设置
     */
    fun getWrongRemoveCount(): Int {
        // The string count key wins when non-empty; otherwise the boolean key maps true to 1 and
        // false or missing to 0. A stored count that is not an integer makes toInt throw.
        val oldDefaultRemove =
            MMKV.defaultMMKV().decodeString("right_answer_remove_count-${UserUtils.bigUserID}")
        if (oldDefaultRemove.isNullOrEmpty()) {
            val oldRemove = MMKV.defaultMMKV().decodeBool("right_answer_remove-${UserUtils.bigUserID}", false)
            return if (oldRemove) {
                1
            } else {
                0
            }
        } else {
            return oldDefaultRemove.toInt()
        }
    }

    fun setWrongRemoveCount(count: String) {
        // Writes only the string key, which then takes precedence over the boolean one; an empty
        // string makes the getter fall back to the boolean key.
        MMKV.defaultMMKV().encode("right_answer_remove_count-${UserUtils.bigUserID}", count)
    }

    /**
     * 保存关闭当日关闭题库首页评论提示的偏好设置
     */
    fun setCloseCommentAD() {
        // Stores today's date as yyyy-MM-dd text, replacing any earlier day.
        SpMMKVUtil.instance.encode(
            "CLOSE_COMMENT_AD_TIME", TimeUtils.getNowString(
                TimeUtils.getSafeDateFormat("yyyy-MM-dd")
            )
        )
    }

    /**
     * 判断当天是否是关闭过的
     */
    fun isTodayCloseCommentAD(): Boolean {
        // Equal only on the same calendar day in the formatter's default time zone, so the flag
        // lapses at midnight.
        return SpMMKVUtil.instance.decodeString("CLOSE_COMMENT_AD_TIME") == TimeUtils.getNowString(
            TimeUtils.getSafeDateFormat("yyyy-MM-dd")
        )
    }

    /**
     * 判断是否关闭语音播报
     */
    fun isCloseZTVoice(): Boolean {
        // Defaults to false, meaning voice is on until changeZTVoice(true) is called.
        return SpMMKVUtil.instance.decodeBool("ZT_VOICE", false)
    }

    /**
     * 改变语音播报是否可用的状态
     */
    fun changeZTVoice(isClose: Boolean) {
        SpMMKVUtil.instance.encode("ZT_VOICE", isClose)
    }
    /**
     * 判断是否关闭动画
     */
    fun isCloseZTAnimation(): Boolean {
        // Defaults to false, meaning animation is on until changeZTAnimation(true) is called.
        return SpMMKVUtil.instance.decodeBool("ZT_ANIMATION", false)
    }

    /**
     * 改变动画是否可用的状态
     */
    fun changeZTAnimation(isClose: Boolean) {
        SpMMKVUtil.instance.encode("ZT_ANIMATION", isClose)
    }

    /**
     * 设置圈搜索历史
     */
    fun setCircleSearchHistory(content: String, configId: String) {
        // Moves or inserts the entry at the front, keeping each text once; e.g. ["b", "a"] plus
        // "a" becomes ["a", "b"]. The list has no size limit.
        val list = getCircleSearchHistory(configId)
        if (list.contains(content)) {
            list.remove(content)
        }
        list.add(0, content)
        SpMMKVUtil.instance.encode("circle_search_$configId", GsonUtils.toJson(list))
    }

    /**
     * 获取圈搜索历史
     */
    fun getCircleSearchHistory(configId: String): MutableList<String>  {
        val key = "circle_search_$configId"
        if (!StringUtils.isEmpty(key)) {
            try {
                // A missing, null or undecodable value gives a new empty list, so callers can
                // always add to the result.
                return GsonUtils.fromJson<MutableList<String>>(SpMMKVUtil.instance.decodeString(key), GsonUtils.getListType(String::class.java)) ?: ArrayList()
            } catch (e: Exception) {
            }
        }
        return ArrayList()
    }

    /**
     * 清空圈搜索历史
     */
    fun clearCircleSearchHistory(configId: String) {
        // Removes the whole history for this configId only; other configs keep theirs.
        SpMMKVUtil.instance.removeValueForKey("circle_search_$configId")
    }
}
