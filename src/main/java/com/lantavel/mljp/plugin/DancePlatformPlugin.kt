/*
 * Bridges the Flutter UI and native Android code for a keyboard app over one method channel and
 * one event channel. onAttachedToEngine registers this object on both channels, and onMethodCall
 * dispatches each method name to native checks, settings screens, stored preferences, payment,
 * login, event tracking or overlay services. Most replies wrap a JSON string under the key "data".
 * Purchase, login and device-attribution replies arrive later from callbacks and go through the
 * companion reply helpers, which reuse the plugin's Gson instance. Native-to-Flutter pushes go
 * through sendEvent, which only delivers while Flutter listens, between onListen and onCancel.
 */
package com.lantavel.mljp.plugin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.lantavel.mljp.AppContext
import com.lantavel.mljp.MainActivity
import com.lantavel.mljp.service.SelectDefaultKeyboardOverlaysService
import com.lantavel.mljp.service.SwitchKeyboardOverlaysService
import com.lantavel.mljp.utils.InputUtil
import com.yao.guang.base.beans.UserInfo
import com.yao.guang.base.services.function.FunctionInnerBuy
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import unnamed.AppChannelUtils
import unnamed.ChannelChecker
import unnamed.DeviceInfoResponse
import unnamed.FeedbackUtils
import unnamed.LoginResult
import unnamed.PayAppChecker
import unnamed.ProcessUtils
import unnamed.PurchaseError
import unnamed.ThirdPlatformListener
import unnamed.ToolsInit

/**
 * Holds the activity used to start screens and services, check installed packages and read the
 * channel. The two channel name constants must match the names the Dart side opens, or no calls or
 * events get through.
 */
class DancePlatformPlugin(val mMainActivity: MainActivity) : FlutterPlugin, EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    companion object {
        //方法名
        const val METHOD_CHANNEL_NAME = "com.nice.keyboard.method"
        //事件名
        const val EVENT_CHANNEL_NAME = "com.nice.keyboard.event"

        /**
         * 应答-设备信息
         */
        private fun replyDeviceInfo(autoRetry: Int, plugin: DancePlatformPlugin, result: MethodChannel.Result, info: DeviceInfoResponse) {
            // Retries a failed lookup by requesting again with the counter raised. Starting from
            // 0, failures at 0, 1 and 2 each trigger another request, so there are at most four
            // requests. A failure at 3 falls through and replies with the defaults below.
            if (info.code != 200 && autoRetry < 3) {
                plugin.queryDeviceInfo(result, autoRetry + 1)
                return
            }
            // These defaults are what Flutter receives when every attempt failed: natural channel
            // true, activity channel equal to the current channel, and attribution 0.
            val deviceId = AppChannelUtils.getDeviceId(plugin.mMainActivity.applicationContext)
            var currentChannel = ProcessUtils.getChannel(plugin.mMainActivity)
            var isNatureChannel = true
            var activityChannel = currentChannel
            var isAttributionSuccess = 0
            // Only a 200 response overrides the defaults. The attribution flag is sent as 1 or 0,
            // not as a boolean.
            if (info.code == 200) {
                isNatureChannel = info.isNatureChannel
                activityChannel = info.activityChannel
                isAttributionSuccess = if (info.isAttributionSuccess) 1 else 0
            }
            // 查询是否安装支付宝和微信
            val isAliPayInstalled = PayAppChecker.isAliPayInstalled(plugin.mMainActivity)
            val isWechatPayInstalled = PayAppChecker.isWechatPayInstalled(plugin.mMainActivity)
            // The whole map is serialized to one JSON string, and that string is the value under
            // "data", so Dart must decode it a second time.
            val param = plugin.mGson.toJson(
                mapOf(
                    "deviceId" to deviceId, // 设备ID
                    "currentChannel" to currentChannel, // 当前渠道
                    "activityChannel" to activityChannel, // 活动渠道
                    "isNatureChannel" to isNatureChannel, // 是否自然用户
                    "isAttributionSuccess" to isAttributionSuccess, // 是否归因成功
                    "isAliPayInstalled" to isAliPayInstalled, // 是否安装支付宝
                    "isWechatPayInstalled" to isWechatPayInstalled // 是否安装微信
                )
            )
            Log.d("param", param)
            result.success(mapOf("data" to param))
        }

