/*
 * Builds and drives the app's home screen: a toolbar that fades in while scrolling, a category
 * grid, a rotating hot-search hint and a two-column RecyclerView of module banners and product
 * rows. HomePresenter fetches the data and calls back into the IHomeView methods here, which fill
 * views, publish look-and-feel values to the activity-scoped MainViewModel and persist
 * VIP/share/ad values in MMKV. initView wires listeners and the adapter, initData starts the first
 * loads, and onResume refreshes user data and checks the app version each time the screen returns.
 * The version check can lead to a mandatory update flow: permission request, APK download,
 * signature check, then the system installer.
 */
package com.obnoria.app.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.lc.basemvp.BaseFragment
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mmkv.MMKV
import com.obnoria.app.AdsInfo
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.Utils
import com.obnoria.app.setClick
import com.obnoria.app.activity.JoinVipActivity
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.MaterialCenterActivity
import com.obnoria.app.activity.PersonInformationActivity
import com.obnoria.app.activity.QRShowActivity
import com.obnoria.app.activity.SearchActivity
import com.obnoria.app.activity.SecondProductActivity
import com.obnoria.app.bean.CategoryBean
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.ImageType
import com.obnoria.app.bean.NewVipPriceBean
import com.obnoria.app.bean.UserLevelAndPointsInfoBean
import com.obnoria.app.bean.VipPriceBean
import com.obnoria.app.bean.VipShopData
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.customview.CompatNestedScrollView
import com.obnoria.app.mvp.presenter.HomePresenter
import com.obnoria.app.mvp.view.IHomeView
import com.obnoria.app.mvp.viewmodel.MainViewModel
import com.obnoria.app.utilsKtx.FileUtil
import com.obnoria.app.utilsKtx.copy
import com.obnoria.app.utilsKtx.dp2Px
import com.obnoria.app.utilsKtx.shareWeChat

import dev.utils.app.NotificationUtils

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.Serializable

/**
 * Acts as both the MVP view and the owner of HomeModuleAdapter, whose rows are produced by
 * addHomeModuleImage and rendered in convert.
 */
class HomeFragment : BaseFragment<IHomeView, HomePresenter>(), IHomeView, Serializable {
    /**
     * Scoped to MainActivity rather than to this fragment, so the toolbar bitmap, background URL,
     * theme color and position it carries are shared with the activity's other fragments. The cast
     * throws if the host is not a MainActivity.
     */
    private val mViewModel by lazy {
        ViewModelProvider(activity as MainActivity,
                ViewModelProvider.NewInstanceFactory())[MainViewModel::class.java]
    }
    private lateinit var topBg: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var cdHome: CardView
    /**
     * Left public; its visibility is read when opening a module page to pass the "is_vip" flag.
     */
    lateinit var ivJoinVIp: ImageView
    private lateinit var portrait: QMUIRadiusImageView
    private lateinit var tvHotSearch: TextView
    private lateinit var rvHome: RecyclerView
    private lateinit var nsHome: CompatNestedScrollView
    private var isRun = false
    /**
     * Cursor into hotSearchNames; it is reduced modulo the list size before each use, so it never
     * indexes past the end.
     */
    private var hotSearchIndex = 0

    override fun showDataError() {
        // Delegates explicitly to IHomeView's default implementation rather than to the
        // BaseFragment one.
        super<IHomeView>.showDataError()
    }

