/*
 * Holds a fixed set of string labels naming app and game feature categories, mostly in Chinese
 * with a few Latin-script entries, kept as plain constants.
 */
package unnamed;

public interface FeatureLabels {

    /**
     * Fields in an interface are implicitly public static final, so these modifiers add nothing;
     * as String constants set from literals, the values are inlined into compiled callers, so
     * changing one needs those callers rebuilt.
     */
    public static final String GAME_2048 = "2048";

    public static final String TRAFFIC = "流量";
    public static final String FILE_MANAGER = "文件管理";
    public static final String OFFER_WALL = "积分墙";
    public static final String VOICE_LIVE = "语音直播";
    public static final String SIMULATOR = "模拟器";
    public static final String QUIZ = "答题";
    public static final String CALLER_SHOW = "来电秀";
    public static final String OTHER = "其他";
    public static final String STEP_COUNT = "步数";
    public static final String CAMERA = "相机";
    public static final String RINGTONE = "铃声";
    public static final String SPOT_DIFFERENCE = "找茬";
    public static final String NURTURE = "养成";
    public static final String CHARGING = "充电";
    public static final String CHECK_IN = "打卡";
    public static final String TRAFFIC_TEST_CONTENT = "吸量测试内容";
    public static final String BROWSER = "浏览器";
    public static final String LARGE_FONT = "大字版";
    public static final String MAGNIFIER = "放大镜";
    public static final String WORD_SPELLING = "拼字";
    public static final String CULTIVATION = "修仙";
    public static final String WEATHER = "天气";
    public static final String IDIOM = "成语";
    public static final String VIDEO_EFFECTS = "视频特效";
    public static final String SCANNER = "扫描";
    public static final String INPUT_METHOD = "输入法";
    public static final String BOOKKEEPING = "记账";
    public static final String ROLE_PLAYING = "角色扮演";
    public static final String FITNESS = "轻体健康";
    public static final String CALL_FLASH = "来电闪";
    public static final String CASUAL_SIMULATION = "模拟休闲";
    public static final String MAP = "地图";
    public static final String NOVEL = "小说";
    public static final String BUSINESS_SIMULATION = "模拟经营";
    public static final String ONE_STROKE = "一笔画";
    public static final String SHORT_VIDEO = "短视频";
    public static final String IDLE = "放置";
    public static final String PERIOD_TRACKER = "经期";
    public static final String E_COMMERCE = "电商";
    public static final String CAR_OWNER = "车主";
    public static final String CLEANER = "清理";
    public static final String WIDGET = "小组件";
    public static final String VOCABULARY = "单词";
    public static final String KOI = "锦鲤";
    public static final String WALLPAPER = "壁纸";
    public static final String BATTERY = "电池";
    public static final String CALENDAR = "日历";
    public static final String SHORT_DRAMA = "短剧";
    public static final String MERGE = "合成";
    public static final String MATCH = "消除";
    public static final String TILE_MATCHING = "连连看";
    /**
     * This value begins with the same characters as IDLE, so prefix matching on these labels would
     * confuse the two; only exact comparison keeps them apart.
     */
    public static final String IDLE_TOWER_DEFENSE = "放置塔防";
    public static final String GUESS_SONG = "猜歌";
    /**
     * plinko, slot and WiFi keep their mixed casing, and String.equals is case-sensitive, so a
     * lookup in a different case would not match them.
     */
    public static final String PLINKO = "plinko";
    /**
     * Latin and Chinese characters share this one value, so it must be stored and compared as full
     * Unicode text.
     */
    public static final String ROGUELIKE_DECK = "roguelike卡牌构筑";
    public static final String SLOT = "slot";
    public static final String WIFI = "WiFi";

}
