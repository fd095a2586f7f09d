/*
 * Stand-in for the QiYu customer-service SDK (not served by any registry here; a plain stand-in
 * for that service, which these machines do not reach): records what the app hands the service
 * (its key, options and image loader, the user, the service page it opens) and answers each user
 * at once as accepted. It opens no page; the static getters show what was recorded.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.netease.nimlib.sdk.RequestCallback;

public class Unicorn {
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static String serviceTitle;
    private static ConsultSource consultSource;

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Unicorn.appKey = appKey;
        Unicorn.options = options;
        Unicorn.imageLoader = imageLoader;
    }

    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        Unicorn.userInfo = userInfo;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        serviceTitle = title;
        consultSource = source;
    }

    public static void logout() {
        userInfo = null;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static String getServiceTitle() {
        return serviceTitle;
    }

    public static ConsultSource getConsultSource() {
        return consultSource;
    }
}
