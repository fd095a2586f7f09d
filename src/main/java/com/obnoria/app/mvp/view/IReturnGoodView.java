/*
 * Return request view: it shows the order detail, then whether the return submission succeeded.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.orderListItem;
import com.obnoria.app.mvp.MyBaseView;

public interface IReturnGoodView extends MyBaseView {
    //订单详情实体
    void setOrderList(orderListItem datasItem);
    //提交结果
    void showReturnResult(boolean returnResult);
}
