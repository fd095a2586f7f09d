/*
 * Builds the personal-centre screen as a presenter-driven fragment: view references are bound in
 * onCreateView, static click wiring happens in initView, and onResume asks PersonPresenter for
 * user, order, points, savings and notification data. The presenter answers through the
 * IPersonView callbacks (setNum, setLevelAndPoints, showSavedMoney, onNotificationResult and so
 * on), which write into the bound views. Membership state is read from UserInfo to decide which
 * panels, icons and tips are shown. The grant flow runs through two dialogs to
 * mPresenter.grantVip, and onGrantResult reloads level data so the displayed quota refreshes.
 * Recommended products fill a two-column grid with a full-width header and footer.
 */
package com.obnoria.app.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.SuperTextView
import com.allen.library.shape.ShapeButton
import com.allen.library.shape.ShapeConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseFragment
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.setClick
import com.obnoria.app.activity.AddMoneyActivity
import com.obnoria.app.activity.JoinVipActivity
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.MyAddressListActivity
import com.obnoria.app.activity.MyOrderActivity
import com.obnoria.app.activity.MyPointActivity
import com.obnoria.app.activity.MyVipAccountActivity
import com.obnoria.app.activity.PersonInformationActivity
import com.obnoria.app.activity.ProfitActivity
import com.obnoria.app.activity.QRShowActivity
import com.obnoria.app.activity.SettingActivity
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.bean.MayYouLikeBean
import com.obnoria.app.bean.MayYouLikeBean.PRODUCT
import com.obnoria.app.bean.NotificationData
import com.obnoria.app.bean.OrderNumBean
import com.obnoria.app.bean.UserLevelAndPointsInfoBean
import com.obnoria.app.mvp.presenter.PersonPresenter
import com.obnoria.app.mvp.view.IPersonView
import com.obnoria.app.mvp.viewmodel.MainViewModel
import com.obnoria.app.mvvm.activity.NotificationActivity

import es.dmoral.toasty.Toasty

import java.math.RoundingMode
import java.text.DecimalFormat

import me.codego.view.DotLayout

class PersonFragment : BaseFragment<IPersonView, PersonPresenter>() , IPersonView {

    /**
     * Created on first use so the adapter exists before initView attaches it and showMayYouLike or
     * addLike fill it.
     */
    private val mAdapter: MayYouLikeAdapter by lazy {
        MayYouLikeAdapter()
    }

    /**
     * Order-status badges, bound in onCreateView and updated by setNum; in onResume each also
     * opens the order list at its own tab.
     */
    private lateinit var notPay: DotLayout
    private lateinit var notDeliver: DotLayout
    private lateinit var notReceive: DotLayout
    private lateinit var notComment: DotLayout

    /**
     * Set by setQr: true only when the received value is positive.
     */
    private var isClick = false
    private lateinit var saveMoneyTv: TextView
    private lateinit var saveForYouTv: TextView
    private lateinit var ivPersonLevel: ImageView
    private lateinit var tvMyPoint: TextView
    private lateinit var tvRecommendPoint: TextView
    private lateinit var tvRecommendPointTitle:TextView
    private lateinit var addBtn:ShapeButton
    private lateinit var grantVipBtn:ShapeButton
    private lateinit var clGrantVip:ShapeConstraintLayout
    private lateinit var joinTipsTv:TextView
    private lateinit var grantVipDialog:Dialog
    /**
     * Quota received as vipNum in setLevelAndPoints and rendered by showVipCount.
     */
    private var count=0
    private lateinit var ivTopBg:ImageView
    private lateinit var flNotification:FrameLayout
    private lateinit var dot:View
    /**
     * Latest notifications from the presenter; onNotificationResult marks each read or unread, and
     * the notification click passes this list as JSON.
     */
    private val notifications = mutableListOf<NotificationData>()


    override fun getLayoutId(): Int = R.layout.fragment_person_center
    override fun createPresenter(): PersonPresenter = PersonPresenter()

