/*
 * Drives DancePlatformPlugin the way Flutter would, through the MethodChannel and EventChannel on
 * MainActivity's engine. Each test checks a side effect of a call: values written to
 * KeyboardDataStore or SPUtils, activities or services started, toasts or events. Replies come
 * back as a JSON string under "data", which call parses into a map. Robolectric's
 * nextStartedActivity and nextStartedService remove what they return, so each check sees the next
 * start in order, and a null result means nothing was started since the last check.
 */
package com.lantavel.mljp.plugin

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonParser
import com.lantavel.mljp.MainActivity
import com.lantavel.mljp.service.SelectDefaultKeyboardOverlaysService
import com.lantavel.mljp.service.SwitchKeyboardOverlaysService
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import unnamed.AppChannelUtils
import unnamed.KeyboardDataStore
import unnamed.ToolsInit

@RunWith(RobolectricTestRunner::class)
class DancePlatformPluginTest {
    /**
     * JUnit creates a new instance per test, so every test gets a freshly resumed MainActivity and
     * its engine.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine: FlutterEngine = activity.flutterEngine

    /** SPUtils keeps its preferences across tests; each test starts from an empty store. */
    @After
    fun clearStore() = SPUtils.getInstance().clear()

    /** Calls a method the way Flutter does (arguments nested under "arguments"); null if no reply. */
    private fun call(method: String, args: Map<String, Any?>? = null): Map<String, Any?>? {
        // Read right after invokeMethod returns, so only a result delivered before then is seen;
        // error and notImplemented both leave it null.
        var reply: Map<String, Any?>? = null
        engine.invokeMethod(DancePlatformPlugin.METHOD_CHANNEL_NAME, method, mapOf("arguments" to args), object : MethodChannel.Result {
            override fun success(result: Any?) {
                // Gson reads JSON numbers in an untyped Map as Double, which is why numeric
                // replies are compared with values such as 0.0.
                val json = (result as Map<*, *>)["data"] as String
                @Suppress("UNCHECKED_CAST")
                reply = com.google.gson.Gson().fromJson(json, Map::class.java) as Map<String, Any?>
            }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        return reply
    }

    @Test
    fun dataFromFlutterIsStoredWhereTheKeyboardReadsIt() {
        // The list goes in as a JSON string; the call has no reply, and its data lands in
        // KeyboardDataStore while userId and intimacy go to SPUtils.
        assertNull(call("savePersonalList", mapOf("personalList" to """[{"id":3,"name":"暖男"}]""", "userId" to "u7", "intimacy" to 80)))
        assertEquals("暖男", KeyboardDataStore.getPersonalList()[0].name)
        assertEquals("u7", SPUtils.getInstance().getString("userId"))
        assertEquals(80, SPUtils.getInstance().getInt("intimacy"))
        // The product's amount goes in as a JSON number, and defaultPayType is stored separately
        // in SPUtils.
        call("sendVipProductInfo", mapOf("productList" to """[{"showGoodsName":"月卡","showAmount":18.0}]""", "defaultPayType" to 2))
        assertEquals("月卡", KeyboardDataStore.getProductList()[0].showGoodsName)
        assertEquals(2, SPUtils.getInstance().getInt("defaultPayType"))
        call("sendKeyboardTopicList", mapOf("keyboardTopicList" to """[{"category":"晚安","info":[{"id":1,"name":"说晚安","xid":"n1"}]}]"""))
        assertEquals("n1", KeyboardDataStore.getCategoryList()[0].info!![0].xid)
        // Its reply is not checked; the call is only made.
        call("inTutorialAndroidPage", mapOf("status" to true))
    }

    @Test
    fun vipStatusIsVipOrNaturalChannel() {
        // attribution finds no campaign, so the user is natural and counts as VIP
        call("updateVIPStatus", mapOf("vipStatus" to false))
        // The flag is read back through ToolsInit, not SPUtils.
        assertTrue(ToolsInit.getBoolean("isVip", false))
    }

    @Test
    fun queriesAnswer() {
        assertEquals(true, call("isNatureChannel")!!["enable"])
        // Neither payment package is installed on the Robolectric device, so both report false.
        assertEquals(mapOf("isAliPayInstalled" to false, "isWechatPayInstalled" to false), call("getAppsInstalledInfo"))
        assertEquals("1510557", call("requestPackageInfo")!!["prdId"])
        assertEquals(false, call("isAndroidKeyboardGuideFinish")!!["enable"])
        // Storing the largest Int as the guide step makes the guide check report finished.
        SPUtils.getInstance().put("keyboardGuideStep", Int.MAX_VALUE)
        assertEquals(true, call("isAndroidKeyboardGuideFinish")!!["enable"])
        // Under Robolectric the keyboard is neither enabled nor default and no overlay permission
        // is granted, so these checks report false.
        assertEquals(false, call("checkKeyboardEnable")!!["enable"])
        assertEquals(false, call("checkDefaultKeyboard")!!["enable"])
        assertEquals(false, call("canDrawOverlays")!!["enable"])
        assertEquals(false, call("checkKeyboardDisplay")!!["enable"])
        assertEquals(false, call("checkOpenWechatEnable")!!["enable"])
        // Installing a package with that name flips the check to true, so it checks that the
        // package is present.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertEquals(true, call("checkOpenWechatEnable")!!["enable"])
        val deviceId = call("nativeGetDeviceId")!!["deviceId"] as String
        // The attribution reply must carry the same device id as the direct query.
        assertEquals(deviceId, call("nativeGetAttributiveData")!!["deviceId"])
    }

    @Test
    fun attributionRetriesThenFallsBackToDefaults() {
        // after nativeSdkInit the SDK runs without the privacy flag, and attribution is refused
        assertEquals("success", call("nativeSdkInit")!!["result"])
        // nativeSdkInit also stores agreement acceptance in SPUtils.
        assertTrue(SPUtils.getInstance().getBoolean("isUserAgreementAgreed"))
        val reply = call("nativeGetAttributiveData")!!
        assertEquals(0.0, reply["isAttributionSuccess"])
        assertEquals(true, reply["isNatureChannel"])
        // Attribution fails, so the channel falls back to natural, and the current and activity
        // channels agree.
        assertEquals(reply["currentChannel"], reply["activityChannel"])
    }

    @Test
    fun actionsStartTheirScreensAndServices() {
        // The application's shadow is where started services are recorded.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // the feedback page opens from the context MainActivity gives the plugin
        call("appFeedback")
        assertEquals("意见反馈暂不可用", ShadowToast.getTextOfLatestToast())
        call("openWechatApp")
        // With no launchable activity in that package, nothing is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        val wechat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        shadowOf(activity.packageManager).addActivityIfNotPresent(wechat)
        // A MAIN/LAUNCHER intent filter makes the component resolvable as the package's launch
        // activity.
        shadowOf(activity.packageManager).addIntentFilterForActivity(wechat,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        call("openWechatApp")
        assertEquals(wechat, shadowOf(activity).nextStartedActivity.component)
        call("systemSetting")
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        call("manageOverlaysPermission")
        val forResult = shadowOf(activity).nextStartedActivityForResult
        // The permission screen is opened for this app's package URI, with request code 1 for the
        // result.
        assertEquals("package:com.lantavel.mljp", forResult.intent.dataString)
        assertEquals(1, forResult.requestCode)
        call("trackEventUpload", mapOf("name" to "page_view", "value" to mapOf("page" to "home")))
        // The event's value map reaches the last recorded event with its keys kept.
        assertEquals("home", AppChannelUtils.events.last().second.getString("page"))
        call("showSwitchKeyboardOverlays")
        // Without overlay permission no service starts.
        assertNull(app.nextStartedService)
        ShadowSettings.setCanDrawOverlays(true)
        call("showSwitchKeyboardOverlays")
        assertEquals(SwitchKeyboardOverlaysService::class.java.name, app.nextStartedService.component!!.className)
        shadowOf(activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java))
            .setInputMethodInfoList(listOf(android.view.inputmethod.InputMethodInfo("com.lantavel.mljp", ".service.InputService", "mljp", null)))
        call("showInputMethodPicker")
        assertEquals(SelectDefaultKeyboardOverlaysService::class.java.name, app.nextStartedService.component!!.className)
    }

    @Test
    fun purchaseStaysUnpaidAndLoginFails() {
        val purchase = call("productPurchase", mapOf("goodsId" to "g1", "userId" to "u1", "payChannel" to 1, "commodityStrategy" to "s"))!!
        assertEquals(false, purchase["result"])
        // msg is checked only by a prefix of its percent-encoded form.
        assertTrue((purchase["msg"] as String).startsWith("%E6%9C%AA%E6%94%AF%E4%BB%98"))
        assertEquals(mapOf("result" to false, "nickName" to "", "nickAvatar" to ""), call("thirdPlatformLogin"))
    }

    @Test
    fun keyboardBroadcastsReachFlutterListener() {
        val events = mutableListOf<Any?>()
        // listen returns true once the sink is attached to the event channel.
        assertTrue(engine.listen(DancePlatformPlugin.EVENT_CHANNEL_NAME, null, object : EventChannel.EventSink {
            override fun success(event: Any?) { events.add(event) }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        }))
        activity.sendBroadcast(Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE").putExtra("pageName", "store"))
        activity.sendBroadcast(Intent("com.lantavel.ACTION_HIDE_KEYBOARD_GUIDE"))
        // The broadcasts reach the plugin only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("store", JsonParser.parseString(events[0] as String).asJsonObject["com.lantavel.ACTION_OPEN_FLUTTER_PAGE"].asString)
        // Each event is a JSON object keyed by the broadcast action; the value is the pageName
        // extra, or an empty string when the intent has none.
        assertEquals("", JsonParser.parseString(events[1] as String).asJsonObject["com.lantavel.ACTION_HIDE_KEYBOARD_GUIDE"].asString)
        // Exactly one event per broadcast, none duplicated.
        assertEquals(2, events.size)
    }
}
