/*
 * Handles ads whose source id is "meteor". During realtime loads it sets a corrected callback
 * price from the best competing ad, and it starts the loader's own meteor caching according to
 * configured in-pool and out-pool counts. Configuration lives in shared static state
 * (inCacheCount, outCacheCount and the lazily created pricePatchType), written by setCacheCounts
 * and setPricePatchType and read by the is* checks. correctCallbackPrice handles a fresh callback:
 * patchPrice finds a second price from the cache pool's top two, then the node's temp pool's top
 * two. checkCachePool walks an existing pool and starts caching on up to the configured number of
 * live entries.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 流星盘工具类
 */
public class MeteorPriceHelper {

    /***
     * 流星盘价格回调修正类型-默认值
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * Same value as TYPE_DEFAULT.
     */
    public static final int TYPE_NONE = 0;


    public static final String LOG_TAG = "MeteorHelper";
    /**
     * 流星盘缓存类型，-1，未设置
     */
    public static final int TYPE_UNSET = -1;
    /**
     * 流星盘缓存类型，0，未启用
     */
    public static final int TYPE_DISABLED = 0;
    /**
     * Both counts start at 0, which isCacheDisabled treats as disabled, so no meteor caching
     * starts until setCacheCounts stores nonzero values.
     */
    public static final AtomicInteger inCacheCount = new AtomicInteger(0);
    public static final AtomicInteger outCacheCount = new AtomicInteger(0);
    /**
     * Stays null until setPricePatchType runs; isPricePatchEnabled and isPricePatchMode2 treat
     * null as off.
     */
    public static AtomicInteger pricePatchType;

    /**
     * 实时加载模式下修正流星盘广告的回调价，并按缓存配置对流星盘广告进行缓存
     *
     * @param callbackNode 加载节点
     * @param loader       回调广告
     */
    public static void correctCallbackPrice(AdLoadNode callbackNode, AdLoader loader) {
        // Only meteor-source loaders are handled; any other loader returns before correction or
        // caching.
        if (loader == null
                || loader.getSource() == null
                || !"meteor".equals(loader.getSource().getSourceId())
        ) {
            return;
        }
        // A null node skips price correction but still reaches the caching step below.
        if (callbackNode != null) {
            if (callbackNode.isRealtimeLoad()) {
                if (loader.needMeteorPriceCorrection()) {
                    patchPrice(callbackNode, loader);
                } else {
                    logLoader("当前回调的流星盘广告已修正回调价，不重复修正", loader, "");
                }
            } else {
                if (AppChannelUtils.isDebug()) {
                    AdLog.debug("ygsdk_AD_LOAD", "流星盘-非实时加载模式，无需修正回调价，loadNode=" + callbackNode.isRealtimeLoad());
                }
            }
        }

        // 将流星盘对象放入缓存中
        if (!isBothCachesOff() && !isCacheDisabled()) {
            // cache object to in/out cache pool
            cacheLoader(loader, -1);
        }
    }

