/*
 * View contract for editing the payout account; the presenter reports the outcome through
 * showResult.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.mvp.MyBaseView;

/**
 * 修改收款账户页面
 */
public interface IAddBankCardView extends MyBaseView {
    void showResult(Boolean success);
}
