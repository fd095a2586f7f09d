/*
 * Stand-in for the DevUtils library's NotificationUtils (not served by any registry here): whether
 * the user lets this app post notifications, asked of the running application.
 */
package dev.utils.app;

import android.app.ActivityThread;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(ActivityThread.currentApplication()).areNotificationsEnabled();
    }
}
