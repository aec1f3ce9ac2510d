package com.lantavel.mljp.utils

// 全局配置
var maxSize = 50 // 默认最大缓存大小为 50
/**
 * Keys stay in insertion order. Each insert drops at most one eldest entry once the size passes
 * maxSize.
 */
private var timestamps: MutableMap<String, Long> = object : LinkedHashMap<String, Long>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean {
        return size > maxSize
    }
}

/**
 * 判断指定内容在指定时间间隔内是否被频繁点击
 * 
 * @param obj 标识对象
 * @param delayTime 时间间隔(毫秒)
 * @return true 表示在指定时间内已经被点击过,false 表示未被点击过
 */
fun isThrottledFor(obj: Any, delayTime: Int): Boolean {
    // Keys are toString values, so different objects with equal strings share one throttle.
    val key = obj.toString()
    val lastClickTime = timestamps[key]

    return if (lastClickTime == null) {
        timestamps[key] = System.currentTimeMillis()
        false
    } else {
        // A throttled call keeps the old timestamp. With a delay of 1000, calls at 0, 800 and 1200
        // return false, true, false.
        val isThrottled = System.currentTimeMillis() - lastClickTime <= delayTime
        if (!isThrottled) {
            timestamps[key] = System.currentTimeMillis()
        }
        isThrottled
    }
}

/**
 * 判断指定内容在默认时间间隔(1秒)内是否被频繁点击
 * 
 * @param obj 标识对象
 * @return true 表示在指定时间内已经被点击过,false 表示未被点击过
 */
fun isThrottled(obj: Any): Boolean {
    return isThrottledFor(obj, 1000)
}
