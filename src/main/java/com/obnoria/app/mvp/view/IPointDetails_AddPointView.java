/*
 * Recharge view: it receives the list of top-up amounts and the recharge result value, and
 * declares its own showErrorData for failures.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.PointdetailAddMoenyBean;
import com.obnoria.app.mvp.MyBaseView;

import java.util.List;

public interface IPointDetails_AddPointView extends MyBaseView {
    void addMoneyList(List<PointdetailAddMoenyBean.PointdetailAddMoenyItem> items);

    void setAddPointText(Float pointRechargeResult);

    void showErrorData(String errorMsg);
}
