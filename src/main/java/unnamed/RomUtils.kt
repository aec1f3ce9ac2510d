/*
 * Works out the device's ROM name and version. It maps the normalized Build brand to a ROM name
 * and reads that ROM's system property by reflection on android.os.SystemProperties. The results
 * are cached in romName and romVersion, which initRomInfo overwrites. getRomName and getRomVersion
 * re-run it on every call, while getRomInfo and getMainRomVersion run it only while romName is
 * empty. Two brand branches are split further by reflectively calling getOsBrand on BuildEx.
 * Reflection failures become null, so either field can be null after a load.
 */
package unnamed

import android.os.Build
import android.text.TextUtils

import java.lang.reflect.Method
import java.util.Locale

/**
 * 获取ROM 相关信息
 */
object RomUtils {

    private const val HUAWEI_PLATFORM_VERSION_KEY = "hw_sc.build.platform.version"
    private const val ROM_VERSION_KEY = "ro.rom.version"
    private const val BUILD_DISPLAY_ID_KEY = "ro.build.display.id"
    private const val EMUI_VERSION_KEY = "ro.build.version.emui"
    private const val MIUI_VERSION_KEY = "ro.miui.ui.version.name"
    private const val MAGIC_VERSION_KEY = "ro.build.version.magic"
    private const val OPPO_VERSION_KEY = "ro.build.version.opporom"
    private const val VIVO_VERSION_KEY = "ro.vivo.os.version"
    private const val VIVO_OS_NAME_KEY = "ro.vivo.os.name"
    private const val NUBIA_ROM_NAME_KEY = "ro.build.nubia.rom.name"
    private const val NUBIA_ROM_CODE_KEY = "ro.build.nubia.rom.code";
    /**
     * Both fields start as empty strings so the TextUtils.isEmpty checks in getRomInfo and
     * getMainRomVersion trigger the first load.
     */
    private var romName: String? = ""
    private var romVersion: String? = ""

    fun getRomVersion(): String? {
        initRomInfo(Build.BRAND)
        return romVersion
    }

    /**
     * Removes every space and uppercases the rest, so "a b c" becomes "ABC". Locale.ROOT keeps the
     * result independent of the device locale, for example lowercase i under a Turkish locale.
     */
    fun normalizeBrand(s: String): String {
        return if (TextUtils.isEmpty(s)) ""
        else {
            s.replace(" ".toRegex(), "").uppercase(Locale.ROOT)
        }
    }

    /**
     * Keeps the part before the first dot, so 12.5.1 gives 12. A version with no dot is returned
     * whole.
     */
    fun getMainRomVersion(): String? {
        var mainVersion = romVersion
        if (TextUtils.isEmpty(romName)) {
            mainVersion = getRomVersion()
        }
        if (romVersion!!.contains(".")) {
            mainVersion = romVersion!!.substring(0, romVersion!!.indexOf("."))
        }
        return mainVersion
    }

    fun getRomName(): String? {
        initRomInfo(Build.BRAND)
        return romName
    }

    /**
     * 获取华为 BuildEx 的 OsBrand
     */
    fun getHuaweiOsBrand(): String? {
        // Makes the same reflective call as isHarmonyOs but returns the brand string itself, or
        // null on any failure.
        return try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            val getOSBrand = clz.getMethod("getOsBrand")
            getOSBrand.invoke(clz) as String
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection. invoke is given the Class
     * object as its receiver, which a static method ignores. Any failure, including a missing
     * class, yields null.
     */
    fun getSystemProperty(key: String?): String? {
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val method: Method = clz.getDeclaredMethod(
                "get",
                String::class.java
            )
            method.invoke(clz, key) as String
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * phoneBrand is used only while romName is empty. Name and version are joined without a
     * separator, so Android and 13 give Android13, and a null part is written as "null".
     */
    fun getRomInfo(phoneBrand: String): String {
        if (TextUtils.isEmpty(romName)) {
            initRomInfo(phoneBrand)
        }
        return romName + romVersion
    }

    fun isHarmonyOs(): Boolean {
        try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            val method: Method = clz.getMethod("getOsBrand")
            val result: String =
                method.invoke(null) as String
            // Returns true only when BuildEx exists and getOsBrand returns a non-empty string. Any
            // failure, including a null result failing the non-null cast, gives false.
            return result.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Sets both fields for the matched brand; any brand not listed falls back to Android with
     * Build.VERSION.RELEASE. If an exception is thrown partway through, fields not yet assigned
     * keep their previous values.
     */
    private fun initRomInfo(phoneBrand: String) {
        try {
            when (normalizeBrand(phoneBrand)) {
                "OPPO", "REALME" -> {
                    romName = "ColorOS"
                    romVersion = getSystemProperty(OPPO_VERSION_KEY)
                }
                "VIVO" -> {
                    romName = "Funtouch"
                    romVersion = getSystemProperty(VIVO_VERSION_KEY)
                }
                "MEIZU" -> {
                    romName = "Flyme"
                    romVersion = getSystemProperty(BUILD_DISPLAY_ID_KEY)
                }
                "REDMI", "XIAOMI" -> {
                    romName = "MIUI"
                    romVersion = getSystemProperty(MIUI_VERSION_KEY)
                }
                "ONEPLUS" -> {
                    romName = "HydrogenOS"
                    romVersion = getSystemProperty(ROM_VERSION_KEY)
                }
                "NUBIA" -> {
                    romName = getSystemProperty(NUBIA_ROM_NAME_KEY)
                    romVersion = getSystemProperty(NUBIA_ROM_CODE_KEY)
                }
                "HUAWEI" -> {
                    if(isHarmonyOs()) {
                        romVersion = getSystemProperty(HUAWEI_PLATFORM_VERSION_KEY)
                        romName = "HarmonyOS"
                    } else {
                        romName = "EMUI"
                        romVersion = getSystemProperty(EMUI_VERSION_KEY)
                    }
                }
                "HONOR" -> {
                    if (isHarmonyOs()) {
                        romName = "HarmonyOS"
                        // The property is read twice. An empty or missing value stores an empty
                        // string rather than null.
                        if (!TextUtils.isEmpty(getSystemProperty(HUAWEI_PLATFORM_VERSION_KEY))) {
                            romVersion = getSystemProperty(HUAWEI_PLATFORM_VERSION_KEY)
                        } else {
                            romVersion = ""
                        }
                    } else if(!TextUtils.isEmpty(getSystemProperty(MAGIC_VERSION_KEY))) {
                        romName = "MagicUI"
                        romVersion = getSystemProperty(MAGIC_VERSION_KEY)
                    } else {
                        romName = "EMUI"
                        romVersion = getSystemProperty(EMUI_VERSION_KEY)
                    }
                }
                else -> {
                    romName = "Android"
                    romVersion = Build.VERSION.RELEASE
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-runs initRomInfo through getRomName on every call.
     */
    fun isColorOs(): Boolean {
        return getRomName() == "ColorOS"
    }
}
