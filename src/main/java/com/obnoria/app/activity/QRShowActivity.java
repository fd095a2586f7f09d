/*
 * Shows a background image for a QR invitation screen, lets the user pick another from a looping
 * horizontal carousel in a bottom sheet, and offers to save the shown image on a long press.
 * onCreate shows the URL cached in a static MMKV store, or otherwise asks the presenter for the
 * previous background, and it always asks for the list of choices. The presenter answers through
 * the IQRShowView callbacks: addQRBackGroundList fills imageUrls, which changeImage needs before
 * it opens the sheet, and setImage displays a URL and caches it for the next launch.
 */
package com.obnoria.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mmkv.MMKV;
import com.obnoria.app.R;
import com.obnoria.app.bean.QRBackgroundBean;
import com.obnoria.app.mvp.presenter.QRShowPresenter;
import com.obnoria.app.mvp.view.IQRShowView;
import com.obnoria.app.utilsKtx.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class QRShowActivity extends BaseJavaActivity<IQRShowView, QRShowPresenter> implements IQRShowView {
    /**
     * Key under which setImage stores the last shown background URL; whether the store holds it at
     * onCreate decides whether the presenter is asked for a background.
     */
    public static final String KEY_BACKGROUND_URL = "com.ys.photolist";
    /**
     * URLs in the same order as backgroundBeanList, so one index addresses both; this list object
     * is handed to AutoPollAdapter, so the carousel reads it directly.
     */
    private List<String> imageUrls = new ArrayList<>(50);
    QMUITopBar mQMUITopBar;
    private QMUIRoundButton mUpdateQrCode;
    ImageView mImageView;
    /**
     * True until the first confirm in the picker, so that first confirm reaches the presenter even
     * when the index is unchanged.
     */
    private boolean isFirst = true;
    /**
     * Real index into imageUrls of the selected background; carousel taps set it, and the preview
     * and the confirm button read it.
     */
    private int mCurrentPosition = 0;

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }


    /**
     * Value of mCurrentPosition when the sheet opened; the confirm button compares against it to
     * skip a request when nothing changed.
     */
    private int mOpenPosition;
    /**
     * Refers to a view of the most recently opened sheet, because changeImage inflates a new
     * layout on every call; the carousel click handler scrolls and previews through these fields.
     */
    private RecyclerView mShowAllBackGroundList;
    /**
     * Kept whole so the presenter receives it alongside the chosen index on confirm.
     */
    private List<QRBackgroundBean> backgroundBeanList;
    private ImageView QRBgPicSelect;

    public final static String MMKV_ID = "sdfsdfsd";
    /**
     * A single static store shared by all instances of this activity, opened under MMKV_ID.
     */
    private static final MMKV mMMKV = MMKV.mmkvWithID(MMKV_ID);

    @Override
    protected QRShowPresenter createPresenter() {
        return new QRShowPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragement_shard_invite_qr;
    }

    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mImageView = findViewById(R.id.iv_showBackGround);
        mQMUITopBar = findViewById(R.id.invite_Qr_Top);
        mUpdateQrCode = findViewById(R.id.btn_change_image);
        mQMUITopBar.setTitle("二维码邀请");
        BaseUtils.getStoragePermissions(this);
        mQMUITopBar.addLeftImageButton(R.drawable.iocn_fanhui, 5).setOnClickListener(v -> finish());
        // A cached URL is shown at once; asBitmap leaves a bitmap-backed drawable in mImageView,
        // which the save dialog's listener casts to BitmapDrawable.
        if(mMMKV.contains(KEY_BACKGROUND_URL)){
            String image = mMMKV.getString(KEY_BACKGROUND_URL,"");
            Glide.with(getContext()).asBitmap().load(image)
                    .into(mImageView);
        }else {
            showLoading();
            mPresenter.getBeforeBackGround();
        }
        mUpdateQrCode.setOnClickListener(v -> {
            changeImage();
        });
        // The choice list is requested on every creation, whatever the cached state; until
        // addQRBackGroundList fills imageUrls, the change button does nothing.
        showLoading();
        mPresenter.getQRPhotoList();
        initView();
    }

    /**
     * Bottom sheet that hosts the picker layout inflated in changeImage.
     */
    static class ChangeImageFragment extends BottomSheetDialog {
        ChangeImageFragment(@NonNull Context context) {
            super(context);
        }

        public ChangeImageFragment(@NonNull Context context, @StyleRes int theme) {
            super(context, theme);
        }

        protected ChangeImageFragment(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Nullable
        @Override
        public View onCreatePanelView(int featureId) {
            return super.onCreatePanelView(featureId);
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void show() {
            super.show();
            // A peek height equal to the screen height makes the sheet open at full height instead
            // of partly collapsed.
            BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet)).setPeekHeight
                    (QMUIDisplayHelper.getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Binds each URL to iv_show_back_alone through Glide; the constructor registers that view for
     * child clicks, so a child-click listener on the adapter receives taps on the image.
     */
    class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        //在构造方法中注册item中图片的子view点击id
        Adapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.iv_show_back_alone);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            ImageView imageView = holder.getView(R.id.iv_show_back_alone);
            Glide.with(getContext()).load(item).fitCenter().into(imageView);
        }
    }

    public void initView() {
        // A long press offers to save the image if write storage permission is granted, and
        // otherwise offers to request that permission again.
        mImageView.setOnLongClickListener(v -> {
            if (XXPermissions.isHasPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                MessageDialog.build(this)
                        .setMessage("是否要保存图片")
                        .setOkButton("确认", new SaveImageClickListener(this))
                        .show();
            } else {
                MessageDialog.build(this)
                        .setMessage("请赋予储存权限")
                        .setOkButton("确认", new StoragePermissionClickListener(this))
                        .show();
            }
            // Returning true consumes the long press, so it is not also handled as a click.
            return true;
        });
    }
    /**
     * Carousel adapter that reports Integer.MAX_VALUE items and folds each virtual position onto
     * mData with a modulo, so scrolling never reaches an end. mData must not be empty or the
     * modulo divides by zero; changeImage checks this before creating it.
     */
    class AutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private final Context mContext;
        private final List<String> mData;

        public AutoPollAdapter(Context context, List<String> data) {
            mContext = context;
            mData = data;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.just_imageview, parent, false);
            final BaseViewHolder holder = new BaseViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();


                    // Maps the virtual position to a real index, for example 1073741823 % 5 = 3
                    // with five images; imageUrls and mData are the same list here.
                    String image = imageUrls.get(position % mData.size());
                    mCurrentPosition = position % mData.size();
                    // The tapped item is scrolled to the screen centre, so the chosen image sits
                    // in the middle.
                    moveToCenter(v);
                    Glide.with(getContext())
                            .load(image)
                            .fitCenter()
                            .listener(new RequestListener<Drawable>() {
                                // Both callbacks return false, so Glide still sets the image or
                                // its error state on QRBgPicSelect itself.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                            })
                            .into(QRBgPicSelect);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Same modulo folding as the click handler: with five images, virtual position
            // 1073741818 binds image 3.
            String image = mData.get(position % mData.size());
            ImageView imageView = holder.getView(R.id.iv_show_back_alone);

            Glide.with(getContext()).load(image)
                    .fitCenter()
                    .into(imageView);
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }

        //滚动到中间
        private void moveToCenter(View view) {
            //计算view与屏幕中心点偏移量 并把view移动至中心点
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int width = view.getWidth();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenCenter = displayMetrics.widthPixels / 2;
            // Distance from the screen centre to the view's centre; on a 1080 px wide screen, a
            // 200 px view at x 700 gives 700 - 540 + 100 = 260, so the list scrolls 260 px and the
            // view's centre moves from 800 to 540.
            int dx = location[0] - screenCenter + width / 2;
            mShowAllBackGroundList.smoothScrollBy(dx, 0);
        }
    }

    /**
     * 选图加载
     */
    public void changeImage() {
        // Nothing to choose from before the background list has arrived (or when it failed).
        if (imageUrls.isEmpty()) {
            return;
        }
        mOpenPosition = mCurrentPosition; // 保存打开弹窗时的当前位置
        ChangeImageFragment changeImageFragment = new ChangeImageFragment(getContext());
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragement_qrshow_dialog, null, false);
        mShowAllBackGroundList = view.findViewById(R.id.rv_show_background);
        QRBgPicSelect = view.findViewById(R.id.iv_show_qr_alone);
        AutoPollAdapter autoPollAdapter = new AutoPollAdapter(this, imageUrls);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mShowAllBackGroundList.setLayoutManager(layoutManager);
        mShowAllBackGroundList.setAdapter(autoPollAdapter);
        int size = imageUrls.size();
        // Centres the virtual index in the Integer.MAX_VALUE range on a multiple of the list size,
        // so the item keeps its real index. With 5 images: 2147483647 / 5 / 2 * 5 = 1073741820,
        // and 1073741820 % 5 == 0. That leaves thousands of laps to scroll either way. The -2
        // makes the first slot two images before the current one, and it stays non-negative even
        // when mCurrentPosition is 0. imageUrls is non-empty here, so size is never 0.
        mShowAllBackGroundList.scrollToPosition(mCurrentPosition + Integer.MAX_VALUE / size / 2
                * size - 2);

        view.findViewById(R.id.btn_choiceFinish).setOnClickListener(v -> {
            // Only a changed choice or the very first confirm reaches the presenter; the sheet is
            // dismissed in every case.
            if (mOpenPosition != mCurrentPosition || isFirst) {
                if (isFirst) {
                    isFirst = false;
                }
                mPresenter.getQrShowBackGround(mCurrentPosition, backgroundBeanList);
            }
            changeImageFragment.dismiss();
        });
        // Previews the image at the current real index.
        Glide.with(getContext()).load(imageUrls.get(mCurrentPosition)).fitCenter().into(QRBgPicSelect);
        changeImageFragment.setContentView(view);
        // Context.getColor exists only from API 23, so below that level the sheet keeps its
        // default background.
        if(Build.VERSION.SDK_INT>=23) {
            View bottomSheet = changeImageFragment.getDelegate().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundColor(getColor(android.R.color.transparent));
        }
        changeImageFragment.show();


    }

    /**
     * 显示设置的二维码背景
     */
    @Override
    public void setImage(String imageUrl) {
        // A null URL skips the load and leaves the loading indicator as it is, but it is still
        // written to the store below.
        if (imageUrl != null) {
            showLoading();
            Glide.with(getContext())
                    .load(imageUrl)
                    .override(QMUIDisplayHelper.dp2px(getContext(), 280), QMUIDisplayHelper.dp2px(getContext(), 300))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The loading indicator is hidden on both success and failure;
                            // returning false lets Glide finish the display or error handling
                            // itself.
                            hideShowLoading();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideShowLoading();
                            return false;
                        }

                    })
                    .into(mImageView);
        }
        // Caching the URL lets the next onCreate show it directly without asking the presenter.
        mMMKV.encode(KEY_BACKGROUND_URL,imageUrl);
    }

    /**
     *
     * @param imageList 背景图片集合
     */
    @Override
    public void addQRBackGroundList(List<QRBackgroundBean> imageList) {
        this.backgroundBeanList = imageList;
        // Appends rather than replaces, so a second call adds its URLs after the existing ones
        // while backgroundBeanList holds only the new list.
        for (QRBackgroundBean model : imageList) {
            imageUrls.add(model.getCodeUrl());
        }
        // Ends the loading shown in onCreate before the list request.
        hideShowLoading();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context for Glide, the dialogs, the adapters and the
        // listener classes.
        return this;
    }


    @Override
    public void success() {

    }

    @Override
    public void getFail() {

    }

}
