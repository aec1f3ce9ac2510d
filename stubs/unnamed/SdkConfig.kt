// Stand-in for the maker's SDK configuration (not served by any registry): holds the init
// parameters that AppContext sets, so the SDK stand-in can read them back.
package unnamed

class SdkConfig private constructor(builder: Builder) {
    val debug = builder.debug
    val channel = builder.channel
    val channelLogEnabled = builder.channelLogEnabled

    class Builder {
        internal var debug = false
        internal var channel = ProcessUtils.DEFAULT_CHANNEL
        internal var channelLogEnabled = false

        fun setDebug(value: Boolean) { debug = value }
        fun setProductLine(value: Int) {}
        fun setAppId(value: String) {}
        fun setVersionName(value: String) {}
        fun setVersionCode(value: Int) {}
        fun setAppName(value: String) {}
        fun setWxAppKey(value: String) {}
        fun setWxSecret(value: String) {}
        fun setPushId(value: String) {}
        fun setWxLoginEnabled(value: Boolean) {}
        fun setSsoShareEnabled(value: Boolean) {}
        fun setChannelLogEnabled(value: Boolean) { channelLogEnabled = value }
        fun setExtendedFeaturesEnabled(value: Boolean) {}
        fun setChannel(value: String) { channel = value }
        fun build() = SdkConfig(this)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
