/*
 * Keeps a per-day counter in shared preferences as a JSON map from "yyyyMMdd" date strings to
 * counts, stored under a key built from the current app type and user ID. addAnswerNumber raises
 * today's entry, clearOtherDataNumber drops every other day, and getAnswerNumber sums today's
 * entries across several app types. calculateRate turns a count into a percentage string by
 * piecewise linear interpolation through getRate.
 */
package com.lorlezo.lib_model.help

import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

object DaKaHelper {

    /**
     * Reads the stored map, treating an empty or unparseable value as a new map, adds one to
     * today's count and writes the whole map back; the first call on a new day stores 1.
     */
    fun addAnswerNumber(){
        val map = SharedPreferencesUtil.getInstance().getValue("daka_date_count_" +TiKuOnLineHelper.getCurrentAppType()+ "_" + UserUtils.getBigUserID(), "")
        val hashMap = if (TextUtils.isEmpty(map)){
            HashMap<String, Int>()
        }else{
            try {
                Gson().fromJson<HashMap<String, Int>>(map,object : TypeToken<HashMap<String, Int>>(){}.type)
            }catch (e:Exception){
                HashMap<String, Int>()
            }
        }
        // This date format must match the one in clearOtherDataNumber and getAnswerNumber, or
        // their lookups miss today's entry.
        val currentDate = TimeUtils.date2String(Date(), "yyyyMMdd")
        var since = if (hashMap.containsKey(currentDate)) hashMap[currentDate]?:0 else 0
        since ++
        hashMap[currentDate] = since
        SharedPreferencesUtil.getInstance().putValue("daka_date_count_" +TiKuOnLineHelper.getCurrentAppType()+ "_" + UserUtils.getBigUserID(), Gson().toJson(hashMap))
    }

    /**
     * Trims the stored map to today's entry so old days do not pile up; the write-back happens
     * even when the map was empty, storing "{}".
     */
    fun clearOtherDataNumber(){
        val map = SharedPreferencesUtil.getInstance().getValue("daka_date_count_" +TiKuOnLineHelper.getCurrentAppType()+ "_" + UserUtils.getBigUserID(), "")
        val hashMap = if (TextUtils.isEmpty(map)){
            HashMap<String, Int>()
        }else{
            try {
                Gson().fromJson<HashMap<String, Int>>(map,object : TypeToken<HashMap<String, Int>>(){}.type)
            }catch (e:Exception){
                HashMap<String, Int>()
            }
        }
        if (hashMap.size > 0){
            val currentDate = TimeUtils.date2String(Date(), "yyyyMMdd")
            // Keys are collected first and removed afterwards because removing from a HashMap
            // while iterating its key set throws ConcurrentModificationException.
            val keys = ArrayList<String>()
            for (key in hashMap.keys){
                if (currentDate != key){
                    keys.add(key)
                }
            }
            keys.forEach {
                if (hashMap.containsKey(it)) {
                    hashMap.remove(it)
                }
            }
            keys.clear()
        }
        SharedPreferencesUtil.getInstance().putValue("daka_date_count_" +TiKuOnLineHelper.getCurrentAppType()+ "_" + UserUtils.getBigUserID(), Gson().toJson(hashMap))
    }

    /**
     * Sums today's count for each given app type; a type with no stored value adds 0. Unlike the
     * other methods, a JSON parse error here is not caught and reaches the caller.
     */
    fun getAnswerNumber(types:List<String>):Int{
        var nums = 0
        types.forEach {
            val map = SharedPreferencesUtil.getInstance().getValue("daka_date_count_" +it + "_" + UserUtils.getBigUserID(), "")
            if (map.checkNotEmpty()){
                val hashMap = Gson().fromJson<HashMap<String, Int>>(map,object : TypeToken<HashMap<String, Int>>(){}.type)
                val currentDate = TimeUtils.date2String(Date(), "yyyyMMdd")
                if (hashMap.containsKey(currentDate)){
                    val since = hashMap[currentDate] ?: 0
                    nums += since
                }
            }
        }
        return nums
    }

    /**
     * Bands join without gaps: 80 and 81 both give 5.0. Example: 125 falls in 81..170, so
     * (125-81)/89*(0.6-0.05)+0.05 ≈ 0.3219, formatted as "32.2". Any value outside 0..500,
     * negatives included, gives "100.0". String.format uses the default locale, so the separator
     * may be a comma.
     */
    fun calculateRate(answerNum:Int):String{
        val num = when (answerNum) {
            in 0..80 -> {//区间1
                getRate(0, 80, answerNum, 0.05f, 0f)
            }
            in 81..170 -> {//区间2
                getRate(81, 170, answerNum, 0.6f, 0.05f)
            }
            in 171..300 -> {//区间3
                getRate(171, 300, answerNum, 0.85f, 0.6f)
            }
            in 301..500 -> {//区间4
                getRate(301, 500, answerNum, 0.98f, 0.85f)
            }
            else -> {
                1f
            }
        }
        return String.format("%.1f",num*100)
    }

    /**
     * Maps a in [n1, n2] linearly onto [lastRate, currentRate]: a=n1 returns lastRate and a=n2
     * returns currentRate. Equal bounds would divide by zero, and calculateRate never passes them.
     */
    fun getRate(n1:Int,n2:Int,a:Int,currentRate:Float,lastRate:Float):Float{
        return ((a-n1).toFloat()/(n2-n1) * (currentRate - lastRate)) + lastRate
    }
}
