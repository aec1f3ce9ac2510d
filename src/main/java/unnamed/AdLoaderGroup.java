/*
 * Keeps one layer of ad loaders as a doubly linked list, held through firstLoader and lastLoader
 * and each loader's prev and next links, and chains layers of the same concrete class through
 * nextGroup. Subclasses supply loading, picking and lifecycle hooks; this base class adds, inserts
 * at the head and unlinks loaders, and ranks them by compare ecpm, then weight, then priority. It
 * can swap a shared-pool or fallback-pool loader in at the head, derives ecpm segments and pushes
 * them to the worker and down the chain of groups, and reports failures through an optional
 * reporter. Most list edits also append a trace to debugLog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

// 以双向链表维护同一层的广告源
public abstract class AdLoaderGroup {
    /**
     * Key passed to the worker for removeSlot, setEcpmSegment, hasCache and findAdLoader, and
     * compared with a loader's slot id in notifyShowIfNeeded, which needs it non-null.
     */
    public String slotId;
    public final String posCode;
    public final String unitId;
    public final int priorityType;
    public final int floorType;
    public final String sourceKey;
    /**
     * Next layer in the chain; setNextGroup only accepts the same concrete class, destroy cascades
     * along it, and computeEcpmSegments walks it.
     */
    public AdLoaderGroup nextGroup;
    /**
     * Maps a source name, plus the key "EMPTY" for the average bid, to its matched segment; set on
     * this group and on every group reached from the close-loser group, and null when the bid map
     * was empty.
     */
    public Map<String, EcpmSegmentMatcher.Segment> ecpmSegments;
    @Nullable
    public LoadResultReporter reporter;
    public final BidStrategy strategy;
    public final AdWorker adConfig;
    public final Context context;
    public boolean isRealtime, isPreload;
    @Nullable
    public final String policyId;
    public final int bidType;
    /**
     * Snapshot of the global ad switch, taken once at construction.
     */
    public boolean adEnabled;
    public int adIndex;
    /**
     * The worker's log tag with "_GROUP" appended.
     */
    public String logTag;
    /**
     * Not assigned here; until a subclass sets it, log lines concatenate it as the text null.
     */
    public String logPrefix;
    // 调试日志
    public StringBuffer debugLog;

    // 链表头尾
    public AdLoader firstLoader, lastLoader;
    public List<AdLoader> pendingLoaders;

    /**
     * Starts false; read through isLoading.
     */
    public boolean loading;
    public long loadTimestamp;
    public boolean fromCache;
    public boolean bidSuccess;
    public boolean reportEnabled;
    /**
     * released is set only by destroy.
     */
    public boolean released, closed;
    public boolean finished;
    public LoaderGroupParams.RequestInfo requestInfo;

    /**
     * Copies request settings from the config; sourceKey comes from the worker's cache key and is
     * the key used when a displaced loader is put back into the pool.
     */
    public AdLoaderGroup(LoaderGroupParams config) {
        adConfig = config.getAdWorker();
        slotId = config.getSlotId();
        priorityType = config.getPriorityType();
        posCode = config.getPosCode();
        unitId = config.getUnitId();
        sourceKey = adConfig.getCacheKey();
        reporter = config.getReporter();
        strategy = config.getStrategy();
        context = config.getContext();
        floorType = config.getFloorType();
        requestInfo = config.getRequestInfo();
        adIndex = config.getAdIndex();
        bidSuccess = false;
        logTag = adConfig.getLogTag() + "_GROUP";
        pendingLoaders = new ArrayList<>();
        adEnabled = AdSdkManager.getInstance().isAdEnabled();
        debugLog = new StringBuffer();
        isPreload = config.isPreload();
        isRealtime = config.isRealtime();
        policyId = config.getPolicyId();
        bidType = config.getBidType();
        loading = false;
    }

    /**
     * Called from startAndReport after the start time is marked.
     */
    public abstract void onLoadStart(AdLoader loader);

    public abstract boolean isReady();

    /**
     * Used with false by isFirstLoader and with true by peekFirstAdLoader.
     */
    public abstract AdLoader peekAdLoader(boolean isRemove);

    /**
     * Called from startAdLoader after the start time is marked.
     */
    public abstract void onStart(AdLoader loader);

    public abstract void onDismiss();

    public abstract void onRelease();

    /**
     * Called by onLastLayerTimeout only on the last group once every loader is processed.
     */
    public abstract void onTimeoutFallback();

    public abstract void loadAd(Activity activity, int loadId);

    /**
     * Returns null unless a subclass overrides it.
     */
    public GroupExtraInfo getExtraInfo() {
        return null;
    }

    /**
     * allParentsProcessed counts a loader as ready once it reports itself processed.
     */
    public boolean isLoaderReady(AdLoader loader) {
        return loader.isProcessed();
    }

    public AdLoader fetchAdLoader(boolean isRemove, boolean isCache) {
        return adConfig.fetchAdLoader(isRemove, isCache);
    }

    /**
     * Records the code id and priority, then unlinks; with isCache true the loader is also
     * destroyed when its owning group is in reach.
     */
    public void removeAdLoader(AdLoader loader, boolean isCache) {
        debugLog.append("-> deleteAdLoader([").append(loader.getCodeId())
                .append(", ").append(loader.getPriority()).append("]); ");
        removeFromTree(loader, isCache);
    }

    /**
     * The loader argument is not read; the slot removed is this group's slotId.
     */
    public void removeSlot(AdLoader loader) {
        getAdConfig().removeSlot(slotId);
    }

    /**
     * Returns 1 when curr ranks above other by compare ecpm, then weight, then priority, and -1
     * otherwise, so two non-null loaders equal on all three keys give -1, never 0. Example: ecpm
     * 10 and 10, weights 3 and 2, gives 1. A non-null loader beats null, and two nulls give 0.
     */
    public int compareAdLoader(AdLoader curr, AdLoader other) {
        int rs = -1;
        if (curr != null && other != null) {
            if (curr.getCompareEcpm() == other.getCompareEcpm()) {
                if (curr.getCompareWeight() == other.getCompareWeight()) {
                    return curr.getPriority() > other.getPriority() ? 1 : rs;
                }
                return curr.getCompareWeight() > other.getCompareWeight() ? 1 : rs;
            }
            return curr.getCompareEcpm() > other.getCompareEcpm() ? 1 : rs;
        } else {
            if (curr != null && other == null) {
                return 1;
            }
            if (curr == null && other != null) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Identity comparison against the non-removing peek; false when the group has nothing to peek.
     */
    public boolean isFirstLoader(AdLoader loader) {
        AdLoader peek = peekAdLoader(false);
        return peek != null && peek == loader;
    }

    /**
     * Same order as compareAdLoader but only among loaders with loadSucceeded; the strict
     * comparisons keep the earlier loader on a full tie. Example: A ecpm 5 weight 1 and B ecpm 5
     * weight 2 yields B. Returns null for a null or empty list or when none succeeded.
     */
    public AdLoader findBestBidLoader(List<AdLoader> loaders) {
        AdLoader maxLoader = null;
        if (loaders != null && loaders.size() != 0) {
            Iterator<AdLoader> loaderIterator = loaders.iterator();
            while (loaderIterator.hasNext()) {
                AdLoader nextLoader = loaderIterator.next();
                if (nextLoader.loadSucceeded && (maxLoader == null || maxLoader.getCompareEcpm() < nextLoader.getCompareEcpm() || maxLoader.getCompareEcpm() == nextLoader.getCompareEcpm() && (maxLoader.getCompareWeight() < nextLoader.getCompareWeight() || maxLoader.getCompareWeight() == nextLoader.getCompareWeight() && maxLoader.getPriority() < nextLoader.getPriority()))) {
                    maxLoader = nextLoader;
                }
            }
        }
        return maxLoader;
    }

    public AdLoader pickFromPool(AdLoader preferLoader, boolean isStrictPref) {
        return LoaderPicker.pick(posCode, adConfig, preferLoader, isStrictPref);
    }

    /**
     * Passes false as the final argument to LoaderPicker.pickAll.
     */
    public AdLoader[] pickAdLoaders(AdLoader preferLoader, boolean isDeleteBefore) {
        return LoaderPicker.pickAll(posCode, adConfig, preferLoader, isDeleteBefore, false);
    }

    public boolean isEmpty() {
        return firstLoader == null;
    }

    /**
     * Counts by following next links from the head; 0 for an empty list.
     */
    public int countLoaders() {
        int count = 0;
        AdLoader head = firstLoader;
        while (head != null) {
            head = head.getNextLoader();
            ++count;
        }
        return count;
    }

    /**
     * Returns true only when a pooled loader was installed as the sole loader of this group. Only
     * normal mode checks pools. With a shared-pool loader from another worker, it is used when
     * remoteLoader is null or bids higher than remoteLoader; otherwise, and when the fallback pool
     * is enabled and remoteLoader is null, the fallback pool is tried.
     */
    public boolean checkFromShareAdPool2(AdLoader remoteLoader) {
        if (adConfig != null) {
            if (!adConfig.isNormalMode()) {
                LogUtils.logi(logTag, logPrefix + " !isNormalMode, 不需要检查共享池比价");
                return false;
            }
            // This peek is only compared against; the loader installed below is the one returned
            // by pollLoader.
            AdLoader shareLoader = AdCachePool.getSharePool().peekLoader(adConfig.getShareType(), adConfig.getPositionId(), adConfig.getAdStyle(), false);
            if (shareLoader != null) {
                // A pooled loader owned by this same worker came from this request, so it is never
                // swapped back in.
                if (shareLoader.getAdWorker() != adConfig) {
                    LogUtils.logi(logTag, logPrefix + "加载完毕，检查共享池是否有比当前加载高的广告");
                    if (remoteLoader == null) {
                        AdLoader localLoader = AdCachePool.getSharePool().pollLoader(adConfig.getShareType(), adConfig.getPositionId(), adConfig.getAdStyle());
                        if (localLoader != null) {
                            LogUtils.logi(logTag, logPrefix + "当前实时加载无广告返回，直接使用共享池广告");
                            debugLog.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 1; ");
                            insertFirstAdLoaderForCache2(localLoader);
                            fromCache = true;
                            return true;
                        }
                    } else if (remoteLoader.getCompareEcpm() < shareLoader.getCompareEcpm()) {
                        LogUtils.logi(logTag, logPrefix + "共享池广告 ecpm 比实时加载返回最高的广告 高");
                        AdLoader localLoader = AdCachePool.getSharePool().pollLoader(adConfig.getShareType(), adConfig.getPositionId(), adConfig.getAdStyle());
                        if (localLoader != null) {
                            debugLog.append("call deleteAdLoader in checkFromShareAdPool(); ");
                            removeAdLoader(remoteLoader, false);//从广告树中剥离，不销毁：它要放入共享池
                            // The displaced live loader goes back into the pool under sourceKey
                            // instead of being destroyed; unlike the other two swaps, this path
                            // leaves fromCache unchanged.
                            putToPool(this.sourceKey, remoteLoader);//放入共享池
                            if (remoteLoader.getAdWorker() != null) {
                                remoteLoader.getAdWorker().onLoaderCached(remoteLoader.getSlotId(), remoteLoader);
                            }
                            debugLog.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 2; ");
                            insertFirstAdLoaderForCache2(localLoader);//插入最前面
                            return true;
                        }
                    }
                } else {
                    //共享池里拿到的广告源是本次请求放进去的
                    LogUtils.logi(logTag, logPrefix + " 那这个共享池里面拿到的这个广告是这次请求放进去的");
                }
            } else {
                LogUtils.logi(logTag, logPrefix + " 检查共享池无合适的广告缓存");
                //判断当前广告位是否开通了兜底池
                boolean startedFallbackPool = FallbackPoolConfig.getInstance().isEnabled(this.adConfig.getPositionId(), PositionTypeHelper.getPositionType(this.adConfig.getPositionId()));
                // The fallback pool is only consulted when the live request returned nothing and
                // the position has the pool enabled.
                if (remoteLoader == null && startedFallbackPool) {
                    LogUtils.logi(logTag, logPrefix + "当前实时加载无广告返回且共享池为空，开始检查兜底池的广告缓存");
                    //检查兜底池
                    AdLoader fallbackLoader = AdCachePool.getFallbackPool().pollFallbackLoader(this.adConfig.getFallbackPositionId());
                    if (fallbackLoader != null) {
                        LogUtils.logi(logTag, logPrefix + "有可用的兜底池广告：" + fallbackLoader.getCodeId() + ", ecpm : " + fallbackLoader.getEcpm());
                        debugLog.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 3; ");
                        insertFirstAdLoaderForCache2(fallbackLoader);
                        fromCache = true;
                        return true;
                    }
                } else if (!startedFallbackPool) {
                    LogUtils.logd(logTag, "该广告位[" + adConfig.getPositionId() + "]未开始兜底池，不从兜底池查找可用广告");
                }
            }
        }
        return false;
    }

    /**
     * Sends code 515 to the reporter and, when a loser is given, the same code and message to
     * statistics using the loser's stat data; a null worker passes null stat params.
     */
    public void reportBidBelowThreshold(AdLoader loser) {
        AdErrorInfo result = new AdErrorInfo();
        result.setCode(515);
        result.setMessage("bid竞胜但低于门槛值");
        reportError(result);
        if (loser != null) {
            AdStatData adParams = loser.getStatData();
            StatisticsHelper.reportAdError(adParams, adConfig != null ? adConfig.getStatParams() : null, 515, "bid竞胜但低于门槛值");
        }
    }

    /**
     * Zero-based position from the head, -1 for an empty list; a loader not in the list yields the
     * list length, for example 3 for a list of three.
     */
    public int getLoaderIndex(AdLoader loader) {
        AdLoader head = this.firstLoader;
        if (head == null) {
            return -1;
        }
        int index = 0;
        while (head != null && head != loader) {
            head = head.getNextLoader();
            ++index;
        }
        return index;
    }

    /**
     * Returns the first loader whose loadFinished is false, or null when all are finished or the
     * list is empty.
     */
    public AdLoader findFirstPending() {
        AdLoader loader = firstLoader;

        while (loader != null) {
            if (!loader.loadFinished) {
                break;
            }

            loader = loader.getNextLoader();
        }

        return loader;
    }

    /**
     * ecpmSet maps source name to bid ecpm, negative meaning no valid bid, and gains an "EMPTY"
     * entry holding the average. Example: {a:4, b:6, c:-1} gives two valid bids, total 10, average
     * 5 and max 6 from b; with a close-loser group, c is matched at 6 and its segment gets
     * fillSource b. Without a close-loser group no matching happens and every key maps to null.
     */
    public void computeEcpmSegments(Map<String, Double> ecpmSet, AdLoaderGroup closeloserGroup) {
        AdWorker.SegmentRecorder recorder = new AdWorker.SegmentRecorder(adConfig);
        String maxSource;
        double maxEcpm;
        double avgEcpm;
        EcpmSegmentMatcher.Segment selectedSegment;
        Map<String, EcpmSegmentMatcher.Segment> segments;
        if (ecpmSet.size() > 0) {
            segments = new HashMap<>();
            maxSource = "EMPTY";
            double totalEcpm = 0.0;
            maxEcpm = 0.0;
            int validCount = 0;
            for (Map.Entry<String, Double> entry : ecpmSet.entrySet()) {
                double ecpm = entry.getValue().doubleValue();
                String key = entry.getKey();
                if (ecpm < 0.0) {
                    continue;
                }
                validCount++;
                if (maxEcpm < ecpm) {
                    maxSource = key;
                    maxEcpm = ecpm;
                }
                totalEcpm += ecpm;
            }
            // The total check also keeps an all-invalid map from dividing by a zero count; the
            // average is then 0.
            if (totalEcpm > 0.0) {
                avgEcpm = totalEcpm / validCount;
            } else {
                avgEcpm = 0.0;
            }
            //"EMPTY" 对应有效出价的平均值
            ecpmSet.put("EMPTY", avgEcpm);
            selectedSegment = null;
            for (Map.Entry<String, Double> entry : ecpmSet.entrySet()) {
                String key = entry.getKey();
                String logName;
                if ("EMPTY".equals(key)) {
                    logName = "avg";
                } else {
                    logName = key;
                }
                EcpmSegmentMatcher.Segment segment;
                if (closeloserGroup != null) {
                    double bidEcpm = entry.getValue().doubleValue();
                    boolean replaced;
                    //无效出价用最高出价代替
                    if (bidEcpm < 0.0) {
                        replaced = true;
                        bidEcpm = maxEcpm;
                    } else {
                        replaced = false;
                    }
                    LogUtils.logi(logTag,
                            logPrefix + "开始生成自动策略ID[" + policyId + "],[" + logName
                            + "]，bidEcpm：" + bidEcpm
                            + " 所属的瀑布流Ecpm分段");
                    segment = EcpmSegmentMatcher.match(bidType, policyId, floorType, bidEcpm, key);
                    // Takes the first result seen and is replaced by the max source's result when
                    // that entry is reached, even if that result is null; a null at the end
                    // becomes the default built further down.
                    if (selectedSegment == null || key.equals(maxSource)) {
                        selectedSegment = segment;
                    }
                    if (segment == null) {
                        LogUtils.logw(logTag,
                                logPrefix + "自动策略ID[" + policyId + "],[" + logName + "], bidEcpm："
                                + bidEcpm + " 没有匹配到Ecpm分段");
                        AdSdkManager.getInstance().recordSegmentMiss(closeloserGroup.getPosCode());
                    } else {
                        segment.maxEcpm = maxEcpm;
                        segment.avgEcpm = avgEcpm;
                        segment.maxSource = maxSource;
                        if (replaced) {
                            segment.fillSource = maxSource;
                        }
                        LogUtils.logi(logTag,
                                logPrefix + "自动策略ID[" + policyId + "],[" + logName + "], bidEcpm："
                                + bidEcpm + " 匹配到瀑布流区段：" + segment.describe());
                        recorder.record(segment);
                    }
                } else {
                    segment = null;
                }
                segments.put(key, segment);
            }
            // Priority type 0 gives each loader the segment for its source name, falling back to a
            // default built from max, average and max source when none matched.
            if (priorityType == 0) {
                for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
                    EcpmSegmentMatcher.Segment segment = segments.get(loader.getSource().getSourceName());
                    if (segment == null) {
                        segment = EcpmSegmentMatcher.Segment.createDefault(policyId, maxEcpm, avgEcpm, maxSource);
                    }
                    loader.applyEcpmSegment(segment, null);
                }
            }
        } else {
            selectedSegment = null;
            segments = null;
            maxSource = "EMPTY";
            maxEcpm = 0.0;
            avgEcpm = 0.0;
        }
        ecpmSegments = segments;
        if (selectedSegment == null) {
            selectedSegment = EcpmSegmentMatcher.Segment.createDefault(policyId, maxEcpm, avgEcpm, maxSource);
        }
        // The selected segment is also stored on the worker under this slot.
        if (getAdConfig() != null) {
            getAdConfig().setEcpmSegment(slotId, selectedSegment);
        }
        // Segments go to the close-loser group and every later group, while matchedSegment is only
        // set on groups after it that are SegmentedLoaderGroup instances.
        AdLoaderGroup group = closeloserGroup;
        while (group != null) {
            group.ecpmSegments = segments;
            group = group.nextGroup;
            if (group instanceof SegmentedLoaderGroup) {
                ((SegmentedLoaderGroup) group).matchedSegment = selectedSegment;
            }
        }
    }

    /**
     * A no-op if the loader is already head; otherwise it is unlinked without destroying, wherever
     * it sits, and linked ahead of the current head, ending with index 0 and fromCache true.
     */
    public void insertFirstAdLoader2(AdLoader loader) {
        debugLog.append("-> insertFirstAdLoader([").append(loader.getCodeId())
                .append(", ").append(loader.getPriority()).append("]); ");
        if (loader == this.firstLoader) {
            return;
        }
        debugLog.append("call deleteAdLoader in insertFirstAdLoader(); ");
        removeAdLoader(loader, false);
        if (this.firstLoader != null) {
            firstLoader.setPrevLoader(loader);
            loader.setNextLoader(this.firstLoader);
            // When the old head was the only node, it now becomes the tail.
            if (this.firstLoader.getNextLoader() == null) {
                this.lastLoader = this.firstLoader;
            }
        } else {
            loader.setPrevLoader(null);
            loader.setNextLoader(null);
            this.lastLoader = loader;
        }
        this.firstLoader = loader;
        this.fromCache = true;
        loader.setLoaderGroup(this);
        loader.setIndexInGroup(this.getLoaderIndex(loader));
    }

    /**
     * Replaces the whole list with this one loader as head and tail; the previous nodes are
     * dropped from this group without being unlinked or destroyed. A loader that already names a
     * group keeps that group.
     */
    public void insertFirstAdLoaderForCache2(AdLoader loader) {
        debugLog.append("-> insertFirstAdLoaderForCache; ");
        this.firstLoader = loader;
        this.lastLoader = loader;
        if (loader.getLoaderGroup() == null) {
            debugLog.append("call deleteAdLoader in insertFirstAdLoaderForCache(); ");
            // With no owning group, removeFromTree only notes a loader that still has links, so
            // nothing is destroyed here.
            removeAdLoaderFromCache(loader);
            this.firstLoader = loader;
            this.lastLoader = loader;
            loader.setLoaderGroup(this);
        }
    }

    /**
     * Unlinks from this group when it owns the loader, otherwise delegates to the owning group
     * with the same flag; with no owner only a debug note is written. When owned here and isCache
     * is true, the loader is destroyed even if the walk did not find it.
     */
    public final void removeFromTree(AdLoader loader, boolean isCache) {
        if (loader == null) {
            return;
        }
        boolean release = isCache;
        AdLoaderGroup thisLoaderGroup = loader.getLoaderGroup();
        if (thisLoaderGroup == this) {
            AdLoader existLoader = this.firstLoader;
            if (loader != this.firstLoader) {
                //确定出来这个AdLoader在链表中
                while (existLoader != null && existLoader != loader) {
                    existLoader = existLoader.getNextLoader();
                }
                if (existLoader == this.firstLoader) {
                    existLoader = null;
                }
            }

            if (existLoader != null) {
                //说明当前的loader是链表的头节点
                if (existLoader == this.firstLoader) {
                    this.firstLoader = existLoader.getNextLoader();
                } else if (existLoader == this.lastLoader) {
                    //说明当前的loader是链表的尾节点
                    this.lastLoader = existLoader.getPrevLoader();
                    if (existLoader.getPrevLoader() != null) {
                        existLoader.getPrevLoader().setNextLoader(null);
                    }
                } else {
                    if (existLoader.getPrevLoader() != null) {
                        //指针指向下一个节点
                        existLoader.getPrevLoader().setNextLoader(existLoader.getNextLoader());
                    }
                    if (existLoader.getNextLoader() != null) {
                        existLoader.getNextLoader().setPrevLoader(existLoader.getPrevLoader());
                    }
                }
                // The removed node's own links are cleared so it can be relinked elsewhere.
                existLoader.setPrevLoader(null);
                existLoader.setNextLoader(null);
            }

            if (release) {
                loader.destroy();
            }
        } else {
            if (thisLoaderGroup != null) {
                thisLoaderGroup.removeFromTree(loader, isCache);
            } else {
                if (loader.getPrevLoader() != null || loader.getNextLoader() != null) {
                    debugLog.append("==============！！deleteAdLoader【异常】：");
                    debugLog.append("parentAdLoaderStratifyGroup == null =================");
                }
            }
        }
    }

    /**
     * True when every loader is processed, including an empty list. A node seen twice means a
     * cycle: the chain is logged, the repeated node's predecessor has its next link cut, an
     * exception is reported with code 1 and the walk stops with true.
     */
    public boolean allParentsProcessed() {
        AdLoader head = this.firstLoader;
        HashSet<AdLoader> loaders = new HashSet<>();
        while (head != null) {
            if (!isLoaderReady(head)) {
                return false;
            }

            if (loaders.contains(head)) {
                debugLog.append("==============！！allAdLoaderParentHasProcess【异常】：链表出现闭环，关键节点： ");
                appendChain(this.firstLoader, head);
                debugLog.append(" =================");
                AdLoader temp = head.getPrevLoader();
                if (temp != null) {
                    temp.setNextLoader(null);
                }
                StatisticsHelper.reportException(1, debugLog.toString());
                head = null;
            } else {
                loaders.add(head);
                head = head.getNextLoader();
            }
        }
        return true;
    }

    /**
     * Appends code ids joined by "->" from head through needBroken inclusive, or to the end of the
     * list.
     */
    public void appendChain(AdLoader head, AdLoader needBroken) {
        while (head != null) {
            this.debugLog.append(head.getCodeId())
                    .append("->");
            if (head == needBroken) {
                head = null;
            } else {
                head = head.getNextLoader();
            }
        }
    }

    /**
     * False if any loader before curr is still loading or succeeded without being consumed; the
     * walk stops early at the end or at a loader with a larger priority value than curr. Example:
     * A (priority 1, finished, failed) followed by curr gives true. A non-null curr needs a
     * non-empty list, since the head is dereferenced first.
     */
    public boolean canPreempt(AdLoader curr) {
        AdLoader loader = firstLoader;
        while (loader != curr) {
            if (!loader.loadFinished) {
                return false;
            }
            if (loader.loadSucceeded && !loader.consumed) {
                return false;
            }
            loader = loader.getNextLoader();
            if (loader == null || loader.getPriority() > curr.getPriority()) {
                break;
            }
        }
        return true;
    }

    /**
     * Appends at the tail, relying on lastLoader being set whenever firstLoader is; the index is
     * found by a full walk.
     */
    public void addAdLoader2(AdLoader loader) {
        this.debugLog.append("-> addAdLoader([").append(loader.getCodeId())
                .append(", ").append(loader.getPriority()).append("]); ");
        if (this.firstLoader == null) {
            this.firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
            loader.setPrevLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setLoaderGroup(this);
        loader.setIndexInGroup(this.getLoaderIndex(loader));
    }

    /**
     * On a test channel with a debug id set, that id overwrites the loader's material id before
     * checking. An empty id returns false unchecked. A repeat sets flag 8, which createErrorResult
     * reads to choose code 605.
     */
    public boolean checkMaterialDuplicate(AdLoader loader) {
        String materialId = loader.materialInfo.getMaterialId();
        if(AppChannelUtils.isTestChannel() && !TextUtils.isEmpty(MaterialRepeatChecker.debugMaterialId)){
            loader.materialInfo.setMaterialId(MaterialRepeatChecker.debugMaterialId);
            materialId = MaterialRepeatChecker.debugMaterialId;
        }
        if (!TextUtils.isEmpty(materialId)) {
            LogUtils.logd("ygsdk_WIND_CONTROL", "广告位： "+loader.getAdPositionId()+"，代码位：" + loader.getCodeId()+" 检查素材重复度");
            Boolean  adRepeat = MaterialRepeatChecker.isRepeated(loader.getCodeId(),materialId);
            if (adRepeat) {
                LogUtils.logw(logTag, "当前广告位[" + loader.getCodeId() + "]，素材id：" + materialId + ", 检测到已重复");
                loader.addFlag(8);
                loader.setRepeated(true);
                return true;
            }else{
                LogUtils.logd("ygsdk_WIND_CONTROL", "素材["+materialId+"]正常，未重复");
            }
        }
        return false;
    }

    /**
     * 缓存一个广告源
     *
     * @param cmd        缓存key
     * @param cacheValue 广告源
     */
    public void putToPool(String cmd, AdLoader cacheValue) {
        this.adConfig.putToPool(cmd, cacheValue);
    }

    /**
     * Passes true so a loader owned by a group in reach is destroyed after unlinking.
     */
    public void removeAdLoaderFromCache(AdLoader adLoader) {
        removeAdLoader(adLoader, true);
    }

    /**
     * The hasStarted guard makes repeated calls harmless; the start time is marked before onStart.
     */
    private void startAdLoader(AdLoader loader) {
        if (loader.hasStarted) {
            return;
        }
        loader.markStartTime();
        loader.hasStarted = true;
        this.onStart(loader);
    }

    /**
     * The start runs later on ThreadHelper, not during this call.
     */
    public void postStartAdLoader(final AdLoader loader) {
        ThreadHelper.post(() -> startAdLoader(loader), false);
    }

    /**
     * Shares the hasStarted flag with startAdLoader, so for a given loader only whichever runs
     * first fires its hook; the start report is sent only when reportEnabled.
     */
    private void startAndReport(AdLoader loader) {
        if (loader.hasStarted) {
            return;
        }
        loader.markStartTime();
        loader.hasStarted = true;
        this.onLoadStart(loader);
        if (this.reportEnabled) {
            AdStatReporter.getInstance().reportLoadStart(false, loader.getStatData().getAdPosId(), loader.getRequestSessionId(), loader.getStatData().getAdPosName(), loader.getCodeId(), loader.getAdSourceType(), loader.getStatData().getStgId(), loader.getStatData().getTrackId(), false, System.currentTimeMillis());
        }
    }

    public void postReportAdLoader(final AdLoader loader) {
        ThreadHelper.post(() -> startAndReport(loader), false);
    }

    /**
     * Notifies only for a loader of this slot with status 0 while the worker is in normal mode.
     */
    public void notifyShowIfNeeded(@Nullable AdLoader loader) {
        if (loader != null && getSlotId().equals(loader.getSlotId()) && loader.getStatus() == 0
                && adConfig != null && adConfig.isNormalMode()) {
            loader.notifyShow();
        }
    }

    /**
     * Drops only the head reference; lastLoader and later nodes are left as they are.
     */
    public void clearHead(boolean release) {
        if (firstLoader == null) {
            return;
        }

        if (release) {
            firstLoader.release();
        }

        firstLoader = null;
    }

    /**
     * Marks this group and every later group released and clears their reporters; loaders are not
     * touched.
     */
    public void destroy() {
        this.released = true;
        this.reporter = null;
        if (this.nextGroup != null) {
            nextGroup.destroy();
        }
    }

    public void reportError(AdErrorInfo adError) {
        // Reading the field once means the null check and the call use the same reporter.
        LoadResultReporter ot = reporter;
        if (ot == null) {
            return;
        }
        ot.onLoadFailed(adError);
    }

    /**
     * Flag 8 gives 605 in every case; otherwise not shown and not expired gives -500, else 503.
     * Example: isShowed false and isExpired false without the flag gives -500 with the expired
     * message, since that message depends only on isShowed.
     */
    public AdErrorInfo createErrorResult(AdLoader loader, boolean isShowed,
                                    boolean isExpired) {
        String errorMsg;
        int errorCode;

        if (isShowed) {
            errorMsg = loader.hasFlag(8) ? "请求号重复" : "该广告位已经展示过了";
        } else {
            errorMsg = "该广告位已经过期了";
        }

        if (loader.hasFlag(8)) {
            errorCode = 605;
        } else if (!isShowed && !isExpired) {
            errorCode = -500;
        } else {
            errorCode = 503;
        }

        return new AdErrorInfo(errorCode, errorMsg);
    }

    /**
     * True only when every loader finished without success, and also for an empty list.
     */
    public boolean isAllFinished() {
        AdLoader loader = firstLoader;

        while (loader != null) {
            if (!loader.loadFinished || loader.loadSucceeded) {
                return false;
            }

            loader = loader.getNextLoader();
        }

        return true;
    }

    public void setNextGroup(AdLoaderGroup next) {
        // Requires an exact class match, so a subclass instance is rejected; a null argument fails
        // on getClass.
        if (next.getClass() != this.getClass()) {
            throw new IllegalArgumentException(
                    "传入的nextLoaderGroup必须跟当前类同一类型");
        }
        this.nextGroup = next;
    }

    public AdLoaderGroup getNextGroup() {
        return nextGroup;
    }

    public long getLoadTimestamp() {
        return loadTimestamp;
    }

    public AdWorker getAdConfig() {
        return adConfig;
    }

    /**
     * Acts only on the last group in the chain, and only once all its loaders are processed.
     */
    public void onLastLayerTimeout() {
        if (this.nextGroup != null) {
            return;
        }
        if (this.allParentsProcessed()) {
            LogUtils.logd(logTag, logPrefix + "最后一层，广告超时失败，补充触发上报Unit");

            onTimeoutFallback();
        }
    }

    public String getPosCode() {
        return posCode;
    }

    public boolean isBidSuccess() {
        return bidSuccess;
    }

    public boolean isReleased() {
        return released;
    }

    public int getPriorityType() {
        return priorityType;
    }

    public int getFloorType() {
        return floorType;
    }

    /**
     * Passes isRemove true despite the peek name.
     */
    public AdLoader peekFirstAdLoader() {
        return peekAdLoader(true);
    }

    public AdLoader fetchFirstAdLoader(boolean isRemove) {
        return fetchAdLoader(isRemove, false);
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadTimestamp(long loadTimestamp) {
        this.loadTimestamp = loadTimestamp;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isSlotCached() {
        return getAdConfig() != null && getAdConfig().hasCache(this.slotId);
    }

    /**
     * Does nothing in this class.
     */
    public void registerObserver(Observer observer) {}

    /**
     * Looks the loader up through the worker with this group's slotId.
     */
    public AdLoader findAdLoader(String key, int index) {
        return adConfig.findAdLoader(key, slotId, index);
    }
}
