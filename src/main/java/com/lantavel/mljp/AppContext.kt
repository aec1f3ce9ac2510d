/*
 * Sets up the application process: onCreate stores this object as the global instance, configures
 * logging, then initializes the SDK through AppChannelUtils in one of two modes chosen by a
 * persisted agreement flag. Both modes build the same config from buildSdkConfig and differ only
 * in the privacy flag passed and in calling preInit or init. Log output is gated at run time by
 * AppChannelUtils.isLogEnabled, and a lifecycle listener mirrors activities into ActivityManager.
 */
package com.lantavel.mljp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.lantavel.mljp.common.ActivityManager
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.LogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.umeng.commonsdk.UMConfigure
import unnamed.AppChannelUtils
import unnamed.ProcessUtils
import unnamed.SdkConfig
import unnamed.ToolsInit

class AppContext: Application() {
    companion object {
        /**
         * 用户是否同意《用户服务协议》和《隐私政策》
         */
        var isAgreed = false
        /**
         * Assigned first thing in onCreate; reading it earlier throws, so callers that may run
         * before then should use application, which checks isInitialized.
         */
        lateinit var instance: AppContext

        /** The application once it has been created, else null. */
        val application: Application?
            get() = if (this::instance.isInitialized) instance else null

        private var inTutorial = false

        fun setInTutorial(status: Boolean) {
            inTutorial = status
        }

    }

    /**
     * Builds a new config on every call; setChannel is called only when ProcessUtils reports a
     * channel other than DEFAULT_CHANNEL.
     */
    private fun buildSdkConfig() =
        SdkConfig.newBuilder().apply {
            setDebug(false)
            setProductLine(1)                    // 产品线
            setAppId("YOUR_APP_ID") // 申请的appId
            setVersionName("1.0.9")                   //版本号
            setVersionCode(1090)                         //版本Code
            setAppName("\u871c\u604b\u8f93\u5165\u6cd5")              //应用名称
            setWxAppKey("YOUR_WX_APP_KEY")     //微信AppKey
            setWxSecret("YOUR_WX_APP_SECRET")  //微信Secret
            setPushId("YOUR_PUSH_ID")     //推送id
            setWxLoginEnabled(true)                             //是否开启微信授权登录
            setSsoShareEnabled(false)                            //是否开启sso分享
            setChannelLogEnabled(true)                             //渠道包是否开启打印log
            setExtendedFeaturesEnabled(true)
            val channel = ProcessUtils.getChannel(this@AppContext)
            if (channel != ProcessUtils.DEFAULT_CHANNEL) {
                setChannel(channel)
            }
        }.build()

    /**
     * Prints up to seven stack frames per entry with no thread info, under the tag "FV_Log", which
     * AndroidLogPrinter then prefixes.
     */
    private fun initLogger() {
        val config = PrettyFormatStrategy.newBuilder()
            .logStrategy(AndroidLogPrinter())
            .showThreadInfo(false)
            .methodOffset(0)
            .methodCount(7)
            .tag("FV_Log")
            .build()

        Logger.addLogAdapter(DebugLogFilter(config))
    }

    /**
     * 免隐私政策初始化
     */
    internal fun initSdkOptedOut() {
        // Marks privacy as not agreed before preInit, so the SDK starts with consent withheld.
        AppChannelUtils.setPrivacyAgreed(this@AppContext, false)
        AppChannelUtils.preInit(this@AppContext, buildSdkConfig())
    }

    /**
     * 隐私政策后初始化
     */
    internal fun initSdkOptedIn() {
        // Marks privacy as agreed before the full init.
        AppChannelUtils.setPrivacyAgreed(this@AppContext, true)
        AppChannelUtils.init(this@AppContext, buildSdkConfig())
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        initLogger()
        ToolsInit.init(this@AppContext, "", false)

        // Full init only once the user has accepted the agreement and the privacy policy.
        if (SPUtils.getInstance().getBoolean("isUserAgreementAgreed")) initSdkOptedIn() else initSdkOptedOut()

        // SPUtils.getBoolean returns false for a missing key, so a fresh install skips this
        // pre-init as well as the full init.
        if (SPUtils.getInstance().getBoolean("isUserAgreementAgreed")) {
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ProcessUtils.getChannel(this))
        }

        // Activities created after this point are tracked by ActivityLifecycleListener.
        registerActivityLifecycleCallbacks(ActivityLifecycleListener())
    }

    class DebugLogFilter(config: FormatStrategy): AndroidLogAdapter(config) {
        /**
         * Ignores priority and tag: either every message is printed or none is, depending on
         * AppChannelUtils.isLogEnabled at the moment of the call.
         */
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return AppChannelUtils.isLogEnabled()
        }
    }

    /**
     * 每次输出交替使用不同的标签前缀
     */
    class AndroidLogPrinter: LogStrategy {
        private val prefixes = arrayOf(". ", " .")
        private var prefixIndex = 0

        override fun log(level: Int, tag: String?, message: String) {
            // XOR with 1 flips the index between 0 and 1, so the first line is tagged " .FV_Log",
            // the next ". FV_Log", and so on alternately.
            prefixIndex = prefixIndex xor 1
            Log.println(level, prefixes[prefixIndex] + tag!!, message)
        }
    }

    /**
     * ActivityLifecycleCallbacks 用来管理App活跃Activity
     */
    class ActivityLifecycleListener: Application.ActivityLifecycleCallbacks {
        /**
         * activityAliveStack holds activities from creation until destruction.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ActivityManager.activityAliveStack.add(activity)
        }

        /**
         * addActivity and removeActivity track only activities between start and stop, a narrower
         * window than activityAliveStack.
         */
        override fun onActivityStarted(activity: Activity) {
            ActivityManager.addActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            ActivityManager.removeActivity(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            ActivityManager.activityAliveStack.remove(activity)
        }
    }
}
