/*
 * View for user certification; the presenter hands it a URL through gotoUrl.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.mvp.MyBaseView;

public interface IApplyUserCertificationView extends MyBaseView {
    void gotoUrl(String url);
}
