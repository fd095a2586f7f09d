/*
 * Lists material posts page by page, each with its text and a grid of photos, and helps the user
 * share one to WeChat Moments. onCreate builds the instruction text, wires the list and its
 * load-more hook, and asks the presenter for page 1. The presenter answers through
 * addMaterialList, which appends rows and advances pageNum. Tapping a row's download icon shows
 * the loading dialog and has the presenter download that row's photos. It then copies the title
 * and description to the clipboard and opens a bottom sheet with the steps and a button that opens
 * WeChat.
 */
package com.obnoria.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.obnoria.app.IdownPhoto;
import com.obnoria.app.MyApplication;
import com.obnoria.app.R;
import com.obnoria.app.bean.MaterialCenterBean;
import com.obnoria.app.mvp.presenter.MaterialCenterPresenter;
import com.obnoria.app.mvp.view.IMaterialCenterView;
import com.obnoria.app.utilsKtx.BaseUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MaterialCenterActivity extends BaseJavaActivity<IMaterialCenterView,MaterialCenterPresenter> implements IMaterialCenterView {

    private QMUITopBar mQMUITopBar;
    private RecyclerView mRecyclerView;
    /**
     * Next page to request. Only addMaterialList advances it, and only after a full page of
     * pageSize rows.
     */
    private int pageNum=1;
    private final int pageSize=10;
    Adapter mAdapter;
    /**
     * Styled step text, built once in onCreate and reused by every bottom sheet.
     */
    private SpannableString mSpannableString;

    @Override
    protected MaterialCenterPresenter createPresenter(){
        return new MaterialCenterPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mQMUITopBar=findViewById(R.id.material_top);
        mRecyclerView=findViewById(R.id.rv_material_item);
        mSpannableString= new SpannableString("①打开微信\t\t\t②进入朋友圈点击右上角\t\n③上传图片及粘贴文案\t\t④点击右上角发表按钮");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_textcamera);
        // Draws the camera icon 10 px narrower and 10 px shorter than its natural size.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth()-10,drawable.getIntrinsicHeight()-10);
        // Offsets index the step string. ① is char 0, and three tabs put ② at 8. The ten
        // characters after ②, plus a tab and a newline, put ③ at 21 (0+8+13). ③'s nine characters
        // plus two tabs put ④ at 33 (0+8+12*2+1). Each span tints one circled number green.
        mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.yslp_new_green)),
                0,
                1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.yslp_new_green)),
                0+8,
                1+8,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.yslp_new_green)),
                0+8+13,
                1+8+13,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.yslp_new_green)),
                0+8+12*2+1,
                1+8+12*2+1,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // Index 8+11 = 19 is the tab right after step ②'s text, so the camera icon takes that
        // tab's place.
        mSpannableString.setSpan(new ImageSpan(drawable),
                0+8+11,
                1+8+11,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mQMUITopBar.setTitle("素材中心");
        BaseUtils.getStoragePermissions(this);
        mQMUITopBar.addLeftImageButton(
                R.drawable.iocn_fanhui,
                18
        ).setOnClickListener(v -> finish());
        mAdapter=new Adapter(R.layout.recycleview_material_item,new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Page 1 is requested before the load-more listener is set. Later requests use pageNum as
        // updated by addMaterialList.
        mPresenter.getMaterialCenterList(pageNum,pageSize);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the current pageNum. After a short page, loadMoreEnd has already
                // stopped these calls.
                mPresenter.getMaterialCenterList(pageNum,pageSize);
            }
        });
        // Fires only for views registered with addChildClickViewIds, that is, the download icon in
        // each row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            showLoading();
            List<MaterialCenterBean.PHOTOLISTBean> photolist = ((MaterialCenterBean.MaterialCenterList) mAdapter.getData().get(position)).getPHOTOLIST();
            mPresenter.downLoadPhoto(photolist, new IdownPhoto() {
                @Override
                public void finish() {
                    // Runs when the presenter reports the download done. It re-reads the row at
                    // position from the adapter data, so that row must still sit at that index.
                    BaseUtils.CopyToPasteboard(getContext(),((MaterialCenterBean.MaterialCenterList) mAdapter.getData().get(position)).getTITLE_MATERIAL()+"\n"+((MaterialCenterBean.MaterialCenterList) mAdapter.getData().get(position)).getDESCRIPTION());
                    showBottomDialog(position);
                }
            });
        });
    }
    /**
     * Builds a new bottom sheet on each call from the dialog layout and the shared step text.
     * Cancel dismisses it, and the WeChat button opens the WeChat app through the application's
     * WeChat API object.
     */
    final void showBottomDialog(int position){
        final BottomSheetDialog mBottomSheetDialog=new BottomSheetDialog(getContext());
        View mView=getLayoutInflater().inflate(R.layout.dialog_material_center,null);
        TextView mShowShardStep=mView.findViewById(R.id.tv_show_shardstep);
        mShowShardStep.setText(mSpannableString);
        mShowShardStep.setTextSize(15);
        mView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });
        mView.findViewById(R.id.btn_openWeChat).setOnClickListener(v -> {
            MyApplication.Companion.getMWeChatApi().openWXApp();
        });
        mBottomSheetDialog.setContentView(mView);
        mBottomSheetDialog.show();
    }
    @Override
    public void addMaterialList(MaterialCenterBean data) {
        //请求素材列表成功
        ArrayList<MaterialCenterBean.MaterialCenterList> materialCenterList = data.getMaterialCenterList();
        // A full page means more may follow. With pageSize 10, ten rows move pageNum from 1 to 2
        // and keep load-more open. Seven rows are still appended, but loadMoreEnd(true) stops
        // further paging.
        if (materialCenterList.size()==pageSize)
        {
            pageNum++;
            mAdapter.addData(materialCenterList);
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }else {
            mAdapter.addData(materialCenterList);
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }



    @Override
    public void success() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_material_center;
    }

    /**
     * Row adapter. Implementing LoadMoreModule gives it the load-more module that onCreate uses.
     */
    class Adapter extends BaseQuickAdapter<MaterialCenterBean.MaterialCenterList, BaseViewHolder> implements LoadMoreModule {
        /**
         * Three thumbnails fit across: width is screen width / 3 minus 8 dp, height is 100 dp. For
         * example, a 1080 px screen at density 3 gives 360 - 24 = 336 px wide and 300 px high.
         */
        int ImageWidth=(QMUIDisplayHelper.getScreenWidth(MaterialCenterActivity.this)/3-QMUIDisplayHelper.dp2px(MaterialCenterActivity.this,8));
        int ImageHight=QMUIDisplayHelper.dp2px(MaterialCenterActivity.this,100);
        Adapter(int layoutResId, @Nullable List<MaterialCenterBean.MaterialCenterList> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.iv_downPhoto);
        }
        @SuppressLint("StaticFieldLeak")
        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, MaterialCenterBean.MaterialCenterList materialCenterList) {
            baseViewHolder
                    .setText(R.id.tv_materialName,materialCenterList.getTITLE())
                    .setText(R.id.tv_materialDate,materialCenterList.getCREATE_DT())
                    .setText(R.id.tv_materialTitle,materialCenterList.getTITLE_MATERIAL())
                    .setText(R.id.tv_materialContent,materialCenterList.getDESCRIPTION());
            GridLayout view = baseViewHolder.getView(R.id.grid_image);
            // Recycled rows still hold the previous row's images, so the grid is emptied before
            // this row's photos are added.
            view.removeAllViews();
            // From Android N each image gets an explicit grid size and 8 px margins. Below N,
            // images get only maximum sizes and default layout params. In both paths Glide decodes
            // each bitmap at the thumbnail size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                materialCenterList.getPHOTOLIST().iterator().forEachRemaining(new Consumer<MaterialCenterBean.PHOTOLISTBean>() {
                    @Override
                    public void accept(MaterialCenterBean.PHOTOLISTBean photolistBean) {
                        ImageView mImageView=new ImageView(getContext());
                        mImageView.setScaleType(ImageView.ScaleType.CENTER);
                        GridLayout.LayoutParams para=new GridLayout.LayoutParams();
                        para.width=ImageWidth;
                        para.height= ImageHight;
                        para.setMargins(8,8,8,8);
                        Glide.with(getContext())
                                .asBitmap()
                                .load(photolistBean.getURL())
                                .override(ImageWidth,ImageHight)
                                .into(mImageView);
                        view.addView(mImageView,para);
                    }
                });

            } else {
                for (MaterialCenterBean.PHOTOLISTBean photoBean : materialCenterList.getPHOTOLIST()) {
                    ImageView mImageView= new ImageView(getContext());
                    mImageView.setMaxHeight(ImageHight);
                    mImageView.setMaxWidth(ImageWidth);
                    Glide.with(getContext())
                            .asBitmap()
                            .load(photoBean.getURL())
                            .override(ImageWidth,ImageHight)
                            .into(mImageView);
                    view.addView(mImageView);
                }
            }
        }
    }
}
