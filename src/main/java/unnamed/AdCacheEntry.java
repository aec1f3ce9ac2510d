/*
 * Wraps an ad loader held in a cache pool, together with the time it entered the pool, taken from
 * elapsedRealtime. The class decides when the entry has expired and orders entries for picking.
 * The constructor stamps the loader's cache time; isLoaderExpired later reads that stamp to
 * rebuild an entry and run isExpired without the original entry. isExpired chooses a validity
 * window: a bidding-specific config for level-0 loaders when that config is enabled, otherwise the
 * loader's own minutes. An expired level-0 loader gets its own window back if a load node still
 * holds it. compareTo puts the best candidate first: higher ecpm within a shared sort group or
 * against a level-0 loader, then lower level, lower index, and finally hashCode.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 广告缓存池中的缓存项，记录广告加载器及其入池时间
 */
public class AdCacheEntry implements Comparable<AdCacheEntry> {

    /**
     * The wrapped loader, which must be non-null because the constructor dereferences it. Expiry
     * checks, ordering and log text all read from it.
     */
    public final AdLoader adLoader;
    /**
     * 入缓存池的时间
     */
    public final long addedTime;
    /**
     * 缓存是否被持有
     */
    public boolean held;
    /**
     * Per-position log tag; for example, position id 123 gives "ygsdk_AD_CACHE_POOL_123".
     */
    public final String logTag;

    /**
     * 构造器
     *
     * @param adLoader 广告加载器
     * @param now      广告入池时间，毫秒
     */
    public AdCacheEntry(AdLoader adLoader, long now) {
        this.adLoader = adLoader;
        this.addedTime = now;
        // 记录入池时间戳，供 isLoaderExpired 通过 AdLoader::getCacheTime 校验缓存过期
        adLoader.setCacheTime(now);
        this.held = false;
        this.logTag = "ygsdk_" + "AD_CACHE_POOL_" + adLoader.getAdPosId();
    }

    public static AdCacheEntry create(AdLoader adLoader, long now) {
        return new AdCacheEntry(adLoader, now);
    }

    /**
     * Stamps the entry with elapsedRealtime, the monotonic clock since boot that isExpired and
     * remainingMillis also read, so wall-clock changes do not shift expiry.
     */
    public static AdCacheEntry createNow(AdLoader adLoader) {
        return create(adLoader, SystemClock.elapsedRealtime());
    }

    /**
     * 判断缓存是否过期
     *
     * @param adLoader 校验的广告加载器
     * @return 缓存是否过期，配置为{@link AdLoader#getCacheValidMinutes()}分钟后过期
     */
    public static boolean isLoaderExpired(AdLoader adLoader) {
        // A null loader or a zero cache time counts as not expired.
        if (adLoader == null || adLoader.getCacheTime() == 0) {
            return false;
        }
        // Builds a throwaway entry whose addedTime is the recorded cache time, so expiry is
        // measured from when the loader entered the pool, not from now.
        return create(adLoader, adLoader.getCacheTime()).isExpired();
    }