        /**
         * 应答-购买失败
         */
        private fun replyPurchaseFailure(p: DancePlatformPlugin, result: MethodChannel.Result, info: PurchaseError) {
            // The message is percent-encoded, so "pay failed" reaches Flutter as "pay%20failed"
            // and must be decoded on the Dart side.
            val errInfo = mapOf("result" to false, "msg" to Uri.encode(info.message))
            result.success(mapOf("data" to p.mGson.toJson(errInfo)))
            Log.d("productPurchase", "${info.code} : ${info.message}")
        }

        /**
         * 应答-购买成功
         */
        private fun replyPurchaseSuccess(p: DancePlatformPlugin, result: MethodChannel.Result, purchase: FunctionInnerBuy.Ddv) {
            // The success flag is true, and orderId holds whatever purchase.PZU() returns.
            val errInfo = mapOf("result" to true, "orderId" to purchase.PZU())
            result.success(mapOf("data" to p.mGson.toJson(errInfo)))
        }
    }

    /**
     * Created on first use. The companion reply helpers also use it through the plugin reference
     * they receive.
     */
    private val mGson by lazy {
        Gson()
    }

    //与flutter方法的的通道
    private var methodChannel: MethodChannel? = null

    //与flutter通信的通道
    private var eventChannel: EventChannel? = null

    /**
     * Only appFeedback reads this field. It starts as null and is passed on as it stands.
     */
    @SuppressLint("StaticFieldLeak")
    var context: Context? = null
    /**
     * Set in onListen and cleared in onCancel and on detach. sendEvent does nothing while it is
     * null.
     */
    var eventSink: EventChannel.EventSink? = null

    /**
     * Both channels use the engine's messenger, and this one object handles method calls and
     * stream subscriptions.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // 创建渠道
        methodChannel = MethodChannel(binding.binaryMessenger, METHOD_CHANNEL_NAME)
        methodChannel?.setMethodCallHandler(this)

        eventChannel = EventChannel(binding.binaryMessenger, EVENT_CHANNEL_NAME)
        eventChannel?.setStreamHandler(this)

    }

    /**
     * Unregisters both handlers and drops the sink, so no later sendEvent reaches a detached
     * engine.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
        eventSink = null
        eventChannel?.setStreamHandler(null)
        eventChannel = null
    }

    /**
     * Any method name not listed here gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "sendVipProductInfo" -> {
                // 发送价格
                val arguments = call.arguments as Map<*, *>
                // The Dart side nests its real parameters one level down, under the key
                // "arguments". If the outer arguments are null or not a map, the cast throws.
                val realArg = arguments["arguments"] as Map<*, *>?
                if (realArg != null) {
                    val productList = realArg["productList"] as String?
                    val defaultPayType = realArg["defaultPayType"] as Int?
                    if (!productList.isNullOrEmpty() && defaultPayType != null) {
                        // Both values are stored together, and only when the list is non-empty and
                        // a pay type is given. Otherwise neither is written.
                        ToolsInit.put("productList", productList)
                        SPUtils.getInstance().put("defaultPayType", defaultPayType)
                    }
                }
            }
            "savePersonalList" -> {
                // 保存 personalList、userId、intimacy
                val arguments = call.arguments as Map<*, *>
                val realArg = arguments["arguments"] as Map<*, *>?
                if (realArg != null) {
                    val personalList = realArg["personalList"] as String?
                    val userId = realArg["userId"] as String?
                    val intimacy = realArg["intimacy"] as Int?
                    if (!personalList.isNullOrEmpty()) {
                        // Unlike the branch above, each value is checked and stored on its own, so
                        // a call with only userId updates only userId.
                        ToolsInit.put("personalList", personalList)
                    }
                    if (!userId.isNullOrEmpty()) {
                        SPUtils.getInstance().put("userId", userId)
                    }
                    if (intimacy != null) {
                        SPUtils.getInstance().put("intimacy", intimacy)
                    }
                }
            }
            "sendKeyboardTopicList" -> {
                // 发送专题
                val arguments = call.arguments as Map<*, *>
                val realArg = arguments["arguments"] as Map<*, *>?
                if (realArg != null) {
                    val keyboardTopicList = realArg["keyboardTopicList"] as String?

                    if (!keyboardTopicList.isNullOrEmpty()) {
                        // The list is stored under "keyboardCategoryList", not under the name of
                        // the argument it came from.
                        ToolsInit.put("keyboardCategoryList", keyboardTopicList)
                    }
                }
            }
            "updateVIPStatus" -> {
                // 更新VIP状态
                val arguments = call.arguments as Map<*, *>
                // This cast has no null check, so a call without the nested map throws.
                val realArg = arguments["arguments"] as Map<*, *>
                val vipStatus = realArg["vipStatus"] as Boolean?
                ToolsInit.put("isVip", true == vipStatus || ChannelChecker.isNatureChannel())
            }
            "isNatureChannel" -> {
                // Answers immediately from ChannelChecker, without the remote lookup that
                // nativeGetAttributiveData performs.
                result.success(mapOf("data" to mGson.toJson(mapOf("enable" to ChannelChecker.isNatureChannel()))))
            }
            "getAppsInstalledInfo" -> {
                // 查询是否安装支付宝和微信
                val isAliPayInstalled = PayAppChecker.isAliPayInstalled(mMainActivity)
                val isWechatPayInstalled = PayAppChecker.isWechatPayInstalled(mMainActivity)
                result.success(
                    mapOf(
                        "data" to mGson.toJson(
                            mapOf(
                                "isAliPayInstalled" to isAliPayInstalled,
                                "isWechatPayInstalled" to isWechatPayInstalled
                            )
                        )
                    )
                )
            }
            "productPurchase" -> {
                // 商品购买
                val arguments = call.arguments as Map<*, *>
                // The nested map is required here. Each field inside it may be absent and is then
                // null.
                val realArg = arguments["arguments"] as Map<*, *>
                val goodsId = realArg["goodsId"] as String?
                val userId = realArg["userId"] as String?
                val payChannel = realArg["payChannel"] as Int?
                val commodityStrategy = realArg["commodityStrategy"] as String?

                val innerPacket = FunctionInnerBuy.PZU()
                innerPacket.YUV(goodsId)
                innerPacket.fy6(1)

                commodityStrategy?.let { innerPacket.dBR(commodityStrategy) }
                AppChannelUtils.getInnerBuy()?.dBR(userId)
                // payChannel maps to 2 when it is 2 or absent and to 1 for any other value; for
                // example, 3 becomes 1. When getInnerBuy returns null, nothing runs and Flutter
                // gets no reply.
                AppChannelUtils.getInnerBuy()?.fBq(
                    mMainActivity,
                    if ((payChannel ?: 2) == 2) {
                        2
                    } else {
                        1
                    },
                    innerPacket,
                    { it -> replyPurchaseSuccess(this, result, it) },
                    { it -> replyPurchaseFailure(this, result, it) }
                )
            }
            "requestPackageInfo" -> {
                // Only the channel code is read at call time. The other fields are fixed literals
                // that are sent as they are.
                val currentChannel = ProcessUtils.getChannel(mMainActivity)
                val realInfo = mapOf(
                    "bundleName" to "com.lantavel.mljp",
                    "versionName" to "1.0.9",
                    "prdId" to "1510557",
                    "channelCode" to currentChannel,
                    "versionCode" to "1090"
                )

                result.success(mapOf("data" to mGson.toJson(realInfo)))
            }
            // 系统输入法设置
            "systemSetting" -> {
                val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
                mMainActivity.startActivity(intent)
            }
            // 输入法引导页是否完成
            "isAndroidKeyboardGuideFinish" -> {
                // The guide counts as finished only when the stored step equals Int.MAX_VALUE
                // exactly. A missing key returns the library default, so the result is false.
                val isFinish = (SPUtils.getInstance().getInt("keyboardGuideStep") == Int.MAX_VALUE)
                result.success(mapOf("data" to mGson.toJson(mapOf("enable" to isFinish))))
            }
            // 检查键盘是否可用
            "checkKeyboardEnable" -> {
                // This check and the ones that follow all reply in the same shape, {"enable":
                // bool} as JSON under "data".
                val isInputEnabled = InputUtil.isImeEnabled(mMainActivity.applicationContext)
                result.success(mapOf("data" to mGson.toJson(mapOf("enable" to isInputEnabled))))
            }
            // 是否有悬浮窗权限
            "canDrawOverlays" -> {
                val isCanDrawOverlays = Settings.canDrawOverlays(mMainActivity.applicationContext)
                result.success(mapOf("data" to mGson.toJson(mapOf("enable" to isCanDrawOverlays))))
            }
            // 申请悬浮窗权限
            "manageOverlaysPermission" -> {
                val canDraw = Settings.canDrawOverlays(mMainActivity.applicationContext)
                // The settings screen opens only when the permission is missing. Its result comes
                // back through the activity under request code 1.
                if (!canDraw) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:com.lantavel.mljp")
                    mMainActivity.startActivityForResult(intent, 1)
                }
            }
            // 是否拉起了键盘
            "checkKeyboardDisplay" -> {
                val isVisible = KeyboardUtils.isSoftInputVisible(mMainActivity)
                result.success(mapOf("data" to mGson.toJson(mapOf("enable" to isVisible))))
            }
            // 检查是否设置了默认键盘
            "checkDefaultKeyboard" -> {
                val isEnabledAndDefault = InputUtil.isImeEnabledAndDefault(mMainActivity.applicationContext)
                result.success(mapOf("data" to mGson.toJson(mapOf("enable" to isEnabledAndDefault))))
            }
            // 第三方平台登录
            "thirdPlatformLogin" -> {
                // The reply is sent from the login callback, not from this branch. onUserInfo is
                // left empty, so only onLoginResult answers Flutter.
                AppChannelUtils.thirdPlatformLogin(mMainActivity, object : ThirdPlatformListener {
                    override fun onLoginResult(info: LoginResult?) {
                        val nickName =  info?.userInfo?.nickName ?: ""
                        val nickAvatar = info?.userInfo?.headImgUrl ?: ""
                        // A null result counts as a failure, and the nickname and avatar then fall
                        // back to empty strings.
                        val isSuccess  = info?.errCode == 0

                        // 转base64
                        var nickNameEncode = Base64.encodeToString(nickName.toByteArray(), Base64.DEFAULT)
                        // Base64.DEFAULT ends its output with a newline, which is removed here.
                        // Names longer than 57 bytes encode to more than 76 characters and keep
                        // their inner line breaks, because only the final one is removed.
                        if (nickNameEncode.contains("\n")) {
                            nickNameEncode = nickNameEncode.removeSuffix("\n")
                        }
                        val map = mapOf("result" to isSuccess, "nickName" to nickNameEncode, "nickAvatar" to nickAvatar)
                        result.success(mapOf("data" to mGson.toJson(map)))
                    }

                    override fun onUserInfo(info: UserInfo?) {
                    }
                })
            }
            // 官方事件 上传事件名称
            "trackEventUpload" -> {
                // Requires the nested map; the event name and its value map are both optional.
                val arguments = call.arguments as Map<*, *>
                val realArg = arguments["arguments"] as Map<*, *>
                val name = realArg["name"] as String?
                val value = realArg["value"] as Map<*, *>?
                if (!name.isNullOrEmpty()) {
                    // Each entry of the value map is copied into the JSON object with its value
                    // unchanged. A key that is not a String makes the cast throw.
                    val param = JSONObject()
                    value?.let { map ->
                        val keys = map.keys
                        keys.forEach {
                            param.put(it as String, value[it])
                        }
                    }
                    // The event is reported only when a non-empty name is present. Otherwise the
                    // call is ignored.
                    AppChannelUtils.reportEvent(name, param)
                    Log.d("reportEvent", "神策事件[$name]: $realArg")
                }
            }
            // 官方事件 设备ID
            "nativeGetDeviceId" -> {
                val deviceId = AppChannelUtils.getDeviceId(mMainActivity.applicationContext)
                result.success(mapOf("data" to mGson.toJson(mapOf("deviceId" to deviceId))))
            }
            // 官方事件 设备归因
            "nativeGetAttributiveData" -> {
                // Starts the lookup with the retry counter at 0. The reply comes later from
                // replyDeviceInfo.
                queryDeviceInfo(result, 0)
            }
            // 官方事件 通知原生初始化SDK
            "nativeSdkInit" -> {
                // The agreement flag is saved before the SDK starts, then success is sent to
                // Flutter.
                SPUtils.getInstance().put("isUserAgreementAgreed", true)
                AppContext.instance.initSdkOptedOut()
                result.success(mapOf("data" to mGson.toJson(mapOf("result" to "success"))))
            }
            // 打开反馈页面
            "appFeedback" -> {
                // Passes the context field rather than the activity, so it can be null here.
                FeedbackUtils.openFeedback(context)
            }
            // 是否安装微信
            "checkOpenWechatEnable" -> {
                // 检查是否安装了 微信
                val isInstalled = isPackageInstalled(mMainActivity, "com.tencent.mm")
                // 返回结果
                result.success(mapOf("data" to mGson.toJson(mapOf("enable" to isInstalled))))
            }
            // 设置引导流程中的状态
            "inTutorialAndroidPage" -> {
                val arguments = call.arguments as Map<*, *>
                val realArg = arguments["arguments"] as Map<*, *>
                // A missing status clears the tutorial state, because null is stored as false.
                val status = realArg["status"] as Boolean?
                AppContext.setInTutorial(status ?: false)
            }
            // 通知原生打开微信
            "openWechatApp" -> {
                // 检查是否安装了 微信
                val isInstalled = isPackageInstalled(mMainActivity, "com.tencent.mm")
                // The app is launched only when it is installed, which makes a null launch intent
                // less likely.
                if (isInstalled) {
                    // 启动 微信
                    val launchIntent = mMainActivity.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                    mMainActivity.startActivity(launchIntent)
                }
            }
            // 通知原生弹出输入法设置弹窗
            "showInputMethodPicker" -> {
                // The picker and the overlay service start only when at least one input method is
                // listed.
                val imm = mMainActivity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val list = imm.inputMethodList
                // 输入法列表不为空时
                if (list.isNotEmpty()) {
                    // 弹出输入法选择框
                    imm.showInputMethodPicker()
                    // 启动自定义的悬浮窗服务
                    val intent = Intent(mMainActivity, SelectDefaultKeyboardOverlaysService::class.java)
                    mMainActivity.startService(intent)
                }
            }
            // 通知原生显示键盘切换弹窗
            "showSwitchKeyboardOverlays" -> {
                // The overlay service starts only when overlay permission is already granted.
                // Otherwise the call does nothing and asks for nothing.
                val canDraw = Settings.canDrawOverlays(mMainActivity.applicationContext)
                if (canDraw) {
                    val intent = Intent(mMainActivity, SwitchKeyboardOverlaysService::class.java)
                    mMainActivity.startService(intent)
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }
    /**
     * Returns true when the package manager knows the name. An unknown package throws
     * NameNotFoundException, which is caught, so the method returns false.
     */
    fun isPackageInstalled(activity: Activity, pkgName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = activity.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }
    /**
     * Sends {action: data} as one JSON string over the event channel. For example, sendEvent("x",
     * 1) sends {"x":1}. While nobody is listening, the event is dropped.
     */
    fun sendEvent(action: String, data: Any?) {
        eventSink?.also {
            val string = mGson.toJson(mapOf(action to data))
            it.success(string)
        }
    }

    /**
     * 请求设备信息
     */
    fun queryDeviceInfo(result: MethodChannel.Result, autoRetry: Int = 0) {
        // The callback passes the same Result and counter to replyDeviceInfo, which may call back
        // here to retry with a higher counter.
        AppChannelUtils.requestDeviceInfo(2) {
            replyDeviceInfo(autoRetry, this@DancePlatformPlugin, result, it)
        }
    }

    /**
     * Stores the sink Flutter provides when it subscribes, which enables sendEvent.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        this.eventSink = events
    }

    /**
     * Clears the sink when Flutter unsubscribes, so later events are dropped.
     */
    override fun onCancel(arguments: Any?) {
        this.eventSink = null
    }
}
