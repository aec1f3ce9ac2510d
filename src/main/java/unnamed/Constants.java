/*
 * Shared constants: a public key string, platform and channel names, storage keys, API and
 * agreement paths, and many nested groups of int codes whose names only spell their own values.
 * Every field is implicitly public static final. All but FILE_SEPARATOR are compile-time constants
 * inlined into the classes that use them, so a changed value reaches callers only after they are
 * recompiled. The codes are plain ints, so passing one group's code where another is expected
 * compiles silently, and equal numbers from different groups cannot be told apart at runtime.
 */
package unnamed;

import java.io.File;

/**
 * 常量数据
 */

public interface Constants {
    
    /**
     * Base64 text kept as one string literal; editing any character changes the key handed to
     * whatever decodes it, so replace it only as a whole.
     */
    String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ==";
    
    // 广告平台名称
    interface PlatformNames {
        /**
         * TOP_ON, MUSTANG and CSJ_MEDIATION hold the same strings as the same-named ChannelNames
         * fields, so changing one copy without the other makes them stop matching.
         */
        String TOP_ON = "TopOn";
        String XMILES = "Xmiles";
        String MUSTANG = "Mustang";
        String CSJ_MEDIATION = "CSJMediation";
    }
    
    // 广告平台kv
    interface PlatformKeys {
        String AD_PLATFORM = "adPlatform";
        String AD_PLATFORM_ID = "adPlatformId";
        /**
         * Lowercase avg, unlike the camel-case keys above it.
         */
        String AVG = "avg";
    }
    
    /**
     * Equals the ygsdk_ prefix used in StorageKeys, but those keys are separate literals, so
     * changing SDK_NAME does not change them.
     */
    String SDK_NAME = "ygsdk";
    /**
     * Not a compile-time constant: File.separator is read when Constants is initialised, giving
     * "/" on Android, and callers get the value without recompiling.
     */
    String FILE_SEPARATOR = File.separator;
    
    /**
     * Every key here except YG_MTS starts with ygsdk_, and no two values are equal.
     */
    interface StorageKeys {
        String AD_SOURCE = "ygsdk_AD_SOURCE";
        String AD_LOAD = "ygsdk_AD_LOAD";
        String AD_CACHE_POOL = "ygsdk_AD_CACHE_POOL";
        String AD_STATIST = "ygsdk_AD_STATIST";
        String AD_CACHE_NOTIFY = "ygsdk_AD_CACHE_NOTIFY";
        String AD_HIGH_ECPM = "ygsdk_AD_HIGH_ECPM";
        String AD_LOADER_INTERCEPT = "ygsdk_AD_LOADER_INTERCEPT";
        
        String DEBUGGING = "ygsdk_DEBUGGING";
        
        String NET_REQUEST = "ygsdk_NET_REQUEST";
        String USER = "ygsdk_USER";
        String AUTO_STG = "ygsdk_AUTO_STG";
        String WIND_CONTROL = "ygsdk_WIND_CONTROL";
        String STAT_UPLOAD = "ygsdk_STAT_UPLOAD";
        String BEHAVIOR = "ygsdk_BEHAVIOR";
        String INNER_SENSORS_DATA = "ygsdk_INNER_SENSORS_DATA";
        String PUSH = "ygsdk_PUSH";
        
        String RECORD_AD_SHOW_COUNT = "ygsdk_RECORD_AD_SHOW_COUNT";
        
        String YG_MTS = "YG_MTS";
    }
    
    /**
     * Declared out of order but covering 1 to 4 once each.
     */
    interface CallbackTypes {
        int THREE   =   3;
        int ONE     =     1;
        int FOUR    =    4;
        int TWO     =     2;
    }
    
    interface DebugKeys {
        String DEBUG_AD_SOURCE = "Debug_Ad_Source";
        String USER = "USER";
    }
    
    interface ApiPaths {
        /**
         * Both paths start with a slash and carry no host.
         */
        String DESKTOP_PENDANT_SWITCH = "/api/common/desktopPendant/switch";
        String CONFIG_SDK = "/api/adPlugin/config/sdk";
    }
    