    /**
     * 判断缓存是否过期
     *
     * @return 缓存是否过期，配置为{@link AdLoader#getCacheValidMinutes()}分钟后过期
     */
    public boolean isExpired() {
        // Here "bidding" means level 0, as decided by isTopLevel. The bidding-specific window
        // applies only when the config switch is on and a current config exists.
        boolean isBidding = isTopLevel(this.adLoader);
        int cacheValidTimeMinutes;
        if (isBidding && AdConfigManager.getInstance().isUseBiddingExpireConfig()) {
            // 顶级广告优先使用Bidding过期配置
            if (BiddingExpireConfig.getCurrent() != null) {
                cacheValidTimeMinutes = BiddingExpireConfig.getCurrent().expireMinutes;
            } else {
                cacheValidTimeMinutes = this.adLoader.getCacheValidMinutes();
            }
        } else {
            // 获取配置的缓存时长
            cacheValidTimeMinutes = this.adLoader.getCacheValidMinutes();
        }
        long now = SystemClock.elapsedRealtime();
        long validTimeMillis = now - this.addedTime;
        // Elapsed time equal to the window already counts as expired; a 10-minute window expires
        // at exactly 600000 ms.
        boolean isOverTime = validTimeMillis >= TimeUnit.MINUTES.toMillis(cacheValidTimeMinutes);
        AdLog.info(
                logTag,
                "检查缓存池广告[" + this.adLoader.getAdPosId() + ", " + this.adLoader.getPositionId() + ", @"
                        + Integer.toHexString(this.hashCode()) + "]"
                        + ", 是否Bidding广告：" + isBidding
                        + ", 已入池：" + (validTimeMillis / 1000L) + "秒"
                        + ", 配置缓存有效期为："
                        + cacheValidTimeMinutes + "分钟"
        );

        AdLoadNode adLoadNode = this.adLoader.getLoadNode();
        if (isOverTime && isBidding) {
            // With no load node, or when the node is one of the cache-only kinds, only the latest
            // load node is asked whether it holds this loader. In other cases the original node
            // stands in when there is no latest node.
            boolean isBidLoadNodeFishing = adLoadNode == null
                    || adLoadNode.isPreloadCache()
                    || adLoadNode.isBackgroundCache()
                    || adLoadNode.isSupplementCache()
                    || adLoadNode.isIdleCache()
                    || adLoadNode.isPushCache()
                    || adLoadNode.isPureCache();
            boolean isCacheHeld;
            // 无加载节点或纯缓存节点
            if (isBidLoadNodeFishing) {
                // 纯缓存广告判断
                isCacheHeld = this.adLoader.getLatestLoadNode() != null
                        && this.adLoader.getLatestLoadNode().isHolding(this.adLoader);
                AdLog.info(logTag, "纯缓存广告判断，缓存是否被持有 " + isCacheHeld);
            } else {
                // 实时请求/实时请求缓存广告判断
                AdLoadNode lastAdLoadNode = this.adLoader.getLatestLoadNode() != null
                        ? this.adLoader.getLatestLoadNode()
                        : this.adLoader.getLoadNode();
                isCacheHeld = null != lastAdLoadNode
                        && lastAdLoadNode.isHolding(this.adLoader);
                AdLog.info(logTag, "实时请求缓存广告判断，缓存是否被持有 " + isCacheHeld);
            }

            // Worked case: bidding window 10 minutes, loader window 30 minutes, entry 15 minutes
            // old. The first check says expired; if a node holds the loader it is rechecked
            // against 30 minutes and kept, otherwise it stays expired.
            if (isCacheHeld) {
                // 获取Bidding广告可以缓存的有效期
                int validDurationMinutes = this.adLoader.getCacheValidMinutes();
                // 是否过期
                isOverTime = validTimeMillis >= TimeUnit.MINUTES.toMillis(validDurationMinutes);
                AdLog.info(logTag, "Bidding广告[" + adLoader.getAdPosId() + ", " + adLoader.getPositionId() + "]"
                        + ", 已过期但被[持有], 重新读取广告缓存有效期, 为：" + validDurationMinutes + "分钟"
                        + "，是否过期：" + isOverTime
                );
            } else {
                AdLog.info(logTag, "Bidding广告[" + adLoader.getAdPosId() + ", " + adLoader.getPositionId() + "]"
                        + "检测到过期，Bidding 过期配置："
                        + "[" + cacheValidTimeMinutes
                        + "]分钟");
            }
        } else if (isOverTime) {
            AdLog.info(logTag, "广告[" + adLoader.getAdPosId() + ", " + adLoader.getPositionId() + "]检测到过期，广告 过期配置："
                    + "[" + cacheValidTimeMinutes + "]分钟"
            );
        }

        return isOverTime;
    }

