/*
 * Keeps one lazily built Gson that skips final, transient and static fields and writes nulls;
 * every helper uses it except the list parser, which builds a fresh default Gson.
 */
package com.lantavel.mljp.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier
import java.lang.reflect.Type

//解析json工具类
object GsonUtil {
    val gson: Gson by lazy {
        GsonBuilder() // 排除 final、transient、static 的字段
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC) // 如果值 为null，也解析
            .serializeNulls() // 创建 Gson 对象
            .create()
    }

    fun <T> fromJsonType(json: String, typeOfT: Type): T {
        return gson.fromJson(json, typeOfT)
    }

    fun <T> fromJsonClass(json: String, c: Class<T>): T {
        return gson.fromJson(json, c)
    }

    fun <T> fromJsonList(json: String, type: Type): MutableList<T> {
        // A default Gson keeps final fields; null or empty input parses to null, replaced by an
        // empty list.
        val answers = Gson().fromJson<MutableList<T>>(json, type)
        return answers ?: ArrayList<T>()
    }

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }
}
