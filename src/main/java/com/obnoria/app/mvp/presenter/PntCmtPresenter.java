/*
 * Declares comment actions for `IPntCmtView`: listing, paging a single comment, liking, unliking
 * and sending. Every method body is empty, so each call returns without a request or a view
 * update.
 */
package com.obnoria.app.mvp.presenter;

import android.app.Dialog;
import android.view.View;

import com.obnoria.app.bean.SendReplyBean;
import com.obnoria.app.mvp.view.IPntCmtView;

public class PntCmtPresenter extends BaseJavaPresenter<IPntCmtView> {

    public void getCmtList(String cmtId, String key, String maxTime) {

    }

    public void setPntCmtLike(String cmtId, View likeView, int position) {

    }

    public void sendCmt(SendReplyBean mSendReplyBean, int position, Dialog mDialog) {

    }

    public void getSingleCmtList(String cmtId, String cmtPgCnt) {

    }

    public void setCancelCmtLike(String cmtId, View likeView, int position) {
    }

}
