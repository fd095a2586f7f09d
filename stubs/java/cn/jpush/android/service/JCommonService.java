/*
 * Stand-in for the JPush SDK (not served by any registry here; a plain stand-in for the push
 * service): the service the app declares for the push SDK. openNotification does what the push
 * service does when the user taps one of its notifications: it tells the app's receiver.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.NotificationMessage;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Sends the receiver (declared in the app's manifest) a tapped notification with these extras. */
    public static void openNotification(Context context, Class<? extends JPushMessageReceiver> receiver,
                                        String notificationExtras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = notificationExtras;
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setClass(context, receiver)
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message));
    }
}
