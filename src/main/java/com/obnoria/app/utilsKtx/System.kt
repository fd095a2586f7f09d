/*
 * Clipboard copy with a toast, and a device identifier that is read from Settings once, cached in
 * MMKV and returned as an MD5 hex string.
 */
package com.obnoria.app.utilsKtx

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import com.tencent.mmkv.MMKV
import es.dmoral.toasty.Toasty
import java.util.UUID

/**
 * Unlike Context.copy below, this casts the clipboard service with no null check before setting
 * the clip.
 */
fun CopyToPasteboard(context: Context, data: String?) {
    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("Label", data)
    manager.setPrimaryClip(clipData)
    Toasty.info(context, "粘贴成功").show()
}

fun Context.copy(msg: String) {
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clipData = ClipData.newPlainText("Label", msg)
    if (manager != null) {
        manager.setPrimaryClip(clipData)
        Toasty.info(this, "粘贴成功").show()
    }
}

@SuppressLint("HardwareIds")
fun Context.getAndroidID(): String {
    val kv = MMKV.defaultMMKV()
    var androidId: String
    // After the first call stores the raw ID under the MMKV key, later calls read it from there
    // and skip the Settings lookup.
    if (kv.containsKey("deviceId")) {
        androidId = kv.decodeString("deviceId")
    } else {
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        kv.encode("deviceId", androidId)
    }

    // When the stored ID equals this fixed value, a name-based UUID built from fixed inputs is
    // hashed instead, so every call still returns the same string.
    return if ("9774d56d682e549c" == androidId) {
        getDeviceUUID("kappk", "01").run {
            encryptMD5ToString(this)
        }
    } else {
        encryptMD5ToString(androidId)
    }


}

/**
 * An empty id gives a new random UUID on each call, while any other id always gives the same
 * name-based UUID, prefixed and without dashes.
 */
fun getDeviceUUID(prefix: String, id: String): String {
    return if (id == "") {
        prefix + UUID.randomUUID().toString().replace("-", "")
    } else {
        prefix + UUID.nameUUIDFromBytes(id.toByteArray()).toString().replace("-", "")
    }

}

/** Upper-case hex MD5 of the string's UTF-8 bytes. */
fun encryptMD5ToString(data: String): String =
    java.security.MessageDigest.getInstance("MD5").digest(data.toByteArray())
        .joinToString("") { "%02X".format(it) }