    /**
     * Every lateinit view field is bound here; they must be set before initView or any presenter
     * callback touches them, otherwise an UninitializedPropertyAccessException is thrown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The !! asserts that the base class has set rootView during super.onCreateView.
        rootView!!.apply {
            notPay = findViewById(R.id.dot_dfk)
            notDeliver = findViewById(R.id.dot_dfh)
            notReceive = findViewById(R.id.dot_dsh)
            notComment = findViewById(R.id.dot_dpj)
            saveMoneyTv = findViewById(R.id.tv_save_money)
            saveForYouTv = findViewById(R.id.tv_save_for_you)
            ivPersonLevel = findViewById(R.id.iv_person_level)
            tvMyPoint = findViewById(R.id.tv_myPoint)
            tvRecommendPoint = findViewById(R.id.tv_recommendPoint)
            tvRecommendPointTitle = findViewById(R.id.textView34)
            ivTopBg = findViewById(R.id.imageView2)
            flNotification = findViewById(R.id.fl_notification)
            dot = findViewById(R.id.v_dot)
            addBtn = findViewById(R.id.btn_add)
            grantVipBtn = findViewById(R.id.btn_grant_vip)
            joinTipsTv = findViewById(R.id.tv_join_tips)
            clGrantVip = findViewById(R.id.cl_grant_vip)
        }
        return rootView
    }


    //会员等级对应所展示的页面
    private fun showVipInfoByLevel(){
        // Both buttons are wired regardless of level; only the panel visibility below depends on
        // it.
        addBtn.setOnClickListener {
            gotoBuyShopVip()
        }
        grantVipBtn.setOnClickListener {
            showGrantVipDialog()
        }
        //普通会员
        when{
            // Runs once from initView, so it reflects UserInfo as it stood then. Example: a
            // non-super user with vipLevel 0 takes this branch; vipLevel 1 or isSuperVip hides the
            // grant panel instead.
            !UserInfo.isSuperVip&&UserInfo.vipLevel<1->{
                saveMoneyTv.visibility=View.GONE
                saveForYouTv.visibility=View.GONE
                addBtn.setText("立即开通")
                val tips= SpannableString("升级超级会员享 4.5-9 折购物")
                // Indices 8 to 13 cover exactly "4.5-9" in the tip string: seven leading
                // characters plus a space occupy 0 to 7, and the span stops before the space at
                // 13.
                tips.setSpan(ForegroundColorSpan(Color.parseColor("#DCC76E")),8,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                joinTipsTv.text=tips
            }
            else ->{
                clGrantVip.visibility=View.GONE
            }
        }

    }


    /**
     * The first dialog is built once and reused; later calls just show it again, and onDestroy
     * dismisses it if it is still open.
     */
    private fun showGrantVipDialog(){
        if(!this::grantVipDialog.isInitialized){
            val layout=LayoutInflater.from(context).inflate(R.layout.layout_grant_permission_dialog,null)
            layout.findViewById<Button>(R.id.btn_grant_cancel).setOnClickListener {
                grantVipDialog.dismiss()
            }
            layout.findViewById<Button>(R.id.btn_grant_confirm).setOnClickListener {
                // The ID is read when confirm is pressed, so it carries whatever the user typed
                // last; an empty field passes an empty ID on to the confirmation.
                val id=layout.findViewById<EditText>(R.id.et_grant_id).text.toString()
                grantVipDialog.dismiss()
                showConfirmGrantDialog(id)
            }
            grantVipDialog=Dialog(context, R.style.corner_radius_dialog).apply {
                setContentView(layout)
            }

        }

        grantVipDialog.show()

    }

