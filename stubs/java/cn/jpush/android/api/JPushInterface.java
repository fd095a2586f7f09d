/*
 * Stand-in for the JPush SDK (not served by any registry here; a plain stand-in for the push
 * service, which these machines do not reach): this device's registration id, made once and kept
 * in the app's SharedPreferences file "jpush", and the alias set for it, kept there too.
 * JCommonService.openNotification plays the service delivering a tapped notification.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** Names this device alias for the sender; sequence tells one such call from another. */
    public static void setAlias(Context context, int sequence, String alias) {
        preferences(context).edit().putString("alias", alias).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
