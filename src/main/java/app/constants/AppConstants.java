/*
 * Collects values the app shares as public static fields: hex command frame strings, keys for
 * saved settings and Intent extras, and small text and int values, with no methods. Two fields,
 * carLinkTag and bleSetPreAction, are computed when the class is first initialized, so
 * CarType.type() and BaseMainApplication.getAppContext() must already give usable results by then.
 * The plain String and int literals are compile-time constants that Java copies into the code
 * reading them, so reading only those does not trigger that initialization. appInForeground is the
 * only field that can change at run time.
 */
package app.constants;

import com.dev.lei.app.BaseMainApplication;
import com.dev.lei.mode.bean.CarType;

/**
 * 应用配置常量类
 * 
 * 集中管理应用中使用的键值、命令帧和常量定义
 */
public class AppConstants {
    // ========== 根据车型动态生成的标签 ==========
    /** 格式：carlink{车型类型} */
    public static final String carLinkTag = "carlink" + CarType.type();
    
    // ========== 命令帧常量 ==========
    
    public static final String commandFrameA = "240608000000000000000024";
    /**
     * Each long frame is 24 hex characters (twelve bytes); all begin and end with the same byte
     * and mostly differ in the second byte, so a new frame should keep that length and layout.
     */
    public static final String commandFrameC = "240808000000000000000024";
    public static final String commandFrameD = "241108000000000000000024";
    public static final String commandFrameF = "240908000000000000000024";
    public static final String commandFrameG = "240A08000000000000000024";
    public static final String commandFrameH = "240B08000000000000000024";
    /**
     * The short frames are only 8 hex characters (four bytes), with the second byte as the varying
     * part, so code sending them cannot assume the twelve-byte length.
     */
    public static final String commandFrameI = "245E0024";
    public static final String commandFrameJ = "245F0024";
    public static final String commandFrameK = "24600024";
    public static final String commandFrameL = "240C08000000000000000024";
    public static final String commandFrameM = "240D08000000000000000024";
    public static final String commandFrameN = "240E08000000000000000024";
    public static final String commandFrameO = "240F08000000000000000024";
    /**
     * P and Q share the second byte and differ only in the fourth, as do R, S and T just below.
     */
    public static final String commandFrameP = "241A08010000000000000024";
    public static final String commandFrameQ = "241A08000000000000000024";
    public static final String commandFrameR = "241B08010000000000000024";
    public static final String commandFrameS = "241B08000000000000000024";
    public static final String commandFrameT = "241B08020000000000000024";
    public static final String commandFrameU = "24440024";
    public static final String commandFrameV = "245C0024";
    public static final String commandFrameW = "245D0024";
    public static final String commandFrameX = "245B0024";
    public static final String commandFrameY = "241008000000000000000024";
    public static final String commandFrameZ = "24410024";
    
    // ========== APP 相关配置 ==========
    /** 蓝牙设置前置 Action：包名 + ".action.set.ble.pre" */
    public static final String bleSetPreAction = BaseMainApplication.getAppContext().getPackageName() + ".action.set.ble.pre";
    /** API 401 Action */
    public static final String apiUnauthorizedAction = "ACTION_API_401";
    
    // ========== 常量值 ==========
    public static final String valueOneText = "1";
    /**
     * valueOneText, enabledText and oneValue are all the string "1", and valueTwoText and
     * disabledText are both "2", so code comparing values cannot tell which constant produced
     * them; editing one literal leaves the others unchanged.
     */
    public static final String valueTwoText = "2";
    public static final String valueThreeText = "3";
    public static final String enabledText = "1";
    public static final String disabledText = "2";
    public static final String emptyPayload = "000000";
    public static final String oneValue = "1";
    public static final String speedLimitText = "100";
    /**
     * Unlike every other field here it is not final: it starts false, changes only when some code
     * assigns it, and every reader sees this one shared value.
     */
    public static boolean appInForeground = false;
    public static final int versionOne = 1;
    public static final int valueThousand = 1000;
    public static final int value295 = 295;
    
    // ========== 应用设置键值 ==========
    
    // 认证和用户数据
    /** 用户信息保存键 */
    public static final String userKey = "key_user";
    /** 首次安装标志 */
    public static final String firstInstallKey = "key_frist_install";
    /** 是否已阅读登录条款 */
    public static final String readLoginProtocolKey = "key_read_login_protocol";
    /** 手势密码保存键 */
    public static final String gesturePasswordKey = "GesturePassword";
    
    // 推送数据
    /** 最后接收的推送 ID（用户消息） */
    public static final String lastPushIdUserKey = "KEY_LAST_PUSH_ID_USER";
    /** 最后的 SMS ID 键值（与 lastSmsIdKey 相同） */
    public static final String lastSmsIdAltKey = "key_last_sms_id";
    /** 最后的 SMS ID 键值 */
    public static final String lastSmsIdKey = "key_last_sms_id";
    
