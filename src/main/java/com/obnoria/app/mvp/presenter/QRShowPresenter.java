/*
 * Fetches the QR background choices, creates a QR code for a chosen background, and reloads the
 * current user's previous QR image. Each request is tied to the `MCONNO` from `UserInfo`. Each
 * runs on an io thread, reports on the main thread, and registers its subscription so `detachView`
 * cancels it. `getQrShowBackGround` starts two independent requests. One uses the caller's list
 * and the other refetches the backgrounds, so the view can receive `setImage` twice, in either
 * order.
 */
package com.obnoria.app.mvp.presenter;

import com.lc.basemvp.NetworkResult;
import com.obnoria.app.UserInfo;
import com.obnoria.app.bean.BeforeQRImageBean;
import com.obnoria.app.bean.CreateQrCode;
import com.obnoria.app.bean.QRBackgroundBean;
import com.obnoria.app.http.ApisSrvice;
import com.obnoria.app.http.HttpHelp;
import com.obnoria.app.mvp.view.IQRShowView;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QRShowPresenter extends BaseJavaPresenter<IQRShowView> {
    /**
     * Built once when the presenter is created and shared by every request below.
     */
    private ApisSrvice mApiService = HttpHelp.INSTANCE.build();

    public void getQRPhotoList() {

        mApiService.getQRBackImg().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<List<QRBackgroundBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(NetworkResult<List<QRBackgroundBean>> listNetworkResult) {
                        // The data goes to the view without checking error data, so it can be
                        // null.
                        mView.addQRBackGroundList(listNetworkResult.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.Fail();

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * position indexes mQrPhotoListBeans; an out-of-range value throws here, before any request is
     * sent.
     */
    public void getQrShowBackGround(int position, List<QRBackgroundBean> mQrPhotoListBeans) {
        // Requires a logged-in user: getSUserInfo() must return non-null before the request is
        // built.
        mApiService.createQrCode(UserInfo.INSTANCE.getSUserInfo().getMCONNO(), mQrPhotoListBeans.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<CreateQrCode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(NetworkResult<CreateQrCode> createQrCode) {
                        // A response without data is dropped silently; when data exists,
                        // getQrcode() is assumed non-null.
                        if (createQrCode.getData() != null) {
                            mView.setImage(createQrCode.getData().getQrcode().getCODE_URL());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Transport failures of this request report through Fail, while the
                        // chained request below reports through getFail.
                        mView.Fail();

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // The second request refetches the background list and creates a code for the entry at the
        // same position in the server's list, which may differ from the caller's list.
        mApiService.getQRBackImg()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<NetworkResult<List<QRBackgroundBean>>, ObservableSource<NetworkResult<CreateQrCode>>>() {

                    @Override
                    public ObservableSource<NetworkResult<CreateQrCode>> apply(NetworkResult<List<QRBackgroundBean>> listNetworkResult) throws Exception {
                        // An out-of-range position or null data throws inside flatMap, which
                        // reaches onError and calls getFail.
                        QRBackgroundBean mQRBackgroundBean = listNetworkResult.getData().get(position);
                        return mApiService.createQrCode(UserInfo.INSTANCE.getSUserInfo().getMCONNO(), mQRBackgroundBean.getId());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<CreateQrCode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(NetworkResult<CreateQrCode> createQrCode) {
                        if (createQrCode.getData() != null) {
                            mView.setImage(createQrCode.getData().getQrcode().getCODE_URL());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.getFail();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getBeforeBackGround() {
        // The user number is read when the request is built, on the calling thread.
        mApiService.getBeforeImage(UserInfo.INSTANCE.getSUserInfo().getMCONNO())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<BeforeQRImageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(NetworkResult<BeforeQRImageBean> beforeQRImageBeanNetworkResult) {
                        // Error data takes precedence; without it, success() is called even when
                        // no previous QR code exists.
                        if (beforeQRImageBeanNetworkResult.getErrorData() != null) {
                            mView.showErrorData(beforeQRImageBeanNetworkResult.getErrorData());
                        } else {
                            mView.success();
                            // getData() is assumed non-null here, and setImage is called only when
                            // a previous QR code is present.
                            if (beforeQRImageBeanNetworkResult.getData().getQrcode() != null) {
                                mView.setImage(beforeQRImageBeanNetworkResult.getData().getQrcode().getCODE_URL());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
