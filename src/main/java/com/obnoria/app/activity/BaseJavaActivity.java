/*
 * Base for screens that pair an activity with a presenter of type T and a view interface V.
 * onCreate fixes portrait orientation, inflates the layout from getLayout, creates and attaches
 * the presenter, styles a white light status bar and registers the activity in the shared list.
 * onDestroy detaches the presenter and unregisters the activity. Subclasses provide
 * createPresenter and getLayout, and call super.onCreate before they touch mPresenter.
 */
package com.obnoria.app.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.kongzue.dialog.v3.WaitDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.obnoria.app.mvp.presenter.BaseJavaPresenter;
import com.obnoria.app.mvp.view.IJavaBaseView;

import java.util.ArrayList;

public abstract class BaseJavaActivity<V extends IJavaBaseView,T extends BaseJavaPresenter<V>> extends AppCompatActivity implements IJavaBaseView, View.OnClickListener {
    protected  T mPresenter;
    /**
     * One list shared by every instance. onCreate adds this activity to it and onDestroy removes
     * it.
     */
    protected static ArrayList<FragmentActivity> mFragmentActivities= new ArrayList<FragmentActivity>();

    protected abstract T createPresenter();
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setContentView runs before the presenter exists, so getLayout cannot rely on mPresenter.
        setContentView(getLayout());
        if (mPresenter == null) {
            mPresenter=createPresenter();
        }
        // The unchecked cast assumes the subclass implements V. Attaching here lets presenter
        // callbacks reach the screen from the first request onward.
        mPresenter.attachView((V) this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getColor(android.R.color.white));
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        addActivity(this);
    }

    public void showLoading() {
        WaitDialog.show(this,"");
        // Schedules the wait dialog to close after 12000 ms even if hideShowLoading is never
        // called.
        WaitDialog.dismiss(12000);
    }

    public void hideShowLoading() {
        WaitDialog.dismiss();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter!= null) {
            mPresenter.detachView();
        }
        mFragmentActivities.remove(this);
    }
    public void addActivity(FragmentActivity activity) {
        if (!mFragmentActivities.contains(activity)) {
            mFragmentActivities.add(activity);
        }
    }
    // 将所有的Activity关闭
    public void finishAllActivity() {
        // Calls finish on every registered activity. Each entry leaves the list later, in that
        // activity's own onDestroy.
        for (FragmentActivity activity : mFragmentActivities) {
            activity.finish();
        }
    }
}