    /**
     * 检查流星盘广告的缓存存活时间
     *
     * @param cacheList 缓存池
     * @param isInCache 是入池
     */
    public static void checkCachePool(Set<AdCacheEntry> cacheList, boolean isInCache) {
        // A null or empty set is logged and ignored.
        if (cacheList == null || cacheList.size() < 1) {
            AdLog.debug(LOG_TAG, "流星盘视频缓存：缓存池为空");
            return;
        }

        if (AppChannelUtils.isDebug()) {
            AdLog.debug(LOG_TAG, "流星盘视频缓存：当前缓存池 " + cacheList.toString());
        }

        // 缓存数量均未设置或任一为0时，不处理
        if (isBothCachesOff() == true || isCacheDisabled() == true) {
            if (AppChannelUtils.isDebug()) {
                AdLog.debug(LOG_TAG, "流星盘视频缓存：无需处理" + "，inCache=" + inCacheCount.get() + ", outCache=" + outCacheCount.get());
            }
            return;
        }
        // Picks the in-pool or out-pool count. The guard above lets a case like in=-1, out=3
        // through; with isInCache true the count is -1, and the next check returns.
        int cacheCount = isInCache ? inCacheCount.get() : outCacheCount.get();
        if (AppChannelUtils.isDebug()) {
            AdLog.debug(LOG_TAG, "流星盘视频缓存：缓存数量=" + cacheCount + "，" + (isInCache ? "入池" : "出池"));
        }
        if (cacheCount < 1) {
            if (AppChannelUtils.isDebug()) {
                AdLog.debug(LOG_TAG, "流星盘视频缓存：无需处理" + cacheCount + "，" + (isInCache ? "入池" : "出池"));
            }
            return;
        }

        int index = 0;
        // Walks the set in its iteration order. index counts entries handed to cacheLoader and
        // skips null, expired and already shown entries.
        for (AdCacheEntry item : cacheList) {
            if (item == null || item.isExpired()) {
                if (AppChannelUtils.isDebug()) {
                    AdLog.debug(LOG_TAG, "流星盘视频缓存：" + index + ">>缓存为空或已过期=" + (item == null ? "null" : item.toString()));
                }
                continue;
            }

            AdLoader adloader = item.adLoader;
            if (adloader == null || adloader.hasShown()) {
                if (AppChannelUtils.isDebug()) {
                    AdLog.debug(LOG_TAG, "流星盘视频缓存：" + index + ">>AdLoader为空或已展示");
                }
                continue;
            }

            if (AppChannelUtils.isDebug()) {
                logLoader("流星盘视频缓存：AdLoader信息", adloader, adloader.getSessionId());
            }

            // cacheLoader returns quietly for non-meteor loaders, yet index still grows, so those
            // entries use up part of the count. With a count of 2 the loop stops after the first
            // two live entries, whatever their source.
            cacheLoader(adloader, index);


            index++;
            if (index >= cacheCount) {
                if (AppChannelUtils.isDebug()) {
                    AdLog.debug(LOG_TAG, "流星盘视频缓存：已达检测数量，结束");
                }
                break;
            }
        }
        if (AppChannelUtils.isDebug()) {
            AdLog.debug(LOG_TAG, "流星盘视频缓存：本次检测结束");
        }
    }

    /**
     * index appears only in log text; correctCallbackPrice passes -1.
     */
    public static void cacheLoader(AdLoader adLoader, int index) {
        if (adLoader == null || adLoader.hasShown() || adLoader.getSource() == null) {
            if (AppChannelUtils.isDebug()) {
                AdLog.debug(LOG_TAG, "流星盘视频缓存：" + index + ">>AdLoader为空或已展示或Source为空");
            }
            return;
        }
        if ("meteor".equals(adLoader.getSource().getSourceId()) == false) {
            if (AppChannelUtils.isDebug()) {
                AdLog.debug(LOG_TAG, "流星盘视频缓存：" + index + ">>非流星盘广告，sourceId=" + adLoader.getSource().getSourceId());
            }
            return;
        }

        if (AppChannelUtils.isDebug()) {
            AdLog.debug(LOG_TAG, "流星盘视频缓存：" + index + ">>开始缓存...");
        }

        adLoader.startMeteorCache();
    }

    /**
     * 配置流星盘缓存池个数
     *
     * @param inCache  入池缓存个数
     * @param outCache 出池缓存个数
     */
    public static void setCacheCounts(int inCache, int outCache) {
        // -1 on both sides means both caches are off; 0 on either side disables caching.
        inCacheCount.set(inCache);
        outCacheCount.set(outCache);
        if (AppChannelUtils.isDebug()) {
            AdLog.debug(LOG_TAG, "流星盘视频缓存模式：inCacheCount=" + inCacheCount.get() + ", outCacheCount=" + outCacheCount.get());
        }
    }

    public static void setPricePatchType(int type) {
        // Created on the first call; every call then stores the value.
        if (pricePatchType == null) {
            pricePatchType = new AtomicInteger(type);
        }
        pricePatchType.set(type);
        if (AppChannelUtils.isDebug()) {
            AdLog.debug(LOG_TAG, "流星盘价格修正类型=" + type);
        }
    }

