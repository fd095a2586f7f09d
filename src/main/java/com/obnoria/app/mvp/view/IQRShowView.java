/*
 * QR code view: it receives the code image URL and the background choices, and getFail is its
 * failure callback.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.QRBackgroundBean;

import java.util.List;

/**
 * 二维码视图
 */
public interface IQRShowView extends IJavaBaseView {

    void setImage(String url);//展示二维码

    void addQRBackGroundList(List<QRBackgroundBean> qrBackgroundBeans);

    void getFail();
}
