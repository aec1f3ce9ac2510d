/*
 * Reads the device's ANDROID_ID from secure settings, falling back to an empty string on failure.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtil {

    public static String getAndroidId(Context context) {
        String androidId = "";
        // Any exception is swallowed, including the one raised for a null context, and the method
        // then returns the empty string.
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return androidId;
    }
}
