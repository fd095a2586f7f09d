/*
 * Member point management view, filled from a MonthPointBean; showErrorData reports failures.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.MonthPointBean;
import com.obnoria.app.mvp.MyBaseView;

/*
会员管理点数
 */
public interface IPointDetails_ManagePointView extends MyBaseView {
    void setText(MonthPointBean monthPointBean);

    void showErrorData(String errorMsg);
}
