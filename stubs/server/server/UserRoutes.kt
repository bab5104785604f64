// Backend replacement: image captcha, SMS code, login, register, password, profile, token check, log out.
package server

import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.random.Random

/**
 * Users are the table "users" (data/users.json), keyed by big_user_id. The app sends the phone
 * number only as mobile_desc (a digest) when it asks for an SMS code; its AES-encrypted `mob`
 * cannot be read here. So an SMS code stands for the mobile_desc it was sent for: logging in with
 * it finds (or registers) that account. A password login takes the account with that password
 * that last logged in on the same device uuid, or the only account with that password.
 */
object UserRoutes {
    private val captchas = ArrayList<String>()
    class Sms(val code: String, val mobileDesc: String)
    /** The SMS codes sent and not yet used (the phone's inbox, for the screens that check a code). */
    val sms = ArrayList<Sms>()
    /** Codes that logged a number in: each stays good for the one password call that follows (LoginFragment.toNext). */
    private val loginSms = ArrayList<Sms>()
    private val profileKeys = listOf("avatar", "nickname", "sex", "colleges_id", "colleges_name", "major_id", "major_name",
        "postgraduate_id", "postgraduate_name", "postgraduate_date", "app_type", "postgraduate_major_id", "postgraduate_major_name",
        "education", "work_time", "hospital", "school_name", "work_unit_id", "work_unit", "work_department_id", "work_department",
        "work_section_id", "work_section", "work_hours_id", "work_hours", "work_unit_hospital")

    fun register(s: BackendServer) {
        s.route("user/imgcode", "index.php/user/index/sendVerifyImgs") { r ->
            val code = (1..4).map { Random.nextInt(10) }.joinToString("")
            captchas.add(code)
            BackendServer.log("image captcha $code")
            mapOf("captcha" to "${BackendServer.baseUrl}captcha?c=$code&u=${r["uuid"]}", "code" to code)
        }
        s.route("captcha") { r -> Raw(png(r["c"]), "image/png") }
        s.route("user/sendcode", "index.php/user/index/sendVerify") { r ->
            val img = r["imgcode"].ifEmpty { r["verify"] }
            if (!captchas.remove(img)) throw Fail("202", "图形验证码错误")
            val desc = r["mobile_desc"]
            if (desc.isEmpty()) throw Fail("202", "手机号不正确")
            val code = (1..4).map { Random.nextInt(10) }.joinToString("")
            sms.removeAll { it.mobileDesc == desc }
            sms.add(Sms(code, desc))
            BackendServer.log("SMS code $code sent (type ${r["type"]}, mobile_desc $desc)")
            mapOf("code" to "1", "message" to "发送成功", "data" to code)
        }
        s.route("user/login") { r ->
            val user = when (r["type"]) {
                "1" -> {
                    val desc = useSms(r["sms_code"], "")
                    loginSms.add(Sms(r["sms_code"], desc))
                    Store.find("users", desc, "mobile_desc") ?: newUser(desc)
                }
                "2" -> {
                    val same = Store.table("users").filter { it.str("password").isNotEmpty() && it.str("password") == r["password"] }
                    same.firstOrNull { it.str("uuid") == r["uuid"] } ?: same.singleOrNull() ?: throw Fail("202", "账号或密码错误")
                }
                else -> throw Fail("202", "一键登录不可用，请使用验证码登录")
            }
            user.addProperty("uuid", r["uuid"])
            user.add("list", apps(user))
            Store.login(user)
            user
        }
        s.route("index.php/user/user/reg") { r ->
            val desc = useSms(r["code"], r["mobile_desc"])
            if (Store.find("users", desc, "mobile_desc") != null) throw Fail("202", "该手机号已注册")
            val user = newUser(desc)
            for (k in listOf("avatar", "nickname", "sex", "password")) if (r[k].isNotEmpty()) user.addProperty(k, r[k])
            user.addProperty("is_have_password", if (r["password"].isEmpty()) "0" else "1")
            user.addProperty("uuid", r["uuid"])
            Store.login(user)
            user
        }
        // The code may have been asked for under the signed-in number's digest (the app's forgot-password screen sends that).
        s.route("user/set_user_pwd") { r ->
            loginSms.firstOrNull { it.code == r["sms_code"] && it.mobileDesc == r["mobile_desc"] }?.let { loginSms.remove(it) } ?: useSms(r["sms_code"], "")
            val user = Store.find("users", r["mobile_desc"], "mobile_desc") ?: throw Fail("202", "该手机号未注册")
            user.addProperty("password", r["password"])
            user.addProperty("is_have_password", "1")
            null
        }
        s.route("user/setuserinfo") { r ->
            val user = r.needUser()
            for (k in profileKeys) if (r[k].isNotEmpty()) user.addProperty(k, r[k])
            // The app reads the exam date back from test_time (it sends that field as "0").
            user.addProperty("test_time", user.str("postgraduate_date"))
            user.addProperty("is_edit", "1")
            user.addProperty("is_new_user", "0")
            user
        }
        s.route("user/upusermobile") { r ->
            val user = r.needUser()
            val desc = useSms(r["sms_code"], r["mobile_desc"])
            if (Store.find("users", desc, "mobile_desc") != null) throw Fail("202", "该手机号已绑定其他账号")
            user.addProperty("mobile_desc", desc)
            null
        }
        // The token check: a token older than the user's last login means the account logged in elsewhere.
        s.route("getUserToken") { r ->
            val user = r.needUser()
            if (user.str("token") != r["token"]) throw Fail("1001", "您的账号已在其他设备登录")
            mapOf("token" to user.str("token"))
        }
        s.route("user/login_out") { r ->
            Store.logout(r["token"])
            null
        }
    }

