package unnamed

/**
 * 自然用户：归因得到的活动渠道就是安装渠道。
 */
object ChannelChecker {
    fun isNatureChannel(): Boolean = AppChannelUtils.getActivityChannel() == AppChannelUtils.getChannel()
}