    /**
     * Builds a fresh confirmation dialog on every call; only its confirm button reaches grantVip,
     * whose outcome comes back in onGrantResult.
     */
    private fun showConfirmGrantDialog(id:String){
        val  info="ID:$id"
        val  tips="确认授权${info}成为超级会员"
        val color=Color.parseColor("#2A7548")
        val content=SpannableString(tips).apply {
            // The prefix before info is four characters, so the ID starts at index 4. Example: id
            // "123" gives info "ID:123" of length 6, colouring 4 to 10.
            setSpan(ForegroundColorSpan(color),4,4+info.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colours the last four characters, the member-type words; with id "123" the text is
            // 16 long, so 12 to 16.
            setSpan(ForegroundColorSpan(color),tips.length-4,tips.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val layout=LayoutInflater.from(context).inflate(R.layout.layout_confirm_grant_dialog,null)
        layout.findViewById<TextView>(R.id.tv_grant_info).setText(content)

        val dialog=Dialog(context, R.style.corner_radius_dialog).apply {
            setContentView(layout)
        }

        layout.findViewById<Button>(R.id.btn_grant_cancel).setOnClickListener {
            dialog.dismiss()
        }
        layout.findViewById<Button>(R.id.btn_grant_confirm).setOnClickListener {
            grantVip(id)
            dialog.dismiss()
        }

        dialog.show()
    }


    private fun grantVip(id:String){
        mPresenter.grantVip(id)
    }

    private fun showVipCount(){
        // The label prefix and space take three characters, so the number starts at index 3.
        val content="名额 $count 个"
        val tips= SpannableString(content).apply {
            // The span width follows the digit count. Example: count 12 colours indices 3 to 5;
            // count 0 colours only index 3.
            setSpan(ForegroundColorSpan(Color.parseColor("#DCC76E")),3,3+count.toString().length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        joinTipsTv.setText(tips)
    }
    private fun gotoBuyShopVip(){
        context.run {
            startActivity(Intent(this, JoinVipActivity::class.java))
        }
    }
    /**
     * Each badge gets its count plus a flag that is true only when that count is positive, so zero
     * and negative counts pass false.
     */
    override fun setNum(data: OrderNumBean) {
        notPay.show(data.mDFK>0,data.mDFK)
        notDeliver.show(data.mDFH>0,data.mDFH)
        notReceive.show(data.mDSH>0,data.mDSH)
        notComment.show(data.mDPJ>0,data.mDPJ)
    }



    /**
     * Only runs when hosted by MainActivity; the ViewModel is obtained with the activity as owner,
     * so topBg is shared with anything else using that activity's MainViewModel.
     */
    private fun observeTopBg(){
        activity?.let {
            if (it is MainActivity) {
                ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(MainViewModel::class.java)
                    .topBg
                    .observe(this){
                        Glide.with(this).load(it).into(ivTopBg)
                    }
            }
        }
    }
    override fun initView() {
        observeTopBg()
        // Makes the status bar translucent over the header image, offsetting the top bar so it is
        // not drawn under the status bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(mContext as AppCompatActivity, 0, view!!.findViewById<QMUITopBar>(R.id.top_personCenter))
        rootView?.findViewById<QMUITopBar>(R.id.top_personCenter)?.run {
            // Clears any existing top-bar buttons before adding them, so the bar holds one back
            // button.
            removeAllRightViews()
            removeAllLeftViews()


            setTitle("个人中心")

            // The back button does not finish anything; it asks MainActivity to switch to page 0.
            addLeftImageButton(R.drawable.iocn_fanhui_baise,49).setClick{
                (mContext as MainActivity).setViewPage(0)
            }
        }

        rootView?.findViewById<RecyclerView>(R.id.rv_secondProduct)?.run {
            adapter=mAdapter
            val gridLayoutManager=GridLayoutManager(context,2)
            // the header and the footer take the full row
            gridLayoutManager.setSpanSizeLookup(object :GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    // Position 0 is the header and the last position is the footer, both spanning
                    // two columns. Example: header, 4 products, footer gives itemCount 6, so
                    // positions 0 and 5 get 2 and 1 to 4 get 1.
                    return if(position==0||position==mAdapter.itemCount-1)
                        2
                    else
                        1
                }

            })
            layoutManager=gridLayoutManager

        }

        rootView?.findViewById<ImageView>(R.id.iv_share_qr)?.run {
            setClick{
                (mContext).apply {
                    startActivity(Intent(this,QRShowActivity::class.java))
                }
            }
        }
        view!!.findViewById<SuperTextView>(R.id.superTextView).setClick {
            (mContext).apply {
                startActivity(Intent(mContext, MyOrderActivity::class.java))
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            let {
                // getItem takes the adapter's data position, which is why the tapped product's mID
                // is passed to XqActivity.
                val item:PRODUCT= adapter.getItem(position) as PRODUCT
                (mContext).apply {
                    val intent=Intent(this,XqActivity::class.java)
                    intent.putExtra("com.obnoria.orderId",item.mID)
                    startActivity(intent)
                }

            }
        }

        flNotification.setOnClickListener {
            context.apply {
                Intent(this, NotificationActivity::class.java).run {
                    // The list is serialised with Gson, including the IS_READ flags set in
                    // onNotificationResult.
                    putExtra(KEY_NOTIFICATION_DATA, Gson().toJson(notifications))
                    startActivity(this)
                }
            }
        }

        showVipInfoByLevel()
    }

    override fun showMayYouLike(mPRODUCT: MayYouLikeBean) {
        let {
            // Replaces the whole list and drops the old header, so repeated calls never stack
            // headers.
            mAdapter.setNewInstance(mPRODUCT.mPRODUCT.toMutableList())
            mAdapter.removeAllHeaderView()
            // An empty list leaves the grid without a header; a footer added earlier stays in
            // place.
            if (mPRODUCT.mPRODUCT.isEmpty()){
                return@let
            }
            // The footer is added only once across calls; the header is rebuilt each time because
            // it was removed above.
            if(!mAdapter.hasFooterLayout()){
                mAdapter.setFooterView(layoutInflater.inflate(R.layout.commemt_loadmore_end,view!!.findViewById<RecyclerView>(R.id.rv_secondProduct),false))
            }
            mAdapter.addHeaderView((layoutInflater.inflate(R.layout.item_home_head_double,view!!.findViewById<RecyclerView>(R.id.rv_may_like),false) as ImageView).apply {
                Glide.with(this@PersonFragment)
                    .asDrawable()
                    .load(mPRODUCT.mMODULE.mBACKGROUNDURL)
                    .override(QMUIDisplayHelper.getScreenWidth(mContext), Int.MIN_VALUE)
                    .into(this)
            })
        }

    }

    override fun setQr(cONTYPE: Int?) {
        // The !! throws on a null value.
        isClick = cONTYPE!! > 0
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Only the recommendation list is loaded here; user-dependent data is requested in
        // onResume so it refreshes on every return.
        mPresenter.getMayYouLike()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::grantVipDialog.isInitialized) {
            if (grantVipDialog.isShowing)
                grantVipDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        out("会执行onResume这一步")
        (activity as MainActivity).refreshShoppingIcon()
        // A logged-out user is sent to login and the host activity is finished, so none of the
        // presenter requests below run.
        if (!UserInfo.isLogin()) {
            mContext.apply {
                startActivity(Intent(this, LoginActivity::class.java))
                activity?.finish()
            }
        } else {
            mPresenter.refreshUser()

            mPresenter.getOrderNum(UserInfo.token, UserInfo.conId)
            mPresenter.getLevelAndPoint()
            // Saved-money figures are requested only for super members or vipLevel above 0; for
            // others showVipInfoByLevel has already hidden those views.
            if(UserInfo.isSuperVip||UserInfo.vipLevel>0){
                mPresenter.querySavedMoney(UserInfo.conId)
            }
            // The !! assumes a logged-in session always has sUserInfo set.
            val info = UserInfo.sUserInfo!!

            val head = rootView?.findViewById<QMUIRadiusImageView>(R.id.iv_person_head)
            head?.setOnClickListener {
                mContext.startActivity(Intent(mContext, PersonInformationActivity::class.java))
            }
            Glide.with(this@PersonFragment).asDrawable()
                .load(info.mPIC).override(QMUIDisplayHelper.dpToPx(48)).into(head!!)
            rootView?.findViewById<TextView>(R.id.tv_person_name)?.text=info.mCONNAME
            rootView?.findViewById<TextView>(R.id.tv_person_ID)?.text="ID:"+info.mCONNO

            // Listeners are reassigned on every resume, replacing the previous ones. Tabs 1 to 4
            // match the badges in setNum order.
            notPay.setClick {
                let {
                    (mContext).apply {
                        startActivity(Intent(this,MyOrderActivity::class.java).run {
                            putExtra("com.obnoria.activity_position",1)
                        })
                    }
                }
            }
            notDeliver.setClick {
                let {
                    (mContext).apply {
                        startActivity(Intent(this,MyOrderActivity::class.java).run {
                            putExtra("com.obnoria.activity_position",2)
                        })
                    }
                }
            }
            notReceive.setClick {
                let {
                    (mContext).apply {
                        startActivity(Intent(this,MyOrderActivity::class.java).run {
                            putExtra("com.obnoria.activity_position",3)
                        })
                    }
                }
            }
            notComment.setClick {
                let {
                    (mContext ).apply {
                        startActivity(Intent(this,MyOrderActivity::class.java).run {
                            putExtra("com.obnoria.activity_position",4)
                        })
                    }
                }
            }

            rootView?.findViewById<ImageView>(R.id.img_vip)?.run {
                setClick {
                    let {
                        mContext.apply {
                            startActivity(Intent(this,MyVipAccountActivity::class.java))
                        }
                    }
                }
            }
            rootView?.findViewById<ImageView>(R.id.img_address)?.run {
                setClick {
                    let {
                        mContext.apply {
                            startActivity(Intent(this,MyAddressListActivity::class.java))
                        }
                    }
                }
            }

            rootView?.findViewById<ImageView>(R.id.img_setting)?.run {
                setClick {
                    let {
                        mContext.apply {
                            startActivity(Intent(this,SettingActivity::class.java))
                        }
                    }
                }
            }
            rootView?.findViewById<ImageView>(R.id.iv_add_points)?.run {
                setClick {
                    let {
                        mContext.apply {
                            startActivity(Intent(this,AddMoneyActivity::class.java))
                        }
                    }
                }
            }

            // Its result arrives in onNotificationResult, which recomputes read state.
            mPresenter.queryNotification()
        }
    }

    override fun addLike(mPRODUCT: List<PRODUCT>) {
        // Appends rather than replaces, unlike showMayYouLike.
        mAdapter.addData(mPRODUCT)
    }

    override fun showError(errorData: String) {
        // Routes to IPersonView's default implementation instead of the base fragment's.
        super<IPersonView>.showError(errorData)
    }

    override fun showDataError() {
        super<IPersonView>.showDataError()
    }

    override fun setLevelAndPoints(userLevelAndPointsInfoBean: UserLevelAndPointsInfoBean) {
        tvMyPoint.text = userLevelAndPointsInfoBean.mCONSUMEPOINTS.toString()
        tvMyPoint.setOnClickListener {
            mContext.apply {
                startActivity(Intent(this, MyPointActivity::class.java))
            }
        }
        // The recommendation points views are shown only when mLEVELNO is positive; this method
        // never hides them.
        if (userLevelAndPointsInfoBean.mLEVELNO > 0) {
            tvRecommendPoint.visibility=View.VISIBLE
            tvRecommendPointTitle.visibility=View.VISIBLE
            tvRecommendPoint.setOnClickListener {
                mContext.apply {
                    startActivity(Intent(this, ProfitActivity::class.java))
                }
            }
            tvRecommendPoint.text = userLevelAndPointsInfoBean.mEXTENDPOINTS.toString()




        }
        showLevelIcon()
        // Issued on every level update, after the badge is drawn from the current UserInfo.
        mPresenter.getSuperVip()
        count=userLevelAndPointsInfoBean.vipNum
        // Level 1 or higher replaces the join tip with the quota text, overwriting what
        // showVipInfoByLevel set.
        if(UserInfo.vipLevel>=1){
            showVipCount()
        }
    }

    private fun showLevelIcon() {

        // vipLevel wins over isSuperVip: a user with both sees the owner icon; with neither the
        // icon is hidden.
        if(UserInfo.vipLevel>=1){
            ivPersonLevel.visibility=View.VISIBLE
            ivPersonLevel.setImageResource(R.mipmap.ic_shop_owner)
        }else if(UserInfo.isSuperVip){//超级会员设置ICON
            ivPersonLevel.visibility=View.VISIBLE
            ivPersonLevel.setImageResource(R.drawable.icon_super_vip)
        }
        else{
            ivPersonLevel.visibility=View.GONE
        }

    }

    override fun refreshLevelPointsData() {
        //显示徽章
        showLevelIcon()
        if(UserInfo.isSuperVip){
            rootView?.findViewById<TextView>(R.id.tv_end_date)?.text="${UserInfo.end_DT}到期"
        }else{
            // A single space, not an empty string, replaces the date when the user is not a super
            // member.
            rootView?.findViewById<TextView>(R.id.tv_end_date)?.text =" "
        }
    }

    override fun showSavedMoney(money: Float) {
        // Always two decimals, half-up. Example: 3.456 becomes "3.46" and 2 becomes "2.00", then
        // the currency suffix is appended.
        val df = DecimalFormat("0.00")
        df.roundingMode = RoundingMode.HALF_UP // 设置舍入模式为四舍五入
        val savedMoneyString = df.format(money)
        saveMoneyTv.text=savedMoneyString+"元"
    }



    /**
     * Each item view is cast to ImageView, so the item layout's root must be one.
     */
    inner class MayYouLikeAdapter: BaseQuickAdapter<PRODUCT, BaseViewHolder>(R.layout.item_may_youlike_hasshadow) {
        override fun convert(holder: BaseViewHolder, item: PRODUCT) {
            Glide.with(this@PersonFragment).asDrawable()
                .load(item.mTHUMBURL)
                .override(QMUIDisplayHelper.getScreenWidth(mContext) / 2-QMUIDisplayHelper.dpToPx(26), Int.MIN_VALUE)
                .into(holder.itemView as ImageView)
        }
    }

    /**
     * An empty result keeps the previous list, so old notifications are re-checked instead of
     * cleared.
     */
    override fun onNotificationResult(data: List<NotificationData>): Boolean {
        var showDot = false
        if (data.isNotEmpty()) {
            notifications.clear()
            notifications.addAll(data)
        }
        notifications.forEach {
            val content = it.MSG_CONTENT
            var isRead=true
            // a notification with content counts as unread until its id is stored
            if (content?.isNotEmpty() == true) {
                val storedIds = MyApplication.db.getNotificationIdDao().query(it.ID ?: "")
                if (storedIds.isEmpty()) {
                    isRead=false
                    showDot = true
                }
            }
            it.IS_READ = isRead
        }
        // True when at least one item is unread after the loop.
        return showDot
    }

    override fun showNotificationDot(show: Boolean) {
        dot.visibility= if(show) View.VISIBLE else View.GONE
    }

    override fun onGrantResult(success: Boolean, msg: String) {
        // The message is shown for success and failure alike; level data is reloaded either way,
        // refreshing the quota through setLevelAndPoints.
        Toasty.info(context,msg).show()
        mPresenter.getLevelAndPoint()
    }

    companion object{
        /**
         * Extra name under which the notification list JSON is handed to NotificationActivity.
         */
        const val KEY_NOTIFICATION_DATA = "key_notification_data"
    }
}