    /** Consumes the SMS code (of [desc] when given) and returns the mobile_desc it was sent for. */
    private fun useSms(code: String, desc: String): String {
        val hit = sms.firstOrNull { it.code == code && (desc.isEmpty() || it.mobileDesc == desc) } ?: throw Fail("202", "验证码错误")
        sms.remove(hit)
        return hit.mobileDesc
    }

    private fun newUser(desc: String): JsonObject {
        val u = JsonObject()
        u.addProperty("mobile_desc", desc)
        Store.insert("users", u, "big_user_id")
        val id = u.str("big_user_id")
        u.addProperty("user_id", id)
        u.addProperty("nickname", "用户$id")
        for (k in listOf("avatar", "mobile", "mobile_2", "password", "app_id", "app_type")) u.addProperty(k, "")
        for (k in listOf("is_have_password", "is_choose_apptype", "is_official", "is_edit")) u.addProperty(k, "0")
        u.addProperty("is_new_user", "1")
        u.add("list", apps(u))
        return u
    }

    /** One entry per app (question bank) of the platform with the user's id in it, as the login reads it (LoginPresenter.checkTK, UserUtils.getUserIDByAppId). */
    private fun apps(u: JsonObject) = BackendServer.gson.toJsonTree(Store.table("tiku_banks").flatMap { it.getAsJsonArray("list") }
        .map { mapOf("app_id" to it.asJsonObject.str("app_id"), "app_type" to it.asJsonObject.str("app_type"), "user_id" to u.str("user_id")) })

    // The digits drawn from a 3x5 bitmap font, scaled up.
    private fun png(code: String): ByteArray {
        val font = intArrayOf(31599, 9362, 29671, 29647, 23497, 31183, 31215, 29257, 31727, 31695)
        val img = BufferedImage(code.length * 32 + 8, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until img.width) for (y in 0 until img.height) img.setRGB(x, y, 0xF0F0F0)
        code.forEachIndexed { i, c ->
            val bits = font[c.digitToIntOrNull() ?: 0]
            for (row in 0 until 5) for (col in 0 until 3) if (bits shr (14 - row * 3 - col) and 1 == 1)
                for (dx in 0 until 7) for (dy in 0 until 7) img.setRGB(8 + i * 32 + col * 7 + dx, 6 + row * 7 + dy, 0x3982F7)
        }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}
