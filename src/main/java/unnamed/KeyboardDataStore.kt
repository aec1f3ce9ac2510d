/*
 * Reads four stored lists through ToolsInit.getList, each under its own fixed key, and holds no
 * state of its own. Every getter builds a Gson TypeToken for its element type, so the full generic
 * list type reaches the reader.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.lantavel.mljp.bean.KeyboardInfoBean
import com.lantavel.mljp.bean.KeyboardProductItem
import com.lantavel.mljp.http.bean.response.KeyboardCategoryItem

/**
 * 键盘数据读取工具类
 */
object KeyboardDataStore {
    
    /**
     * 获取个人调整人设列表
     */
    fun getPersonalList(): List<KeyboardInfoBean> {
        // The anonymous TypeToken subclass keeps MutableList<KeyboardInfoBean> as a full generic
        // Type, which a plain class literal would lose to erasure; getKeyboardInfoList uses the
        // same type under a different key.
        val type: java.lang.reflect.Type = object : TypeToken<MutableList<KeyboardInfoBean>>() {}.type
        return ToolsInit.getList("personalList", type)
    }
    
    /**
     * 获取键盘信息列表
     */
    fun getKeyboardInfoList(): List<KeyboardInfoBean> {
        val type: java.lang.reflect.Type = object : TypeToken<MutableList<KeyboardInfoBean>>() {}.type
        return ToolsInit.getList("key_mm_keyboard_info", type)
    }
    
    /**
     * 获取键盘分类列表
     */
    fun getCategoryList(): List<KeyboardCategoryItem> {
        val type: java.lang.reflect.Type = object : TypeToken<MutableList<KeyboardCategoryItem>>() {}.type
        return ToolsInit.getList("keyboardCategoryList", type)
    }
    
    /**
     * 获取产品列表
     */
    fun getProductList(): List<KeyboardProductItem> {
        val type: java.lang.reflect.Type = object : TypeToken<MutableList<KeyboardProductItem>>() {}.type
        return ToolsInit.getList("productList", type)
    }
}