    /**
     * 当前是否是非替换流星盘，且待比较的广告是否也是非替换流星盘，（如果是，找下一个广告进行价格对比）
     *
     * @param methodName   日志tag
     * @param currentCache 当前为准备修正的广告
     * @param pick2        待比较的广告
     * @return if true, 进行下一个广告比较
     */
    public static boolean isNonReplacingMeteor(String methodName
            , AdLoader currentCache, AdLoader pick2) {
        // 未开启价格修正
        if (isPricePatchEnabled() == false) {
            // With patching off (type null or not above 0), the top ad is never skipped.
            return false;
        }

        // 当前广告为流星盘广告，且是非替换流星盘广告
        if (currentCache == null ||
                currentCache.getSource() == null ||
                "meteor".equals(currentCache.getSource().getSourceId()) == false ||
                currentCache.isReplaced() == true
        ) {
            return false;
        }

        if (pick2 == null ||
                pick2.getSource() == null) {
            return false;
        }

        // 待比较的广告不是非替换流星盘
        String source = pick2.getSource().getSourceId();
        if ("meteor".equals(source) == false ||
                pick2.isReplaced() == true) {
            if (AppChannelUtils.isDebug()) {
                AdLog.debug(methodName, "流星盘价格修正：一价是非替换流星盘，当前AdLoader是" + source);
            }
            return false;
        }

        if (AppChannelUtils.isDebug()) {
            AdLog.debug(methodName, "流星盘价格修正：一价是非替换流星盘，当前AdLoader是非替换流星盘，继续查找下一个非流星盘广告");
        }
        // True only when patching is on and both the ad being corrected and the compared ad are
        // meteor ads that are not replaced; patchPrice then uses the next ad as the second price.
        return true;
    }


    /**
     * Expects a non-null callbackLoader, which correctCallbackPrice ensures. setMeteorCallbackEcpm
     * is reached only when neither pool's top ad outbids the loader; the early returns leave the
     * callback price unset.
     */
    public static void patchPrice(AdLoadNode callbackNode, AdLoader callbackLoader) {
        if (callbackNode == null) {
            return;
        }

        if (callbackLoader.isReplaced()) {
            // 已替换的流星盘广告不修正
            AdLog.debug("ygsdk_AD_LOAD", "流星盘-当前回调的流星盘广告是已替换广告，无需修正ecpm");
            return;
        }
        // 缓存池key
        String cacheKey = callbackNode.getCacheKey();
        // debug info
        String workerSessionId = callbackNode.getWorkerSessionId();

        logLoader("当前回调的流星盘", callbackLoader, workerSessionId);

        AdLoader pickOut2 = null;

        /////////////////////////////
        // 和缓存池比较，取二价 //////
        /////////////////////////////
        AdLoader[] selectArr = AdCacheHelper.findTopLoaders(cacheKey, callbackNode, null, true, true);
        // Reading selectArr[1] assumes findTopLoaders returns at least two slots whenever the
        // first one is filled.
        if (selectArr != null && selectArr[0] != null) {
            logLoader("缓存池最高", selectArr[0], workerSessionId);
            logLoader("缓存池二高", selectArr[1], workerSessionId);

            // 当前回调的流星盘ecpm低于缓存池最高的，无需修正回调价
            if (selectArr[0].getEcpm() > callbackLoader.getEcpm()) {
                // A higher cached ad means this loader would not win, so no callback price is set.
                AdLog.debug("ygsdk_AD_LOAD", "流星盘-当前回调的流星盘广告ecpm低于缓存池最高的，无需修正ecpm");
                return;
            }

            // 一价是当前回调的流星盘或一价是非替换流星盘广告时，
            // 取缓存池二价作为二价，否则取一价
            if (!selectArr[0].equals(callbackLoader) &&
                    !isNonReplacingMeteor("一价与回调比较", callbackLoader, selectArr[0])) {
                // For example, with a cache top at ecpm 40 that is another ad and a callback at
                // 50, the second price comes from that top ad. If the top is the callback itself,
                // the second slot is used.
                pickOut2 = selectArr[0];
            } else {
                pickOut2 = selectArr[1];
            }

            logLoader("缓存池比较后二价", selectArr[1], workerSessionId);
        }

        /////////////////////////////////////
        // 和临时池比较，并与之前的比较更新二价 ////
        /////////////////////////////////////
        if (callbackNode.getAdPool() instanceof TempAdPool) {
            // The temp pool exists only when the node's pool is a TempAdPool; its top two are
            // peeked by the node's temp pool key.
            AdLoader[] tempArr = ((TempAdPool) callbackNode.getAdPool()).peekTopLoaders(
                    callbackNode.getTempPoolKey(), null, true
            );

            if (tempArr != null && tempArr[0] != null) {
                logLoader("临时池最高", tempArr[0], workerSessionId);
                logLoader("临时池二高", tempArr[1], workerSessionId);

                // 当前回调的流星盘ecpm低于临时池最高的，无需修正ecpm
                if (tempArr[0].getEcpm() > callbackLoader.getEcpm()) {
                    AdLog.debug("ygsdk_AD_LOAD", "流星盘-当前回调的流星盘广告ecpm低于临时池最高的，无需修正ecpm");
                    return;
                }

                // 临时池一价不是当前回调的流星盘，且高于原二价
                if (tempArr[0].equals(callbackLoader) == false &&
                        (pickOut2 == null || pickOut2.getEcpm() < tempArr[0].getEcpm())) {
                    // A temp-pool top that is a different ad and beats the current second price
                    // replaces it. When that top is a non-replaced meteor under patching, the temp
                    // second slot is used instead.
                    if (isNonReplacingMeteor("一价与回调比较", callbackLoader, tempArr[0])) {
                        pickOut2 = tempArr[1];
                    } else {
                        pickOut2 = tempArr[0];
                    }
                } else if (tempArr[0].equals(callbackLoader)) {
                    // When the callback itself tops the temp pool, its runner-up replaces the
                    // second price only if it is higher.
                    if (tempArr[1] != null && (pickOut2 == null || pickOut2.getEcpm() < tempArr[1].getEcpm())) {
                        pickOut2 = tempArr[1];
                    }
                }

            }
        }

        logLoader("最终二价", pickOut2, workerSessionId);

        // 无修正
        if (pickOut2 == null) {
            AdLog.debug("ygsdk_AD_LOAD", "流星盘-无二价AdLoader，回调价修正为自身出价" + callbackLoader.getEcpm());
            // With no competitor, the callback price is the loader's own ecpm.
            callbackLoader.setMeteorCallbackEcpm(callbackLoader.getEcpm());
        } else {
            // 二价ecpm
            double ecpm2 = pickOut2.getBidPrice();
            // 二价+1处理
            ecpm2 = BigDecimal.valueOf(ecpm2).add(BigDecimal.valueOf(1d)).doubleValue();
            // 二价与广告ecpm取小
            double ecpm = Math.min(callbackLoader.getEcpm(), ecpm2);
            // Worked case: ecpm 50 and a second bid price of 30 give min(50, 31) = 31; a second
            // bid price of 49.5 gives 50.5, capped to 50. BigDecimal.valueOf adds the 1 on the
            // decimal form of the bid price.
            AdLog.debug("ygsdk_AD_LOAD", "流星盘-有二价AdLoader，回调价修正为" + ecpm);
            // 回调流星盘广告价格修正为二者较小值
            callbackLoader.setMeteorCallbackEcpm(ecpm);
        }
    }


