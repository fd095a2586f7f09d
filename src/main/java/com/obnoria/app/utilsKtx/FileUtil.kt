package com.obnoria.app.utilsKtx

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtil {
    interface OnDownloadProgressListener {
        fun onDownloadProgress(progress: Int)
        fun onDownloadFinish()
        fun onDownloadFailed()
    }

    @Throws(IOException::class)
    fun writeFile(
        inputStream: InputStream,
        path: String,
        size: Long,
        listener: OnDownloadProgressListener
    ) {
        // Any existing file is deleted and recreated, so the output always starts empty rather
        // than appending to old content.
        val file = File(path)
        if (file.exists())
            file.delete()
        file.createNewFile()
        val fileOutputStream = FileOutputStream(file)
        val bufferedInputStream = BufferedInputStream(inputStream)

        val buffer = ByteArray(1024)
        var length = 0
        var written = 0L
        // Kotlin assignments are not expressions, so the lambda stores the count and returns it;
        // read gives -1 at end of stream. The streams are closed even when a read or write fails.
        try {
            while ({ length = bufferedInputStream.read(buffer);length }() != -1) {
                // Only the bytes actually read are written, since the last read may fill less than
                // 1024.
                fileOutputStream.write(buffer, 0, length)
                written += length
                // Finish and failure reach the listener from the caller's subscriber.
                listener.onDownloadProgress((written * 100 / size).toInt())
            }
        } finally {
            bufferedInputStream.close()
            inputStream.close()
            fileOutputStream.close()
        }


    }

}
