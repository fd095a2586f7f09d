/*
 * Collects small extensions and helpers shared by views and activities: reading styled attributes,
 * checking phone numbers, attaching click handlers, launching activities, setting up QMUI top bars
 * and writing a bitmap to external storage. Each helper stands alone, and none keeps state between
 * calls.
 */
package com.obnoria.app

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 获取自定义属性的值
 */
inline fun Context.getAttributes(
    set: AttributeSet?,
    attrs: IntArray,
    block: (TypedArray) -> Unit
) {
    // The TypedArray is recycled as soon as block returns, so block must not keep it for later
    // use.
    this.obtainStyledAttributes(set, attrs).also { block(it) }.recycle()
}

/**
 * 验证是否是合法的中国大陆手机号码
 */
fun String.isMobile(): Boolean {
    // 支持 +86、0086 或无前缀，要求为 11 位号码且首位为 1
    val pattern = Regex("^(?:(?:\\+|00)86)?1\\d{10}$")
    // matches requires the whole string to fit. "13800138000", "+8613800138000" and
    // "008613800138000" pass, while "23800138000" and any 12-digit number fail.
    return pattern.matches(this)
}


fun Button.onclick(block: View.() -> Unit) {
    this.setOnClickListener { block(it) }
}

fun View.setClick(block: View.() -> Unit) {
    this.setOnClickListener(block)
}

/**
 * T is the activity class to open, and block fills in extras or flags before startActivity, e.g.
 * start<LoginActivity> { putExtra(...) }.
 */
inline fun <reified T> Context.start(block: Intent.() -> Unit) {
    Intent(this, T::class.java)
        .also { block(it) }
        .also { startActivity(it) }
}


/**
 * Left views are cleared first, so calling init again leaves a single left button instead of a
 * stack; the colour is read through MyApplication.mContext, not the bar's own context.
 */
fun QMUITopBar.init(title: String, leftDrawable: Int = R.drawable.iocn_fanhui, block: View.() -> Unit) {
    this.visibility = View.VISIBLE
    this.removeAllLeftViews()
    this.setTitle(title)
    this.setBackgroundColor(ContextCompat.getColor(MyApplication.mContext, R.color.white))
    this.addLeftImageButton( leftDrawable, 2).setOnClickListener { view ->
        block(view)
    }
}

fun QMUITopBarLayout.init(title: String, block: View.() -> Unit) {
    this.setTitle(title)
    this.visibility = View.VISIBLE
    this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
    this.addLeftImageButton( R.drawable.iocn_fanhui, 2).setOnClickListener { view ->
        block(view)
    }
}

/**
 * 保存图片，文件名为当前时间戳
 */
fun saveImageToGallery(context: Context, bmp: Bitmap) {
    // 首先保存图片
    var storePath =
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED, true)) Environment.getExternalStorageDirectory().absolutePath else "/mnt/sdcard"
    val appDir = File("$storePath/yslp/") //在根目录下面新建一个名为yslp的目录
    if (!appDir.exists()) {
        appDir.mkdir()
    }
    // A millisecond timestamp name keeps each save a separate file unless two saves fall in the
    // same millisecond.
    val fileName: String = "${System.currentTimeMillis()}.png"
    val file = File(appDir, fileName)
    try {
        if (!file.exists()) {
            file.createNewFile()
        }
        val fos = FileOutputStream(file)
        // compress gives false when a write fails.
        val written = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        // The stream is closed before this check, so it is released even when compress reports
        // failure, and the throw routes that case into the same catch.
        if (!written) throw IOException("image not written")
    } catch (e: IOException) {
        // Nothing was saved: no scan and no "saved" notice.
        e.printStackTrace()
        return
    }
// 最后通知图库更新
    val uri = Uri.fromFile(file)
    // The scanner broadcast asks the media store to index the new file so it shows in the gallery.
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

    Toast.makeText(context, "已保存到本地相册", Toast.LENGTH_LONG).show()
}
