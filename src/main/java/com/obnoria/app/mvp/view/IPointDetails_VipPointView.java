/*
 * Member points view; the presenter passes in the points bean for display.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.Vip_Pointdetail_Points;
import com.obnoria.app.mvp.MyBaseView;

/*
会员点数
 */
public interface IPointDetails_VipPointView extends MyBaseView {
    void setPointText(Vip_Pointdetail_Points points);
}