    // -------------------------------------------内部支持厂商key或name start
    interface ChannelNames {
        String GDT = "GDT";
        String CSJ = "CSJ";
        String CSJ_MEDIATION = "CSJMediation";
        String BEI_ZI = "BeiZi";
        String KUAI_SHOU = "KuaiShou";
        String HU_DONG = "HuDong";
        String ZHONG_JIAN = "ZhongJian";
        String OPPO = "OPPO";
        String HUAWEI = "HUAWEI";
        String VIVO = "VIVO";
        String BINGOMOBI = "bingomobi";
        String METEOR = "meteor";
        String SIGMOB = "Sigmob";
        String QTT = "QTT";
        String TANX = "tanx";
        String COMMON_AD = "commonad";
        String IQIYI = "IQIYI";
        String BAIDU = "baidu";
        String MOBVISTA = "mobvista";
        String UMENG = "Umeng";
        String TOP_ON = "TopOn";
        String VLOVEPLAY = "Vloveplay";
        String MUSTANG = "Mustang";
        
        /**
         * Deprecated but still inlined; each use raises a deprecation warning.
         */
        @Deprecated
        String XIAOMI = "xiaomi";
        String ALL = "ALL";
        String EMPTY = "EMPTY";
    }
    // -------------------------------------------内部支持厂商key或name end
    
    interface TraceTypes {
        /**
         * FIVE and FIVE_B are both 5, so one switch cannot list both as case labels and a stored 5
         * equals either. THREE, FIVE and SEVEN are deprecated, while FIVE_B is not.
         */
        int ONE = 1;
        int TWO = 2;
        @Deprecated
        int THREE = 3;
        int FOUR = 4;
        @Deprecated
        int FIVE = 5;
        int SIX = 6;
        @Deprecated
        int SEVEN = 7;
        int EIGHT = 8;
        int NINE = 9;
        int TEN = 10;
        int ELEVEN = 11;
        int FIVE_B = 5;
    }
    
    interface SensorTypes {
        /**
         * Values have gaps (no 3, 9 to 11, 13, 14, 18, 19, 24 or 28), so a range check over 1 to
         * 29 would accept numbers that no constant names.
         */
        int ONE = 1;
        int TWO = 2;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
        int SEVEN = 7;
        int EIGHT = 8;
        int TWELVE = 12;
        int FIFTEEN = 15;
        int SIXTEEN = 16;
        int SEVENTEEN = 17;
        int TWENTY = 20;
        int TWENTY_ONE = 21;
        int TWENTY_TWO = 22;
        int TWENTY_THREE = 23;
        int TWENTY_FIVE = 25;
        int TWENTY_SIX = 26;
        int TWENTY_SEVEN = 27;
        int TWENTY_NINE = 29;
    }
    
    interface ActionTypes {
        int ONE = 1;
        int TWO = 2;
    }
    