    override fun showError(errorData: String) {
        super<IHomeView>.showError(errorData)
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    private lateinit var srTop: SmartRefreshLayout
    /**
     * Rebuilds the category grid from scratch on each call, so repeated loads replace items
     * instead of appending them.
     */
    override fun addHomeImage(list: List<CategoryBean>) {
        val gridHomeCategories =
            requireView().findViewById<GridLayout>(R.id.grid_home_Categories)
        // Clearing first keeps a refresh (pull-to-refresh reloads categories) from duplicating
        // tiles.
        gridHomeCategories.removeAllViews()
        for (bean in list) {
            val categoryItem = layoutInflater.inflate(
                R.layout.item_home_topimageview,
                requireView().findViewById<GridLayout>(
                    R.id.grid_home_Categories
                ),
                false
            )
            val iv = categoryItem.findViewById<ImageView>(R.id.iv_home_top)
            val tvName = categoryItem.findViewById<TextView>(R.id.tv_home_top)

            tvName.text = bean.mCATEGORYNAME
            val layoutParams = GridLayout.LayoutParams()
            // Width 0 with a column spec weight of 1 makes every column take an equal share of the
            // grid width, whatever the column count.
            layoutParams.width = 0
            layoutParams.setGravity(Gravity.CENTER)
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            Glide.with(this).asDrawable().load(bean.mICONURL)
                .apply(Utils.glideOption)
                .override(QMUIDisplayHelper.dpToPx(52)).into(iv)
            gridHomeCategories.addView(categoryItem, layoutParams)
            // The VIP category also supplies the texts, image and id used elsewhere for VIP buying
            // and sharing; they are stored under the companion keys, and a later VIP entry
            // overwrites an earlier one.
            if (bean.mCATEGORYCODE == "VIP") {
                MMKV.defaultMMKV().encode(BUY_SHOP_VIP_TITLE, bean.mCATEGORYNAME)
                MMKV.defaultMMKV().encode(SHARE_NAME, bean.mCATEGORYNAME)
                MMKV.defaultMMKV().encode(SHARE_DESC, bean.mCATEGORYDESC)
                MMKV.defaultMMKV().encode(SHARE_PNG_URL, bean.mSHARE_URL)
                MMKV.defaultMMKV().encode(SHARE_ID, bean.mID)
            }

            categoryItem.setOnClickListener(CategoryClickListener(bean,this))
        }
    }

    /**
     * Flattens server modules into the adapter's row list: most modules become a header row plus a
     * product row of a chosen type. Example: a type-2 module with 5 products followed by a type-10
     * module with mLINKTYPE 1 yields [long_, scollor, activite_double]. Each item must have a
     * non-null mMODULE, and types 1 and 2 also need a non-null mPRODUCT, or the !! throws.
     */
    override fun addHomeModuleImage(list: List<HomeImageItemBean>) {
        // The pull-to-refresh spinner is stopped here, so it keeps spinning until module data
        // arrives.
        srTop.finishRefresh()
        for (item in list) {
            // Normalizes unknown module types to 2 by mutating the input items, so that every
            // module matches one of the branches below and produces at least one row.
            if (item.mMODULE!!.mMODULETYPE != 1 && item.mMODULE!!.mMODULETYPE != 2 && item.mMODULE!!.mMODULETYPE != 10 && item.mMODULE!!.mMODULETYPE != 11) {
                item.mMODULE!!.mMODULETYPE = 2
            }
        }
        val mList = mutableListOf<HomeImageItemBean>()

        for (index in list.indices) {
            // Type 10 is a banner only; mLINKTYPE 1 makes it a half-width tile (see the span
            // lookup in initView), anything else a full-width image.
            if (list[index].mMODULE!!.mMODULETYPE == 10) {
                if (list[index].mMODULE!!.mLINKTYPE == 1) {
                    mList.add(
                        HomeImageItemBean(
                            list[index].mMODULE,
                            null,
                            ImageType.activite_double.ordinal
                        )
                    )
                } else {
                    mList.add(
                        HomeImageItemBean(
                            list[index].mMODULE,
                            null,
                            ImageType.activity_single.ordinal
                        )
                    )
                }
            }
            if (list[index].mMODULE!!.mMODULETYPE == 1) {
                mList.add(
                    HomeImageItemBean(
                        list[index].mMODULE,
                        null,
                        ImageType.singleLong.ordinal
                    )
                )
                // Caps the products at mPNTNUM by dropping the surplus from the end. Example: 5
                // products with mPNTNUM 3 drop 2 and keep the first 3; with 2 products the whole
                // list is used.
                val shownProducts = if (list[index].mPRODUCT!!.size >= list[index].mMODULE!!.mPNTNUM) {
                    list[index].mPRODUCT!!.dropLast(list[index].mPRODUCT!!.size - list[index].mMODULE!!.mPNTNUM)
                } else {
                    list[index].mPRODUCT!!
                }
                mList.add(HomeImageItemBean(null, shownProducts, ImageType.product_long.ordinal))
            }
            if (list[index].mMODULE!!.mMODULETYPE == 2) {
                // The product count picks the layout: exactly 3 gives a fixed three-image row,
                // more than 3 a scrolling row, and fewer than 3 only the header with no product
                // row.
                if (list[index].mPRODUCT!!.size == 3) {
                    mList.add(HomeImageItemBean(list[index].mMODULE, null, ImageType.long_.ordinal))
                    mList.add(HomeImageItemBean(null, list[index].mPRODUCT, ImageType.fix.ordinal))
                }
                if (list[index].mPRODUCT!!.size > 3) {
                    mList.add(HomeImageItemBean(list[index].mMODULE, null, ImageType.long_.ordinal))
                    mList.add(
                        HomeImageItemBean(
                            null,
                            list[index].mPRODUCT,
                            ImageType.scollor.ordinal
                        )
                    )
                }
                if (list[index].mPRODUCT!!.size < 3) {
                    mList.add(HomeImageItemBean(list[index].mMODULE, null, ImageType.long_.ordinal))
                }
            }
            // Type 11 always adds a two-column product grid; a null mPRODUCT here is tolerated
            // because the grid binding uses ?.let.
            if (list[index].mMODULE!!.mMODULETYPE == 11) {
                mList.add(HomeImageItemBean(list[index].mMODULE, null, ImageType.long_.ordinal))
                mList.add(
                    HomeImageItemBean(
                        null,
                        list[index].mPRODUCT,
                        ImageType.grid_double.ordinal
                    )
                )
            }
        }
        // Replaces the whole data set; footers added in initView are kept by the adapter.
        mHomeAdapter.setNewInstance(mList)
    }

    /**
     * Every menu action requires a logged-in user and otherwise opens LoginActivity instead. The
     * method returns true for any item id, including ones not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_home_qr_code -> {
                if (UserInfo.isLogin()) {
                    mContext.startActivity(Intent(mContext, QRShowActivity::class.java))
                } else {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
            R.id.menu_home_share -> {
                if (UserInfo.isLogin()) {
                    // Opens the WeChat share sheet as a bottom-aligned custom dialog bound by
                    // ShareDialogBinder.
                    CustomDialog.show(
                        mContext as AppCompatActivity, R.layout.dialog_shard_wechat,
                        ShareDialogBinder(this)
                    )
                        .setAlign(CustomDialog.ALIGN.BOTTOM)
                } else {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
            R.id.menu_home_material -> {
                if (UserInfo.isLogin()) {
                    mContext.startActivity(Intent(mContext, MaterialCenterActivity::class.java))
                } else {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass call must come first: rootView is read with !! right after, so it throws
        // if the base class has not set it.
        super.onCreateView(inflater, container, savedInstanceState)
        portrait = rootView!!.findViewById(R.id.iv_home_head)
        srTop = rootView!!.findViewById(R.id.refresh_top)
        ivJoinVIp = (rootView!!.findViewById<ImageView>(R.id.iv_join_vip_float_ball))
        rvHome = rootView!!.findViewById(R.id.rv_home)
        nsHome = rootView!!.findViewById(R.id.ns_home)
        toolbar = rootView!!.findViewById(R.id.home_toolbar)
        cdHome = rootView!!.findViewById(R.id.cd_home)
        topBg = rootView!!.findViewById(R.id.imageView3)
        tvHotSearch = rootView!!.findViewById(R.id.tv_hot_search)
        // The current hint text is passed along so the search screen can use the hint shown at tap
        // time.
        rootView!!.findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            val intent = Intent(mContext, SearchActivity::class.java)
            intent.putExtra(HOT_SEARCH_NAME,tvHotSearch.text.toString())
            mContext.startActivity(intent)
        }
        return rootView
    }

    override fun setUserInfo(
        ysUserInfo: YsUserInfo,
        userLevelAndPointsInfoBean: UserLevelAndPointsInfoBean
    ) {
        // Loads the avatar at 33 dp and copies contact type (0 when absent) and VIP level into the
        // global UserInfo, where other screens can read them.
        if (ysUserInfo != null) {
            Glide.with(this).asDrawable().load(ysUserInfo.pIC)
                .override(QMUIDisplayHelper.dpToPx(33))
                .apply(Utils.glideOption).into(portrait)
            UserInfo.conType = ysUserInfo.cONTYPE ?: 0
            UserInfo.vipLevel = (userLevelAndPointsInfoBean.mLEVELNO)
        }
    }

    /**
     * Created lazily on first use and not cancelable, so the spinner stays until the download
     * callback dismisses it.
     */
    private val downloadDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle("正在下载")
            .setView(ProgressBar(requireContext()))
            .setCancelable(false)
            .create()
    }
    /**
     * Not cancelable and with no neutral choice: confirming starts the permission check and
     * download, and declining finishes the activity and ends the process, so the update cannot be
     * skipped.
     */
    private val newVersionDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle("提示")
            .setMessage("有新版本可用，是否立即升级？")
            .setPositiveButton("确定") { di: DialogInterface, i: Int ->
                checkStoragePermission()
            }
            .setNegativeButton("取消") { di: DialogInterface, i: Int ->
                activity?.finish()
                // Ends the whole process, not just this screen.
                System.exit(0)
            }
            .create()
    }

    /**
     * Compares the installed version code with the server's value. Below Android P the int
     * versionCode is widened to Long; from P on longVersionCode is used. Example: installed 41 and
     * server 42 show the dialog; 42 and 42 do nothing.
     */
    override fun checkVersion(version: Long) {
        val packageName = requireContext().packageName;
        val packageInfo = requireContext().packageManager.getPackageInfo(packageName, 0)
        val longVersionCode: Long = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            packageInfo.versionCode.toLong()
        } else {
            packageInfo.longVersionCode
        }
        if (longVersionCode < version) {
            // onResume runs this check every time, so the isShowing guard keeps a second resume
            // from showing the dialog twice.
            if (!newVersionDialog.isShowing) newVersionDialog.show()
        }
    }

    override fun applyToolbarBg(bitmap: Bitmap) {

        //设置顶部背景色
        val drawable = BitmapDrawable(resources, bitmap)
        // The new background takes over the current alpha so the scroll-driven fade state is kept
        // when the image changes.
        val alpha = toolbar.background.alpha
        drawable.alpha = alpha
        toolbar.background = drawable
        mViewModel.toolbarBitmap.value = bitmap
    }

    override fun applyBackground(url: String) {
        // An empty URL leaves both the image and the shared view-model value untouched.
        if (url.isEmpty()) {
            return
        }
        Glide.with(this).load(url).into(
            topBg
        )
        mViewModel.topBg.value = url
    }

    override fun applyThemeColor(color: String) {
        mViewModel.themeColor.value = color
    }

    override fun applyLogo(type: Int) {
        // Writes the logo type only when it differs from the stored value, where an absent value
        // counts as 0.
        val logoType = MMKV.defaultMMKV().decodeInt(LOGO_TYPE, 0)

        if (type == logoType) {
            return
        }

        MMKV.defaultMMKV().encode(LOGO_TYPE, type)
    }

    /**
     * Persists VIP shop values for other screens: the first SKU's sale price if any SKU exists,
     * the image URL if non-empty, and always the full data as JSON.
     */
    override fun getVipShop(data: VipShopData) {
        if (data.VIP_SKU.isNotEmpty()) {
            val price = data.VIP_SKU[0].SAL_PRICE
            MMKV.defaultMMKV().encode(KEY_VIP_SHOP_PRICE, price)
        }
        if (data.VIP_PNT.IMAGE5_URL.isNotEmpty()) {
            MMKV.defaultMMKV().encode(KEY_VIP_SHOP_URL, data.VIP_PNT.IMAGE5_URL)
        }
        MMKV.defaultMMKV().encode(KEY_VIP_SHOP_DATA, Gson().toJson(data))
    }

    override fun setTopDescription(description: String) {
        val topDes = rootView?.findViewById<TextView>(R.id.tv_top_des)
        topDes?.text = description
    }

    companion object {
        /**
         * Request code for the storage permission request; onRequestPermissionsResult matches on
         * it.
         */
        const val REQUEST_CODE = 123
        const val BUY_SHOP_VIP_TITLE = "buy_shop_vip_title"
        const val SHARE_NAME = "vip_share_name"
        const val SHARE_DESC = "vip_share_desc"
        const val SHARE_PNG_URL = "vip_share_png_url"
        const val SHARE_ID = "vip_share_id"
        const val LOGO_TYPE = "logo_type"
        const val KEY_VIP_SHOP_PRICE = "key_vip_shop_price"
        const val KEY_VIP_SHOP_DATA = "key_vip_shop_data"
        const val KEY_VIP_SHOP_URL = "key_vip_shop_url"
        const val KEY_VIP_URL = "key_vip_url"
        const val HOT_SEARCH_NAME = "hot_search_name"
    }

    /**
     * Created on first use; its no-argument Handler constructor binds it to the looper of the
     * calling thread. onDestroy touches it too, which creates it if the rotation never started.
     */
    private val handler by lazy {
        UpdateHotSearchHandler()
    }

    // Runs the callback attached to each posted message
    class UpdateHotSearchHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            msg.callback?.run()
        }
    }

    /**
     * Names are only appended, never cleared, so a second showHotSearch call adds its names to the
     * existing ones.
     */
    private val hotSearchNames = mutableListOf<String>()

    /**
     * Each call also starts its own delayed update chain via updateHotSearch.
     */
    override fun showHotSearch(name: String) {
        hotSearchNames.addAll(name.split(","))
        updateHotSearch()
    }

    private fun updateHotSearch() {
        // Passing a Runnable to Message.obtain sets it as the message callback, which the handler
        // runs when the delayed message is dispatched.
        val message = Message.obtain(handler, Runnable {
            if (hotSearchNames.size > 0) {
                // Wraps the index before reading. Example: with names [a, b, c] and index 3, it
                // becomes 0, "a" is shown and the index moves to 1.
                hotSearchIndex %= hotSearchNames.size
                tvHotSearch.text = hotSearchNames[hotSearchIndex]
                // Reschedules itself, so the hint changes every 3 seconds for as long as the list
                // is non-empty; the first name appears only after the first delay.
                hotSearchIndex++
                updateHotSearch()
            }
        })
        handler.sendMessageDelayed(message, 3000)
    }

    /**
     * Downloads at once if storage write access is already granted; otherwise the request result
     * is handled in onRequestPermissionsResult.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            downloadNewApp()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_CODE
            )
        }
    }

    /**
     * The APK goes into the app-specific external files directory; the !! throws if that directory
     * is unavailable. The progress dialog is dismissed on both success and failure.
     */
    private fun downloadNewApp() {
        downloadDialog.show()
        val downloadPath =
            "${requireContext().getExternalFilesDir(null)!!.absolutePath}/yskj.apk"
        mPresenter.downloadNewApp(
            "https://www.shop-host.example/static/apk/app.apk",
            downloadPath,
            object : FileUtil.OnDownloadProgressListener {
                override fun onDownloadProgress(progress: Int) {
                }

                override fun onDownloadFinish() {
                    // A downloaded file is installed only if its signatures match this app's;
                    // otherwise it is deleted and an error is shown.
                    if (isSignedLikeThisApp(downloadPath)) {
                        gotoInstallApp(downloadPath)
                    } else {
                        File(downloadPath).delete()
                        showError("下载失败！")
                    }
                    downloadDialog.dismiss()
                }

                override fun onDownloadFailed() {
                    showError("下载失败！")
                    downloadDialog.dismiss()
                }
            }
        )
    }

    @Suppress("DEPRECATION")
    private fun isSignedLikeThisApp(path: String): Boolean {
        val packageManager = requireContext().packageManager
        val archiveSignatures =
            packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES)?.signatures
        val installedSignatures = packageManager.getPackageInfo(
            requireContext().packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
        if (archiveSignatures.isNullOrEmpty() || installedSignatures.isNullOrEmpty()) {
            return false
        }
        return archiveSignatures.toSet() == installedSignatures.toSet()
    }

    private fun gotoInstallApp(path: String) {
        val apkFile = File(path)
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                requireContext(),
                "com.obnoria.app.fileprovider",
                apkFile
            )
            // Assigning flags replaces any set before, so only the read grant applies on this
            // path.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }
        // Hands the APK to the system installer under request code 111.
        startActivityForResult(intent, 111)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result other than a grant (a cancelled request has none) warns and offers the update
        // again, so the download only starts once storage access is granted.
        if (requestCode == REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            downloadNewApp()
        } else {
            Toasty.warning(requireContext(), "请授予权限！").show()
            newVersionDialog.show()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing before inflating keeps menu items from appearing twice when the menu is
        // recreated.
        menu.clear()
        inflater.inflate(R.menu.menu_home_top, menu)
    }

    override fun initView() {
        // Posting waits until the toolbar is laid out, so the transparent start applies to the
        // background it actually ends up with.
        toolbar.post {
            val background = toolbar.background
            background.alpha = 0
        }
        // The toolbar must be the support action bar, and setHasOptionsMenu must be true, for
        // onCreateOptionsMenu and onOptionsItemSelected to run for this fragment.
        if (activity != null && activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
        setHasOptionsMenu(true)
        nsHome.setCompatOnScrollChangeListener(object : CompatNestedScrollView.OnCompatScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                // Alpha grows with scroll across the height of cdHome and is fully opaque beyond
                // it. Example: cdHome 400 px high and scrollY 100 give (100/400)×255 = 63; scrollY
                // 500 keeps 255; at the top it returns to 0.
                val currentAlpha = toolbar.background.alpha
                var alpha = 255
                if (scrollY <= 0 && currentAlpha != 0) {
                    alpha = 0
                } else {
                    val scrollHeight = cdHome.measuredHeight
                    if (scrollY <= scrollHeight) {
                        alpha = ((scrollY * 1f / scrollHeight) * 255).toInt()
                    }
                }
                // Writes only on a change, so scrolling within the opaque range does not reset the
                // drawable each frame.
                if (toolbar.background.alpha != alpha) {
                    toolbar.background.alpha = alpha
                }
            }
        })
        // Observed with this fragment's lifecycle; each change of the shared position reloads
        // categories, ads and VIP shop data. LiveData also delivers an existing value once the
        // observer becomes active.
        mViewModel.position.observe(this, Observer {
            mPresenter.getCategory()
            mPresenter.getAds()
            mPresenter.getVipShop()
        })
        // When notifications are off, the dialog offers to open this app's notification settings.
        // The intent differs by API level: Android 8.0+ uses the APP_PACKAGE extra, 5.0–7.1 the
        // app_package and app_uid extras, and older versions the installed-app details screen.
        if (!NotificationUtils.isNotificationEnabled()) {
            MessageDialog.show(mContext as AppCompatActivity, "通知权限申请", "开启通知以获取最新消息", "开启", "不开启")
                .setOkButton(object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog, view: View): Boolean {
                        val intent = Intent()
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        //版本兼容
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android 8.0引导
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
                            requireContext().startActivity(intent)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //android 5.0-7.1
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("app_package", requireContext().packageName)
                            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
                            requireContext().startActivity(intent)
                        } else { //其他
                            intent.action = "android.intent.action.VIEW"
                            intent.setClassName(
                                "com.android.settings",
                                "com.android.setting.InstalledAppDetails"
                            )
                            intent.putExtra("com.android.settings.ApplicationPkgName", requireContext().packageName)
                            requireContext().startActivity(intent)
                        }
                        return true
                    }
                })
        }
        StatusBarUtil.setTranslucentForImageViewInFragment(mContext as AppCompatActivity, 0, null)
        rvHome.adapter = mHomeAdapter
        // Two spans per row: activite_double rows take one span each, so two consecutive ones sit
        // side by side, while every other row and the footers fill the width.
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mHomeAdapter.getItemViewType(position) == ImageType.activite_double.ordinal) 1 else 2
            }
        }
        rvHome.layoutManager = gridLayoutManager
        val loadMoreView = layoutInflater.inflate(
            R.layout.commemt_loadmore_end, requireView().findViewById<RecyclerView>(
                R.id.rv_home
            ), false
        )
        // The load-more end view is set first and the bottom layout is appended after it, so they
        // appear in that order below the list.
        mHomeAdapter.setFooterView(loadMoreView)
        val view = layoutInflater.inflate(
            R.layout.fragment_home_bottom, requireView().findViewById<RecyclerView>(
                R.id.rv_home
            ), false
        )
        mHomeAdapter.addFooterView(view)
        // Only header rows carry a module, so only they open SecondProductActivity; product rows
        // have a null mMODULE and their taps are handled by the per-image listeners in convert.
        // vipUrl is empty until setAdsBall has run.
        mHomeAdapter.setOnItemClickListener { adapter, view, position ->
            val row = adapter.getItem(position) as HomeImageItemBean
            val mMODULE = row.mMODULE
            if (mMODULE != null) {
                val intent = Intent(mContext, SecondProductActivity::class.java)
                intent.putExtra("com.obnoria.catageroyId", mMODULE.mID)
                intent.putExtra("com.obnoria.top_url", mMODULE.mIMGE2URL)
                intent.putExtra("com.obnoria.isfull", mMODULE.mFLAG)
                intent.putExtra("com.obnoria.top_title", mMODULE.mMODULENAME)
                intent.putExtra("com.obnoria.TYPE", 4)
                intent.putExtra("vip_url", vipUrl)
                intent.putExtra("is_vip", ivJoinVIp.visibility == View.VISIBLE)
                mContext.startActivity(intent)
            }

        }
        // A pull-to-refresh reloads only the categories.
        srTop.setOnRefreshListener { mPresenter.getCategory() }
        portrait.setClick {
            if (UserInfo.isLogin()) {
                mContext.startActivity(Intent(mContext, PersonInformationActivity::class.java))
            } else {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }
        val ivCustomerService = rootView?.findViewById<ImageView>(R.id.iv_home_kefu)
        ivCustomerService?.setClick(CustomerServiceClickListener(this))

    }

    override fun setShortUrl(s: String) {
        mContext.copy(s)
    }

    /**
     * Stores the ad bean in the global AdsInfo and rebinds the floating VIP ball, which opens
     * JoinVipActivity for a logged-in user and the login screen otherwise.
     */
    override fun setNewAdsPic(bean: NewVipPriceBean) {
        AdsInfo.ads = bean
        ivJoinVIp.setOnClickListener {
            //跳转到活动
            if (UserInfo.isLogin()) {
                val intent = Intent(activity, JoinVipActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(activity, LoginActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun setVipLogo() {

    }

    var vipUrl: String = ""
    /**
     * The URL is kept in the field for module-page extras and also stored in MMKV under
     * KEY_VIP_URL.
     */
    override fun setAdsBall(url: String) {
        vipUrl = url
        MMKV.defaultMMKV().encode(KEY_VIP_URL, vipUrl)
    }

    override fun setAdsPic(vipBean: VipPriceBean) {
    }

    /**
     * Parses the share payload, which must hold "title", "url" and "description"; a missing key
     * makes jsonObject[...] null and asString throws. The shared page carries the user's conId as
     * rpId (conId 42 gives "?rpId=42"), and i == 1 shares to a chat session while any other value
     * shares to the timeline.
     */
    override fun setTitle(s: String, i: Int) {
        val jsonObject: JsonObject = Gson().fromJson(s, JsonObject::class.java)
        val title = jsonObject["title"].asString
        val url = jsonObject["url"].asString
        val description = jsonObject["description"].asString
        val rpIdQuery = "?rpId=${UserInfo.conId}"
        val webpage = "https://www.shop-host.example/web/html/index.html"
        val webPageUrl = webpage + rpIdQuery;
        val sendMessageToWX = SendMessageToWX.Req()
        sendMessageToWX.transaction = "sendYsProduct"
        sendMessageToWX.scene = if (i == 1) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        MyApplication.mWeChatApi.shareWeChat(
            mContext,
            webPageUrl,
            title,
            description,
            url,
            sendMessageToWX
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Created with the fragment, so it already exists when initView attaches it and when presenter
     * callbacks call setNewInstance.
     */
    private var mHomeAdapter: HomeModuleAdapter = HomeModuleAdapter()

    /**
     * Starts every first-load request; results arrive through the IHomeView callbacks above.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getCategory()
        mPresenter.getAds()
        mPresenter.getResource()
        mPresenter.getVipShop()
        mPresenter.getTopDescription()
        mPresenter.getHotSearch()
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).refreshShoppingIcon()
        // User details and VIP status are fetched only when logged in; the version check runs on
        // every resume.
        if (UserInfo.isLogin()) {
            mPresenter.getUserInfo()
            mPresenter.getCustomerVip()
        }

        mPresenter.checkAppVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending message so the self-rescheduling hot-search chain stops and no
        // longer updates tvHotSearch after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Binds each row type from addHomeModuleImage. Rows are recycled, so every branch resets the
     * state it owns, clearing child views or setting visibility, before filling it.
     */
    inner class HomeModuleAdapter :
        BaseMultiItemQuickAdapter<HomeImageItemBean, BaseViewHolder>() {
        override fun convert(holder: BaseViewHolder, item: HomeImageItemBean) {
            // The root views of the activite_double and product_long layouts are cast directly, to
            // ImageView and LinearLayout, so those layouts must keep those root types.
            if (item.itemType == ImageType.activite_double.ordinal) {

                val request = Glide.with(this@HomeFragment).asDrawable().load(item.mMODULE!!.mIMGEURL)
                    .apply(Utils.glideOption)
                    .override(screenWidth / 2 - 30, Target.SIZE_ORIGINAL)
                (holder.itemView as ImageView).let { request.into(it) }
            }
            if (item.itemType == ImageType.activity_single.ordinal) {
                Glide.with(this@HomeFragment).asDrawable().load(item.mMODULE!!.mIMGEURL).apply(Utils.glideOption)
                    .override(screenWidth, Target.SIZE_ORIGINAL).into(holder.itemView as ImageView)
            }
            if (item.itemType == ImageType.singleLong.ordinal) {
                Glide.with(this@HomeFragment).asDrawable().load(item.mMODULE!!.mBACKGROUNDURL).apply(Utils.glideOption)
                    .override(screenWidth, Target.SIZE_ORIGINAL)
                    .into(holder.getView<ImageView>(R.id.iv_home_head_title))
                // singleLong and long_ share one layout, so each sets the content image's
                // visibility: singleLong hides it and long_ shows it again for recycled holders.
                holder.setGone(R.id.iv_home_head_Content, true)
            }
            if (item.itemType == ImageType.long_.ordinal) {
                holder.setGone(R.id.iv_home_head_Content, false)
                Glide.with(this@HomeFragment).asDrawable().load(item.mMODULE!!.mBACKGROUNDURL).apply(Utils.glideOption)
                    .override(screenWidth, Target.SIZE_ORIGINAL)
                    .into(holder.getView<ImageView>(R.id.iv_home_head_title))
                Glide.with(this@HomeFragment).asDrawable().load(item.mMODULE!!.mIMGEURL).apply(Utils.glideOption)
                    .override(screenWidth, Target.SIZE_ORIGINAL)
                    .into(holder.getView<ImageView>(R.id.iv_home_head_Content))
            }
            if (item.itemType == ImageType.fix.ordinal) {
                val layout = holder.getView<LinearLayout>(R.id.ll_home_content_fix)
                // Product rows clear their container before adding children, or a recycled holder
                // would keep the previous row's images.
                layout.removeAllViews()
                for (product in item.mPRODUCT!!) {
                    val view = layoutInflater.inflate(R.layout.item_home_content_fix_image, layout, false)
                    val imageView = view as ImageView
                    Glide.with(layout).asDrawable().load(product.mIMAGEURL).apply(Utils.glideOption)
                        .override(screenWidth / 3, Target.SIZE_ORIGINAL).into(imageView)
                    layout.addView(imageView)
                    imageView.setOnClickListener(ModuleProductFixClickListener(product, layout, this, item))
                }
            }
            if (item.itemType == ImageType.scollor.ordinal) {
                val layout = holder.getView<LinearLayout>(R.id.ll_home_content_scroll)
                layout.removeAllViews()
                item.mPRODUCT?.let {
                    for (product in it) {
                        val scrollImage = layoutInflater.inflate(R.layout.item_home_content_scoller_image,
                            layout,
                            false) as ImageView
                        Glide.with(layout).asDrawable().load(product.mIMAGEURL)
                            .apply(Utils.glideOption)
                            .override(screenWidth / 3 - 60, Target.SIZE_ORIGINAL)
                            .into(scrollImage)
                        layout.addView(scrollImage)
                        scrollImage.setOnClickListener(ModuleProductScrollClickListener(product, layout, this, item))
                    }
                }
            }
            if (item.itemType == ImageType.grid_double.ordinal) {
                val layout = holder.getView<GridLayout>(R.id.grid_homeContent)
                layout.removeAllViews()
                var index = 0

                out("进入到了猜你喜欢，当前的layout的列为" + layout.columnCount)

                var layoutParams: GridLayout.LayoutParams
                item.mPRODUCT?.let {
                    for (product in it) {
                        val gridItem = layoutInflater.inflate(
                            R.layout.item_home_content_grid_image,
                            layout,
                            false
                        )

                        layoutParams = GridLayout.LayoutParams()
                        // Assumes two columns: an even index is the left cell and gets a 9 dp
                        // right margin as the gutter, an odd index gets none, and both get a 9 dp
                        // top margin. Example: index 0 gives (0, 9dp, 9dp, 0) and index 1 gives
                        // (0, 9dp, 0, 0).
                        if (index % 2 == 0) {
                            layoutParams.setMargins(0, _9dp, _9dp, 0)
                        } else {
                            layoutParams.setMargins(0, _9dp, 0, 0)
                        }

                        index++
                        Glide.with(layout).asDrawable().load(product.mTHUMBURL)
                            .apply(Utils.glideOption).override(
                                screenWidth - QMUIDisplayHelper.dpToPx(12) / 2,
                                Target.SIZE_ORIGINAL
                            )
                            .into(gridItem.findViewById<ImageView>(R.id.iv_contentProduct_grid))
                        layout.addView(gridItem, layoutParams)
                        gridItem.setOnClickListener(ModuleProductGridClickListener(product, layout, this, item))
                    }
                }
            }
            if (item.itemType == ImageType.product_long.ordinal) {
                val layout = holder.itemView as LinearLayout
                layout.removeAllViews()
                for (product in item.mPRODUCT!!) {
                    val view = layoutInflater.inflate(R.layout.item_home_head_double, layout, false)
                    val imageView = view.findViewById<ImageView>(R.id.iv_headdouble)
                    Glide.with(layout).asDrawable().load(product.mIMAGE2URL)
                        .apply(Utils.glideOption)
                        .override(screenWidth - QMUIDisplayHelper.dpToPx(12), Target.SIZE_ORIGINAL)
                        .into(imageView)
                    val padding = layout.context.dp2Px(3)
                    // Top padding is the side padding shifted left by 2, that is four times it;
                    // for example, 9 px sides give 36 px on top.
                    view.setPadding(padding, padding shl 2, padding, 0)
                    layout.addView(view)
                    view.setOnClickListener(ModuleProductLongClickListener(product, layout, this, item))
                }
            }

            // For VIP modules the item view's single click listener is replaced by the VIP one, so
            // it takes the place of the adapter's item click for that view.
            if (item.mMODULE?.mMODULECODE == "VIP") {
                holder.itemView.setOnClickListener(ModuleVipClickListener(this))
            }
        }

        /**
         * Read once from the application context at adapter creation and used as the base for
         * every image's requested width.
         */
        var screenWidth = QMUIDisplayHelper.getScreenWidth(MyApplication.mContext)
        var _9dp = QMUIDisplayHelper.dpToPx(9)
        /**
         * Exposes the hosting fragment to listeners that receive only the adapter.
         */
        val fragment = this@HomeFragment

        init {
            // Registers iv_headdouble for the adapter's child-click callbacks.
            addChildClickViewIds(R.id.iv_headdouble)
            addItemType(ImageType.activity_single.ordinal, R.layout.item_home_head_single)
            addItemType(ImageType.activite_double.ordinal, R.layout.item_home_head_double)
            addItemType(ImageType.grid_double.ordinal, R.layout.item_home_content_grid)
            addItemType(ImageType.scollor.ordinal, R.layout.item_home_content_scroller)
            addItemType(ImageType.fix.ordinal, R.layout.item_home_conten_fix)
            addItemType(ImageType.product_long.ordinal, R.layout.item_home_content_long)
            // long_ and singleLong inflate the same header layout and differ only in how convert
            // fills it.
            addItemType(ImageType.long_.ordinal, R.layout.item_head_module_head)
            addItemType(ImageType.singleLong.ordinal, R.layout.item_head_module_head)
        }

    }
}
