/*
 * Answers ad queries from a locally stored list of ad position configs. init installs an empty
 * LocalConfigListState and loads the real list on another thread, replacing the volatile config
 * field. Queries first resolve an ad request id to a position type, using AdConfigUtils and then
 * the local items' id lists. They then look up the matching item, but only while config.refreshing
 * is set. A stored flag records that the first splash ad was shown, and once set it turns off
 * preloading.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class AdLocalManager implements AdLocalService {

    public static final String LOCAL_LOAD_KEY = "ygsdk_AD_LOADLOCAL";

    public static final String FIRST_SPLASH_SHOWN_KEY = "key_has_first_splash_show";

    public static final boolean DEBUG = false;

    /**
     * Created lazily on the first getInstance call.
     */
    public static AdLocalService instance;

    public static AdLocalService getInstance() {
        if (instance == null) {
            instance = new AdLocalManager();
        }
        return instance;
    }

    public final ConfigLoader loader = new ConfigLoader();

    /**
     * Volatile so the config assigned by the loader thread is seen by query threads. Until the
     * load finishes, it holds the empty state set in init.
     */
    public volatile LocalConfigListState config;

    @Override
    public void init(Context context) {
        long time = System.currentTimeMillis();
        this.config = new LocalConfigListState();
        // Loading is asynchronous, so queries made before it completes see only the placeholder
        // state.
        ThreadHelper.runAsync(() -> loadConfig(context, time));
    }

    @Override
    public boolean isAdReady(String adRequestId) {
        int key = getPositionType(adRequestId);
        return isPositionReady(key);
    }

    @Override
    @NonNull
    public AdState fetchAd(String adRequestId, int adPosition) {
        // A non-zero explicit position wins, and 0 means "resolve from the request id".
        int key = adPosition;
        if (key == 0) {
            key = getPositionType(adRequestId);
        }
        if (isPositionConfigured(key)) {
            return findPositionConfig(key).toAdState(true);
        }
        // An unconfigured position yields a state with ready set to false.
        AdState state = new AdState();
        state.ready = false;
        return state;
    }

    @Override
    public void markSplashShown(String adRequestId, int adPosition) {
        // 5 为开屏广告位类型
        if (adPosition == 5) {
            SpHelper.getSp("scenesdkother").putBoolean(FIRST_SPLASH_SHOWN_KEY, true);
        }
    }

    public final boolean isPositionConfigured(int positionType) {
        // In test mode with privacy agreed, the local list is ignored and every position reports
        // unconfigured.
        if (RuntimeEnv.isTestMode() && PrivacyManager.getInstance().isPrivacyAgreed()) {
            return false;
        }

        if (config != null && config.refreshing) {
            for (LocalConfigListState.Item item : config.items) {
                if (positionType == item.adPositionType) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isPositionReady(int positionType) {
        // Returns the same as isPositionConfigured, which makes the same null and refreshing
        // checks.
        return (config != null) && config.refreshing && isPositionConfigured(positionType);
    }

    public final boolean shouldPreload(String adRequestId) {
        boolean firstSplashShown = SpHelper.getSp("scenesdkother").getBoolean(FIRST_SPLASH_SHOWN_KEY, false);
        // Preloading stays on only until markSplashShown records the first splash display.
        return (AdSwitches.preloadEnabled) && !firstSplashShown;
    }

    @Override
    @NonNull
    public AdState getPresetAd(String adPositionType, boolean isTongYongCfg) {
        AdState adState = new AdState();
        adState.ready = false;
        if (isTongYongCfg) {
            int positionType = getPositionType(adPositionType);
            // Only splash positions (type 5) can use the preset config, and only when preloading
            // is allowed and the position is ready. Otherwise the not-ready state is returned.
            boolean isSplash = positionType == 5;
            boolean isStartLoad = shouldPreload(adPositionType);
            boolean isReady = isPositionReady(positionType);
            boolean isEnable = isSplash && isStartLoad && isReady;
            if (isEnable) {
                adState = findPositionConfig(positionType).toAdState(true);
            }
        } else {
            AdLog.d("ygsdk", "广告位[" + adPositionType + "]没有开加载时使用预置策略的功能");
        }
        return adState;
    }

    public final LocalConfigListState.Item findPositionConfig(int positionType) {
        LocalConfigListState.Item found = null;
        if (config != null && config.refreshing) {
            for (LocalConfigListState.Item item : config.items) {
                if (positionType == item.adPositionType) {
                    found = item;
                    break;
                }
            }
        }
        // A missing position yields a default Item rather than null, so callers can call toAdState
        // directly.
        if (found == null) {
            found = new LocalConfigListState.Item();
        }
        return found;
    }

    public final int getPositionType(String adRequestId) {
        // Remote position config takes priority over the local id lists.
        PositionConfigBean bean = AdConfigUtils.getPositionConfig(adRequestId);
        if (bean != null) {
            return bean.getAdPositionType();
        }
        int type = 0;
        if (config != null && config.refreshing) {
            for (LocalConfigListState.Item item : config.items) {
                List<String> nameList = item.adIdList;
                if (nameList != null) {
                    for (String name : nameList) {
                        // The first item in list order that lists this id decides the type. If
                        // nothing matches, 0 is returned.
                        if (name.equals(adRequestId)) {
                            return item.adPositionType;
                        }
                    }
                }
            }
        }
        return type;
    }

    private void loadConfig(Context context, long time) {
        config = loader.load(context);
    }
}
