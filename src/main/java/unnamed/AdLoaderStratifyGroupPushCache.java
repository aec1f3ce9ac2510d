/*
 * Ad loader group for a comparison layer whose loaded ads are put into a pool directly instead of
 * going through the normal preload and cache path. The constructor builds the log prefix from the
 * first cache mode that AdConfig reports as active. checkCacheSupport drops loaders that cannot be
 * cached before the parent's check runs. autoPutCache puts each loader into the pool under
 * sourceKey. When a next group exists, it also moves the loader to the front of this group's list,
 * then lets the parent finish.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderStratifyGroupPushCache extends AdLoaderGroup {
    
    public AdLoaderStratifyGroupPushCache(StrategyConfig config) {
        super(config);

        // Modes are tested in this order and the first true one names the prefix. For example, if
        // both pure cache and cache-eCPM are on, the pure-cache label is used. Only the high-value
        // pool mode also renames the group, and when no mode is on the last bracket stays empty.
        boolean pureCacheMode = AdConfig.isPureCacheMode();
        String groupName = "广告组";
        String stringExt;
        if (pureCacheMode) {
            stringExt = "对比组纯缓存模式";
        } else if (AdConfig.isCacheEcpmMode()) {
            stringExt = "对比组缓存广告比价模式";
        } else if (AdConfig.isSharedPureCacheMode()) {
            stringExt = "对比组共享虚拟位纯缓存加载模式";
        } else if (AdConfig.isHighEcpmPoolPureCacheMode()) {
            stringExt = "对比组高价值广告池纯缓存加载模式";
            groupName = "高价值广告组";
        } else {
            stringExt = "";
        }

        // posCode and priorityType are read after super(config) returns, so the prefix shows
        // whatever the parent constructor left in them.
        logPrefix = groupName + "[" + posCode + "]，策略ID[" + config.getStrategyId() + "]," +
                "分层[" + priorityType + "]，[" + stringExt + "]：";
    }
    
    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public void bindActivity(Activity act, int actSeqId) {
        // 什么也不干
    }

    /**
     * Returns false for every loader; this group pools loaders in autoPutCache instead.
     */
    @Override
    public boolean canPutCache(AdLoader adLoader) {
        return false;
    }

    // 不支持缓存的广告源直接跳过
    @Override
    public void checkCacheSupport(AdLoader adLoader) {
        // Unsupported loaders only log a warning and return, so the parent's check never sees
        // them.
        if (!adLoader.isCacheSupported()) {
            LogUtils.logWarn(logTag, logPrefix + adLoader + " 不支持缓存");
            return;
        }

        super.checkCacheSupport(adLoader);
    }

    @Override
    public void autoPutCache(AdLoader adLoader) {
        LogUtils.logDebug(logTag, logPrefix + "AdLoaderStratifyGroupPushCache autoPutCache ", shareMode);
        // With no next group the loader is only pooled. Otherwise it is removed from its current
        // place, pooled, and reinserted at the front with insertFirstAdLoader2. Both paths end in
        // the parent's autoPutCache.
        if (nextGroup == null) {
            putToPool(sourceKey, adLoader);
        } else {
            debugLog.append("call deleteAdLoader in AdLoaderStratifyGroupPushCache.onAdLoadedCompare(); ");
            removeAdLoader(adLoader, false);
            putToPool(sourceKey, adLoader);
            insertFirstAdLoader2(adLoader);
        }
        // 父类处理
        super.autoPutCache(adLoader);
    }
}
