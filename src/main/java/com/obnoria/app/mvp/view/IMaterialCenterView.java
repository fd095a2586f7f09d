package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.MaterialCenterBean;

/**
 * 素材视图
 */
public interface IMaterialCenterView extends IJavaBaseView {

    //显示素材集合
    void addMaterialList(MaterialCenterBean materialCenterBean);
}
