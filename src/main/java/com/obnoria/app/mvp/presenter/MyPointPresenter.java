/*
 * Ties `MyBasePresenter` to `IMyPointView` and adds a `getPoint` method with an empty body.
 */
package com.obnoria.app.mvp.presenter;

import com.obnoria.app.mvp.MyBasePresenter;
import com.obnoria.app.mvp.view.IMyPointView;

public class MyPointPresenter extends MyBasePresenter<IMyPointView> {
public void  getPoint(){

}
}
