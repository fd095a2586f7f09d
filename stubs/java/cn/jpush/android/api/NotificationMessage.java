/*
 * Stand-in for the JPush SDK (not served by any registry here; a plain stand-in for the push
 * service): a push notification as its receiver gets it.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    /** The JSON extras the sender attached, e.g. {"type":"2"}. */
    public String notificationExtras;
}