    /**
     * A negative result means this entry is picked before o. For example, a level-0 loader at ecpm
     * 5 and a level-2 loader at ecpm 8 with no shared sort group put the level-2 loader first,
     * because ecpm decides when either side is level 0.
     */
    @Override
    public int compareTo(AdCacheEntry o) {
        AdLoader mineItem = this.adLoader, otherItem = o.adLoader;
        // The same loader compares equal. Distinct loaders that tie on every rule end in the
        // hashCode order, so both orders of a pair give opposite answers.
        if (mineItem == otherItem) {
            return 0;
        }
        // 类型相同，同真优先高价
        if ((mineItem.isEcpmSortGroup() && otherItem.isEcpmSortGroup())
                || (mineItem.isEcpmSortSubGroup() && otherItem.isEcpmSortSubGroup())
                || (mineItem.isEcpmSortExtraGroup() && otherItem.isEcpmSortExtraGroup())
        ) {
            if (mineItem.getEcpm() > otherItem.getEcpm()) {
                // 本例降序
                return -1;
            } else if (mineItem.getEcpm() < otherItem.getEcpm()) {
                return 1;
            }
            // Within a shared group at equal ecpm, the older entry (smaller addedTime) comes
            // first.
            if (addedTime != o.getAddedTime()) {
                return addedTime < o.getAddedTime() ? -1 : 1;
            }
            return Integer.compare(mineItem.hashCode(), otherItem.hashCode());
        }

        // 任一为顶级广告时按ecpm降序
        if ((isTopLevel(mineItem) || isTopLevel(otherItem)) && mineItem.getEcpm() != otherItem.getEcpm()) {
            // A tie on ecpm falls through to the level order below, which puts level 0 first.
            return mineItem.getEcpm() > otherItem.getEcpm() ? -1 : 1;
        }

        // 按level升序
        if (mineItem.getLevel() < otherItem.getLevel()) {
            return -1;
        } else if (mineItem.getLevel() > otherItem.getLevel()) {
            return 1;
        }

        // 按index升序
        if (mineItem.getIndex() < otherItem.getIndex()) {
            return -1;
        } else if (mineItem.getIndex() > otherItem.getIndex()) {
            return 1;
        }

        // 按HashCode升序
        return Integer.compare(mineItem.hashCode(), otherItem.hashCode());
    }

    /**
     * 是否顶级广告
     *
     * @param adLoader 广告加载器
     * @return 是否顶级
     */
    public final boolean isTopLevel(AdLoader adLoader) {
        // A null loader is never top-level.
        return adLoader != null && adLoader.getLevel() == 0;
    }

    @Override
    public String toString() {
        // Calls getSource().getSourceId() without a null check, so the loader's source must be
        // non-null when this is printed.
        return "{adPosType=" + adLoader.getAdPosType()
                + "，level=" + adLoader.getLevel()
                + "，index=" + adLoader.getIndex()
                + "，positionId=" + adLoader.getPositionId()
                + "，adSource=" + adLoader.getSource().getSourceId()
                + "，ecpm=" + adLoader.getEcpm()
                + ", hasShow=" + adLoader.hasShown()
                + '}' + "「缓存源于："
                + (adLoader.getLoadNode() == null ? "" : adLoader.getLoadNode().getCacheSourceDesc()) + "」";
    }

    /**
     * 缓存在尝试使用时，计算过期时间
     *
     * @return 返回剩余存活时间（单位：毫秒）
     */
    public long remainingMillis() {
        // Remaining life uses only the loader's own window, not the bidding config that isExpired
        // may use. For example, 30 minutes valid and 20 elapsed gives 600000 ms; past the window
        // the result is clamped to 0.
        long validTimeMillis = SystemClock.elapsedRealtime() - this.addedTime;
        long elapsedMillis = (long) this.adLoader.getCacheValidMinutes() * 60 * 1000L;
        long realValidTimeMillis = elapsedMillis - validTimeMillis;
        return Math.max(0, realValidTimeMillis);
    }

    /**
     * 缓存是否已持有
     *
     * @return 缓存是否持有
     */
    public boolean isHeld() {
        return this.held;
    }

    /**
     * 修改持有状态
     *
     * @param done 是否已持有
     */
    public void setHeld(boolean done) {
        // This flag lives only on the entry; isExpired asks the load nodes instead of reading it.
        this.held = done;
    }

    /**
     * 获取入池时间
     *
     * @return 缓存入池时间点
     */
    public long getAddedTime() {
        return this.addedTime;
    }
}
