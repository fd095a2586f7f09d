/*
 * Callbacks for the review page: the presenter supplies the order, upload progress and the
 * returned image URL or list, then whether the review was sent and whether submission succeeded.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.orderListItem;
import com.obnoria.app.bean.updateImgBackInformationBean;
import com.obnoria.app.mvp.MyBaseView;

import java.util.List;

public interface IAddEvaluateView extends MyBaseView {
    //显示评论是否发送
    void setSendResult(Boolean sent);

    //订单详情实体
    void setOrderList(orderListItem datasItem);

    //显示上传图片返回结果
    void setSingleImage(String imgUrl);

    //显示上传进度
    void showProgress(int percentNumber);

    //显示图片列表集合
    void setUploadedPictureList(List<updateImgBackInformationBean> updateImgBackInformation);

    //显示提交结果
    void showCmtResult(boolean success);
}
