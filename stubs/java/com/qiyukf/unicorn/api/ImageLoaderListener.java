/*
 * Stand-in for the QiYu customer-service SDK (not served by any registry here; a plain stand-in
 * for that service, which these machines do not reach): told when an image the SDK asked for has
 * loaded.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);
}
