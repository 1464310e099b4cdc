/*
 * Supplies device and system descriptors from android.os.Build and DeviceUtils, using fixed
 * fallbacks when a value is empty, and builds a random 16-character key. getOs joins
 * getSystemVersion, getDeviceId and getDeviceName with underscores into one string.
 */
package com.melbenix.cli.http.util

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ObjectUtils
import java.security.SecureRandom
import java.util.Locale
import kotlin.random.asKotlinRandom

object NetConfigUtil{
    fun getOsVerion():String{
        showSystemParameter()
        return "${DeviceUtils.getSDKVersionCode()}"
    }
    fun getDeviceName(): String {
        // Falls back to "Phone" when the brand is null or empty.
        return if (!ObjectUtils.isNotEmpty(Build.BRAND)) { "Phone" } else Build.BRAND
    }
    fun getDeviceId(): String {
        // Underscores and dots are stripped, so "A1_B.2" becomes "A1B2"; a fixed constant replaces
        // an ID that ends up empty.
        val id = Build.ID.replace("_", "").replace(".", "")
        return if (ObjectUtils.isEmpty(id)) "4c771b1b2b" else id
    }
    fun getOs(): String {
        return getSystemVersion()+"_" + getDeviceId().replace(".", "") + "_" + getDeviceName()
    }
    fun getRandomKey(): String {
        val stringBuffer = StringBuffer()
        val str = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom().asKotlinRandom()
        // The range 0..15 is inclusive, giving 16 characters, each drawn uniformly from the
        // 36-symbol alphabet.
        for (i in 0..15) {
            val number = (0 until str.length).random(random)
            stringBuffer.append(str[number])
        }
        return stringBuffer.toString()
    }



    fun getSystemLanguage():String{
        return Locale.getDefault().language
    }
    fun getSystemLanguageList():Array<Locale>{
        return Locale.getAvailableLocales()
    }
    fun getSystemVersion():String{
        return "android_6.0.0"
    }
    fun getSystemModel():String{
        return Build.MODEL
    }
    fun getDeviceBrand():String{
        return Build.BRAND
    }
    fun showSystemParameter() {
    }

}