    interface AdTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
    }
    
    interface CountTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE  = 3;
    }
    
    interface CloseTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
    }
    
    interface ClickTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
    }
    
    interface ShowTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
    }
    
    interface LoadTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
        
        int SEVEN = 7;
    }
    
    interface ExitTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
    }
    
    interface BehaviorTypes {
        /**
         * Declared out of numeric order; covers 2 to 15 plus 18, with no 1, 16 or 17, and with 7
         * and 9 deprecated.
         */
        int TWO = 2;
        
        @Deprecated
        int SEVEN = 7;
        
        @Deprecated
        int NINE = 9;
        
        int TEN = 10;
        
        int ELEVEN = 11;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
        
        int EIGHT = 8;
        
        int TWELVE = 12;
        
        int THIRTEEN = 13;
        
        int FOURTEEN = 14;
        
        int FIFTEEN = 15;
        
        int EIGHTEEN = 18;
    }
    
    interface PushTypes {
        /**
         * Starts at 3 and skips 4 and 14 to 21.
         */
        int THREE = 3;
        
        int FIVE = 5;
        
        int SIX = 6;
        
        int SEVEN = 7;
        
        int EIGHT = 8;
        
        int NINE = 9;
        
        int TEN = 10;
        
        int ELEVEN = 11;
        
        int TWELVE = 12;
        
        int THIRTEEN = 13;
        
        int TWENTY_TWO = 22;
        
        int TWENTY_THREE = 23;
    }
    
    interface PlatformTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int FOUR = 4;
    }
    
    interface TypeFlags {
        int ONE = 1;
    }
    
    interface CacheTypes {
        int ONE = 1;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
        
        int EIGHT = 8;
    }
    
    interface TimeoutTypes {
        int ONE = 1;
        
        int SIX = 6;
        
        int EIGHT = 8;
    }
    
    interface SceneTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
    }
    
    interface DisplayModes {
        /**
         * The only group in this interface with a zero code.
         */
        int ZERO = 0;
        
        int ONE = 1;
    }
    
    interface ReportTypes {
        
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
    }
    
    interface NetworkTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
        
        int SEVEN = 7;
    }
    
    interface LevelTypes {
        
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
    }
    
    interface LoadModes {
        int ONE = 1;
    }
    
    /**
     * Only 1, 2 and 4; there is no 3.
     */
    interface RetryTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int FOUR = 4;
    }
    
    interface ModeTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
    }
    
    interface PriorityTypes {
        /**
         * Same set as SourceTypes except that 5 is missing here.
         */
        int ONE = 1;
        
        int TWO = 2;
        
        int FOUR = 4;
        
        int EIGHT = 8;
        
        int NINE = 9;
        
        int TWELVE = 12;
    }
    
    
    interface LifecycleTypes {
        /**
         * Covers 1 to 7 once each, with TWO declared last.
         */
        int ONE = 1;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
        
        int SEVEN = 7;
        
        int TWO = 2;
    }
    
    interface SwitchTypes {
        
        int ONE = 1;
    }
    
    interface ErrorTypes {
        
        /**
         * Declared out of order; NEGATIVE_ONE is the one negative code in this interface and is
         * deprecated.
         */
        int FIVE = 5;
        
        int ONE = 1;
        
        int TWO = 2;
        
        int FOUR = 4;
    
        int THREE = 3;
    
        @Deprecated
        int NEGATIVE_ONE = -1;
        
        int SIX = 6;
    }
    
    interface StatusTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int EIGHT = 8;
        
        int TWELVE = 12;
    }
    
    interface StateTypes {
        /**
         * TEN is declared before NINE, and 5 to 7 are absent.
         */
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int EIGHT = 8;
        
        int TEN = 10;
        
        int NINE = 9;
    }
    
    interface FilterTypes {
        
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
    
        int FIVE = 5;
    }
    
    interface ConfigTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
    }
    
    interface ScopeTypes {
        int ONE = 1;
        
        int TWO = 2;
    }
    
    interface EventTypes {
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
    
        int FIVE = 5;
        
        int SIX = 6;
    
        int NINE = 9;
    }
    
    interface StageTypes {
        /**
         * Covers 1 to 13 except 8.
         */
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
        
        int FIVE = 5;
        
        int SIX = 6;
        
        int SEVEN = 7;
        
        int NINE = 9;
        
        int TEN = 10;
        
        int ELEVEN = 11;
        
        int TWELVE = 12;
        
        int THIRTEEN = 13;
    }
    
    interface ResultTypes {
        
        int ONE = 1;
        
        int TWO = 2;
        
        int THREE = 3;
        
        int FOUR = 4;
    
        int FIVE = 5;
        
        int SIX = 6;
    
        int TWELVE = 12;
    }
    
    interface SourceTypes {
        
        int ONE = 1;
        
        int TWO = 2;
        
        int FOUR = 4;
    
        int FIVE = 5;
        
        int EIGHT = 8;
    
        int NINE = 9;
        
        int TWELVE = 12;
    }
    
    interface AgreementUrls {
        /**
         * Relative paths without a leading slash that differ only in the type query value, 1 or 2.
         */
        String USER_AGREEMENT = "scenead-frontend/agreement?type=1";
        String PRIVACY_AGREEMENT = "scenead-frontend/agreement?type=2";
    }
    
    interface ClearModes {
        /**
         * Case-sensitive string values, unlike the int code groups.
         */
        String INFO_CLEAR = "InfoClear";
        
        String DEFAULT = "Default";
    }
}