    public static void logLoader(String title, AdLoader loader, String requestId) {
        // Nothing is logged for a null loader, and the message is built only when
        // AppChannelUtils.isDebug() is true.
        if (loader == null) {
            return;
        }

        if (AppChannelUtils.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb
                    .append("流星盘-").append(title)
                    .append(", source=").append(loader.getSource() != null ? loader.getSource().getSourceId() : "null")
                    .append(", ecpm=").append(loader.getEcpm())
                    .append(", meteorCallbackEcpm=").append(loader.getMeteorCallbackEcpm())
                    .append(", adPosId=").append(loader.getAdPosId())
                    .append(", adPositionId=").append(loader.getPositionId())
                    .append(", vPosId=").append(loader.getVPosId())
                    .append(", isBid=").append(loader.isBid())
                    .append(", sessionId=").append(loader.getSessionId())
                    .append(", workerSessionId=").append(requestId);
            AdLog.debug("ygsdk_AD_LOAD", sb.toString());
        }
    }

    /**
     * 流星盘入池或出池缓存数量任一为0
     */
    public static boolean isCacheDisabled() {
        // Either count at 0 disables caching, which includes the initial state.
        return inCacheCount.get() == TYPE_DISABLED || outCacheCount.get() == TYPE_DISABLED;
    }

    public static boolean isBothCachesOff() {
        // Both counts must be -1; one count at -1 with the other positive still lets caching run.
        return (inCacheCount.get() == TYPE_UNSET && outCacheCount.get() == TYPE_UNSET);
    }

    public static boolean isPricePatchEnabled() {
        // Any type above 0 enables patching; negative values and null do not.
        return (pricePatchType != null && pricePatchType.get() > TYPE_DEFAULT);
    }

    public static boolean isPricePatchMode2() {
        // Checks for type 2 exactly.
        return (pricePatchType != null && pricePatchType.get() == 2);
    }
}
