/*
 * Tells whether an install has started by checking an in-memory flag first and then a boolean in a
 * private preferences file; nothing here sets the flag or writes the key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 安装状态缓存工具类
 */
public class InstallStateCache {
    public static boolean installStarted = false;
    
    public static ArgProvider<SharedPreferences> sharedPrefsProvider = new ArgProvider<SharedPreferences>() {
        @Override
        public SharedPreferences create(Object... params) {
            // The context must be the first argument; a call with no arguments or a non-Context
            // first argument fails at this cast.
            Context context = (Context) params[0];
            return PrefsUtils.getSharedPreferences(context, "ug_install_settings_pref", Context.MODE_PRIVATE);
        }
    };
    
    public static boolean isInstallStarted(Context context) {
        // Tested before the flag, so a null context returns false even when installStarted is
        // true.
        if (context == null) return false;
        
        // 内存标记已置位时直接返回
        if (installStarted) return true;
        
        // Reads false when the key has never been written.
        return sharedPrefsProvider.get(context).getBoolean("_install_started_v2", false);
    }
}
