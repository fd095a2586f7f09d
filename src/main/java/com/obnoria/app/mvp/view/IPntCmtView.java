/*
 * Comment list callbacks: the presenter supplies the comment bean and its items, then reports
 * reply and like results together with the row position, and for replies the dialog.
 */
package com.obnoria.app.mvp.view;

import android.app.Dialog;
import android.view.View;

import com.obnoria.app.bean.PntCmtBean;

import java.util.List;

public interface IPntCmtView extends IJavaBaseView {

    //设置真正评论
    void setPntBean(PntCmtBean pntCmtBeans);

    //设置评论集合
    void setPntBeanList(List<PntCmtBean.ListBean> items);

    void setReply(Boolean success, int position, Dialog bottomDialog);

    //点赞结果接口回调
    void LikeResult(Boolean success, View quan_new_like, int position);

    void CancelLikeResult(Boolean success, View quan_new_like, int position);
}
