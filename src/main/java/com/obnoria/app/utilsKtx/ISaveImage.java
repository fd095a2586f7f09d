/*
 * Callback that saveImageToGallery calls once the saved image has been scanned.
 */
package com.obnoria.app.utilsKtx;

/**
 * 保存图片需要一个回调
 */
public interface ISaveImage {
    void SuccessToasty();//保存成功
}
