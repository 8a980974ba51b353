package app.lock;

import com.dev.lei.app.UpdateProviderHolder;
import com.dev.lei.utils.SessionManager;

/**
 * 防重复执行工具
 */
public class CooldownHelper {

    /**
     * 带冷却时间的执行
     * 
     * @param manual 传给更新检查的参数
     * @param throttle 为 true 时，距上次检查更新不足 2 小时则跳过
     */
    public static void checkUpdateWithCooldown(boolean manual, boolean throttle) {
        if (throttle) {
            // 检查 2 小时内是否执行过
            long lastExecuteTime = SessionManager.getInstance().getCheckUpdateTime();
            // Two hours is 7,200,000 ms. With throttle false the check always runs, and a saved time
            // later than now also skips it.
            if (System.currentTimeMillis() - lastExecuteTime < 1000 * 60 * 60 * 2) {
                return;
            }
        }
        // 执行更新检查
        UpdateProviderHolder.checkUpdate(manual);
    }
}
