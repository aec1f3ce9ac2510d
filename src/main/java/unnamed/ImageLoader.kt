/*
 * Wraps Glide in static helpers that load a URL, resource id or Bitmap into an ImageView, preload
 * bitmaps, and measure, format or delete the on-disk image cache. Every method that loads a URL
 * into a view first passes the context and URL to isUrlValid and returns without loading when
 * either is missing. The corner-rounding loaders share one stored ImageRequestOptions. Each call
 * replaces it through ensureRequestOptions, sets its radii, then reads it back and applies it, and
 * this order must hold or the !! on getRequestOptions() throws. Cache size comes from walking both
 * cache directories with getFileSize and passing the byte total to formatSize.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lantavel.mljp.AppContext
import com.lantavel.mljp.R
import java.io.File
import java.math.BigDecimal

/**
 * 图片加载工具类
 * 使用 Glide 实现图片加载、缓存管理和各种图片处理功能
 */
class ImageLoader {

    /**
     * Glide 加载工具类
     * 提供各种图片加载方式和配置选项
     */
    companion object GlideHelper {
        /**
         * Tag for the log line written by isUrlValid.
         */
        const val TAG = "GlideUtils"

        /**
         * The options of the latest rounded-corner load. Each such load starts from new options,
         * so the corners set by one call don't reach the next.
         */
        private var requestOptions: ImageRequestOptions? = null

        /**
         * Returns null until ensureRequestOptions or setRequestOptions stores a value; the loaders
         * here force it with !!, so they call ensureRequestOptions first.
         */
        fun getRequestOptions(): ImageRequestOptions? {
            return requestOptions
        }

        fun setRequestOptions(option: ImageRequestOptions?) {
            requestOptions = option
        }

        /**
         * 初始化请求选项
         */
        fun ensureRequestOptions() {
            // Created anew on every call, so no radius from an earlier load is kept.
            setRequestOptions(ImageRequestOptions())
        }

        /**
         * 加载网络图片到ImageView
         */
        fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
            // Returns without loading when the context is null or the URL is null or empty, so the
            // !! on context below cannot fail.
            if (!isUrlValid(context, url)) return

            // A null imageView makes the !! throw; this catch turns that into a printed stack
            // trace instead of a crash.
            try {
                Glide.with(context!!)
                    .load(url)
                    .into(imageView!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 加载网络图片并设置占位图
         */
        fun loadImageWithPlaceholder(
            context: Context?,
            url: String,
            imageView: ImageView?,
            placeholderRes: Int
        ) {
            // Unlike loadImage, this and the sibling loaders below have no try, so a null
            // imageView throws NullPointerException to the caller.
            if (!isUrlValid(context, url)) return

            Glide.with(context!!)
                .load(url)
                .placeholder(placeholderRes)
                .into(imageView!!)
        }

        /**
         * 加载网络图片并设置占位图和错误图
         */
        fun loadImageWithPlaceholderAndError(
            context: Context?,
            url: String,
            imageView: ImageView?,
            placeholderRes: Int,
            errorRes: Int
        ) {
            // Glide shows placeholderRes while the load runs and errorRes if it fails.
            if (!isUrlValid(context, url)) return

            Glide.with(context!!)
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .into(imageView!!)
        }

        /**
         * 加载网络图片并指定大小
         */
        fun loadImageWithSize(
            context: Context?,
            url: String,
            width: Int,
            height: Int,
            imageView: ImageView?
        ) {
            if (!isUrlValid(context, url)) return

            // override(width, height) makes Glide decode to that pixel size instead of the view's
            // measured size.
            Glide.with(context!!)
                .load(url)
                .override(width, height)
                .into(imageView!!)
        }

        /**
         * 加载网络圆角图片
         */
        fun loadImageWithRadius(
            url: String,
            imageView: ImageView?,
            radius: Float,
            border: Float
        ) {
            // 获取请求选项
            ensureRequestOptions()

            // 设置圆角属性
            val options = getRequestOptions()
            // The options are replaced and given their radius before the URL check, so even a call
            // that returns early leaves these new options stored.
            options!!.setTopRadius(radius, border)


            // The application context serves only this null check; the request itself is bound to
            // imageView below.
            if (!isUrlValid(AppContext.application, url)) {
                return
            }

            // The request follows the lifecycle of the view's screen, so it is cancelled when the
            // screen closes.
            Glide.with(imageView!!)
                .load(url)
                .apply(getRequestOptions()!!)
                .into(imageView!!)
        }

        /**
         * 加载网络图片并设置统一半径
         */
        fun loadCircleImage(
            url: String,
            imageView: ImageView?,
            border: Float
        ) {
            // 获取请求选项
            ensureRequestOptions()

            // 设置圆角属性
            val options = getRequestOptions()
            options!!.setRadius(border)

            if (!isUrlValid(AppContext.application, url)) {
                return
            }

            Glide.with(imageView!!)
                .load(url)
                .apply(getRequestOptions()!!)
                .into(imageView!!)
        }

        /**
         * 加载网络图片并设置统一半径和指定大小
         */
        fun loadCircleImageWithSize(
            url: String,
            imageView: ImageView?,
            radius: Float,
            width: Int,
            height: Int
        ) {
            // 获取请求选项
            ensureRequestOptions()

            // 设置圆角属性
            val options = getRequestOptions()
            options!!.setRadius(radius)

            if (!isUrlValid(AppContext.application, url)) {
                return
            }

            Glide.with(imageView!!)
                .load(url)
                .override(width, height)
                .apply(getRequestOptions()!!)
                .into(imageView!!)
        }

        /**
         * 加载网络图片，上下两组半径使用相同的值
         */
        fun loadBlurImage(
            url: String,
            imageView: ImageView?,
            radius: Float
        ) {
            // 获取请求选项
            ensureRequestOptions()

            // 设置圆角属性
            val options = getRequestOptions()
            // The top and bottom pairs both receive radius for both arguments, while
            // loadImageWithRadius sets only the top pair from radius and border.
            options!!.setTopRadius(radius, radius)
            options.setBottomRadius(radius, radius)
            if (!isUrlValid(AppContext.application, url)) {
                return
            }

            Glide.with(imageView!!)
                .load(url)
                .apply(getRequestOptions()!!)
                .into(imageView!!)
        }

        /**
         * 加载本地图片资源
         */
        fun loadResImage(context: Context?, resId: Int, imageView: ImageView?) {
            // Resource ids need no URL check; a null context or imageView throws inside the try,
            // and the exception is only printed.
            try {
                Glide.with(context!!)
                    .load(resId)
                    .into(imageView!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 加载内存中的 Bitmap
         */
        fun loadBitmap(context: Context?, bitmap: Bitmap?, imageView: ImageView?) {
            // A null context or bitmap returns silently, but a null imageView still throws.
            if (context == null || bitmap == null) return

            Glide.with(context)
                .load(bitmap)
                .into(imageView!!)
        }

        /**
         * 使用传入的请求选项加载网络图片
         */
        fun loadImageWithOptions(
            context: Context?,
            url: String,
            imageView: ImageView?,
            options: RequestOptions?
        ) {
            // options is forced with !! and no default is applied, so passing null throws.
            if (!isUrlValid(context, url)) return

            Glide.with(context!!)
                .load(url)
                .apply(options!!)
                .into(imageView!!)
        }

        /**
         * 清除磁盘缓存目录中的图片
         */
        fun clearCache(context: Context): Boolean {
            // 获取磁盘缓存（目录为 image_manager_disk_cache）
            val glideCacheExt = File(context.externalCacheDir, "image_manager_disk_cache")
            // The same subdirectory is looked up under both the external and the internal cache
            // directory.
            val glideCache = File(context.cacheDir, "image_manager_disk_cache")

            //清空缓存
            deleteDir(glideCacheExt.path, false)
            // deleteThisPath is false, so only the contents go and both folders remain; the result
            // comes from the internal folder alone, and the external one's result is dropped.
            return deleteDir(glideCache.path, false)
        }

        /**
         * 删除文件夹
         */
        fun deleteDir(filePath: String, deleteThisPath: Boolean): Boolean {
            // Becomes true only when this level runs without an exception; the results of the
            // recursive calls are ignored.
            var status = false
            try {
                val file = File(filePath)

                //处理目录
                if (file.isDirectory) {
                    // listFiles() returns null on an I/O error, so the !! throws and the catch
                    // leaves status false.
                    for (subFile in file.listFiles()!!) {
                        //递归删除目录中的子目录下
                        deleteDir(subFile.absolutePath, true)
                    }
                }

                //删除当前文件
                if (deleteThisPath) {
                    if (!file.isDirectory) {
                        file.delete()
                    } else {
                        // A directory is deleted only once all its children are gone. For example,
                        // deleteDir("/a", false) over /a/b/c.jpg deletes c.jpg, then the now-empty
                        // b, and keeps /a.
                        if (file.listFiles()?.isEmpty() == true) {
                            file.delete()
                        }
                    }
                }
                status = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return status
        }

        /**
         * 获取缓存大小（格式化后的字符串）
         */
        fun getCacheSize(context: Context): String {
            try {
                // 获取磁盘缓存（目录为 image_manager_disk_cache）
                val glideCacheExt = File(context.externalCacheDir, "image_manager_disk_cache")
                val glideCache = File(context.cacheDir, "image_manager_disk_cache")
                // A missing folder adds 0 here, because getFileSize catches its own error.
                val cacheSize = getFileSize(glideCacheExt) + getFileSize(glideCache)
                return formatSize(cacheSize.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when an exception escapes the size sum or the formatting.
            return "获取失败"
        }

        /**
         * 获取文件大小
         */
        fun getFileSize(folder: File): Long {
            // Sums file lengths recursively. On any exception, such as listFiles() returning null
            // for a missing folder, it returns the bytes counted so far, which is 0 for a missing
            // folder.
            var size: Long = 0
            try {
                for (file in folder.listFiles()!!) {
                    if (file.isDirectory) {
                        size += getFileSize(file)
                    } else {
                        size += file.length()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return size
        }

        /**
         * 格式化文件大小，将字节数转换为人类可读的格式
         */
        fun formatSize(size: Double): String {
            // Each unit is 1024 of the one below, and the first unit under 1 ends the chain. For
            // example, 1536.0 bytes gives kiloByte 1.5 and megaByte about 0.0015, so the KB branch
            // returns "1.50KB".
            val kiloByte = size / 1024
            if (kiloByte < 1) {
                // size is a Double, so 500 bytes prints as "500.0B", without rounding.
                return "${size}B"
            }

            val megaByte = kiloByte / 1024
            if (megaByte < 1) {
                // BigDecimal is built from the double's decimal string and rounded half-up to two
                // places.
                val result = BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                return "${result.toPlainString()}KB"
            }

            val gigaByte = megaByte / 1024
            if (gigaByte < 1) {
                val result = BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                return "${result.toPlainString()}MB"
            }

            val teraBytes = gigaByte / 1024
            if (teraBytes < 1) {
                val result = BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                return "${result.toPlainString()}GB"
            }

            // Every size of 1024 GB or more ends here, because there is no larger unit.
            val result = BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP)
            return "${result.toPlainString()}TB"
        }

        /**
         * 检查 context 与 URL 是否为空
         */
        fun isUrlValid(context: Context?, url: String?): Boolean {
            // Only presence is checked, so a non-empty string that is not a URL passes.
            if (context == null || url.isNullOrEmpty()) {
                Log.e(TAG, "The context or URL is empty")
                return false
            }
            return true
        }

        /**
         * 加载图片并应用额外的请求设置
         */
        fun loadImageWithTransition(
            context: Context?,
            url: String,
            imageView: ImageView?,
            dontAnimate: Boolean,
            transitionOptions: DrawableTransitionOptions?
        ) {
            if (!isUrlValid(context, url)) return

            // With dontAnimate true, the request is told not to use Glide's animation executor
            // pool; transitionOptions is forced with !!, so null throws.
            Glide.with(context!!)
                .load(url)
                .useAnimationPool(!dontAnimate)
                .transition(transitionOptions!!)
                .into(imageView!!)
        }

        /**
         * 预加载图片
         */
        fun preloadImage(url: String?) {
            if (url.isNullOrEmpty()) return
            // The load uses the application context, not a screen, so leaving a screen does not
            // cancel it.
            val context = AppContext.application ?: return

            // CustomTarget's no-argument constructor requests the image at its original size.
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(PreloadTarget())
        }

        /**
         * 预加载完成时只输出日志的目标
         */
        class PreloadTarget : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // Only passes a message to DebugLog.d; the bitmap is not kept.
                DebugLog.d(
                    " ----- 图片预加载下载完成"
                )
            }

            /**
             * Nothing to release, since onResourceReady keeps no reference to the bitmap.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
                // 清除资源时的回调
            }
        }

        /**
         * 加载本地资源图片
         */
        fun loadResImageWithError(
            resId: Int, imageView: ImageView,
            radius: Float, border: Float
        ) {
            // 获取请求选项
            ensureRequestOptions()

            // 设置圆角属性
            val options = getRequestOptions()
            // The radius is set even when the application context below turns out to be null.
            options!!.setBottomRadius(radius, border)
            val context = AppContext.application
            // Without an application context the call does nothing; the load uses that context, so
            // it is not cancelled along with the view's screen.
            if (context != null) {
                Glide.with(context)
                    .load(resId)
                    .apply(getRequestOptions()!!)
                    .error(R.mipmap.base_icon_load_error)
                    .into(imageView)
            }
        }

        /**
         * 图片加载失败显示默认图片
         */
        fun loadImageWithErrorPlaceholder(
            url: String, imageView: ImageView,
            radius: Float, border: Float
        ) {
            // 获取请求选项
            ensureRequestOptions()

            // 设置圆角属性
            val options = getRequestOptions()
            options!!.setBottomRadius(radius, border)
            val context = AppContext.application
            if (context != null) {
                // isUrlValid repeats the context check and adds the URL check.
                if (isUrlValid(context, url)) {
                    Glide.with(context)
                        .load(url)
                        .apply(getRequestOptions()!!)
                        .error(R.mipmap.base_icon_load_error)
                        .into(imageView)
                }
            }
        }

        /**
         * 预加载图片并回调得到的 Bitmap
         */
        fun preloadBitmap(imageUrl: String?, callback: ((Bitmap) -> Unit)? = null) {
            // Returns silently on a null or empty URL or a missing application context, and the
            // callback then never runs.
            if (imageUrl.isNullOrEmpty()) return
            val context = AppContext.application ?: return

            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The call is skipped when callback is null, and a failed load never
                        // reaches it, because onLoadFailed is not overridden.
                        callback?.invoke(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // 清除资源时的回调
                    }
                })
        }

        /**
         * 清理 Glide 的缓存
         */
        fun clearGlideCache(context: Context?) {
            if (context == null) return
            // Clears only Glide's memory cache, so disk files remain until clearCache; Glide
            // requires this call on the main thread.
            Glide.get(context).clearMemory()
        }
    }
}
