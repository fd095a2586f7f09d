/*
 * Static helpers for pages: a login-message check, saving a bitmap as a JPEG and registering it
 * with the media scanner, copying text to the clipboard, asking for storage permission with
 * fallback dialogs, hiding the system bars, and sizing a drawable for a SuperTextView. No method
 * calls another; each one takes the Context it needs from the caller. The permission helper and
 * the dialogs expect that Context to be an activity.
 */
package com.obnoria.app.utilsKtx;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.allen.library.SuperTextView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 这里位一些工具类
 */
public class BaseUtils {
    public static final char TOP = 't';
    public static final char LEFT = 'l';
    public static final char RIGHT = 'r';
    public static final char BOTTOM = 'b';
    private static IWXAPI mIWXAPI;

    private static int ChoosePosition;

    /**
     * Returns false only when the message is exactly "unLogin" or "login timeout"; null, any other
     * text and also "没有登录" give true, so true means neither of those two strings matched.
     */
    public static boolean isTokenBeOverdue(String string) {
        if (string != null && (string.equals("unLogin") || "login timeout".equals(string))) {
            Logger.d("没有登录，或者退出登录");
            return false;
        } else {
            return true;
        }

    }
    /**
     * 保存图片在本地
     * @param bitmap
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap,ISaveImage iSaveImage) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "yslp");
        // mkdir creates only this one folder; if it fails, opening the stream below throws an
        // IOException and the method returns early.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names come from the current time in milliseconds, so two saves within the same
        // millisecond write the same file and the second overwrites the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. compress gives false when a write fails.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!written) throw new IOException("image not written");
        } catch (IOException e) {
            // Nothing was saved: no gallery scan and no notice.
            e.printStackTrace();
            return;
        }

        // 最后通知图库更新
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"},
                new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                        // Runs once the scan finishes; iSaveImage may be null, and then the save
                        // completes without any notice.
                        if (iSaveImage!=null)
                        iSaveImage.SuccessToasty();
                    }
                });

    }

    /**
     * 复制文本到剪切板
     * @param text
     */
    public static void CopyToPasteboard(Context context,String text) {
        ClipboardManager myClipboard;
        // getSystemService may return null; the check below then skips both the copy and the
        // toast.
        myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        // The label "Label" only describes the clip; pasting uses the text.
        myClip = ClipData.newPlainText("Label",text );
        if (myClipboard!=null)
        {
            myClipboard.setPrimaryClip(myClip);

            Toasty.info(context,"粘贴成功").show();

        }
    }

    /**
     * 获取存储权限
     */
    public static void getStoragePermissions(Context context) {
        // Below Android 6.0 permissions are granted at install, so nothing is asked; the method
        // also returns at once when write access is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!XXPermissions.isHasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Precondition: context must be a FragmentActivity here and an AppCompatActivity
                // in the dialog below, or these casts throw ClassCastException.
                XXPermissions.with(((FragmentActivity) context))
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // Called when at least part of the request is granted; with isAll
                                // false, a dialog sends the user to settings or, on cancel, closes
                                // the page.
                                if (!isAll) {
                                    MessageDialog.build((AppCompatActivity) context)
                                            .setMessage("该权限用于储存图片，请允许")
                                            .setOkButton("确定", (baseDialog, v) -> {
                                                XXPermissions.gotoPermissionSettings(context);
                                                baseDialog.doDismiss();
                                                return false;
                                            }).setCancelButton("取消", (baseDialog, v) -> {
                                        ((AppCompatActivity) context).finish();
                                        return false;
                                    }).show();
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // quick true means the denial is permanent; a plain denial does
                                // nothing, so the page stays open without the permission.
                                if (quick) {
                                    //被永久拒绝授权，请手动授予储存权限
                                    Toasty.error(context, "储存权限被永久拒绝，请去设置里进行授权").show();

                                    // A permanent denial gets both the error toast and this
                                    // dialog: 好的 opens app settings, and 下一次 closes the page.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("开启权限引导");
                                    builder.setMessage("被您永久禁用的权限为应用必要权限，是否需要引导您去手动开启权限呢？");
                                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //打开权限设置页
                                            XXPermissions.gotoPermissionSettings(context);
                                        }
                                    });
                                    builder.setNegativeButton("下一次", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 关闭页面
                                            ((FragmentActivity) context).finish();
                                        }
                                    });
                                    builder.show();
                                }

                            }
                        });

            }
        }
    }

    /**
     * 隐藏状态栏方法体
     * @param decorView
     */
    public static void hideStatus(View decorView) {
        // setSystemUiVisibility replaces earlier flags rather than adding to them; without an
        // immersive flag the system shows the navigation bar again on the next touch.
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
    }
    /**
     * 设置按钮背景图片
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setSuperCheckDrawable(Context context,SuperTextView view, int width, int height, Drawable drawable) {
        // width and height are in dp; at density 2.0, width = 24 gives 48 px. Bounds start at the origin.
        drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(context, width), QMUIDisplayHelper.dp2px(context,height));
        // The bounds set above fix the drawn size, so they must be in place before the drawable
        // goes to the view.
        view.setCbBackground(drawable);
    }
}
