/*
 * Holds the settings for one ad request: an ad ID, a placement ID, an app ID, an AdLoader, and
 * three flags for test mode, muting and autoplay. Callers fill a Builder, starting from an ad ID,
 * and call build(). build() creates an empty AdConfig and copies every Builder field across
 * through the static setters at the bottom of the class. The fields stay public and mutable after
 * build, so the getters return whatever was last written, and appendAdId can still rewrite the ad
 * ID in place.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告配置
 */
public class AdConfig {

    public String placementId;

    public String adId;

    public boolean isTestMode;
    public boolean isMuted;
    public AdLoader adLoader;
    public String appId;

    public boolean isMuted() {
        return isMuted;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Prefixes the current ad ID rather than replacing it: with adId "123", appendAdId("A") leaves
     * "A123", and a later appendAdId("B") gives "BA123".
     */
    public void appendAdId(String budId) {
        this.adId = budId + this.adId;
    }

    /**
     * 获取广告位ID
     * @return 广告位ID
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * 获取广告ID
     */
    public String getAdId() {
        return adId;
    }

    /**
     * 是否为测试模式
     * @return true为测试模式,false为部署环境
     */
    public boolean isTestMode() {
        return isTestMode;
    }

    public boolean isAutoPlay;

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     * Fields start at null and false, so any setter left uncalled shows up as that default in the
     * built AdConfig; each setter returns this for chaining.
     */
    public static final class Builder {

        public String adId;
        public boolean isTestMode;
        public boolean isMuted;
        public AdLoader adLoader;
        public String placementId;
        public boolean isAutoPlay;
        public String appId;

        /**
         * The ad ID given here can be overwritten later by setAdId; create(adId) is the same as
         * calling this constructor.
         */
        public Builder(String adId) {
            this.adId = adId;
        }

        /**
         * 设置app id
         * @param appId 对应媒体app id
         * @return builder
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 设置广告ID
         * @param adId 广告ID
         * @return builder
         */
        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdLoader(AdLoader loader) {
            this.adLoader = loader;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * 是否为测试模式
         * @param isTestMode true为测试模式,false为部署环境
         * @return builder
         */
        public Builder setTestMode(boolean isTestMode) {
            this.isTestMode = isTestMode;
            return this;
        }

        /**
         * 是否自动播放
         * @param isAutoPlay 是否自动播放
         * @return Builder
         */
        public Builder setAutoPlay(boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
            return this;
        }

        public Builder setMuted(boolean isMuted) {
            this.isMuted = isMuted;
            return this;
        }

        public static Builder create(String adId) {
            return new Builder(adId);
        }

        /**
         * Each call returns a new AdConfig, so one Builder can produce several configs, and later
         * changes to the Builder's fields don't reach configs already built.
         */
        public AdConfig build() {
            AdConfig config = new AdConfig();
            AdConfig.setAdId(config, this.adId);
            AdConfig.setAppId(config, this.appId);
            AdConfig.setPlacementId(config, this.placementId);
            AdConfig.setAdLoader(config, this.adLoader);
            AdConfig.setMuted(config, this.isMuted);
            AdConfig.setTestMode(config, this.isTestMode);
            AdConfig.setAutoPlay(config, this.isAutoPlay);
            return config;
        }

    }

    /**
     * These static setters write one field of the given config and return the value written, not
     * the config, so they can't be chained; a null config throws NullPointerException.
     */
    public static boolean setTestMode(AdConfig config, boolean isTestMode) {
        config.isTestMode = isTestMode;
        return isTestMode;
    }

    public static boolean setMuted(AdConfig config, boolean isMuted) {
        config.isMuted = isMuted;
        return isMuted;
    }

    public static AdLoader setAdLoader(AdConfig config, AdLoader adLoader) {
        config.adLoader = adLoader;
        return adLoader;
    }

    public static boolean setAutoPlay(AdConfig config, boolean value) {
        config.isAutoPlay = value;
        return value;
    }

    public static String setAppId(AdConfig config, String appId) {
        config.appId = appId;
        return appId;
    }

    public static String setAdId(AdConfig config, String adId) {
        config.adId = adId;
        return adId;
    }

    public static String setPlacementId(AdConfig config, String placementId) {
        config.placementId = placementId;
        return placementId;
    }


}