    // APK 和更新管理
    /** 上次检查更新的时间戳 */
    public static final String checkUpdateTimeKey = "KEY_CHECK_UPDATE_TIME";
    
    // 蓝牙和设备状态
    /** 蓝牙离线状态标志 */
    public static final String bleOfflineKey = "KEY_BLE_OFFLINE";
    /** 蓝牙离线的最后时间记录 */
    public static final String bleOfflineLastTimeKey = "KEY_BLE_OFFLINE_LAST_TIME";
    
    // App 设置
    /** 语言设置键 */
    public static final String languageKey = "key_language";
    /** 是否需要选择语言 */
    public static final String needSelectLanguageKey = "key_need_select_language";
    /** 温度单位设置 */
    public static final String tempUnitKey = "key_temp_dw";
    /** 速度单位设置 */
    public static final String speedUnitKey = "key_speed_dw";
    /**
     * Setting keys are the literal names that stored values are saved under, so changing a string
     * such as this one leaves values saved under the old name unreachable.
     */
    public static final String engineDhTimeKey = "key_engine_dh_time";
    
    // 控件状态
    /** 引擎启动时间 */
    public static final String engineStartTimeKey = "key_engine_start_time";
    /** 自动落锁设置 */
    public static final String autoLockKey = "key_auto_lock";
    
    // 车辆信息
    /** 车辆颜色设置 */
    public static final String carColorKey = "key_car_color";
    /** 车辆品牌信息 */
    public static final String carBrandKey = "getCarBrand1";
    
    // 功能开关 State 状态
    public static final int stateEnabled = 1;
    /**
     * stateEnabled and stateDisabled hold the same 1 and 2 as enabledText and disabledText, so
     * Integer.parseInt on the text form yields the int form.
     */
    public static final int stateDisabled = 2;
    
    // Intent 传参键
    public static final String intentKey = "key_intent";
    /**
     * The three Intent keys are distinct strings, so one Intent can carry three extras under them
     * without one overwriting another.
     */
    public static final String intentKey2 = "key_intent_2";
    public static final String intentKey3 = "key_intent_3";
    // 手势解锁
    public static final String shoushiUnlockKey = "shoushijiesuo_key";
    
    // 提醒
    /** 服务过期提醒 */
    public static final String alertServicePastDueKey = "key_alert_service_past_due";
    public static final String alertKey = "key_alert";
    public static final String showDxtzKey = "KEY_SHOW_DXTZ";
    
    /**
     * These are plain ints 1 to 4; typeOne to typeThree below reuse 1 to 3, so a switch over the
     * raw values cannot tell the two groups apart.
     */
    public static final int bestAttribute1 = 1;
    public static final int bestAttribute2 = 2;
    public static final int bestAttribute3 = 3;
    public static final int bestAttribute4 = 4;
    
    // 推送 ID 相关 Key 前缀
    /** 推送数据键前缀 */
    public static final String pushKeyPrefix = "key_push_";
    
    // 更多功能
    /** 通用功能 Key 键 */
    public static final String moreFuncKey = "key_more_func";
    /** 空调功能 Key 键 */
    public static final String moreFuncAirKey = "key_more_func_air";
    /** 窗户功能 Key 键 */
    public static final String moreFuncWindowKey = "key_more_func_window";
    /** 车门功能 Key 键 */
    public static final String moreFuncCdoorKey = "key_more_func_cdoor";
    
    // 菜单相关键
    /** 菜单添加键 */
    public static final String menuAddKey = "key_menu_add";
    /** 菜单删除键 */
    public static final String menuDeleteKey = "key_menu_del";
    
    // 是否显示温度
    public static final String showTempKey = "key_show_temp";
    
    // 右侧控制
    public static final String rightControlKey = "key_right_control";
    
    public static final String ykxShopKey = "key_ykx_shop";
    
    // 广告id
    public static final String adIdKey = "key_ad_id";
    
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    
    // 广告弹窗
    public static final String adPopKey = "key_ad_pop";
    
    // 语音音量
    public static final String speakVolumeKey = "key_speak_volume";
    public static final String speakVolumeTypeKey = "key_speak_volume_type";
    
    // 启动音乐
    /** 启动音乐 */
    public static final String startMusicKey = "key_start_music";
    
    // 广告
    public static final String advertKey = "key_advert";
    
    public static final String skeyLogoKey = "key_skey_logo";

    public static final String testApiKey = "key_test_api";
    /**
     * These five frames use second bytes 01 to 05, just below commandFrameA's 06, so the letter
     * names do not follow byte order.
     */
    public static final String commandFrameV2 = "240108000000000000000024";
    public static final String commandFrameW2 = "240208000000000000000024";
    public static final String commandFrameX2 = "240308000000000000000024";
    public static final String commandFrameY2 = "240408000000000000000024";
    public static final String commandFrameZ2 = "240508000000000000000024";
}
