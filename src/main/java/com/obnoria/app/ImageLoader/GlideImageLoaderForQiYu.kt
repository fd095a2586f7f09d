/*
 * Adapts Glide to the UnicornImageLoader interface so the SDK can fetch its images through Glide.
 * loadImage decodes the URI into a Bitmap at the requested size, or at full size when either
 * dimension is not positive. It then hands the bitmap to the listener once Glide delivers it. The
 * context given to the constructor is the one Glide binds each request to.
 */
package com.obnoria.app.ImageLoader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

class GlideImageLoaderForQiYu(context: Context) : UnicornImageLoader {
    var context: Context

    init {
        this.context = context
    }

    override fun loadImage(uri: String?, width: Int, height: Int, listener: ImageLoaderListener?) {
        var targetWidth = width
        var targetHeight = height
        // A zero or negative side, e.g. 0x300, sets both sides to SIZE_ORIGINAL so Glide decodes
        // at the image's own size rather than at a zero-sized target.
        if (targetWidth <= 0 || targetHeight <= 0) {
            targetHeight = Target.SIZE_ORIGINAL
            targetWidth = targetHeight
        }
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .into(object : CustomTarget<Bitmap>(targetWidth, targetHeight) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The listener is optional; with none, the decoded bitmap is dropped.
                    if (listener != null) {
                        listener.onLoadComplete(resource)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                }
            })

    }

    override fun loadImageSync(uri: String?, width: Int, height: Int): Bitmap? {
        return null
    }
}
