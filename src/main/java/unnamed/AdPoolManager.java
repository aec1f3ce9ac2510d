package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告缓存池管理器
 */
public interface AdPoolManager extends AdPool {

    /**
     * 底入缓存池缓存键前缀
     */
    String BOTTOM_PREFIX = "AD_POOL_BOTTOM_";

    /**
     * 使用缓存池key获取缓存池中的广告加载器
     *
     * @param key 缓存池key
     * @return 缓存池中缓存的加载器
     */
    AdLoader getLoader(String key);

    /**
     * 将当前的广告加载器放入缓存池中
     *
     * @param key    缓存池key
     * @param loader 需要加入缓存池的广告加载器
     */
    void putLoader(String key, AdLoader loader);

    /**
     * 查询缓存池中广告加载器的数量
     *
     * @param cacheKey    内容缓存池key
     * @param onlyTopType 是否只统计同类型（最高类型）广告
     * @return 缓存池中广告加载器的数量
     */
    int countLoaders(String cacheKey, boolean onlyTopType);

    /**
     * 查询缓存池中的前两个广告
     *
     * @param cacheKey     内容缓存池key
     * @param curAdLoader  当前待请求的广告位
     * @param isPoolEntity 是否是返回广告池队列实体
     * @return 缓存池中的广告加载器数组
     */
    AdLoader[] getTopLoaders(String cacheKey, @Nullable AdLoader curAdLoader, boolean isPoolEntity);

    /**
     * 移除缓存池中指定广告(根据内容key）
     *
     * @param cacheKey 内容缓存池key
     * @return 从缓存池中移除的广告加载器
     */
    AdLoader removeLoader(String cacheKey);

    /**
     * 检测缓存池中是否有指定key的广告
     *
     * @param key                    内容缓存池key
     * @param withIgnoreOnlyCacheFlg 附加判断标志
     * @return 是否存在广告
     */
    boolean hasLoaders(String key, boolean withIgnoreOnlyCacheFlg);

    /**
     * 竞争获取一个缓存中最适合展示的广告加载器
     *
     * @param cacheKey                   内容缓存池key
     * @param curRequestAdLoader         当前准备请求的广告加载器
     * @param isTypedPoolNeedPollLowerFt 是否需要从下一级类型缓存池中竞争广告
     * @return 内容缓存池中竞争出来的广告加载器
     */
    AdLoader pollLoader(String cacheKey, @Nullable AdLoader curRequestAdLoader, boolean isTypedPoolNeedPollLowerFt);

    /**
     * 将广告放入缓存池
     *
     * @param adLoader 广告加载器
     */
    void addLoader(String cacheKey, AdLoader adLoader);

    /**
     * 清空缓存池
     *
     * @param cacheKey 内容key
     */
    void clearPool(String cacheKey);
}
