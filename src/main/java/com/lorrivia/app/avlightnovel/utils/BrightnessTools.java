package com.lorrivia.app.avlightnovel.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度（0..255）
 */
public class BrightnessTools {

    public static int getScreenBrightness(Activity activity) {
        // Returns 255 when the setting cannot be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 to the window's 0..1, so 128 gives about 0.5. Affects this window only, not
        // the system setting.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static void stopAutoBrightness(Activity activity) {
        // Writes the system-wide setting, which needs permission to write system settings.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
}
