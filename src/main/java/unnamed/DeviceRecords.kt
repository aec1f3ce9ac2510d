package unnamed

/**
 * 设备记录：Android 10 起普通应用读不到 IMEI，所以没有记录。
 */
object DeviceRecords {
    class Record(private val imei: String?) {
        fun imei() = imei
    }

    fun current(): Record? = null
}
