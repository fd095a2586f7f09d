/*
 * Loads pages of material-center items and saves a list of photos to the device gallery. Both
 * methods send their work to an io thread, deliver results on the main thread, and register the
 * subscription with the base presenter so `detachView` cancels it. `getMaterialCenterList` passes
 * each page to the view, or passes its error text. `downLoadPhoto` resets `loadCount` and fetches
 * each photo URL as a bitmap with Glide. It saves each bitmap, then calls `idownPhoto.finish` once
 * the whole list has been handled.
 */
package com.obnoria.app.mvp.presenter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.lc.basemvp.NetworkResult;
import com.obnoria.app.IdownPhoto;
import com.obnoria.app.bean.MaterialCenterBean;
import com.obnoria.app.http.HttpHelp;
import com.obnoria.app.mvp.view.IMaterialCenterView;
import com.obnoria.app.utilsKtx.BaseUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MaterialCenterPresenter extends BaseJavaPresenter<IMaterialCenterView> {
    /**
     * Counts photos whose fetch has started in the current downLoadPhoto run, not photos saved.
     */
    private int loadCount = 0;

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void getMaterialCenterList(int lastid, int page) {
        HttpHelp.INSTANCE.build().getMaterialCenter(lastid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetworkResult<MaterialCenterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(NetworkResult<MaterialCenterBean> networkResult) {
                        // Error data takes precedence; the list reaches addMaterialList only when
                        // no error is present.
                        if (networkResult.getErrorData() != null) {
                            mView.showErrorData(networkResult.getErrorData());
                        } else {
                            mView.addMaterialList(networkResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives the throwable's message, which can be null.
                        mView.showErrorData(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void downLoadPhoto(List<MaterialCenterBean.PHOTOLISTBean> list, IdownPhoto idownPhoto) {
        // The counter is reset before the stream starts so a new download run counts from zero.
        this.setLoadCount(0);
        Observable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .map(new Function<MaterialCenterBean.PHOTOLISTBean, Bitmap>() {
                    @Override
                    public Bitmap apply(MaterialCenterBean.PHOTOLISTBean photo) throws Exception {
                        // ++loadCount increments the field and setLoadCount stores that same
                        // value; for three photos it reads 1, 2, 3 as each fetch begins.
                        setLoadCount(++loadCount);
                        // submit().get() blocks the io thread until the bitmap loads, and map
                        // handles one item at a time, so the photos are fetched one after another.
                        return Glide
                                .with(getContext())
                                .asBitmap()
                                .load(photo.getURL())
                                .submit().get();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        BaseUtils.saveImageToGallery(getContext(), bitmap, null);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs only after every photo in the list has been fetched and saved.
                        idownPhoto.finish();
                    }
                });
    }

}
