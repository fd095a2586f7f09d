package com.obnoria.app.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.util.Util;
import com.obnoria.app.MyApplication;
import com.obnoria.app.activity.MainActivity;

import es.dmoral.toasty.Toasty;

/**
 * 所有view接口视图的基础接口，让java方面也能调用到已经定义好的方法
 */
public interface IJavaBaseView {
    /**
     * Layout resource id for the implementing page.
     */
    int getLayout();

    void success();

    /**
     * 默认实现的错误回调，未登录时关闭当前页面并回到首页
     * @param message
     */
    default void showErrorData(String message){
        // Toast and the pages need the main thread, so a background caller hands the call to it.
        if (!Util.isOnMainThread()) {
            new Handler(Looper.getMainLooper()).post(() -> showErrorData(message));
            return;
        }
        Toasty.error(MyApplication.mContext, message).show();
        // Only these exact strings count as logged out; any other message just shows the toast.
        if ("没有登录".equals(message) || "login timeout".equals(message) || "unLogin".equals(message)) {
            // A context that is no activity has no page to close.
            if (getContext()instanceof Activity) {
                ((Activity) getContext()).finish();
            }else if (getContext() instanceof FragmentActivity) {
                ((FragmentActivity) getContext()).onBackPressed();
            }
            Intent intent = new Intent(getContext(), MainActivity.class);
            // Starting from the application context requires NEW_TASK; CLEAR_TASK drops the old
            // pages so Back cannot return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MyApplication.mContext.startActivity(intent);
        }
    }


    /**
     * 回调实质为success {null}返回不符合预期
     */
    default void Fail() {
        Toasty.error(MyApplication.mContext, "服务器参数错误").show();
    }

    /**
     * 获取上下文
     */
    Context getContext();
}
